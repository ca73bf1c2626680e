package com.dorrorel.gcp.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Binds one item of type T into an existing ViewHolder; the holder is passed untyped, so
 * implementations cast it themselves.
 */
public interface RecyclerHolderBinder<T> {

    /**
     * 渲染view
     *
     * @param context        上下文
     * @param itemData       数据
     * @param recyclerHolder {@link android.support.v7.widget.RecyclerView.ViewHolder} ViewHolder
     */
    void onBindView(Context context, T itemData, RecyclerView.ViewHolder recyclerHolder);
}
