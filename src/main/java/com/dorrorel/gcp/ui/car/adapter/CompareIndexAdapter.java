/*
 * Drives a RecyclerView list of compare models in two modes. In normal mode, tapping a row toggles
 * its checked flag, saves the model and allows at most four rows to be checked. In editing mode,
 * tapping toggles a delete mark instead. Two side lists, deleteItems and checkedItems, track those
 * flags on the shared data list. A Listener receives the matching count and the total after each
 * change.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CompareModel;
import com.dorrorel.gcp.ui.base.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public class CompareIndexAdapter extends RecyclerView.Adapter<CompareIndexAdapter.ViewHolder> {

    private List<CompareModel> data;
    private Listener listener;

    private boolean editing;
    /**
     * Rows marked for deletion while editing. Row clicks add and remove entries;
     * setEditing(false), clear and update empty the list.
     */
    private final List<CompareModel> deleteItems = new ArrayList<>();
    /**
     * Models whose checked flag is set, rebuilt from the data by buildCheckedItems; row clicks
     * stop adding once it holds four.
     */
    private final List<CompareModel> checkedItems = new ArrayList<>();

    public CompareIndexAdapter(List<CompareModel> data, Listener listener) {
        this.data = data;
        this.listener = listener;
        // The listener is assigned first, so it already hears the initial checked count from
        // inside the constructor.
        buildCheckedItems();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Leaving edit mode unmarks every model and empties deleteItems, so the next edit session
        // starts with nothing marked.
        if (!editing) {
            if (deleteItems.size() > 0) deleteItems.clear();
            final int count = getItemCount();
            for (int i = 0; i < count; i++) {
                final CompareModel model = data.get(i);
                model.setDelete(false);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (data != null && data.size() > 0) data.clear();
        if (deleteItems.size() > 0) deleteItems.clear();
        if (checkedItems.size() > 0) checkedItems.clear();
        notifyDataSetChanged();
    }

    public void update(List<CompareModel> data) {
        // The old list is emptied in place before the new one is stored; checkedItems is then
        // rebuilt from the new models and the count reported.
        if (this.data != null && this.data.size() > 0) this.data.clear();
        if (deleteItems.size() > 0) deleteItems.clear();
        this.data = data;
        buildCheckedItems();
    }

    public void add(CompareModel model) {
        // A null list is replaced by a new one here, so add works even after the adapter was built
        // with null data.
        if (data == null) data = new ArrayList<>();
        data.add(model);
        notifyDataSetChanged();
    }

    public List<CompareModel> getItems() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compare_index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The model is captured as final so the click handler below toggles exactly the model
        // bound to this row.
        final CompareModel item = getItem(position);
        holder.mTextName.setText(item.getName());
        // The same icon and selected state show delete marks while editing and checked flags
        // otherwise.
        if (editing) {
            setImageCheck(holder.mImageSelect, item.isDelete());
            holder.mTextName.setSelected(item.isDelete());
        } else {
            setImageCheck(holder.mImageSelect, item.isChecked());
            holder.mTextName.setSelected(item.isChecked());
        }

        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);

                if (editing) {
                    boolean delete = !item.isDelete();
                    item.setDelete(delete);
                    if (delete) {
                        deleteItems.add(item);
                    } else {
                        deleteItems.remove(item);
                    }

                    if (listener != null) {
                        final int deleteCount = deleteItems.size();
                        listener.onDeleteChanged(deleteCount, getItemCount());
                    }
                } else {
                    boolean checked = !item.isChecked();
                    // A fifth check is refused: with four rows already checked, the click returns
                    // before any flag, save or callback. Unchecking is never blocked.
                    if (checked && checkedItems.size() >= 4) return;
                    item.setChecked(checked);
                    // The checked flag is saved on the model immediately; delete marks are only
                    // set, not saved, here.
                    item.save();
                    if (checked) {
                        checkedItems.add(item);
                    } else {
                        checkedItems.remove(item);
                    }
                    if (listener != null) {
                        listener.onCheckChanged(checkedItems.size(), getItemCount());
                    }
                }
                // Redraws every row, so the icons reflect the toggled flag.
                notifyDataSetChanged();
            }
        });
    }

    private void setImageCheck(ImageView view, boolean isChecked) {
        if (isChecked) {
            view.setImageResource(R.drawable.ic_checked);
        } else {
            view.setImageResource(R.drawable.ic_unchecked);
        }

    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public CompareModel getItem(int position) {
        return data.get(position);
    }

    public List<CompareModel> getDeleteItems() {
        return deleteItems;
    }

    /**
     * Rebuilds first, so the list matches flags changed outside the adapter; this also fires
     * onCheckChanged.
     */
    public List<CompareModel> getCheckedItems() {
        buildCheckedItems();
        return checkedItems;
    }

    private void buildCheckedItems() {
        // Clearing before the scan keeps each checked model in the list only once.
        if (checkedItems.size() > 0) checkedItems.clear();
        final int count = getItemCount();
        for (int i = 0; i < count; i++) {
            final CompareModel model = data.get(i);
            if (model.isChecked()) checkedItems.add(model);
        }
        if (listener != null) {
            listener.onCheckChanged(checkedItems.size(), getItemCount());
        }
    }

    /**
     * Keeps the row view and its context for ViewHolderHelper; ButterKnife.inject fills the icon
     * and name fields in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderHelper {

        Context mContext;
        View mItemView;

        @InjectView(R.id.iv_select)
        ImageView mImageSelect;

        @InjectView(R.id.text_name)
        TextView mTextName;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mContext = itemView.getContext();
            ButterKnife.inject(this, itemView);
        }

        @Override
        public View getView() {
            return mItemView;
        }

        @Override
        public Context getContext() {
            return mContext;
        }
    }

    /**
     * Receives the size of deleteItems or checkedItems together with the total row count after
     * each toggle or rebuild.
     */
    public interface Listener {
        void onDeleteChanged(int deleteCount, int totalCount);

        void onCheckChanged(int checkCount, int totalCount);
    }
}
