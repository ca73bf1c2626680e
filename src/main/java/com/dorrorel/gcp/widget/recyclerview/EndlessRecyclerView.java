/*
 * A RecyclerView that asks a Listener for more data when a scroll comes to rest with the last
 * adapter position visible, and mirrors its own load state into an EndlessAdapter's footer. The
 * scroll listener added in init checks that load-more is on, that nothing is loading and that an
 * adapter and listener are set; doLoadOrNot then sets the loading state, calls any registered
 * load-more hook and calls the listener. setLayoutManager wraps grid span lookups, while
 * setAdapter and setLoadMoreEnable push the current flag and state to the adapter; the caller ends
 * a load with setIdle or setFailure.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dorrorel.lib.hooks.HookService;
import com.dorrorel.lib.hooks.IHook;
import com.dorrorel.lib.hooks.IRecyclerViewLoadMoreHook;

public class EndlessRecyclerView extends RecyclerView {
    /**
     * The state is kept here as well as in the adapter, so setAdapter can hand it to an adapter
     * that is set later.
     */
    private int mState = Footer.STATE_IDLE;
    private RecyclerView.Adapter mAdapter;
    private boolean mLoadMoreEnable;
    private Listener mListener;

    public EndlessRecyclerView(Context context) {
        super(context);
        init();
    }

    public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!mLoadMoreEnable)
                    return;

                // The loading state blocks a second trigger while a load runs, and it clears only
                // when setIdle or setFailure is called.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mState != Footer.STATE_LOADING
                        && mAdapter != null
                        && mListener != null) {

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only LinearLayoutManager, GridLayoutManager included as its subclass, and
                    // the superslim LayoutManager are checked, so any other manager never triggers
                    // a load.
                    if( layoutManager instanceof LinearLayoutManager ){
                        int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        doLoadOrNot(lastCompletelyVisibleItemPosition);
                    }else if( layoutManager instanceof com.tonicartos.superslim.LayoutManager ){
                        int lastCompletelyVisibleItemPosition = ((com.tonicartos.superslim.LayoutManager) layoutManager).findLastVisibleItemPosition();
                        doLoadOrNot(lastCompletelyVisibleItemPosition);
                    }
                }
            }
        });
    }

    private void doLoadOrNot(int lastCompletelyVisibleItemPosition) {
        // With the footer enabled the last position is the footer itself: for 20 rows plus the
        // footer, loading starts once position 20 is visible.
        if (lastCompletelyVisibleItemPosition == mAdapter.getItemCount() - 1 && mLoadMoreEnable) {
            setLoading();
            IHook iHook = HookService.INSTANCE.get(getClass());
            if(iHook instanceof IRecyclerViewLoadMoreHook){
                iHook.onHook(null);
            }
            mListener.onLoad();
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Wrapping is skipped when the lookup is already an EndlessGridSpanSizeLook, so setting
        // the same manager again does not wrap the wrapper.
        if (layout instanceof GridLayoutManager && !(((GridLayoutManager) layout).getSpanSizeLookup() instanceof EndlessGridSpanSizeLook)) {
            ((GridLayoutManager) layout).setSpanSizeLookup(new EndlessGridSpanSizeLook(this));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter is set up before super.setAdapter, so the first layout already counts the
        // footer. setRecyclerView is not called here, only in setLoadMoreEnable.
        mAdapter = adapter;
        if (checkAdapter()) {
            ((EndlessAdapter) mAdapter).setFooterEnable(mLoadMoreEnable);
            ((EndlessAdapter) mAdapter).setState(mState);
        }
        super.setAdapter(adapter);
    }

    public void setLoading() {
        mState = Footer.STATE_LOADING;
        if (checkAdapter()) {
            ((EndlessAdapter) mAdapter).setLoading();
        }
    }

    public void setFailure() {
        mState = Footer.STATE_FAILURE;
        if (checkAdapter()) {
            ((EndlessAdapter) mAdapter).setFailure();
        }
    }

    public void setIdle() {
        mState = Footer.STATE_IDLE;
        if (checkAdapter()) {
            ((EndlessAdapter) mAdapter).setIdle();
        }
    }

    /**
     * Footer clicks call this. Unlike the scroll path, it ignores mLoadMoreEnable and the current
     * state and calls no hook.
     */
    public void triggerLoad() {
        if (mListener != null) {
            setLoading();
            mListener.onLoad();
        }
    }

    /**
     * Besides toggling the footer, this links the adapter back to this view for footer clicks,
     * which needs the adapter to be set first.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
        if (checkAdapter() && checkAdapter()) {
            ((EndlessAdapter) mAdapter).setFooterEnable(mLoadMoreEnable);
            ((EndlessAdapter) mAdapter).setRecyclerView(this);
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    private boolean checkAdapter() {
        return mAdapter instanceof EndlessAdapter;
    }

    public interface Listener {
        void onLoad();
    }
}
