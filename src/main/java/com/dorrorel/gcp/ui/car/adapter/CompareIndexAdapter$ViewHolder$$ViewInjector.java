/*
 * Binds the row holder's select icon and name text to views found by id in the row, failing when
 * either is absent.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class CompareIndexAdapter$ViewHolder$$ViewInjector<T extends CompareIndexAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout without this id stops binding with an error
        // that names the field.
        view = finder.findRequiredView(source, R.id.iv_select, "field 'mImageSelect'");
        target.mImageSelect = finder.castView(view, R.id.iv_select, "field 'mImageSelect'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    }

    @Override
    public void reset(T target) {
        // Drops both view references so the holder stops pointing at the old row views.
        target.mImageSelect = null;
        target.mTextName = null;
    }
}
