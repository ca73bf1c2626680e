package com.dorrorel.gcp.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * RecyclerView holder whose annotated views are bound from its item view when it is made.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Binding happens before subclass field initializers run, so a bound field given an
        // initializer would be overwritten.
        ButterKnife.bind(this, itemView);
    }
}
