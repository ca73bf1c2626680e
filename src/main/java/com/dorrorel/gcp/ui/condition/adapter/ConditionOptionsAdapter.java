/*
 * Subclasses build the rows once, in screen order, with addTitle and addOption. mRows drives the
 * grid, while mOptions remembers which conditions belong to this drawer. getSpanSize lets a
 * three-column grid give titles the full width. Checked state is found with Condition.equals, that
 * is by type and value, so an equal condition built elsewhere counts as this option. A click
 * toggles one option and redraws only its row; updateCheckedConditions replaces the checked list
 * and redraws everything.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer of options under titles, three to a row, each title across the whole row. The checked
 * list holds every chosen condition, newest first, this drawer's and the others'; only this
 * drawer's options are toggled or reset here, the others stay as they were.
 */
public class ConditionOptionsAdapter<C extends Condition> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_OPTION = 1;
    private static final int SPAN_COUNT = 3;

    /** Rows in screen order: a String is a section title, a Condition an option. */
    private final List<Object> mRows = new ArrayList<>();
    /**
     * Options only, without titles; reset uses it to tell this drawer's checked conditions from
     * the others.
     */
    private final List<C> mOptions = new ArrayList<>();
    /**
     * Filled by copying in updateCheckedConditions, yet handed out live by getCheckedConditions.
     */
    private final List<C> mCheckedConditions = new ArrayList<>();

    /** Adds a title row. */
    protected void addTitle(String title) {
        mRows.add(title);
    }

    /** Adds an option row. */
    protected void addOption(C option) {
        mRows.add(option);
        mOptions.add(option);
    }

    /**
     * A null list throws in addAll.
     */
    public void updateCheckedConditions(List<C> conditions) {
        mCheckedConditions.clear();
        mCheckedConditions.addAll(conditions);
        notifyDataSetChanged();
    }

    /**
     * The live list, not a copy.
     */
    public List<C> getCheckedConditions() {
        return mCheckedConditions;
    }

    public int getSpanSize(int position) {
        // For example, rows [title, a, b, c, d]: the title spans 3, a, b and c fill the next row
        // and d starts a third.
        return getItemViewType(position) == TYPE_TITLE ? SPAN_COUNT : 1;
    }

    /**
     * Unchecks this drawer's options only; conditions chosen elsewhere stay.
     */
    public void reset() {
        // removeAll uses equals, so any checked condition equal to one of this drawer's options is
        // removed, copies and duplicates included.
        mCheckedConditions.removeAll(mOptions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a String is treated as an option.
        return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_OPTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            TextView title = new TextView(parent.getContext());
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Gives 12dp above the title and half that, rounded down in pixels, below.
            int padding = UiUtils.dip2px(parent.getContext(), 12);
            title.setPadding(0, padding, 0, padding / 2);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_color_primary));
            return new TitleHolder(title);
        }
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conditions_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).mText.setText((String) row);
            return;
        }
        Context context = holder.itemView.getContext();
        Condition condition = (Condition) row;
        // Matching is by equals, so a checked condition from another source with the same type and
        // value lights this option.
        boolean checked = mCheckedConditions.contains(condition);
        TextView text = ((OptionHolder) holder).mText;
        text.setText(condition.getName());
        text.setBackgroundColor(ContextCompat.getColor(context, checked ?
                R.color.bg_color_blue_normal : R.color.color_f1f1f1));
        text.setTextColor(ContextCompat.getColor(context, checked ?
                R.color.color_ffffff : R.color.text_color_primary));
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        TitleHolder(TextView itemView) {
            super(itemView);
            mText = itemView;
        }
    }

    private class OptionHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        OptionHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    C condition = (C) mRows.get(position);
                    if (mCheckedConditions.contains(condition)) {
                        mCheckedConditions.remove(condition);
                    } else {
                        // A new choice goes to the front, so the newest choice comes first.
                        mCheckedConditions.add(0, condition);
                    }
                    // Only this row is redrawn; the toggle changes no other option's state.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
