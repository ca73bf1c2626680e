/*
 * Draws a row of dot images, one per real page of a ViewPager, and highlights the dot for the
 * selected page. setViewPager sizes the row from the adapter, counting real pages only for a
 * LoopPagerAdapter, and registers a listener whose onPageSelected calls setSelected. setSelected
 * clamps the index, reorders a parallel list of tag strings and rebuilds the layout. The dot views
 * and tags must first be built by addIndicators, from setViewPager or from an XML count in
 * onFinishInflate.
 */
package com.dorrorel.gcp.widget.vp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrorel.gcp.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout {
    private static final String TAG = "ViewPagerIndicator";
    /**
     * Tag strings parallel to mViews, named by creation index and reordered one step per selection
     * change by adjustTags.
     */
    private List<String> mViewTags;
    private List<ImageView> mViews;
    /**
     * Dot width and height in pixels; -1 means wrap content.
     */
    private int mIndicatorSize;
    /**
     * Pixel gap placed before every dot except the first.
     */
    private int mIndicatorSpace = 5;
    /**
     * Number of dots, taken from XML or from the adapter in setViewPager.
     */
    private int mIndicatorCount;
    /**
     * Index last passed to setSelected, which adjustTags uses as its starting point.
     */
    private int mCurrentPosition;
    private int mIndicatorDrawableResId;
    private int mIndicatorSelectedDrawableResId;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public ViewPagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Does nothing if the pager has no adapter yet, so call it after setting one. On a
     * LoopViewPager the listener goes into that pager's own list and receives real-page indices,
     * matching the dot count; the remove before add avoids duplicate registration on repeated
     * calls.
     */
    public void setViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            if (adapter instanceof LoopViewPager.LoopPagerAdapter) {
                mIndicatorCount = ((LoopViewPager.LoopPagerAdapter) adapter).getRealCount();
            } else {
                mIndicatorCount = adapter.getCount();
            }
            if (mPageChangeListener == null) {
                mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        ViewPagerIndicator.this.setSelected(position);
                    }
                };
            }
            viewPager.removeOnPageChangeListener(mPageChangeListener);
            viewPager.addOnPageChangeListener(mPageChangeListener);
            addIndicators(mIndicatorCount);
            // On a LoopViewPager getCurrentItem already returns a real-page index.
            setSelected(viewPager.getCurrentItem());
        }
    }

    public void setSelected(int position) {
        // Values at or above the count are clamped to the last dot.
        if (position >= mIndicatorCount) {
            position = mIndicatorCount - 1;
        }
        // Negative values end at 0, and so does every value when the count is 0, since the first
        // clamp yields -1.
        if (position < 0) {
            position = 0;
        }
        // Tags are adjusted against the previous position before mCurrentPosition is updated, and
        // createViews then redraws every dot.
        adjustTags(position);
        createViews(position);
        mCurrentPosition = position;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A count set in XML shows dots, with the first one selected, before any pager is
        // attached.
        if (mIndicatorCount != 0) {
            addIndicators(mIndicatorCount);
            setSelected(0);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Styleable indices 0 to 4 hold size (default -1), spacing (default 5 px), count,
            // normal drawable and selected drawable.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
            mIndicatorSize = array.getDimensionPixelSize(0, -1);
            mIndicatorSpace = array.getDimensionPixelSize(1, 5);
            mIndicatorCount = array.getInteger(2, 0);
            mIndicatorDrawableResId = array.getResourceId(3, 0);
            mIndicatorSelectedDrawableResId = array.getResourceId(4, 0);
            array.recycle();
        }
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces all dots with count new image views and tags ViewPagerIndicator0 onward; the views
     * join the layout only in createViews.
     */
    private void addIndicators(int count) {
        if (mViews == null) {
            mViews = new ArrayList<>();
            mViewTags = new ArrayList<>();
        } else {
            mViews.clear();
            mViewTags.clear();
        }

        for (int i = 0; i < count; i++) {
            mViews.add(createView());
            mViewTags.add(TAG + i);
        }
    }

    private ImageView createView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setImageResource(mIndicatorDrawableResId);
        return view;
    }

    private void createViews(int position) {
        // Each call detaches and re-adds all dots, giving the selected image only to the dot at
        // position.
        removeAllViews();
        int count = mViewTags.size();

        for (int i = 0; i < count; i++) {
            ImageView view = mViews.get(i);
            adjustLayoutParams(view, i);
            view.setSelected(i == position);
            view.setImageResource(i == position ? mIndicatorSelectedDrawableResId : mIndicatorDrawableResId);
            addView(view);
        }
    }

    private void adjustLayoutParams(View indicatorView, int i) {
        LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
        // The -1 attribute default becomes WRAP_CONTENT.
        int size = mIndicatorSize == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : mIndicatorSize;
        if (lp == null) {
            lp = new LayoutParams(size, size);
        }
        lp.width = size;
        lp.height = size;

        // Only dots after the first get a left margin, so spacing appears between dots and not at
        // the ends.
        if (i == 0) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = mIndicatorSpace;
            lp.rightMargin = 0;
        }
        indicatorView.setLayoutParams(lp);
    }

    /**
     * Removes the tag at the previous position and reinserts it one step toward the new one,
     * wrapping between the ends. With four tags, a move from 1 to 3 turns [T0,T1,T2,T3] into
     * [T0,T2,T1,T3], and a move from 0 to 3 turns it into [T1,T2,T3,T0].
     */
    private void adjustTags(int position) {
        if (mCurrentPosition == position) {
            return;
        }

        int size = mViewTags.size() - 1;

        // Brings a stale previous position back into the list's range, for example after the dot
        // count shrank.
        if (mCurrentPosition > size) {
            mCurrentPosition = mViewTags.size() - 1;
        } else if (mCurrentPosition < 0) {
            mCurrentPosition = 0;
        }
        // move the current tag one step toward the new position, wrapping at the ends
        String s = mViewTags.remove(mCurrentPosition);
        int i;
        if (mCurrentPosition == 0 && position == mIndicatorCount - 1) {
            i = mIndicatorCount - 1;
        } else if (mCurrentPosition == mIndicatorCount - 1 && position == 0) {
            i = 0;
        } else if (position > mCurrentPosition) {
            i = mCurrentPosition + 1;
        } else {
            i = mCurrentPosition - 1;
        }

        mViewTags.add(i, s);
    }
}
