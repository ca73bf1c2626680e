/*
 * Gives rows whose view type is VIEW_TYPE_FOOTER or VIEW_TYPE_SECTION the full row width. Every
 * other position goes to the lookup the grid had when this object was built.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class EndlessGridSpanSizeLook extends GridLayoutManager.SpanSizeLookup {
    private final GridLayoutManager.SpanSizeLookup mSpanSizeLook;
    private RecyclerView mRv;
    private int mSpanCount;

    public EndlessGridSpanSizeLook(RecyclerView recyclerView) {
        this.mRv = recyclerView;
        GridLayoutManager layoutManager = (GridLayoutManager) mRv.getLayoutManager();
        // The span count and the earlier lookup are both read once, here at construction.
        this.mSpanCount = layoutManager.getSpanCount();
        this.mSpanSizeLook = layoutManager.getSpanSizeLookup();
    }

    @Override
    public int getSpanSize(int position) {
        if (position == Integer.MIN_VALUE || position == EndlessAdapter.VIEW_TYPE_SECTION)
            return mSpanCount;

        RecyclerView.Adapter adapter = mRv.getAdapter();
        if(adapter != null && (adapter.getItemViewType(position) == Integer.MIN_VALUE
                || adapter.getItemViewType(position) == EndlessAdapter.VIEW_TYPE_SECTION))
        {
            return mSpanCount;
        }
        return mSpanSizeLook.getSpanSize(position);
    }
}
