/*
 * Fills the image, name and price fields of a NewEnergyCarAdapter.ViewHolder from a row view
 * through ButterKnife. A missing id makes inject fail with a message naming the field, and reset
 * sets the three fields back to null.
 */
package com.dorrorel.gcp.ui.newenergy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class NewEnergyCarAdapter$ViewHolder$$ViewInjector<T extends NewEnergyCarAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'");
        target.mTextPrice = finder.castView(view, R.id.text_price, "field 'mTextPrice'");
    }

    @Override
    public void reset(T target) {
        target.mImage = null;
        target.mTextName = null;
        target.mTextPrice = null;
    }
}
