/*
 * Adapts a list of MsgItem records to a RecyclerView whose last row is a load-more footer, with
 * the paging plumbing inherited from LoadMoreAdapter. Each message row shows the item's time and
 * content. Taps on the row or its button, and long presses, are forwarded to one
 * ListAdapterClickListener set by the owner, and each forward is skipped while no listener is set.
 * The footer is redrawn from a loading state: a spinner while idle or loading, an end-of-list text
 * that appears only when more than ten items are held, or a failure text whose tap restarts
 * loading.
 */
package com.dorrorel.gcp.mvp.fragment.message.messagelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.MsgItem;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreAdapter;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

public class MessageListAdapter extends LoadMoreAdapter<MessageListAdapter.ListViewHolder, MessageListAdapter.LoadMoreViewHolder, MsgItem> {

    public void setListAdapterClickListener(ListAdapterClickListener listener) {
        mListener = listener;
    }

    private ListAdapterClickListener mListener;

    /**
     * Extends the load-more callback so that the listener handling row taps also receives the
     * footer's retry request through onLoadMore.
     */
    public interface ListAdapterClickListener extends LoadMoreRecyclerView.OnLoadMoreListener {

        void onItemClick(int type, int sid, String name);

        void onItemLongClickListener(int id, int position);
    }

    @Override
    protected ListViewHolder onCreateMyViewHolder(ViewGroup parent, int itemType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself while the parent's
        // layout params are still applied to it.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.item_messsage, parent, false);
        return new ListViewHolder(rootView);
    }

    @Override
    protected LoadMoreViewHolder onCreateLoadMoreHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.item_new_car_market_load_more, parent, false);
        return new LoadMoreViewHolder(rootView);
    }

    @Override
    protected void onBindMyViewHolder(ListViewHolder holder, final int position) {
        // The item is captured as final so the listeners below report the values of the row bound
        // here; holders are reused, and each bind replaces the previous listeners.
        final MsgItem item = list.get(position);
        holder.time.setText(item.addTime);
        holder.content.setText(item.content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(item.type, item.sid, item.name);
                }
            }
        });
        // Returning true consumes the long press, so the system does not also treat it as a
        // normal press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mListener) {
                    mListener.onItemLongClickListener(item.id, position);
                }
                return true;
            }
        });
        // The button sends exactly what a tap on the whole row sends, so both lead to the same
        // handling.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(item.type, item.sid, item.name);
                }
            }
        });
    }

    /**
     * position indexes list directly, as in onBindMyViewHolder. The full refresh rebinds every
     * visible row, so the positions captured by the long-press listeners move to match the
     * shortened list.
     */
    public void deleteMsg(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected void onBindLoadMoreHolder(LoadMoreViewHolder holder, int loadingState) {
        // The footer state arrives as loadingState: 1 or 2 show the spinner, 3 means no
        // more data, 4 means failure.
        switch (loadingState) {
            // normal / loading
            case IDLE:
            case LOADING:
                holder.mLoadMoreText.setText(R.string.text_srl_footer_normal);
                holder.mLoadMoreProgress.setVisibility(View.VISIBLE);
                break;
            // no more data
            case HAS_NO_MORE:
                // Example: with 10 items held the end text is hidden, and with 11 it is shown, so
                // a short list gets no end-of-list line.
                if (list.size() > 10) {
                    holder.mLoadMoreText.setVisibility(View.VISIBLE);
                    holder.mLoadMoreText.setText(R.string.text_srl_no_more);
                } else {
                    holder.mLoadMoreText.setVisibility(View.GONE);
                }
                holder.mLoadMoreProgress.setVisibility(View.GONE);
                break;
            // failed, tap to retry
            case FAILED:
                holder.mLoadMoreText.setVisibility(View.VISIBLE);
                holder.mLoadMoreText.setText(R.string.text_srl_new_footer_failed);
                holder.mLoadMoreProgress.setVisibility(View.GONE);
                holder.mLoadMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            // Retry happens only while a listener is set. The adapter's load state
                            // is cycled through stopLoadMore and then startLoadMore before
                            // mListener.onLoadMore requests the next page.
                            stopLoadMore();
                            startLoadMore();
                            mListener.onLoadMore();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected int getMyItemType(int index) {
        // Every message row uses view type 0, which is why onCreateMyViewHolder ignores itemType.
        return 0;
    }

    /**
     * Holds one message row's views; ButterKnife fills the fields from the row view inside the
     * constructor.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.btn)
        TextView btn;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.load_more_text)
        TextView mLoadMoreText;
        @BindView(R.id.load_more_progress)
        ProgressBar mLoadMoreProgress;
        @BindView(R.id.load_more_layout)
        LinearLayout mLoadMoreLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
