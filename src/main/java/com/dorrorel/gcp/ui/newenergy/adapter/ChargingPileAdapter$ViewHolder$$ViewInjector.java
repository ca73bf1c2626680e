/*
 * Fills the six view fields of a ChargingPileAdapter.ViewHolder from a row view through
 * ButterKnife. inject fails, quoting the field name, if any id is missing from the row, and reset
 * nulls the same six fields. No listeners are bound here, because ChargingPileAdapter.getView sets
 * the row's click handlers itself on every bind.
 */
package com.dorrorel.gcp.ui.newenergy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class ChargingPileAdapter$ViewHolder$$ViewInjector<T extends ChargingPileAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_location, "field 'mLayoutLocation'");
        target.mLayoutLocation = finder.castView(view, R.id.layout_location, "field 'mLayoutLocation'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.text_distance, "field 'mTextDistance'");
        target.mTextDistance = finder.castView(view, R.id.text_distance, "field 'mTextDistance'");
        view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
        target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
        // The two buttons are only stored; their clicks are wired per item in the adapter so they
        // carry the current PoiItem.
        view = finder.findRequiredView(source, R.id.button_route, "field 'mButtonRoute'");
        target.mButtonRoute = finder.castView(view, R.id.button_route, "field 'mButtonRoute'");
        view = finder.findRequiredView(source, R.id.button_navigation, "field 'mButtonNavigation'");
        target.mButtonNavigation = finder.castView(view, R.id.button_navigation, "field 'mButtonNavigation'");
    }

    @Override
    public void reset(T target) {
        target.mLayoutLocation = null;
        target.mTextName = null;
        target.mTextDistance = null;
        target.mTextAddress = null;
        target.mButtonRoute = null;
        target.mButtonNavigation = null;
    }
}
