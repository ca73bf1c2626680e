/*
 * Feeds a RecyclerView with comparison groups and creates one CategoryHolder per row. It marks at
 * most one row as selected. The groups are added to the adapter's own list on construction and on
 * update. Later changes to the caller's list therefore don't show until update is called again.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionGroup;

import java.util.ArrayList;
import java.util.List;

class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {

    private final List<ComparisionGroup> mCategories = new ArrayList<>();

    /**
     * Row index whose item view gets the selected state. An index outside 0 to size-1 matches no
     * row, so nothing is selected.
     */
    private int mSelectedPosition;

    CategoryAdapter(List<ComparisionGroup> categories, int selectedPosition) {
        mCategories.addAll(categories);
        mSelectedPosition = selectedPosition;
    }

    /**
     * Replaces the whole data set and the selection together, then redraws every row.
     */
    public void update(List<ComparisionGroup> groups, int selectedPosition) {
        mCategories.clear();
        mCategories.addAll(groups);
        mSelectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comparision_detail_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.onBindView(holder.itemView.getContext(), getItem(position), holder);
        // Set on every bind, not only for the selected row, because a recycled view may still
        // carry the selected state from an earlier position.
        holder.itemView.setSelected(mSelectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    public ComparisionGroup getItem(int position) {
        return mCategories.get(position);
    }
}
