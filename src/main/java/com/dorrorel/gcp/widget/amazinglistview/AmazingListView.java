package com.dorrorel.gcp.widget.amazinglistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView of sections from an {@link AmazingAdapter}. The pinned header view, when set, is drawn
 * over the top of the list showing the section of the first visible row; the next section's
 * first row pushes it up as it reaches the top.
 */
public class AmazingListView extends ListView {

    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    /** A fixed header height in pixels; 0 measures the header view. */
    private int mFixedHeaderHeight;

    private AmazingAdapter mAdapter;
    private OnScrollListener mOnScrollListener;

    /**
     * This is the only listener the list really holds. It tells onListScrollStateChanged, then the
     * adapter, then the outside listener, in that order.
     */
    private final OnScrollListener mScrollDispatcher = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            onListScrollStateChanged(scrollState);
            if (mAdapter != null) {
                mAdapter.onScrollStateChanged(view, scrollState);
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The adapter places the pinned header; it may be overridden to do more.
            if (mAdapter != null) {
                mAdapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public AmazingListView(Context context) {
        super(context);
        init();
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // super is called here because the overridden setOnScrollListener would only store the
        // dispatcher as the outside listener.
        super.setOnScrollListener(mScrollDispatcher);
    }

    /**
     * Called on every scroll state change, before the adapter hears of it.
     */
    protected void onListScrollStateChanged(int scrollState) {
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Kept beside the adapter, which must keep receiving scrolls for the pinned header.
        mOnScrollListener = l;
    }

    /**
     * The view drawn pinned at the top; null removes it.
     */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            if (mHeaderView.getLayoutParams() == null) {
                // The header is not a child of the list, and measureChild reads its layout params,
                // so it gets some if it has none.
                mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A fading edge would be drawn over the pinned header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * A value of 0 or less goes back to measuring the header view.
     */
    protected void setFixedHeaderHeight(int px) {
        mFixedHeaderHeight = px;
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter other than an AmazingAdapter is rejected. Null is allowed and clears
        // mAdapter.
        if (adapter != null && !(adapter instanceof AmazingAdapter)) {
            throw new IllegalArgumentException(AmazingListView.class.getSimpleName()
                    + " needs an " + AmazingAdapter.class.getSimpleName());
        }
        mAdapter = (AmazingAdapter) adapter;
        super.setAdapter(adapter);
    }

    /**
     * The adapter as it was set, not the header/footer wrapper the list may put around it.
     */
    @Override
    public AmazingAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public Object getItemAtPosition(int position) {
        // List positions count header rows, so look them up in the list's own adapter.
        ListAdapter adapter = super.getAdapter();
        return (adapter == null || position < 0) ? null : adapter.getItem(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list is measured first; the header then gets the same width spec and, unless a fixed
        // height is set, the list's height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            int heightSpec = mFixedHeaderHeight > 0
                    ? MeasureSpec.makeMeasureSpec(mFixedHeaderHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
            measureChild(mHeaderView, widthMeasureSpec, heightSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            // These are cached for onLayout and for the pushed-up placement.
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Each layout puts the header back at the top, then places it for the current first
            // row.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the pinned header for the given first visible row.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        // Rows of header views added to the list are not the adapter's rows.
        int adapterPosition = position - getHeaderViewsCount();
        // Rows past the adapter's own, such as footers, show no pinned header.
        int state = adapterPosition >= mAdapter.getCount() ? AmazingAdapter.PINNED_HEADER_GONE
                : mAdapter.getPinnedHeaderState(adapterPosition);
        switch (state) {
            case AmazingAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, adapterPosition, 255);
                // The header is laid out again only when it has moved.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case AmazingAdapter.PINNED_HEADER_PUSHED_UP:
                // The first visible child is the row whose section is ending.
                View firstView = getChildAt(0);
                if (firstView == null) {
                    mHeaderViewVisible = false;
                    break;
                }
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                // Example: header 60 and row bottom 30 give y = -30 and alpha 255 * 30 / 60 = 127.
                // A row bottom of 60 or more keeps it at 0 and fully opaque.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                mAdapter.configurePinnedHeader(mHeaderView, adapterPosition, alpha);
                if (mHeaderView.getTop() != y) {
                    // The header moves by y and keeps its height.
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            case AmazingAdapter.PINNED_HEADER_GONE:
            default:
                mHeaderViewVisible = false;
                break;
        }
        // This asks for a redraw so dispatchDraw shows the header's new place or hides it.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible && mHeaderView != null) {
            // It is drawn after the rows so it lies over them. Not being a child, it only draws,
            // and touches reach the rows beneath it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
