/*
 * Lays out one comparison row as a horizontal strip of equal-width cells, with one cell per value
 * in a ComparisionConfig. The row's LinearLayout is built in code rather than inflated. onBindView
 * first appends a placeholder value, then inflates cells only if the row has none yet, and then
 * fills each cell in turn. After the first bind the number of cells stays the same, so later
 * configs reuse those cells. The placeholder cell is made INVISIBLE so it still takes up its
 * width, and cells with no matching value are set to GONE.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionConfig;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.List;

public class ComparisionDetailHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<ComparisionConfig> {
    private LinearLayout mContainer;
    private int mWidth;

    private static final String PLACE_HOLDER = "place_holder";

    public ComparisionDetailHolder(Context context) {
        super(new LinearLayout(context));

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);

        mContainer = (LinearLayout) itemView;
        mContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Each cell gets half of the width left after the tab header column. For example, a 1080
        // px screen with a 240 px header gives (1080 - 240) / 2 = 420 px per cell.
        mWidth = (int) ((UiUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.comparision_tab_header_width)) / (float) 2);
    }

    @Override
    public void onBindView(Context context, ComparisionConfig data, RecyclerView.ViewHolder holder) {
        List<String> values = data.getValues();
        // Append a hidden placeholder column once per config
        if (!values.contains(PLACE_HOLDER)) {
            values.add(PLACE_HOLDER);
        }

        // adjustItems must run before bindItems, because bindItems only walks the cells that
        // already exist.
        adjustItems(values);
        bindItems(data.getName(), values, data.getMaxValue(), data.isHasOdd());

        AppUtil.setParams(itemView, data.getSectionPosition(), false);
    }

    private void bindItems(String name, List<String> values, String maxValue, boolean hasOdd) {
        int count = mContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = mContainer.getChildAt(i);
            if (i < values.size()) {
                bindItem(item, name, values.get(i), maxValue, hasOdd);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    private void bindItem(View item, String name, String value, String maxValue, boolean hasOdd) {
        TextView tvName = (TextView) item.findViewById(R.id.tv_name);
        TextView tvMax = (TextView) item.findViewById(R.id.tv_max_value);
        TextView tvValue = (TextView) item.findViewById(R.id.tv_value);

        tvName.setText(name);
        tvMax.setText(maxValue);
        tvValue.setText(value);

        // hasOdd picks between two divider backgrounds.
        item.setBackgroundResource(hasOdd ? R.drawable.shape_divider_right_bottom_odd : R.drawable.shape_divider_right_bottom);

        // VISIBLE is set again here because a reused cell may have been hidden by an earlier bind.
        if (value.equals(PLACE_HOLDER)) {
            item.setVisibility(View.INVISIBLE);
        } else {
            item.setVisibility(View.VISIBLE);
        }
    }

    private void adjustItems(List<String> values) {
        // Cells are inflated only on the first bind, and the size of that first values list fixes
        // the cell count.
        if (mContainer.getChildCount() == 0) {
            int size = values.size();
            for (int i = 0; i < size; i++) {
                mContainer.addView(createItem());
            }
        }
    }

    private View createItem() {
        View view = LayoutInflater.from(itemView.getContext()).inflate(
                R.layout.item_comparision_detail, mContainer, false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        return view;
    }
}
