/*
 * Builds a fixed-width header cell for a comparison row. On bind it shows the config's max value
 * and name in two ButterKnife-bound text views.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionConfig;
import com.dorrorel.gcp.utils.AppUtil;

public class ComparisionTabHeaderHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<ComparisionConfig> {
    @BindView(R.id.tv_max_value)
    TextView mTvMaxValue;
    @BindView(R.id.tv_value)
    TextView mTvValue;

    public ComparisionTabHeaderHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_comparision_detail_tab_header, parent, false));

        ButterKnife.bind(this, itemView);

        // The layout params come from the inflate call with a parent, so they are not null here.
        // Only their width is replaced with the header dimension, which is the same width the
        // detail rows subtract when sizing their cells.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.comparision_tab_header_width);
        itemView.setLayoutParams(lp);
    }

    @Override
    public void onBindView(Context context, ComparisionConfig data, RecyclerView.ViewHolder holder) {
        mTvMaxValue.setText(data.getMaxValue());
        // The config's name goes into the view with the tv_value id.
        mTvValue.setText(data.getName());
        AppUtil.setParams(itemView, data.getSectionPosition(), false);
    }
}
