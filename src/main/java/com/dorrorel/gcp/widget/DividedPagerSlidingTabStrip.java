package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link PagerSlidingTabStrip} with thin vertical dividers between its tabs (they can be switched
 * off), a settable indicator colour, and tabs that either wrap their text or share the width.
 */
public class DividedPagerSlidingTabStrip extends PagerSlidingTabStrip {

    private static final int DIVIDER_COLOR = 0x1A000000;

    private boolean mDividerEnable = true;
    private final int mDividerWidth;
    private final int mDividerPadding;

    public DividedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public DividedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividedPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The divider is never thinner than one pixel.
        mDividerWidth = Math.max(1, dp(1));
        // Dividers are inset this far from the top and bottom.
        mDividerPadding = dp(12);
    }

    public void setIndicatorColorResource(int colorResId) {
        mIndicatorColor = ContextCompat.getColor(getContext(), colorResId);
        refreshColors();
    }

    public void setDividerEnable(boolean enable) {
        mDividerEnable = enable;
        invalidate();
    }

    /**
     * @param withPadding true: each tab is as wide as its text plus padding and the strip scrolls;
     *                    false: the tabs share the strip's width equally
     */
    public void setTextWithPadding(boolean withPadding) {
        // Tabs are laid out again only when the mode actually changes.
        if (mTextWithPadding != withPadding) {
            mTextWithPadding = withPadding;
            relayoutTabs();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mDividerEnable) {
            return;
        }
        // Drawn after super.onDraw, so the dividers lie on top of the strip's own drawing.
        mPaint.setColor(DIVIDER_COLOR);
        int count = getTabCount();
        // Each divider sits at the right edge of a tab. The last tab gets none.
        for (int i = 0; i < count - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), mDividerPadding, tab.getRight() + mDividerWidth,
                    getHeight() - mDividerPadding, mPaint);
        }
    }
}
