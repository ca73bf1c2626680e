/*
 * Binds the views of a CarFuelResultActivity layout to that activity's fields and attaches three
 * click handlers. inject looks each view up by resource id in the source with ButterKnife's
 * Finder, casts it to the field's type, and assigns it. It must run after the layout is in place,
 * because a required id that cannot be found makes the lookup fail. reset clears the seven view
 * fields that inject filled.
 */
package com.dorrorel.gcp.ui.car.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarFuelResultActivity$$ViewInjector<T extends CarFuelResultActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // in that error. The cast that follows reuses the same id and text for its own error
        // message.
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.text_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        target.mLayoutFailed = finder.castView(view, R.id.layout_failed, "field 'mLayoutFailed'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
        view = finder.findRequiredView(source, R.id.text_empty, "field 'mTvEmpty'");
        target.mTvEmpty = finder.castView(view, R.id.text_empty, "field 'mTvEmpty'");
        view = finder.findRequiredView(source, R.id.recycler_view_fuel, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view_fuel, "field 'mRecyclerView'");
        // The image_right view is both a field and a click target, so it is cast into mImageRight
        // and also gets a listener that calls selectSeries.
        view = finder.findRequiredView(source, R.id.image_right, "field 'mImageRight' and method 'selectSeries'");
        target.mImageRight = finder.castView(view, R.id.image_right, "field 'mImageRight'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives in quick succession
        // after one it has just handled, so a double tap runs the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSeries();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
        // layout_title_back and button_click are bound only to methods, so no field is assigned
        // for them and reset has nothing to clear.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.button_click, "method 'refreshClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the field references are cleared; the click listeners set in inject stay attached
        // to their views.
        target.mTvTitle = null;
        target.mLayoutFailed = null;
        target.mLayoutLoading = null;
        target.mTvEmpty = null;
        target.mRecyclerView = null;
        target.mImageRight = null;
        target.mLayoutEmpty = null;
    }
}
