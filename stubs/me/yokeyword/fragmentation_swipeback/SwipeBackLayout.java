/*
 * Replacement for the Fragmentation swipe-back module (me.yokeyword.fragmentation_swipeback), which no registry
 * serves; written from its callers in this app (com/dorrorel/core/app/AbsSupportActivity.kt, AbsSupportFragment.kt).
 */
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one content view that the user can drag to the right when the drag starts within the left edge (its width
 * set with {@link #setEdgeSize}). Let go beyond a third of the width (or flung right) the content slides out and
 * the listener is told; otherwise it slides back.
 */
class SwipeBackLayout extends FrameLayout {

    interface OnSwipedAwayListener {
        /** Whether a swipe may start now. */
        boolean canSwipeBack();

        void onSwipedAway();
    }

    private final ViewDragHelper mDragHelper;
    private final OnSwipedAwayListener mListener;
    private View mContent;
    private int mEdgeSize;
    private float mDownX;
    private boolean mSwipedAway;

    SwipeBackLayout(Context context, OnSwipedAwayListener listener) {
        super(context);
        mListener = listener;
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        mDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mContent && !mSwipedAway && mDownX <= mEdgeSize && mListener.canSwipeBack();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return 1;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean away = releasedChild.getLeft() > getWidth() / 3 || xvel > mDragHelper.getMinVelocity() * 8;
                mSwipedAway = away;
                mDragHelper.settleCapturedViewAt(away ? getWidth() : 0, 0);
                invalidate();
            }
        });
    }

    void attach(View content) {
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setEdgeSize(int widthPixel) {
        mEdgeSize = widthPixel;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (RuntimeException e) {
            return false;
        }
        return mDragHelper.getCapturedView() != null;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (mSwipedAway) {
            mSwipedAway = false;
            mListener.onSwipedAway();
        }
    }
}
