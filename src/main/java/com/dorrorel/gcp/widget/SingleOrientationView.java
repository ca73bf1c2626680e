package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a two-way table (the comparison page) and keeps each drag on one axis. A drag that starts
 * below the top offset is given whole to one view: sideways ones to the horizontal view, up and
 * down ones to the vertical view (which starts at the offset); the views scroll the rest of the
 * table along. Taps and drags above the offset reach the children as usual. The listener hears
 * when a touch starts and ends.
 */
public class SingleOrientationView extends FrameLayout {

    public interface Listener {
        void onTouchStart();

        void onTouchEnd();
    }

    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;

    /**
     * A move must pass this distance on some axis before the drag gets an axis.
     */
    private final int mTouchSlop;
    private View mHorizontalView;
    private View mVerticalView;
    private Listener mListener;
    private int mOffsetY;

    private float mDownX;
    private float mDownY;
    private boolean mTracking;
    private int mOrientation = NONE;
    private boolean mForwardStarted;

    public SingleOrientationView(Context context) {
        this(context, null);
    }

    public SingleOrientationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleOrientationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param horizontalView takes the sideways drags
     * @param verticalView   takes the up and down drags
     */
    public void setSyncViews(View horizontalView, View verticalView) {
        mHorizontalView = horizontalView;
        mVerticalView = verticalView;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The height of the header above the table: drags start below it, and the vertical view's
     * rows start there.
     */
    public void setOffsetY(int offsetY) {
        mOffsetY = offsetY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Each gesture starts fresh on its down, and the listener hears of it before the children
        // do.
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            // Only touches at or below the offset can be given to a view. With the default offset
            // of 0, every touch can.
            mTracking = ev.getY() >= mOffsetY;
            mOrientation = NONE;
            mForwardStarted = false;
            if (mListener != null) {
                mListener.onTouchStart();
            }
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // The listener hears of the end only after the children have handled the up or cancel.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mListener != null) {
                mListener.onTouchEnd();
            }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until both views are set, nothing is intercepted and the children get every event.
        if (!mTracking || mHorizontalView == null || mVerticalView == null) {
            return false;
        }
        decideOrientation(ev);
        // Returning true takes the gesture from the child that had it. The child gets a cancel and
        // the rest comes to onTouchEvent.
        return mOrientation != NONE;
    }

    /** The first move past the touch slop fixes the drag's axis. */
    private void decideOrientation(MotionEvent ev) {
        // The axis is fixed once per gesture; later moves never change it.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mOrientation == NONE) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            if (dx > mTouchSlop || dy > mTouchSlop) {
                // Ties go vertical. For example, dx 20 and dy 20 past a slop of 16 gives VERTICAL.
                mOrientation = dx > dy ? HORIZONTAL : VERTICAL;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTracking && mHorizontalView != null && mVerticalView != null) {
            decideOrientation(ev);
        }
        if (mOrientation == NONE) {
            // Keeps receiving the gesture so it can still be given to one of the views.
            return mTracking;
        }
        View target = mOrientation == HORIZONTAL ? mHorizontalView : mVerticalView;
        // The target never saw this gesture's down, so one is made at the down point and sent once
        // before the first forwarded event.
        if (!mForwardStarted) {
            mForwardStarted = true;
            MotionEvent down = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), MotionEvent.ACTION_DOWN,
                    mDownX, mDownY, 0);
            forward(target, down);
            // Obtained events are recycled right after dispatch.
            down.recycle();
        }
        forward(target, ev);
        // Once an axis is chosen, every event of the gesture is consumed here.
        return true;
    }

    /** Hands the event to the view in its own coordinates, locked to the chosen axis. */
    private void forward(View target, MotionEvent ev) {
        // The copy is moved, leaving the original event untouched.
        MotionEvent copy = MotionEvent.obtain(ev);
        if (mOrientation == HORIZONTAL) {
            // The horizontal view only sees sideways movement, at its own middle.
            copy.setLocation(ev.getX() - target.getLeft(), target.getHeight() / 2f);
        } else {
            // x stays at the down point, so only vertical movement reaches the view. y is counted
            // from the offset where the vertical view's rows start.
            copy.setLocation(mDownX - target.getLeft(), ev.getY() - mOffsetY);
        }
        target.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
