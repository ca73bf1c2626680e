/*
 * Binds the car list fragment's views to its fields and wires its clicks. inject looks up each id
 * in source through the finder and casts it into the matching field of target. It also attaches
 * listeners that send list item taps and clicks on the price, power and retry areas back to the
 * fragment. reset later clears the ten view fields. inject must run once the layout exists,
 * because every lookup is required and the finder fails on a missing id.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class NewEnergyCarFragment$$ViewInjector<T extends NewEnergyCarFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_tab_title, "field 'mLayoutTabTitle'");
        target.mLayoutTabTitle = finder.castView(view, R.id.layout_tab_title, "field 'mLayoutTabTitle'");

        view = finder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'");
        target.mTextPrice = finder.castView(view, R.id.text_price, "field 'mTextPrice'");

        view = finder.findRequiredView(source, R.id.text_power, "field 'mTextPower'");
        target.mTextPower = finder.castView(view, R.id.text_power, "field 'mTextPower'");

        // The description names both the field and the method because this one view serves two
        // bindings; the string only feeds the error message if the id is absent.
        view = finder.findRequiredView(source, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListview' and method 'onItemClick'");
        target.mSwipeRefreshListview = finder.castView(view, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListview'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        // Only the position is passed on, exactly as the AdapterView reports it;
                        // the row view and row id are dropped, so onItemClick must map the
                        // position to its data itself.
                        target.onItemClick(p2);
                    }
                });

        view = finder.findRequiredView(source, R.id.swipy_refresh, "field 'mSwipyRefresh'");
        target.mSwipyRefresh = finder.castView(view, R.id.swipy_refresh, "field 'mSwipyRefresh'");

        view = finder.findRequiredView(source, R.id.image_empty, "field 'mImageEmpty'");
        target.mImageEmpty = finder.castView(view, R.id.image_empty, "field 'mImageEmpty'");

        view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
        target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");

        view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");

        // The id layout_refresh_click fills the field mLayoutFailed, so the failure container in
        // the layout has to carry this id.
        view = finder.findRequiredView(source, R.id.layout_refresh_click, "field 'mLayoutFailed'");
        target.mLayoutFailed = finder.castView(view, R.id.layout_refresh_click, "field 'mLayoutFailed'");

        view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");

        // Price, power and the retry button are bound for clicks only, with no field, which is why
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.layout_price, "method 'clickPrice'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickPrice(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.layout_power, "method 'clickPower'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickPower(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickRefresh(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.mLayoutTabTitle = null;
        target.mTextPrice = null;
        target.mTextPower = null;
        target.mSwipeRefreshListview = null;
        target.mSwipyRefresh = null;
        target.mImageEmpty = null;
        target.mTextEmpty = null;
        target.mLayoutEmpty = null;
        target.mLayoutFailed = null;
        target.mLayoutLoading = null;
    }
}
