/*
 * Wires ConditionCarSeriesFragment to its inflated layout under Butter Knife's Unbinder contract.
 * The constructor finds each required view by id, stores it in the fragment's package-visible
 * field, and attaches debouncing click listeners that call closeDrawer, close or clickRefresh.
 * unbind reverses this once: it clears the fragment fields, removes the listeners and drops its
 * own view references.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionCarSeriesFragment_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, and a null value marks the bindings as already released.
     */
    private ConditionCarSeriesFragment target;
    /**
     * Views that carry click listeners are kept here so unbind can detach them; image_close and
     * button_click have no fragment field and are held only for that purpose.
     */
    private View carSeriesListView;
    private View drawerTitleBackView;
    private View imageCloseView;
    private View buttonClickView;

    @UiThread
    public ConditionCarSeriesFragment_ViewBinding(final ConditionCarSeriesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from source or the view has another type, so a layout mismatch fails at bind
        // time.
        target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
        target.mTextDrawerTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextDrawerTitle'", TextView.class);
        // This view serves both a field and a click method, so it is found once, cast for the
        // field, and then given the listener.
        carSeriesListView = Utils.findRequiredView(source, R.id.layout_car_series_list, "field 'mLayoutCarSeriesList' and method 'closeDrawer'");
        target.mLayoutCarSeriesList = Utils.castView(carSeriesListView, R.id.layout_car_series_list, "field 'mLayoutCarSeriesList'", LinearLayout.class);
        // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // re-enable, so a quick double tap calls closeDrawer once.
        carSeriesListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.closeDrawer();
            }
        });
        target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
        drawerTitleBackView = Utils.findRequiredView(source, R.id.layout_drawer_title_back, "field 'mLayoutDrawerTitleBack' and method 'close'");
        target.mLayoutDrawerTitleBack = Utils.castView(drawerTitleBackView, R.id.layout_drawer_title_back, "field 'mLayoutDrawerTitleBack'", LinearLayout.class);
        drawerTitleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.close();
            }
        });
        target.mlayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mlayoutLoading'", RelativeLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        imageCloseView = Utils.findRequiredView(source, R.id.image_close, "method 'closeDrawer'");
        imageCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.closeDrawer();
            }
        });
        buttonClickView = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        buttonClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clickRefresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionCarSeriesFragment target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutSnack = null;
        target.mTextDrawerTitle = null;
        target.mLayoutCarSeriesList = null;
        target.mLayoutError = null;
        target.mLayoutDrawerTitleBack = null;
        target.mlayoutLoading = null;
        target.mRv = null;

        // Removing the listeners stops the views' anonymous listeners from holding the fragment
        // after unbinding.
        carSeriesListView.setOnClickListener(null);
        carSeriesListView = null;
        drawerTitleBackView.setOnClickListener(null);
        drawerTitleBackView = null;
        imageCloseView.setOnClickListener(null);
        imageCloseView = null;
        buttonClickView.setOnClickListener(null);
        buttonClickView = null;
    }
}
