/*
 * Builds a centred, single-line TextView tab for each adapter page inside a horizontal
 * LinearLayout, so a tab's index in that layout is its page number. setViewPager registers an
 * internal page listener and builds the tabs. From then on, pager callbacks update the current
 * position and scroll offset, scroll the strip so the tab stays in view, recolour the selected tab
 * and redraw. onDraw reads that shared position and offset to draw the underline and slide the
 * indicator between tabs.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; an indicator under the tabs follows the pager as it scrolls. Page changes are
 * passed on to the listener set with {@link #setOnPageChangeListener}.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Text colour of unselected tabs; the selected tab takes mIndicatorColor.
     */
    private static final int TEXT_COLOR = 0xFF666666;

    protected final LinearLayout mTabsContainer;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Colours are ARGB. After changing either one, call refreshColors so the tabs and lines are
     * repainted.
     */
    protected int mIndicatorColor = 0xFF2196F3;
    protected int mUnderlineColor = 0x1A000000;
    /**
     * Converted from dp to pixels once, in the constructor.
     */
    protected final int mIndicatorHeight;
    protected final int mUnderlineHeight;
    protected final int mTabPadding;
    /** true: each tab is as wide as its text plus padding; false: the tabs share the width. */
    protected boolean mTextWithPadding = true;

    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    /**
     * Page at the left of the current scroll, and how far (0 to 1) the pager has moved toward the
     * next page; onDraw interpolates the indicator with them.
     */
    private int mCurrentPosition;
    private float mCurrentPositionOffset;
    /**
     * Kept apart from mCurrentPosition so refreshColors can reapply the selection without waiting
     * for a scroll.
     */
    private int mSelectedPosition;

    /**
     * Updates the strip before forwarding each callback, so the delegate listener always sees the
     * strip already in step with the pager.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, snaps to the pager's current item with a zero offset, so the
            // indicator rests exactly under one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                mCurrentPosition = mPager.getCurrentItem();
                mCurrentPositionOffset = 0f;
                scrollToTab(mCurrentPosition, 0f);
                invalidate();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to at least the strip's width, which lets weighted tabs
        // (mTextWithPadding false) share the full width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline and indicator would
        // never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        // Half a dp at density 1 truncates to 0, so the underline is kept at least 1px tall.
        mUnderlineHeight = Math.max(1, dp(0.5f));
        mTabPadding = dp(12);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so it no longer moves this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    /**
     * Shows the page of the given tab.
     */
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (mPager != null) {
            mPager.setCurrentItem(position, smoothScroll);
        }
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clears the tabs before the null check, so the strip is left empty when no pager is set.
        mTabsContainer.removeAllViews();
        if (mPager == null) {
            return;
        }
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab rather than a missing one, keeping tab
            // indexes equal to page numbers.
            addTab(i, title == null ? "" : title);
        }
        // Starts the indicator under the pager's current page with no offset.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentPositionOffset = 0f;
        selectTab(mCurrentPosition);
    }

    protected int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    /**
     * position is captured by the click listener, and the tab is inserted at that index.
     * notifyDataSetChanged adds tabs in order, so each tab opens its own page.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPager != null) {
                    mPager.setCurrentItem(position);
                }
            }
        });
        LinearLayout.LayoutParams params;
        // Read when each tab is created, so changing mTextWithPadding affects existing tabs only
        // after relayoutTabs.
        if (mTextWithPadding) {
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        } else {
            // Zero width with weight 1 gives every tab an equal share of the container.
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        }
        mTabsContainer.addView(tab, position, params);
    }

    private void selectTab(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View child = mTabsContainer.getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? mIndicatorColor : TEXT_COLOR);
            }
        }
    }

    /**
     * Rebuilds the tabs after a change of how they are laid out.
     */
    protected void relayoutTabs() {
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    protected void refreshColors() {
        selectTab(mSelectedPosition);
        invalidate();
    }

    private void scrollToTab(int position, float offset) {
        // Skips scrolling while there are no tabs or the pager reports a page beyond them, for
        // example before the tabs are rebuilt.
        if (getTabCount() == 0 || position >= getTabCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(position);
        // Example: a tab at left 300, width 100, offset 0.5 gives 350. In a 400px strip this
        // becomes 350 − 150 = 200, which centres the tab. Math.max keeps the first tabs from
        // asking for a negative scroll.
        int target = tab.getLeft() + (int) (offset * tab.getWidth());
        // Keeps the current tab about in the middle of the strip.
        target -= (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getTabCount();
        // Nothing is drawn in the layout editor's preview.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        // the thin line under all tabs
        mPaint.setColor(mUnderlineColor);
        // The scroll view draws in content coordinates, so this line spans the whole tab container
        // and scrolls with the tabs.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);

        // the indicator under the current tab, moving toward the next one with the page offset
        int position = Math.min(mCurrentPosition, count - 1);
        View current = mTabsContainer.getChildAt(position);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentPositionOffset > 0f && position < count - 1) {
            View next = mTabsContainer.getChildAt(position + 1);
            // Linear blend toward the next tab. With an offset of 0.25, a current left of 0 and a
            // next left of 100, the left edge is 25.
            left = mCurrentPositionOffset * next.getLeft() + (1f - mCurrentPositionOffset) * left;
            right = mCurrentPositionOffset * next.getRight() + (1f - mCurrentPositionOffset) * right;
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
    }

    /**
     * Truncates toward zero: 0.5dp at density 1.5 is 0.75 and becomes 0.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
