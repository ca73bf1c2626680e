/*
 * Builds one equal-width TextView per label inside a horizontal LinearLayout and draws a 2 dp bar
 * under the selected tab. setTabs rebuilds the children and reselects; setCurrentItem recolours
 * the tabs and moves the bar, jumping or animating over 200 ms. onDraw places the bar by
 * interpolating between the two tabs around a fractional indicator position. A tap on a tab other
 * than the current one selects it smoothly before reporting it to the listener.
 */
package com.dorrorel.gcp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs without a pager (sort orders, categories). Tapping another tab selects it and
 * tells the listener; {@link #setCurrentItem} only moves the selection.
 */
public class CommSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onSelected(int index, String text);
    }

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFF2196F3;

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;

    private String[] mTabs = new String[0];
    private int mCurrentIndex;
    /** Where the indicator is drawn, in tabs: moves from the old tab to the new one. */
    private float mIndicatorPosition;
    private ValueAnimator mAnimator;
    private OnTabSelectedListener mListener;

    public CommSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CommSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport stretches the container to this view's width so the weighted tabs
        // share it; willNotDraw must be false or onDraw, which paints the indicator, is skipped.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the tabs; the selection stays on the same index when it still exists.
     */
    public void setTabs(String[] tabs) {
        // A null array is treated as no tabs.
        mTabs = tabs == null ? new String[0] : tabs;
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab already selected does nothing and sends no callback.
                    if (index != mCurrentIndex) {
                        setCurrentItem(index, true);
                        if (mListener != null) {
                            mListener.onSelected(index, mTabs[index]);
                        }
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // An index past the new tab count falls back to the first tab; with no tabs it becomes 0
        // and setCurrentItem then returns early, leaving an empty strip.
        if (mCurrentIndex >= mTabs.length) {
            mCurrentIndex = 0;
        }
        setCurrentItem(mCurrentIndex, false);
    }

    /**
     * Selects the tab without telling the listener.
     *
     * @param smooth moves the indicator over instead of jumping
     */
    public void setCurrentItem(int index, boolean smooth) {
        // Out-of-range indices are ignored, leaving the selection and the indicator as they were.
        if (index < 0 || index >= mTabs.length) {
            return;
        }
        mCurrentIndex = index;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? SELECTED_COLOR : TEXT_COLOR);
        }
        // A running animation is cancelled first so that two animators never write the indicator
        // position at once.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (smooth) {
            // The animation starts from wherever the indicator is now, so a tap during a move
            // continues from that point instead of jumping back.
            mAnimator = ValueAnimator.ofFloat(mIndicatorPosition, index);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mIndicatorPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mIndicatorPosition = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // The integer part picks the left tab and the fraction how far toward the next: at 1.25
        // the bar's edges lie a quarter of the way from tab 1's edges to tab 2's. Clamping keeps
        // both indices among the children, and on the last tab from and to coincide.
        int from = Math.max(0, Math.min((int) mIndicatorPosition, count - 1));
        int to = Math.min(from + 1, count - 1);
        float fraction = mIndicatorPosition - from;
        View fromTab = mTabsContainer.getChildAt(from);
        View toTab = mTabsContainer.getChildAt(to);
        float left = fromTab.getLeft() + (toTab.getLeft() - fromTab.getLeft()) * fraction;
        float right = fromTab.getRight() + (toTab.getRight() - fromTab.getRight()) * fraction;
        mPaint.setColor(SELECTED_COLOR);
        // The bar runs along the bottom edge of the view, mIndicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
    }
}
