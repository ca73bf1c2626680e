/*
 * Shows a plain list of comparison names, one text row each, with no selection state. The list is
 * replaced as a whole with update or grows at the top with add. Binding passes through
 * RecyclerHolderBinder to the nested ViewHolder, which only sets the name.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;

import java.util.ArrayList;
import java.util.List;

public class ComparisionDetailCarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Comparision> mComparisions = new ArrayList<>();

    public ComparisionDetailCarListAdapter(List<Comparision> comparisions) {
        // A null list leaves the adapter empty.
        if (comparisions != null) {
            mComparisions.addAll(comparisions);
        }
    }

    public void update(List<Comparision> comparisions) {
        // Replaces the contents with a copy of the given elements and refreshes every row.
        mComparisions.clear();
        mComparisions.addAll(comparisions);
        notifyDataSetChanged();
    }

    public void add(Comparision comparision) {
        // The new entry goes on top, and only that inserted row is announced to RecyclerView.
        mComparisions.add(0, comparision);
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comparision_detail_car_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ViewHolder, which implements RecyclerHolderBinder, so
        // every row is bound here.
        if (holder instanceof RecyclerHolderBinder) {
            ((RecyclerHolderBinder) holder).onBindView(holder.itemView.getContext(), getItem(position), holder);
        }
    }

    @Override
    public int getItemCount() {
        return mComparisions.size();
    }

    public Comparision getItem(int position) {
        return mComparisions.get(position);
    }

    /**
     * Static because it reads no adapter state; binding needs only the item it is given.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<Comparision> {

        @BindView(R.id.text_name)
        TextView mTextName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindView(Context context, Comparision item, RecyclerView.ViewHolder holder) {
            mTextName.setText(item.getName());
        }
    }
}
