/*
 * Drives a two-column grid of price filter chips: eight fixed ranges, a "custom" placeholder chip
 * and, when active, a full-width row with min/max inputs. The owning screen calls updateConditions
 * with the current filter list, taps edit mCheckedConditions in place, and getCheckedConditions
 * turns the custom row's "min_max" value into a named condition for the caller. Price selection is
 * single choice, because each new pick first calls reset. mSelectConditions keeps the list as it
 * was opened, so recover can throw away unconfirmed taps.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionprice;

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
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ConditionPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int DEFAULT_MAX_PRICE = 99999;
    /**
     * Empty custom range: "-1" means no lower bound and 99999 means no upper bound, giving
     * "-1_99999".
     */
    private final String DEFAULT_CUSTOM_PRICE = -1 + "_" + DEFAULT_MAX_PRICE;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_CUSTOM = 1;

    private final List<Condition> mConditions = new ArrayList<>();
    private final Condition mPlaceHolderCondition = createCondition("自定义", "-1"); // 占位条件,作为自定义按钮
    /**
     * One shared instance is the custom row. Code elsewhere tests it by reference, so it is
     * changed in place and never replaced.
     */
    private final Condition mCustomCondition = createCondition(null, DEFAULT_CUSTOM_PRICE); // 自定义条件

    private final List<Condition> mCheckedConditions = new ArrayList<>();
    /**
     * Snapshot of the conditions passed to updateConditions; only recover reads it.
     */
    private final List<Condition> mSelectConditions = new ArrayList<>();

    public ConditionPriceAdapter() {
        buildConditions();
    }

    /**
     * The same list fills both the working selection and the snapshot. adjustCustomCondition then
     * runs on the working copy only, so the snapshot keeps the incoming objects.
     */
    public void updateConditions(List<Condition> conditions) {
        mCheckedConditions.clear();
        mCheckedConditions.addAll(conditions);

        mSelectConditions.clear();
        mSelectConditions.addAll(conditions);

        adjustCustomCondition();
        notifyDataSetChanged();
    }

    public List<Condition> getCheckedConditions() {
        // Converts the custom row into a plain type-3 condition. For "20_10": min 20 is greater
        // than max 10, so the values are swapped, giving name "10-20万" and value "10_20". For
        // "15_99999": name "15万以上". For "-1_30": min becomes 0, giving "0-30万". For "-1_99999" the
        // condition is removed and not added back.
        if (mCheckedConditions.contains(mCustomCondition)) {
            int[] priceArray = getPrice(mCustomCondition);
            int min = priceArray[0];
            int max = priceArray[1];
            // The custom object is always removed here, so calling this method a second time will
            // not find it.
            mCheckedConditions.remove(mCustomCondition);

            if (min != -1 || max != DEFAULT_MAX_PRICE) {
                String title = null;
                if (min != -1 && max == DEFAULT_MAX_PRICE) {
                    title = min + "万以上";
                }

                if (min == -1) {
                    min = 0;
                }
                if (max == -1) {
                    max = DEFAULT_MAX_PRICE;
                }
                if (min > max) {
                    // Swaps min and max by arithmetic. With min 20 and max 10: max becomes 30, min
                    // becomes 10, and max becomes 20.
                    max = max + min;
                    min = max - min;
                    max = max - min;
                }
                if (title == null) {
                    title = min + "-" + max + "万";
                }
                mCustomCondition.setName(title);
                mCustomCondition.setValue(min + "_" + max);
                // A new Condition is added, not mCustomCondition itself, so the caller's list does
                // not share the adapter's mutable object.
                mCheckedConditions.add(0, new Condition(3, mCustomCondition.getName(), mCustomCondition.getValue()));
            }
        }
        return mCheckedConditions;
    }

    /**
     * Returns false only when an edited range has equal ends, for example "10_10". The untouched
     * default always counts as valid.
     */
    public boolean checkValid() {
        if (mCustomCondition.getValue().equals(DEFAULT_CUSTOM_PRICE))
            return true;
        int[] price = getPrice(mCustomCondition);
        return price[0] != price[1];
    }

    public int getSpanSize(int position) {
        Condition condition = mConditions.get(position);
        // The custom row fills both columns of the two-column grid; every other chip fills one.
        return condition == mCustomCondition ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_CUSTOM
                ? new CustomPriceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conditions_price_custom, parent, false))
                : new PriceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conditions_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Condition condition = mConditions.get(position);

        // Both holder types implement RecyclerHolderBinder, so this check routes each row to its
        // own onBindView.
        if (holder instanceof RecyclerHolderBinder) {
            ((RecyclerHolderBinder) holder).onBindView(holder.itemView.getContext(), condition, holder);
        }
    }

    @Override
    public int getItemCount() {
        return mConditions.size();
    }

    @Override
    public int getItemViewType(int position) {
        Condition condition = mConditions.get(position);
        return condition.equals(mCustomCondition) || condition == mCustomCondition ? TYPE_CUSTOM : TYPE_NORMAL;
    }

    /**
     * 如果传入的筛选条件值为类型3, 插入到第一个位置
     * 自定义条件显示与隐藏的总入口
     */
    private void adjustCustomCondition() {
        // Collects the type-3 conditions from the working selection. Only a single one whose value
        // contains "_" is treated as a custom range.
        List<Condition> priceConditions = new ArrayList<>();
        for (Condition condition : mCheckedConditions) {
            if (condition.getType() == 3) {
                priceConditions.add(condition);
            }
        }
        // With exactly one such entry, it is copied into mCustomCondition and swapped for that
        // object at the front. The custom row is then appended after the placeholder if it is not
        // already shown. With zero, several or a plain code value, the custom row is hidden.
        if (priceConditions.size() == 1) {
            Condition condition = priceConditions.get(0);
            String value = condition.getValue();
            if (value.contains("_")) {
                mCustomCondition.setName(condition.getName());
                mCustomCondition.setValue(value);
                mCheckedConditions.remove(condition);
                mCheckedConditions.add(0, mCustomCondition);
                if (!mConditions.contains(mCustomCondition)) mConditions.add(mCustomCondition);
            } else {
                if (mConditions.contains(mCustomCondition)) mConditions.remove(mCustomCondition);
            }
        } else {
            if (mConditions.contains(mCustomCondition)) mConditions.remove(mCustomCondition);
        }
    }

    /**
     * Values "1" to "8" are the codes for the fixed ranges. The placeholder goes last, so a custom
     * row appended later appears below it.
     */
    private void buildConditions() {
        mConditions.add(createCondition("0-5万", "1"));
        mConditions.add(createCondition("5-8万", "2"));
        mConditions.add(createCondition("8-12万", "3"));
        mConditions.add(createCondition("12-18万", "4"));
        mConditions.add(createCondition("18-25万", "5"));
        mConditions.add(createCondition("25-35万", "6"));
        mConditions.add(createCondition("35-50万", "7"));
        mConditions.add(createCondition("50万以上", "8"));
        mConditions.add(mPlaceHolderCondition);
    }

    private Condition createCondition(String name, String value) {
        Condition condition = new Condition();
        condition.setType(3);
        condition.setName(name);
        condition.setValue(value);
        return condition;
    }

    /**
     * 选中状态只可能存在同类型条件,而是否选中了自定义的条件是特殊处理
     */
    private boolean contains(Condition condition) {
        // Matching uses Condition.equals. The placeholder also counts as checked whenever the
        // custom row is selected, so it is highlighted while custom is active.
        return mCheckedConditions.contains(condition) ||
                (condition.equals(mPlaceHolderCondition) && mCheckedConditions.contains(mCustomCondition));
    }

    /**
     * An empty field becomes the matching unbounded end, so clearing both fields gives back
     * DEFAULT_CUSTOM_PRICE and checkValid treats it as valid.
     */
    private void compoundPrice(String minVal, String maxVal) {
        String min = TextUtil.isEmpty(minVal) ? "-1" : minVal;
        String max = TextUtil.isEmpty(maxVal) ? DEFAULT_MAX_PRICE + "" : maxVal;
        mCustomCondition.setValue(min + "_" + max);
    }

    /**
     * Expects "a_b" with two integers. A value without "_" or with non-integer text makes the
     * split or Integer.parseInt throw.
     */
    private int[] getPrice(Condition condition) {
        int[] intArray = new int[2];
        String priceString = condition.getValue();
        String[] priceArray = priceString.split("_");
        intArray[0] = Integer.parseInt(priceArray[0]);
        intArray[1] = Integer.parseInt(priceArray[1]);
        return intArray;
    }

    private class PriceHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<Condition> {
        TextView mText;

        PriceHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap can arrive while the list is changing, when the holder has no adapter
                    // position; such taps are ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Condition condition = mConditions.get(getAdapterPosition());
                    // The placeholder toggles the custom row. Showing or hiding it changes the
                    // item count, so the whole list is refreshed.
                    if (condition == mPlaceHolderCondition) {
                        if (mCheckedConditions.contains(mCustomCondition)) {
                            // 选中 -> 未选中
                            mCheckedConditions.remove(mCustomCondition); // 清除自定义
                            mConditions.remove(mCustomCondition); // 隐藏自定义
                            mCustomCondition.setValue(DEFAULT_CUSTOM_PRICE); // 重置自定义的条件
                        } else {
                            // 未选中 -> 选中
                            reset();
                            mCustomCondition.setValue(DEFAULT_CUSTOM_PRICE); // 重置自定义的条件
                            mCheckedConditions.add(0, mCustomCondition); // 显示状态
                            mConditions.add(mCustomCondition); // 添加自定义
                        }
                        notifyDataSetChanged();
                    } else {
                        // Tapping a fixed range toggles it. Selecting a new one clears any earlier
                        // price pick.
                        if (mCheckedConditions.contains(condition)) {
                            mCheckedConditions.remove(condition);
                        } else {
                            reset();
                            mCheckedConditions.add(0, condition);
                        }
                        // If custom is still selected, dropping it removes a row, so a full
                        // refresh is needed. Otherwise only the tapped chip is repainted.
                        if (mCheckedConditions.contains(mCustomCondition)) {
                            // 选中 -> 未选中
                            mCheckedConditions.remove(mCustomCondition); // 移除自定义
                            mConditions.remove(mCustomCondition); // 隐藏自定义
                            notifyDataSetChanged();
                        } else {
                            notifyItemChanged(getAdapterPosition());
                        }
                    }
                }
            });
        }

        @Override
        public void onBindView(Context context, Condition condition, RecyclerView.ViewHolder holder) {
            boolean checked = contains(condition);
            mText.setText(condition.getName());
            mText.setBackgroundColor(ContextCompat.getColor(context, checked ? R.color.bg_color_blue_normal : R.color.color_f1f1f1));
            mText.setTextColor(ContextCompat.getColor(context, checked ? R.color.color_ffffff : R.color.text_color_primary));
        }
    }

    class CustomPriceHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<Condition> {
        @BindView(R.id.et_min)
        EditText mEtMin;
        @BindView(R.id.et_max)
        EditText mEtMax;
        @BindView(R.id.tv_warning)
        TextView mTvWarning;

        CustomPriceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(Context context, Condition condition, RecyclerView.ViewHolder holder) {
            // Calling setText fires the TextWatcher, which calls compoundPrice. Setting min first
            // briefly stores the new min with the old max; setting max then writes the final
            // value. Empty text maps back to -1 and 99999, so the stored value comes out the same
            // after a rebind.
            int[] price = getPrice(condition);
            mEtMin.setText(price[0] == -1 ? null : String.valueOf(price[0]));
            mEtMax.setText(price[1] == -1 || price[1] == DEFAULT_MAX_PRICE ? null : String.valueOf(price[1]));
            mTvWarning.setVisibility(checkValid() ? View.INVISIBLE : View.VISIBLE);
        }

        @OnTextChanged(value = {R.id.et_min, R.id.et_max}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        public void onTextChanged() {
            // Every edit rewrites the shared custom value and updates the warning at once. Nothing
            // is checked or confirmed until onConditionsConfirmed runs.
            compoundPrice(mEtMin.getText().toString(), mEtMax.getText().toString());
            mTvWarning.setVisibility(checkValid() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void reset() {
        // Removes only entries equal to a listed price condition. Checked conditions outside
        // mConditions stay, and the custom row is hidden.
        mCheckedConditions.removeAll(mConditions);
        mConditions.remove(mCustomCondition);
        notifyDataSetChanged();
    }

    /**
     * Rolls the selection back to the snapshot but does not notify, so the rows are not redrawn by
     * this call.
     */
    public void recover() {
        mCheckedConditions.clear();
        mCheckedConditions.addAll(mSelectConditions);
    }
}
