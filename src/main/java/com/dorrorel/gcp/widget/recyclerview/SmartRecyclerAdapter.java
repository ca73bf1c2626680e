/*
 * Adapter base that binds the load-more footer row itself and wires optional item clicks before
 * handing ordinary rows to the subclass's context-taking bind method. A row whose view type is
 * Integer.MIN_VALUE is cast to EndlessHolder and bound directly. Every other row gets a click
 * listener that reports the adapter, the view, the position and the item to mListener.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @param <T>  数据实体
 * @param <VH> 列表项的 ViewHolder
 */
public abstract class SmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends EndlessAdapter<T, VH> {

    public OnItemClickListener<T> mListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Integer.MIN_VALUE 为底部加载项的类型
        if (getItemViewType(position) == Integer.MIN_VALUE) {
            EndlessHolder endlessHolder = (EndlessHolder) holder;
            endlessHolder.bind();
        } else {
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, so it
                        // follows later moves; NO_POSITION and out-of-range values are dropped.
                        int position = holder.getLayoutPosition();
                        // mListener is checked again here because it can be cleared after the row
                        // was bound.
                        if (mListener != null
                                && position != RecyclerView.NO_POSITION
                                && position < getItemCount()) {
                            mListener.onItemClick(SmartRecyclerAdapter.this, v, position, getItem(position));
                        }
                    }
                });
            } else {
                // Holders are recycled, so without this a row would keep the listener from an
                // earlier bind.
                holder.itemView.setOnClickListener(null);
            }
            onBindViewHolder(holder.itemView.getContext(), (VH) holder, position);
        }
    }

    public void setOnItemClick(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public OnItemClickListener<T> getItemClickListener() {
        return mListener;
    }
}
