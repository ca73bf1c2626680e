/*
 * Binds CarFuelConsumptionActivity's annotated view fields and click handlers for ButterKnife.
 * inject looks up each view by resource id in the source and casts it into the matching field. It
 * also attaches debounced click listeners that call the activity's retry, back and
 * series-selection methods. reset clears the view fields so the activity stops holding those
 * views, but the listeners already set on the views stay in place.
 */
package com.dorrorel.gcp.ui.car.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

import me.grantland.widget.AutofitTextView;

public class CarFuelConsumptionActivity$$ViewInjector<T extends CarFuelConsumptionActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails injection
     * with an error naming the field or method given in the description string.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        // castView converts the found view to the field's declared type; for example, the
        // recycler_view id becomes the RecyclerView field.
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.text_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
        target.mLayoutError = finder.castView(view, R.id.layout_error, "field 'mLayoutError'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
        view = finder.findRequiredView(source, R.id.layout_hot_car_top, "field 'mLayoutHotCar'");
        target.mLayoutHotCar = finder.castView(view, R.id.layout_hot_car_top, "field 'mLayoutHotCar'");
        view = finder.findRequiredView(source, R.id.ll_car_fuel, "field 'mLayoutFuelCar'");
        target.mLayoutFuelCar = finder.castView(view, R.id.ll_car_fuel, "field 'mLayoutFuelCar'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_car_top, "field 'mTvTop'");
        target.mTvTop = finder.castView(view, R.id.tv_car_top, "field 'mTvTop'");
        view = finder.findRequiredView(source, R.id.tv_car_unit, "field 'mTvUnit'");
        target.mTvUnit = finder.castView(view, R.id.tv_car_unit, "field 'mTvUnit'");
        view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap calls
        // clickRefresh only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRefresh();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_choose_car_series, "method 'selectCarSeries'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectCarSeries();
            }
        });
    }

    /**
     * Nulls exactly the nine fields that inject assigns; the three click bindings have no field
     * and are not undone here.
     */
    @Override public void reset(T target) {
        target.mRecyclerView = null;
        target.mTvTitle = null;
        target.mLayoutError = null;
        target.mLayoutLoading = null;
        target.mLayoutHotCar = null;
        target.mLayoutFuelCar = null;
        target.mSwipeRefreshLayout = null;
        target.mTvTop = null;
        target.mTvUnit = null;
    }
}
