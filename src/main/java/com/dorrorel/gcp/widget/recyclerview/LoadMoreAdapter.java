/*
 * Lays out positions as headers, then list rows, then extra footer views, and finally one
 * load-more row whose view the subclass creates and binds with the current loading state. Header
 * and footer views are stored in SparseArrays under a base constant plus their insertion order.
 * Those keys double as view types, so onCreateViewHolder can look the view up again. The
 * loading-state methods set the state and refresh the last row, and needConsumeLoad tells
 * LoadMoreRecyclerView whether a new load may start.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.support.annotation.CallSuper;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/******************************************************************
 * 用法：
 * <p/>
 * class MyLoadMoreAdapter extends LoadMoreAdapter<NormalViewHolder, LoadMoreViewHolder, OneBean> {
 * <p/>
 * //加载更多View
 *
 * @Override protected LoadMoreViewHolder onCreateLoadMoreHolder(ViewGroup parent) {
 * return null;
 * }
 * @Override protected void onBindLoadMoreHolder(LoadMoreViewHolder holder, int loadingState) {
 * <p/>
 * }
 * <p/>
 * //获取列表item 类型 ，如果有多个条目
 * @Override protected int getMyItemType(int position) {
 * return 0;
 * }
 * @Override protected NormalViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
 * return null;
 * }
 * @Override protected void onBindMyViewHolder(NormalViewHolder holder, int position) {
 * holder.bind(getList().get(position));
 * }
 * <p/>
 * }
 * <p>
 * mMyLoadMoreAdapter.startLoadMore();
 * mMyLoadMoreAdapter.stopLoadMore();
 * mMyLoadMoreAdapter.hasNoMore();
 * mMyLoadMoreAdapter.loadMoreFailed();
 * mMyLoadMoreAdapter.addList(List<T> list);
 * <p>
 * <p>
 * rv.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
 *
 * @Override public void onLoadMore() {
 * //get more data
 * }
 * });
 * <p/>
 * ****************************************************************/

public abstract class LoadMoreAdapter<V extends RecyclerView.ViewHolder, L extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the load-more row; types from getMyItemType must not equal it or any header or
     * footer key.
     */
    private static final int TYPE_FOOTER = 10086;
    public static final int IDLE = 1;
    public static final int LOADING = 2;
    public static final int HAS_NO_MORE = 3;
    public static final int FAILED = 4;
    /**
     * Header keys start at 100000 and footer keys at 200000, so up to 100000 headers stay clear of
     * footer keys.
     */
    private static final int ITEM_TYPE_FOOTER = 200000;
    private static final int ITEM_TYPE_HEADER = 100000;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();
    protected List<T> list;

    private int loadingState = IDLE;

    public void addHeaderView(View view) {
        // The key is the base plus the current size, so the third header gets 100002. Adding a
        // view sends no insert notification.
        mHeaderViews.put(mHeaderViews.size() + ITEM_TYPE_HEADER, view);
    }

    public void addFooterView(View view) {
        mFooterViews.put(mFooterViews.size() + ITEM_TYPE_FOOTER, view);
    }

    public void startLoadMore() {
        // This works only from IDLE; FAILED and HAS_NO_MORE must first go back through
        // stopLoadMore.
        if (loadingState == IDLE) {
            loadingState = LOADING;
            Log.d("LoadMoreAdapter", "startLoadMore;loadingState:" + loadingState);
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void hasNoMore() {
        loadingState = HAS_NO_MORE;
        notifyItemChanged(getItemCount() - 1);
    }

    public void stopLoadMore() {
        loadingState = IDLE;
        notifyItemChanged(getItemCount() - 1);
    }

    public void loadMoreFailed() {
        loadingState = FAILED;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * FAILED counts too, so reaching the end again retries after a failure, while LOADING and
     * HAS_NO_MORE start nothing.
     */
    public boolean needConsumeLoad() {
        return (loadingState == IDLE || loadingState == FAILED);
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        // The position is counted in the list, without headers, and a missing list or an index
        // past its end gives null.
        if (list != null && position < list.size()) {
            return list.get(position);
        }
        return null;
    }


    public void setList(List<T> list) {
        // The adapter keeps the given list object itself, so later addList calls append into the
        // caller's list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        // The count is read before appending so the insert starts at the old end: with 2 headers,
        // 10 rows and 5 new items, 5 rows are inserted at position 12.
        int realCount = getRealCount();
        if (this.list == null) {
            this.list = list;
        } else if (list != null) {
            this.list.addAll(list);
        }
        int realSize = list != null ? list.size() : 0;
        notifyItemRangeInserted(mHeaderViews.size() + realCount, realSize);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果是头部，
        if (mHeaderViews.get(viewType) != null) {
            return new HeaderViewHolder(mHeaderViews.get(viewType));
        } else if (mFooterViews.get(viewType) != null) {
            return new FooterViewHolder(mFooterViews.get(viewType));
        } else {
            // The header and footer maps are checked first, so a subclass type equal to one of
            // their keys would get that view instead.
            if (viewType == TYPE_FOOTER) {
                return onCreateLoadMoreHolder(parent);
            }
            return onCreateMyViewHolder(parent, viewType);
        }
    }

    protected abstract V onCreateMyViewHolder(ViewGroup parent, int viewType);

    protected abstract L onCreateLoadMoreHolder(ViewGroup parent);

    @CallSuper
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //header、footer 不需要
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        // Once headers and extra footers are ruled out, the last position is always the load-more
        // row.
        if (position == getItemCount() - 1) {
            onBindLoadMoreHolder((L) holder, loadingState);
        } else {
            // With 2 headers, adapter position 5 binds list row 3.
            final int newPosition = position - mHeaderViews.size();
            onBindMyViewHolder((V) holder, newPosition);
        }
    }

    protected abstract void onBindLoadMoreHolder(L holder, int loadingState);

    protected abstract void onBindMyViewHolder(V holder, int newPosition);


    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position))
            return mHeaderViews.keyAt(position);
        else if (isFooterPosition(position))
            return mFooterViews.keyAt(position - mHeaderViews.size() - getRealCount());
        else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Takes the header count away, as onBindViewHolder does, so subclasses get the position in
        // their list.
        return getMyItemType(position - mHeaderViews.size());
    }

    protected abstract int getMyItemType(int position);

    @Override
    public int getItemCount() {
        // The extra 1 is the load-more row, present even with no list, so an adapter with nothing
        // else reports 1.
        return mHeaderViews.size() + getRealCount() + mFooterViews.size() + 1;
    }

    public int getRealCount() {
        if (list != null)
            return list.size();
        return 0;
    }

    protected boolean isHeaderPosition(int position) {
        return mHeaderViews.size() != 0 && position < mHeaderViews.size();
    }

    protected boolean isFooterPosition(int position) {
        return position >= mHeaderViews.size() + getRealCount() &&
                position < mHeaderViews.size() + getRealCount() + mFooterViews.size();
    }


    /**
     * Plain holders, because header and footer views are never bound.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
