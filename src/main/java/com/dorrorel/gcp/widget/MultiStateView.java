package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of its child views at a time, by state: content, loading, error or empty. A child
 * whose android:tag is "content", "loading", "error" or "empty" belongs to that state; the other
 * children take the states in their order (the first content, then loading, error, empty).
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_LOADING = 1;
    public static final int VIEW_STATE_ERROR = 2;
    public static final int VIEW_STATE_EMPTY = 3;

    private static final String[] TAGS = {"content", "loading", "error", "empty"};
    private static final long FADE_MILLIS = 200L;

    /**
     * The starting state, which onFinishInflate applies to the inflated children.
     */
    private int mState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return mState;
    }

    /**
     * Shows the state's view with a short fade.
     */
    public void setState(int state) {
        setState(state, true);
    }

    /**
     * Shows the state's view and hides the others.
     *
     * @param animate fades the view in
     */
    public void setState(int state, boolean animate) {
        // The fade runs only on a real change; setting the same state again shows it at once.
        boolean changed = state != mState;
        mState = state;
        View shown = getView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // When no child belongs to the state, every child is hidden.
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
        if (shown != null && animate && changed) {
            shown.setAlpha(0f);
            shown.animate().alpha(1f).setDuration(FADE_MILLIS).start();
        } else if (shown != null) {
            // This resets an alpha that an earlier fade may have left below 1.
            shown.setAlpha(1f);
        }
    }

    /**
     * The child shown in the state, or null when there is none.
     */
    private View getView(int state) {
        // An unknown state shows nothing.
        if (state < 0 || state >= TAGS.length) {
            return null;
        }
        View tagged = findTagged(state);
        if (tagged != null) {
            return tagged;
        }
        // Untagged children take, in order, the states that no tagged child holds.
        int untaggedState = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStateTag(child.getTag())) {
                continue;
            }
            // States held by a tagged child are skipped. With one child tagged "loading", the
            // untagged children become content, error and empty in order.
            while (untaggedState < TAGS.length && findTagged(untaggedState) != null) {
                untaggedState++;
            }
            if (untaggedState == state) {
                return child;
            }
            untaggedState++;
        }
        return null;
    }

    private View findTagged(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            if (TAGS[state].equals(getChildAt(i).getTag())) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean isStateTag(Object tag) {
        for (String stateTag : TAGS) {
            if (stateTag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Once the children exist, the starting state is applied without a fade.
        setState(mState, false);
    }
}
