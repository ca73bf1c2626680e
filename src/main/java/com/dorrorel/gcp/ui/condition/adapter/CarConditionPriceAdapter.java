/*
 * Backs a grid of price-range choices for a car filter: nine preset ranges, a placeholder entry
 * that switches a custom range on and off, and, while one is active, an extra row with minimum and
 * maximum fields. The selection lives in mCheckedConditions, which updateConditions seeds and the
 * PriceHolder clicks toggle. mConditions is the list of rows shown, and it gains or loses the
 * shared mCustomCondition as the custom range changes. The custom row writes a 'min_max' value
 * into mCustomCondition, which getCheckedConditions turns into a named, ordered range.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CarConditionPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_CUSTOM = 1;

    /**
     * Rows in display order; mCustomCondition is appended as the last row only while a custom
     * range is active.
     */
    private final List<Condition> mConditions;
    private final Condition mPlaceHolderCondition;
    /**
     * Shared custom range with a value of the form 'min_max', where -1 means no minimum and 99999
     * means no maximum.
     */
    private final Condition mCustomCondition;
    /**
     * Current selection, which may also hold conditions that are not rows of this adapter; a
     * custom range is kept at index 0.
     */
    private final List<Condition> mCheckedConditions;
    private final int DEFAULT_MAX_PRICE = 99999;
    private final String DEFAULT_CUSTOM_PRICE = "-1_99999";

    public CarConditionPriceAdapter() {
        this.mConditions = new ArrayList<>();
        mPlaceHolderCondition = createCondition("自定义", "-1");
        mCustomCondition = createCondition(null, "-1_99999");
        this.mCheckedConditions = new ArrayList<>();
        buildConditions();
    }

    /**
     * Replaces the selection with the caller's list, moves a passed-in custom range into
     * mCustomCondition, then refreshes the whole grid.
     */
    public void updateConditions(List<Condition> conditions) {
        mCheckedConditions.clear();
        mCheckedConditions.addAll(conditions);
        adjustCustomCondition();
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, not a copy. An active custom range is removed, and if its
     * value is not the default, a copy with filled-in, ascending bounds is inserted at index 0.
     * For example, '20_10' becomes '10-20万' with value '10_20'; '-1_30' becomes '0-30万' with
     * '0_30'; and '15_99999' is named '15万以上'.
     */
    public List<Condition> getCheckedConditions() {
        if (mCheckedConditions.contains(mCustomCondition)) {
            int[] newPrices = getPrice(mCustomCondition);
            int newMin = newPrices[0], newMax = newPrices[1];
            mCheckedConditions.remove(mCustomCondition);
            if (newMin != -1 || newMax != DEFAULT_MAX_PRICE) {
                String customName = null;            // 生成名字
                if (newMin != -1 && newMax == DEFAULT_MAX_PRICE) {
                    customName = newMin + "万以上";
                }
                newMin = newMin == -1 ? 0 : newMin;      // 填入默认值
                newMax = newMax == -1 ? DEFAULT_MAX_PRICE : newMax;
                // After these three lines newMax holds the smaller bound and newMin the larger,
                // which is why the name and value below write newMax first.
                int temp = newMin <= newMax ? newMin : newMax;    // 规范新值
                newMin = newMin <= newMax ? newMax : newMin;
                newMax = temp;
                mCustomCondition.setName(customName != null ? customName : newMax + "-" + newMin + "万");
                mCustomCondition.setValue(newMax + "_" + newMin);
                // 放在最前面
                mCheckedConditions.add(0, new Condition(2, mCustomCondition.getName(),
                        mCustomCondition.getValue()));
            }
        }

        return mCheckedConditions;
    }

    /**
     * The default value passes; otherwise only equal bounds fail, so '10_10' is rejected while
     * '20_10' passes because getCheckedConditions reorders it.
     */
    public boolean checkValid() {
        if (mCustomCondition.getValue().equals(DEFAULT_CUSTOM_PRICE)) {
            return true;
        }
        int[] prices = getPrice(mCustomCondition);
        int min = prices[0], max = prices[1];
        return min != max;
    }

    /**
     * The custom row, matched by identity, takes two spans; every other row takes one.
     */
    public int getSpanSize(int position) {
        return mConditions.get(position) == mCustomCondition ? 2 : 1;
    }

    /**
     * removeAll drops every price option from the selection but keeps conditions that are not rows
     * here; mCustomCondition's value is not reset.
     */
    public void reset() {
        mCheckedConditions.removeAll(mConditions);
        mConditions.remove(mCustomCondition);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CUSTOM) {
            return new CustomPriceHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_conditions_price_custom, parent, false));
        }

        return new PriceHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_conditions_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Condition condition = mConditions.get(position);
        // Both holder types implement RecyclerHolderBinder, so each row binds itself from its
        // Condition.
        if (holder instanceof RecyclerHolderBinder) {
            ((RecyclerHolderBinder) holder).onBindView(holder.itemView.getContext(), condition,
                    holder);
        }

    }

    @Override
    public int getItemCount() {
        return mConditions.size();
    }

    @Override
    public int getItemViewType(int position) {
        Condition condition = mConditions.get(position);
        return condition.equals(mCustomCondition) || condition == mCustomCondition ? TYPE_CUSTOM
                : TYPE_NORMAL;
    }

    /**
     * Exactly one checked type-2 condition whose value contains '_' counts as a custom range. It
     * is copied into mCustomCondition, which takes its place at index 0, and the custom row is
     * shown. A preset value such as '3', no type-2 condition, or more than one such condition
     * removes the custom row.
     */
    private void adjustCustomCondition() {
        List<Condition> customConditions = new ArrayList<>();
        for (Condition tempCondition: mCheckedConditions)
            if (tempCondition.getType() == 2) customConditions.add(tempCondition);

        if (customConditions.size() == 1) {
            Condition customCondition = customConditions.get(0);
            String value = customCondition.getValue();
            // Preset values are single numbers, so the underscore marks a range.
            if (!value.contains("_")) {
                // 不是区间值, 移除自定义项
                if (mConditions.contains(mCustomCondition)) {
                    mConditions.remove(mCustomCondition);
                }
            } else {
                mCustomCondition.setName(customCondition.getName());
                mCustomCondition.setValue(value);
                // 确保在最上面
                mCheckedConditions.remove(customCondition);
                mCheckedConditions.add(0, mCustomCondition);

                if (!mConditions.contains(mCustomCondition)) {
                    mConditions.add(mCustomCondition);
                }
            }
        } else {
            if (mConditions.contains(mCustomCondition)) {
                mConditions.remove(mCustomCondition);
            }
        }
    }

    /**
     * Preset values run from '1' to '9', and the placeholder is the last fixed row.
     */
    private void buildConditions() {
        mConditions.add(createCondition("0-5万", "1"));
        mConditions.add(createCondition("5-8万", "2"));
        mConditions.add(createCondition("8-12万", "3"));
        mConditions.add(createCondition("12-18万", "4"));
        mConditions.add(createCondition("18-25万", "5"));
        mConditions.add(createCondition("25-35万", "6"));
        mConditions.add(createCondition("35-50万", "7"));
        mConditions.add(createCondition("50-70万", "8"));
        mConditions.add(createCondition("70万以上", "9"));
        mConditions.add(mPlaceHolderCondition);
    }

    /**
     * Every price option gets type 2, the type adjustCustomCondition filters on.
     */
    private Condition createCondition(String name, String value) {
        Condition condition = new Condition();
        condition.setType(2);
        condition.setName(name);
        condition.setValue(value);
        return condition;
    }

    /**
     * The placeholder counts as selected while the custom range is checked.
     */
    private boolean contains(Condition condition) {
        return mCheckedConditions.contains(condition)
                || (condition.equals(mPlaceHolderCondition)
                    && mCheckedConditions.contains(mCustomCondition));
    }

    /**
     * Empty fields become the open bounds: a min of '' and a max of '30' give '-1_30', and two
     * empty fields give the default value.
     */
    private void compoundPrice(String minText, String maxText) {
        mCustomCondition.setValue((TextUtil.isEmpty(minText) ? "-1" : minText) + "_"
                + (TextUtil.isEmpty(maxText) ? DEFAULT_MAX_PRICE : maxText));
    }

    /**
     * Expects two integer parts joined by '_'; a preset value has no second part, so only custom
     * values are passed here.
     */
    private int[] getPrice(Condition condition) {
        int[] prices = new int[2];
        String[] split = condition.getValue().split("_");
        prices[0] = Integer.parseInt(split[0]);
        prices[1] = Integer.parseInt(split[1]);
        return prices;
    }

    class CustomPriceHolder extends RecyclerView.ViewHolder
            implements RecyclerHolderBinder<Condition> {
        @BindView(R.id.et_min) EditText mEtMin;
        @BindView(R.id.et_max) EditText mEtMax;
        @BindView(R.id.tv_warning) TextView mTvWarning;

        CustomPriceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(Context context, Condition condition,
                               RecyclerView.ViewHolder holder) {
            // setText fires the bound text watchers, so onTextChanged rebuilds mCustomCondition's
            // value from the fields during binding.
            int[] prices = getPrice(condition);
            // Open bounds are shown as empty fields, not as -1 or 99999.
            mEtMin.setText(prices[0] == -1 ? null : String.valueOf(prices[0]));
            mEtMax.setText(prices[1] == -1 || prices[1] == DEFAULT_MAX_PRICE ? null :
                    String.valueOf(prices[1]));
            mTvWarning.setVisibility(checkValid() ? View.INVISIBLE : View.VISIBLE);
        }

        @OnTextChanged(value = {R.id.et_min, R.id.et_max},
                callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        public void onTextChanged() {
            // Both fields are read on every edit because either watcher can trigger this call.
            compoundPrice(mEtMin.getText().toString(), mEtMax.getText().toString());
            mTvWarning.setVisibility(checkValid() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private class PriceHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<Condition> {
        TextView mText;
        PriceHolder(View itemView) {
            super(itemView);
            this.mText = (TextView) itemView;
            mText.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("SuspiciousMethodCalls")
                @Override
                public void onClick(View v) {
                    // Skips clicks on a row that has no adapter position, where get would fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Condition condition = mConditions.get(getAdapterPosition());
                    // Turning the custom range on first clears every preset choice, so presets and
                    // a custom range are not selected together.
                    if (condition == mPlaceHolderCondition) {
                        if (mCheckedConditions.contains(mCustomCondition)) {
                            mCheckedConditions.remove(mCustomCondition);
                            mConditions.remove(mCustomCondition);
                            // The value is reset in both branches so that a reopened custom row
                            // starts empty.
                            mCustomCondition.setValue("-1_99999");
                        } else {
                            reset();
                            mCustomCondition.setValue("-1_99999");
                            mCheckedConditions.add(0, mCustomCondition);
                            mConditions.add(mCustomCondition);
                        }

                        notifyDataSetChanged();
                    } else {
                        if (mCheckedConditions.contains(condition)) {
                            mCheckedConditions.remove(condition);
                        } else {
                            mCheckedConditions.add(0, condition);
                        }

                        // Any preset click ends an active custom range; removing its row shifts
                        // positions, so the whole grid is refreshed, otherwise only this row.
                        if (mCheckedConditions.contains(mCustomCondition)) {
                            mCheckedConditions.remove(mCustomCondition);
                            mConditions.remove(mCustomCondition);
                            notifyDataSetChanged();
                        } else {
                            notifyItemChanged(getAdapterPosition());
                        }
                    }
                }
            });
        }

        @Override
        public void onBindView(Context context, Condition condition,
                               RecyclerView.ViewHolder holder) {
            // Selected rows get a blue background with white text.
            boolean selected = contains(condition);
            mText.setText(condition.getName());
            mText.setBackgroundColor(ContextCompat.getColor(context,
                    selected ? R.color.bg_color_blue_normal : R.color.color_f1f1f1));
            mText.setTextColor(ContextCompat.getColor(context,
                    selected ? R.color.color_ffffff : R.color.text_color_primary));
        }
    }
}
