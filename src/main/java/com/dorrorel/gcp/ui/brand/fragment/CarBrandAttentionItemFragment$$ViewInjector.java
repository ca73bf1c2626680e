/*
 * Binds the fragment's views and listeners from a source view by resource id. Each required view
 * is looked up, cast and stored in a fragment field. An item click on the list passes only its
 * position to onItemClick, and a debounced click on the retry button calls clickRefresh. reset
 * clears the four view fields.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class CarBrandAttentionItemFragment$$ViewInjector<T extends CarBrandAttentionItemFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the failure message; a view missing from the layout stops
    // injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.swipy_refresh_car_discount, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipy_refresh_car_discount, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_car_attention, "field 'mListCarAttention' and method 'onItemClick'");
    target.mListCarAttention = finder.castView(view, R.id.list_car_attention, "field 'mListCarAttention'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Parent, row view and row id are dropped, so the fragment must look the row up again by
          // position.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mLayoutError = finder.castView(view, R.id.layout_error, "field 'mLayoutError'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    // The field is a plain View, so no cast is needed.
    target.mLayoutLoading = view;
    view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickRefresh();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mListCarAttention = null;
    target.mLayoutError = null;
    target.mLayoutLoading = null;
  }
}
