/*
 * Shows the disclaimer footer layout. Binding only passes the item's section position to
 * AppUtil.setParams, and the footer has no data of its own to show.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.utils.AppUtil;

class ComparisionFooterHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<SectionPosition> {
    ComparisionFooterHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_disclaimer_footer, parent, false));
    }

    @Override
    public void onBindView(Context context, SectionPosition data, RecyclerView.ViewHolder holder) {
        AppUtil.setParams(itemView, data.getSectionPosition(), false);
    }
}
