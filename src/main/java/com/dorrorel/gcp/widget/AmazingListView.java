package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The older screens' sectioned list: the list of {@link com.dorrorel.gcp.widget.amazinglistview},
 * plus a fixed pinned header height and a listener told while the list is scrolling.
 */
public class AmazingListView extends com.dorrorel.gcp.widget.amazinglistview.AmazingListView {

    /**
     * True from the moment the list starts scrolling until it comes to rest.
     */
    public boolean isScrolling;

    private AmazingListViewScrollListener mScrollingListener;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollingListener(AmazingListViewScrollListener listener) {
        mScrollingListener = listener;
    }

    /**
     * Gives the pinned header a fixed height, in dp.
     */
    public void setPinnedHeaderViewHeight(int heightDp) {
        // Dp is converted to pixels with the display density and truncated. For example, 40 dp at
        // density 2.0 gives 80 px.
        setFixedHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onListScrollStateChanged(int scrollState) {
        // The flag is updated on every state change, including idle. The listener is told for both
        // touch scrolling and fling, so it may be called twice in one gesture, but never on rest.
        isScrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE;
        if (isScrolling && mScrollingListener != null) {
            mScrollingListener.isScrolling();
        }
    }
}
