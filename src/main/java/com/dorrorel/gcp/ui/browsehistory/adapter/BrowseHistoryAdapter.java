package com.dorrorel.gcp.ui.browsehistory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one browse-history list, as the history pages hand them over; update replaces them.
 */
abstract class BrowseHistoryAdapter<T> extends BaseAdapter {

    /**
     * The adapter owns this copy, so changes to the caller's list after the constructor or update
     * are not seen.
     */
    final List<T> mModels = new ArrayList<>();

    BrowseHistoryAdapter(List<T> models) {
        if (models != null) {
            mModels.addAll(models);
        }
    }

    /**
     * A null list empties the view.
     */
    public void update(List<T> models) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public T getItem(int position) {
        return mModels.get(position);
    }
}
