/*
 * Adds a load-more footer to a ListView and drives it from scroll events. The list installs itself
 * as its own scroll listener, forwards every event to a caller-set listener, and starts a load
 * when scrolling goes idle with the last row visible while loading is enabled, not final and not
 * running. startLoadMore sets a loading flag and calls RefreshListener.onLoadMore; the caller
 * reports the outcome through a setLoadMore result method, which clears that flag. One footer view
 * is kept for the life of the list, and checkSize detaches or reattaches it when the number of
 * data rows crosses a minimum.
 */
package com.dorrorel.gcp.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.R;

/**
 * {@link ListView} with a load-more footer. When scrolling stops with the last item visible, the
 * {@link RefreshListener} is asked to load more. The footer is only kept when the item count
 * reaches the configured minimum.
 */
public class SwipeRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Called only from startLoadMore; no further call comes until a result method resets
     * mLoadingMore.
     */
    public interface RefreshListener {
        void onLoadMore();
    }

    private static final String TAG = SwipeRefreshListView.class.getSimpleName();

    /**
     * False until setLoadMoreEnable(true), setLoadMoreComplete or setLoadMoreFailed, so a new list
     * never requests more data on its own.
     */
    private boolean mLoadMoreEnable = false;
    private boolean mLoadingMore;
    private boolean mLoadMoreFailed;
    private boolean mLoadMoreFinal;

    private float mLastY;
    private float mInterceptX;
    private float mInterceptY;

    private View mRefreshFooter;
    /**
     * Minimum data rows, not counting headers or footers, for the footer to stay attached.
     */
    private int mShowFooterMinCount = 10;

    private RefreshListener mRefreshListener;
    private OnScrollListener mOnScrollListener;

    public SwipeRefreshListView(Context context) {
        super(context);
        init();
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initialize the listview, add footer and set listener.
     */
    private void init() {
        // Inflated without attaching so addFooterView can insert it; the new params give it full
        // width and the progress dimension as height.
        mRefreshFooter = LayoutInflater.from(getContext()).inflate(R.layout.layout_srl_footer, this, false);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.srl_progress_length);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, paddingVertical);
        mRefreshFooter.setLayoutParams(layoutParams);
        addFooterView(mRefreshFooter);
        // Calls the superclass directly because the override below only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public void setShowFooterMinCount(int count) {
        mShowFooterMinCount = count;
    }

    public int getShowFooterMinCount() {
        return mShowFooterMinCount;
    }

    /**
     * The argument goes to setBackgroundResource, so it must be a resource id, not a packed color
     * value.
     */
    public void setFooterMessageBackgroundColor(int colorRed) {
        if (null != mRefreshFooter) {
            mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setBackgroundResource(colorRed);
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * After a successful load, shows progress, hides the message and resets every flag so loading
     * can resume.
     */
    public void setLoadMoreComplete() {
        mRefreshFooter.findViewById(R.id.srl_footer_content).setVisibility(View.VISIBLE);
        mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.GONE);
        mLoadingMore = false;
        mLoadMoreEnable = true;
        mLoadMoreFinal = false;
        mLoadMoreFailed = false;
    }

    /**
     * Keeps loading enabled, so the next idle scroll to the end retries unless a final state is
     * still set.
     */
    public void setLoadMoreFailed() {
        mRefreshFooter.findViewById(R.id.srl_footer_content).setVisibility(View.GONE);
        mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.VISIBLE);
        ((TextView)mRefreshFooter.findViewById(R.id.srl_footer_text_failed)).setText(R.string.text_srl_footer_failed);
        mLoadingMore = false;
        mLoadMoreEnable = true;
        mLoadMoreFailed = true;
    }

    /**
     * Besides hiding both children, this sets the final flag, so no load starts until
     * setLoadMoreEnable(true) or setLoadMoreComplete.
     */
    public void setLoadMoreGone() {
        mRefreshFooter.findViewById(R.id.srl_footer_content).setVisibility(View.GONE);
        mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.GONE);
        mLoadingMore = false;
        mLoadMoreFinal = true;
    }

    public void setLoadMoreNothing() {
        mRefreshFooter.findViewById(R.id.srl_footer_content).setVisibility(View.GONE);
        mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.VISIBLE);
        ((TextView) mRefreshFooter.findViewById(R.id.srl_footer_text_failed)).setText(R.string.text_srl_no_more);
        mLoadingMore = false;
        mLoadMoreFinal = true;
    }

    /**
     * Sets the same flags as setLoadMoreNothing, but the message text is left unchanged and ends
     * hidden, so the footer row shows nothing.
     */
    public void setLoadMoreNothingHiddenText() {
        mRefreshFooter.findViewById(R.id.srl_footer_content).setVisibility(View.GONE);
        mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.VISIBLE);
        mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.GONE);
        mLoadingMore = false;
        mLoadMoreFinal = true;
    }

    /**
     * Enabling also clears the final flag; disabling hides both children but leaves the final and
     * loading flags untouched.
     */
    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (mLoadMoreEnable) {
            mRefreshFooter.findViewById(R.id.srl_footer_content).setVisibility(View.VISIBLE);
            mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.GONE);
            mLoadMoreFinal = false;
        } else {
            mRefreshFooter.findViewById(R.id.srl_footer_content).setVisibility(View.GONE);
            mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.GONE);
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public boolean isLoadMoreFailed() {
        return mLoadMoreFailed;
    }

    public boolean isLoadMoreFinal() {
        return mLoadMoreFinal;
    }

    /**
     * The flag is set before the callback so a scroll event during it cannot start a second load.
     */
    private void startLoadMore() {
        mLoadingMore = true;
        mRefreshFooter.findViewById(R.id.srl_footer_content).setVisibility(View.VISIBLE);
        mRefreshFooter.findViewById(R.id.srl_footer_text_failed).setVisibility(View.GONE);
        mRefreshListener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (null != mOnScrollListener) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        onScrollChanged(scrollState);
    }

    public void onScrollChanged(int scrollState) {
        // Positions include header and footer rows, so while the footer is attached this passes
        // once the footer row is on screen; with 12 positions it needs getLastVisiblePosition() ==
        // 11.
        if (mLoadMoreEnable && !mLoadMoreFinal && !mLoadingMore && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && null != mRefreshListener) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != mOnScrollListener) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        checkSize();
    }

    public void checkSize() {
        // Once a header or footer exists, getAdapter returns the wrapping adapter, whose count
        // includes those rows; they are subtracted below.
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int footerCount = getFooterViewsCount();
        // Example: 12 positions with 1 header and 1 footer give 10 data rows; 10 is not below the
        // default 10, so the footer stays.
        if (count - (getHeaderViewsCount() + footerCount) < mShowFooterMinCount) {
            // The no-more state is set before detaching, so if a later call re-adds the footer,
            // loads stay blocked until setLoadMoreEnable(true) or setLoadMoreComplete.
            setLoadMoreNothing();
            removeFooterView(mRefreshFooter);
        } else {
            // Only adds the footer when no footer is attached, so it is never added twice.
            if (footerCount == 0) {
                addFooterView(mRefreshFooter);
            }
        }
    }

    /**
     * Ignores the item count: the footer is detached and the data is marked final whatever the row
     * count.
     */
    public void removeLoadMoreFooter(){
        setLoadMoreNothing();
        removeFooterView(mRefreshFooter);
    }
}
