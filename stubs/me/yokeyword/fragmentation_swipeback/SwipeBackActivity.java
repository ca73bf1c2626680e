/*
 * Replacement for the Fragmentation swipe-back module (me.yokeyword.fragmentation_swipeback), which no registry
 * serves; written from its callers in this app (com/dorrorel/core/app/AbsSupportActivity.kt, AbsSupportFragment.kt).
 */
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * A {@link SupportActivity} that the user closes by dragging its window content to the right from the left edge,
 * while no fragment of it is on the back stack (otherwise the top fragment swipes).
 */
public class SwipeBackActivity extends SupportActivity {
    private int mEdgeSize = -1;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        mSwipeBackLayout = new SwipeBackLayout(this, new SwipeBackLayout.OnSwipedAwayListener() {
            @Override
            public boolean canSwipeBack() {
                return getSupportFragmentManager().getBackStackEntryCount() == 0;
            }

            @Override
            public void onSwipedAway() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        if (mEdgeSize >= 0) {
            mSwipeBackLayout.setEdgeSize(mEdgeSize);
        }
        mSwipeBackLayout.attach(content);
        decor.addView(mSwipeBackLayout);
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
