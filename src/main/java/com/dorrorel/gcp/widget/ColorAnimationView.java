/*
 * Paints the whole view one colour that follows a ViewPager: setViewPager registers a page
 * listener, and each scroll callback blends the colours of the two pages being crossed with an
 * ArgbEvaluator, stores the result and redraws.
 */
package com.dorrorel.gcp.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills itself with the colour of the pager's page, blending into the next page's colour as the
 * pager is dragged between them.
 */
public class ColorAnimationView extends View {

    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private int[] mColors = new int[0];
    private int mPageCount;
    private int mColor;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateColor(position, positionOffset);
        }
    };

    public ColorAnimationView(Context context) {
        super(context);
    }

    public ColorAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Follows the pager; colors[i] is the colour of page i.
     */
    public void setViewPager(ViewPager pager, int count, int... colors) {
        mPageCount = count;
        mColors = colors == null ? new int[0] : colors;
        // Removing first keeps the listener from being registered twice when the same pager is set
        // again.
        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);
        // Colours the view for the current page at once, before any scrolling happens.
        updateColor(pager.getCurrentItem(), 0f);
    }


    private void updateColor(int position, float offset) {
        if (mColors.length == 0) {
            return;
        }
        // The last usable page is bounded by the colour count and by the page count (at least
        // one), and positions beyond it clamp there: with 3 colours, count 5, position 4 and
        // offset 0.5, from and to are both 2, so the last colour stays.
        int last = Math.min(mColors.length, Math.max(mPageCount, 1)) - 1;
        int from = Math.max(0, Math.min(position, last));
        int to = Math.min(from + 1, last);
        mColor = (Integer) mEvaluator.evaluate(offset, mColors[from], mColors[to]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no colours set, nothing is painted over the background.
        if (mColors.length > 0) {
            canvas.drawColor(mColor);
        }
    }
}
