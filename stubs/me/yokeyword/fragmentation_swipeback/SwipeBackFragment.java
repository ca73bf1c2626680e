/*
 * Replacement for the Fragmentation swipe-back module (me.yokeyword.fragmentation_swipeback), which no registry
 * serves; written from its callers in this app (com/dorrorel/core/app/AbsSupportActivity.kt, AbsSupportFragment.kt).
 */
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A {@link SupportFragment} that the user closes by dragging it to the right from the left edge, when it was
 * started on top of another one (it is then popped off the back stack).
 */
public class SwipeBackFragment extends SupportFragment {
    private int mEdgeSize = -1;
    private SwipeBackLayout mSwipeBackLayout;

    /**
     * Wraps the fragment's content view so that it can be swiped away; returns the view to give back from
     * onCreateView.
     */
    public View attachToSwipeBack(View view) {
        mSwipeBackLayout = new SwipeBackLayout(view.getContext(), new SwipeBackLayout.OnSwipedAwayListener() {
            @Override
            public boolean canSwipeBack() {
                FragmentManager fm = getFragmentManager();
                int count = fm == null ? 0 : fm.getBackStackEntryCount();
                return count > 0 && getTag() != null && getTag().equals(fm.getBackStackEntryAt(count - 1).getName());
            }

            @Override
            public void onSwipedAway() {
                FragmentManager fm = getFragmentManager();
                if (fm != null && !fm.isStateSaved()) {
                    fm.popBackStack();
                }
            }
        });
        if (mEdgeSize >= 0) {
            mSwipeBackLayout.setEdgeSize(mEdgeSize);
        }
        mSwipeBackLayout.attach(view);
        return mSwipeBackLayout;
    }

    /**
     * Width in pixels of the left edge where a swipe may start.
     */
    public void setEdgeLevel(int widthPixel) {
        mEdgeSize = widthPixel;
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setEdgeSize(widthPixel);
        }
    }

    /**
     * An edge width of the given share of the screen width, in pixels.
     */
    public int getEdgeLevel(Context context, float widthFactor) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * widthFactor);
    }
}
