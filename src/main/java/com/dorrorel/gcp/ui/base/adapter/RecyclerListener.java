package com.dorrorel.gcp.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Receives item clicks wired up by RecyclerUtil.attachClickListener.
 */
public interface RecyclerListener {

    /**
     * 点击回调
     *
     * @param recyclerView Recycler View
     * @param clickView    Click View
     * @param position     Position
     */
    void onRecyclerItemClicked(RecyclerView recyclerView, View clickView, int position);
}
