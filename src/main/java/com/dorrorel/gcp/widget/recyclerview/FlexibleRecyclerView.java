/*
 * A RecyclerView that, while not already dragging, intercepts a move only once it passes its own
 * touch slop along an axis the layout manager can scroll. Travel is measured from the latest down
 * or pointer-down position. ACTION_DOWN and ACTION_POINTER_DOWN record the tracked pointer and its
 * start point, and ACTION_MOVE compares that pointer's travel with mTouchSlop, which
 * setScrollingTouchSlop keeps in step with the constant given to the parent class. During a drag,
 * and for every other action, the decision is left to RecyclerView.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class FlexibleRecyclerView extends RecyclerView {

    private int mTouchSlop;
    /**
     * The start point is rounded to the nearest pixel like the move coordinates, so dx and dy are
     * whole-pixel differences.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Id of the pointer whose movement is measured; a later pointer-down replaces it.
     */
    private int mScrollPointerId = INVALID_POINTER;
    private static final int INVALID_POINTER = -1;

    public FlexibleRecyclerView(Context context) {
        super(context);
    }

    public FlexibleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves mTouchSlop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds a positive coordinate to the nearest
                // pixel, so 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer and resets the start point, so its
                // travel is measured from where it came down.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);

                // The tracked pointer is not in this event, so the move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                int state = getScrollState();
                if (state != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // If the list scrolls only horizontally, the move must be mostly horizontal:
                    // dx=20, dy=30 with a slop of 16 does not start a scroll. If it also scrolls
                    // vertically, any dx over the slop counts.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }

                    // Even past the slop, the parent's own interception check must also return
                    // true, and that check still sees the event.
                    if (startScroll && super.onInterceptTouchEvent(e)) {
                        return true;
                    }
                    return false;
                } else {
                    return super.onInterceptTouchEvent(e);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
