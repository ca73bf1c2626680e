/*
 * Lists comparison entries and tracks two separate kinds of selection. Outside edit mode a tap
 * flips the entry's own checked flag; inside edit mode a tap adds the entry to, or removes it
 * from, a pending delete set kept here. When binding, the holder reads mEditMode and
 * mDeleteCandidates to decide which selection drives a row's selected state. Callers switch modes
 * with setEditMode, mark rows with addOrRemoveCheckedCandidates or addAllToDeleteCandidates, and
 * commit the marks with delete.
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

public class ComparisionAdapter extends RecyclerView.Adapter<ComparisionAdapter.ComparisionHolder> {

    private final List<Comparision> mCandidates = new ArrayList<>();
    /**
     * Entries marked for deletion in edit mode, kept apart from mCandidates until delete runs.
     */
    private final List<Comparision> mDeleteCandidates = new ArrayList<>();

    private boolean mEditMode = false;

    public ComparisionAdapter(Comparision comparision) {
        mCandidates.add(comparision);
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter.
     */
    public ComparisionAdapter(List<Comparision> comparisions) {
        mCandidates.addAll(comparisions);
    }

    public void update(List<Comparision> comparisions) {
        mCandidates.clear();
        mCandidates.addAll(comparisions);
        // Drops delete marks for entries the new list no longer contains, matched by equals. For
        // example, if A and B were marked and the new list holds B and C, only B stays marked.
        mDeleteCandidates.retainAll(mCandidates);
        notifyDataSetChanged();
    }

    public void add(Comparision comparision) {
        // Inserting at index 0 puts the newest entry on top, and notifyItemInserted(0) lets
        // RecyclerView animate just that row.
        mCandidates.add(0, comparision);
        notifyItemInserted(0);
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;

        // Leaving edit mode throws away pending marks. Every row is refreshed because each row's
        // selected state now comes from a different source.
        if (!mEditMode) {
            mDeleteCandidates.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy; changing it directly skips the adapter's notify
     * calls.
     */
    public List<Comparision> getCandidates() {
        return mCandidates;
    }

    public List<Comparision> getDeleteCandidates() {
        return mDeleteCandidates;
    }

    public void delete() {
        // removeAll matches by equals, so every candidate equal to a marked entry is removed.
        mCandidates.removeAll(mDeleteCandidates);
        mDeleteCandidates.clear();
        notifyDataSetChanged();
    }

    public void addOrRemoveCheckedCandidates(int position) {
        // Positions outside the current list change no state.
        if (position >= 0 && position < getItemCount()) {
            final Comparision comparision = getItem(position);
            if (mEditMode) {
                // Toggles membership: tapping the same row twice in edit mode marks it and then
                // unmarks it.
                if (mDeleteCandidates.contains(comparision)) {
                    mDeleteCandidates.remove(comparision);
                } else {
                    mDeleteCandidates.add(comparision);
                }
            } else {
                // Outside edit mode the state lives on the item itself, so it survives mode
                // switches and any update that passes the same objects back in.
                comparision.setChecked(!comparision.isChecked());
            }
        }

        notifyItemChanged(position);
    }

    public void addAllToDeleteCandidates() {
        // Clearing first avoids duplicate entries when some rows were already marked.
        mDeleteCandidates.clear();
        mDeleteCandidates.addAll(mCandidates);
        notifyDataSetChanged();
    }

    public Comparision getItem(int position) {
        return mCandidates.get(position);
    }

    @Override
    public ComparisionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComparisionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comparision, parent, false));
    }

    @Override
    public void onBindViewHolder(ComparisionHolder holder, int position) {
        holder.onBindView(holder.itemView.getContext(), getItem(position), holder);
    }

    @Override
    public int getItemCount() {
        return mCandidates.size();
    }

    class ComparisionHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<Comparision> {

        @BindView(R.id.text_name)
        TextView mTextName;

        ComparisionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindView(Context context, Comparision item, RecyclerView.ViewHolder holder) {
            mTextName.setText(item.getName());
            // In edit mode the highlight shows the delete mark; otherwise it shows the item's own
            // checked flag.
            if (mEditMode) {
                itemView.setSelected(mDeleteCandidates.contains(item));
            } else {
                itemView.setSelected(item.isChecked());
            }
        }
    }
}
