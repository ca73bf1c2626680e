/*
 * Binds the charging map fragment's views to its fields and routes four clicks to it. inject looks
 * up each id in source, casts it into the matching field of target, and sets debounced listeners
 * for the traffic, search, locate and retry areas. The fields cover separate map and list
 * containers plus loading, failure and empty views. reset later nulls the twelve view fields.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class NewEnergyMapFragment$$ViewInjector<T extends NewEnergyMapFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a missing id or a view of the wrong type makes the finder
        // throw, and the fields after that point stay unset.
        view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");

        view = finder.findRequiredView(source, R.id.image_traffic, "field 'mImageTraffic'");
        target.mImageTraffic = finder.castView(view, R.id.image_traffic, "field 'mImageTraffic'");

        // image_traffic and image_locate are stored as fields, while the separate ids
        // layout_traffic and layout_locate receive the clicks.
        view = finder.findRequiredView(source, R.id.image_locate, "field 'mImageLocate'");
        target.mImageLocate = finder.castView(view, R.id.image_locate, "field 'mImageLocate'");

        view = finder.findRequiredView(source, R.id.wrap_content_height_view_pager, "field 'mWrapContentHeightViewPager'");
        target.mWrapContentHeightViewPager = finder.castView(view, R.id.wrap_content_height_view_pager, "field 'mWrapContentHeightViewPager'");

        // This list is bound as a field only, with no item-click listener here, so any row taps
        // are handled outside this class.
        view = finder.findRequiredView(source, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListView'");
        target.mSwipeRefreshListView = finder.castView(view, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListView'");

        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");

        // Here the id layout_failed fills mLayoutFailed, while the car fragment uses
        // layout_refresh_click for a field of the same name; both layouts share button_click for
        // retry.
        view = finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        target.mLayoutFailed = finder.castView(view, R.id.layout_failed, "field 'mLayoutFailed'");

        view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");

        view = finder.findRequiredView(source, R.id.layout_list_view, "field 'mLayoutListView'");
        target.mLayoutListView = finder.castView(view, R.id.layout_list_view, "field 'mLayoutListView'");

        view = finder.findRequiredView(source, R.id.layout_map_view, "field 'mLayoutMapView'");
        target.mLayoutMapView = finder.castView(view, R.id.layout_map_view, "field 'mLayoutMapView'");

        view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
        target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");

        view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");

        // Four click-only bindings follow. Each passes no view to the fragment, so its handlers
        // take no arguments, and none is stored, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.layout_traffic, "method 'clickTraffic'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickTraffic();
                    }
                });

        view = finder.findRequiredView(source, R.id.layout_search, "method 'clickSearch'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickSearch();
                    }
                });

        view = finder.findRequiredView(source, R.id.layout_locate, "method 'clickLocate'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickLocate();
                    }
                });

        // button_click is the retry control; the debounce keeps a fast double tap from calling
        // clickRefresh twice.
        view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickRefresh();
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.mMapView = null;
        target.mImageTraffic = null;
        target.mImageLocate = null;
        target.mWrapContentHeightViewPager = null;
        target.mSwipeRefreshListView = null;
        target.mSwipeRefreshLayout = null;
        target.mLayoutFailed = null;
        target.mLayoutLoading = null;
        target.mLayoutListView = null;
        target.mLayoutMapView = null;
        target.mTextEmpty = null;
        target.mLayoutEmpty = null;
    }
}
