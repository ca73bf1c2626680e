/*
 * A RecyclerView that asks an OnLoadMoreListener for more data once a scroll stops with the last
 * adapter position, the LoadMoreAdapter's load-more row, in view. The scroll listener does not
 * call the listener directly. It posts START_LOAD_MORE to a Handler, whose handleMessage checks
 * needConsumeLoadMore again before switching the adapter to LOADING and calling onLoadMore. The
 * other public methods pass state changes to the adapter when it is a LoadMoreAdapter and do
 * nothing otherwise.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/*******************************************************************************************
 * 用于加载更多的RecyclerView，用法：
 * 1、LoadMoreAdapter
 *
 *
 * *****************************************************************************************/

public class LoadMoreRecyclerView extends RecyclerView {

    private static final int START_LOAD_MORE = 101;
    private String TAG = "LoadMoreRecyclerView";
    private boolean debug = false;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * A Handler built with no arguments uses the looper of the thread that creates this view, so
     * messages run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_LOAD_MORE) {
                // The check is repeated because the adapter's state may change between posting the
                // message and handling it.
                if (needConsumeLoadMore()) {
                    if (onLoadMoreListener != null) {
                        // A FAILED state goes back to IDLE first, so the state is LOADING while the
                        // listener loads and no second load starts. The listener then reports the
                        // outcome through stopLoadMore, hasNoMore or loadMoreFailed.
                        stopLoadMore();
                        startLoadMore();
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        }
    };

    /**
     * The other two constructors delegate here, so init runs once on every construction path.
     */
    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (needConsumeLoadMore()) { //不处理loading，有更多
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only LinearLayoutManager and its subclasses are checked, so any other
                        // manager never triggers a load.
                        if (getLayoutManager() instanceof LinearLayoutManager) {
                            int lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                            // getAdapter is non-null here because needConsumeLoadMore is true only
                            // for a LoadMoreAdapter. hasMessages keeps at most one START_LOAD_MORE
                            // queued when several idle events arrive first.
                            if (lastVisiblePosition == getAdapter().getItemCount() - 1 && !handler.hasMessages(START_LOAD_MORE)) {
                                handler.sendEmptyMessage(START_LOAD_MORE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    public void startLoadMore() {
        if (debug) {
            Log.d(TAG, "startLoadMore");
        }
        if (getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) getAdapter()).startLoadMore();
        }
    }

    public void stopLoadMore() {
        if (getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) getAdapter()).stopLoadMore();
        }
    }

    public void hasNoMore() {
        if (getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) getAdapter()).hasNoMore();
        }
    }

    public void loadMoreFailed() {
        if (getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) getAdapter()).loadMoreFailed();
        }
    }

    /**
     * Returns false without a LoadMoreAdapter, which switches the scroll trigger off.
     */
    public boolean needConsumeLoadMore() {
        if (getAdapter() instanceof LoadMoreAdapter) {
            return ((LoadMoreAdapter) getAdapter()).needConsumeLoad();
        }
        return false;
    }

}
