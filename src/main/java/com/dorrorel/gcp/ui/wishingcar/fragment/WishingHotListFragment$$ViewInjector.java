/*
 * Binds the views and click handlers of a WishingHotListFragment to its inflated layout, and
 * clears those view fields again. inject finds each required view by resource id in the given
 * source through the Finder, casts it into the matching field, and attaches two listeners that
 * forward list item clicks and button clicks to the fragment. reset nulls the five view fields so
 * the fragment no longer holds the views.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class WishingHotListFragment$$ViewInjector<T extends com.dorrorel.gcp.ui.wishingcar.fragment.WishingHotListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list view is found once and used for both the field and the item click listener, so
        // its description string names both bindings.
        view = finder.findRequiredView(source, R.id.listview, "field 'mSwipeRefreshListView' and method 'onItemClick'");
        target.mSwipeRefreshListView = finder.castView(view, R.id.listview, "field 'mSwipeRefreshListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        // Only the clicked position is forwarded; the parent, row view and row id
                        // are dropped.
                        target.onItemClick(p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'mSwipyRefreshLayout'");
        target.mSwipyRefreshLayout = finder.castView(view, R.id.swipy_refresh_layout, "field 'mSwipyRefreshLayout'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
        view = finder.findRequiredView(source, R.id.layout_refresh_click, "field 'mLayoutRefreshClick'");
        target.mLayoutRefreshClick = finder.castView(view, R.id.layout_refresh_click, "field 'mLayoutRefreshClick'");
        view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
        target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
        // The refresh button gets no field, only a click listener, and that listener is debounced
        // so rapid repeat taps do not each call clickRefresh.
        view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickRefresh(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the field bindings are cleared here; the listeners set on the views in inject stay
        // in place.
        target.mSwipeRefreshListView = null;
        target.mSwipyRefreshLayout = null;
        target.mLayoutLoading = null;
        target.mLayoutRefreshClick = null;
        target.mLayoutSnack = null;
    }
}
