/*
 * Binds a section title row: it inflates the section layout, binds its text view through
 * ButterKnife, and on bind shows the group's name. It then passes the section position to
 * AppUtil.setParams with true, while the other row holders here pass false.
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
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionGroup;
import com.dorrorel.gcp.utils.AppUtil;

public class ComparisionDetailSectionHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<ComparisionGroup> {
    @BindView(R.id.text_pinner)
    TextView mTextPinner;

    public ComparisionDetailSectionHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_comparision_section, parent, false));

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindView(Context context, ComparisionGroup data, RecyclerView.ViewHolder holder) {
        mTextPinner.setText(data.getName());
        AppUtil.setParams(itemView, data.getSectionPosition(), true);
    }
}
