/*
 * Shows a fixed set of car level choices as toggle rows, and keeps a separate list of the ones
 * chosen. Tapping a row adds or removes its condition and redraws only that row. Colours in
 * onBindViewHolder come from whether the checked list contains the row's condition. Callers can
 * replace the selection with updateCheckedConditions, read it back with getCheckedConditions, or
 * remove the level entries with reset.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.condition.data.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Car condition level adapter.
 */
public class CarConditionLevelsAdapter extends RecyclerView.Adapter<CarConditionLevelsAdapter.LevelHolder> {
    /**
     * The display rows. This list is filled once in the constructor and is not changed afterwards.
     */
    private final List<Condition> mConditions = new ArrayList<>();
    /**
     * Selected conditions, with the newest tap first. This can also hold conditions that are not
     * in mConditions if a caller passes them in.
     */
    private final List<Condition> mCheckedConditions = new ArrayList<>();

    public CarConditionLevelsAdapter() {
        mConditions.addAll(buildConditions());
    }

    public void updateCheckedConditions(List<Condition> conditions) {
        mCheckedConditions.clear();
        // The caller's list is copied in, so later changes to the caller's list do not affect this
        // adapter.
        mCheckedConditions.addAll(conditions);
        notifyDataSetChanged();
    }

    public List<Condition> getCheckedConditions() {
        // This is the live list, not a copy, so later taps change what the caller sees.
        return mCheckedConditions;
    }

    public void reset() {
        // Only entries matching a level row are removed, as judged by Condition.equals. Any other
        // conditions stay selected.
        mCheckedConditions.removeAll(mConditions);
        notifyDataSetChanged();
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conditions_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Condition condition = mConditions.get(position);
        // Membership uses Condition.equals, so a separately built condition with equal fields also
        // counts as checked.
        boolean checked = mCheckedConditions.contains(condition);

        holder.mText.setText(condition.getName());
        holder.mText.setBackgroundColor(ContextCompat.getColor(context, checked ?
                R.color.bg_color_blue_normal: R.color.color_f1f1f1));
        holder.mText.setTextColor(ContextCompat.getColor(context, checked ?
                R.color.color_ffffff : R.color.text_color_primary));
    }

    @Override
    public int getItemCount() {
        return mConditions.size();
    }

    private List<Condition> buildConditions() {
        // The order of entries here is the order of the rows on screen. The value string is kept
        // with each condition.
        List<Condition> conditions = new ArrayList<>();
        conditions.add(createCondition("微型车", "9"));
        conditions.add(createCondition("小型车", "1"));
        conditions.add(createCondition("紧凑型车", "2"));
        conditions.add(createCondition("中型车", "3"));
        conditions.add(createCondition("中大型车", "4"));
        conditions.add(createCondition("豪华车", "5"));
        conditions.add(createCondition("小型SUV", "15"));
        conditions.add(createCondition("紧凑型SUV", "16"));
        conditions.add(createCondition("中型SUV", "17"));
        conditions.add(createCondition("中大型SUV", "18"));
        conditions.add(createCondition("全尺寸SUV", "19"));
        conditions.add(createCondition("MPV", "6"));
        conditions.add(createCondition("跑车", "8"));
        conditions.add(createCondition("皮卡", "13"));
        conditions.add(createCondition("微卡", "14"));
        conditions.add(createCondition("微面", "11"));
        conditions.add(createCondition("轻客", "12"));

        return conditions;
    }

    private Condition createCondition(String name, String value) {
        Condition condition = new Condition();
        // Every level condition carries type 5.
        condition.setType(5);
        condition.setName(name);
        condition.setValue(value);
        return condition;
    }

    class LevelHolder extends RecyclerView.ViewHolder {
        TextView mText;

        LevelHolder(View itemView) {
            super(itemView);
            // The inflated layout root must itself be a TextView, or this cast fails.
            mText = (TextView) itemView;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is being removed or the data is
                    // changing, so such taps are ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Condition condition = mConditions.get(position);
                    if (mCheckedConditions.contains(condition)) {
                        mCheckedConditions.remove(condition);
                    } else {
                        // The condition is inserted at index 0, which puts the most recent
                        // selection at the front of getCheckedConditions.
                        mCheckedConditions.add(0, condition);
                    }

                    notifyItemChanged(position);
                }
            });
        }
    }
}
