package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A page's root layout that tells when the soft keyboard opens or closes, from its own height
 * (the window must resize for the keyboard, SOFT_INPUT_ADJUST_RESIZE): it shrinks by more than a
 * quarter of its tallest height while the keyboard is up.
 */
public class KeyboardRelativeLayout extends RelativeLayout {

    /** Sent once, at the first layout. */
    public static final int KEYBOARD_STATE_INIT = 1;
    public static final int KEYBOARD_STATE_HIDE = 2;
    public static final int KEYBOARD_STATE_SHOW = 3;

    public interface KeyBoardStateChangeListener {
        /**
         * @param state {@link #KEYBOARD_STATE_INIT}, {@link #KEYBOARD_STATE_HIDE} or
         *              {@link #KEYBOARD_STATE_SHOW}
         */
        void onKeyBoardChangListener(int state);
    }

    private KeyBoardStateChangeListener mListener;
    private boolean mInit;
    private boolean mKeyboardShown;
    private int mMaxHeight;

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardStateChangeListener(KeyBoardStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = b - t;
        if (!mInit) {
            mInit = true;
            // The first layout only sets the reference height and sends INIT, never SHOW or HIDE.
            mMaxHeight = height;
            notifyState(KEYBOARD_STATE_INIT);
            return;
        }
        // The reference height only ever grows, so a later, taller layout raises it.
        mMaxHeight = Math.max(mMaxHeight, height);
        // With a tallest height of 1600 px, the keyboard counts as shown below 1200 px (a shrink
        // of more than 400). This uses integer division.
        boolean shown = mMaxHeight - height > mMaxHeight / 4;
        // Only changes are sent, so repeated layouts at the same height send nothing.
        if (shown != mKeyboardShown) {
            mKeyboardShown = shown;
            notifyState(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (mListener != null) {
            mListener.onKeyBoardChangListener(state);
        }
    }
}
