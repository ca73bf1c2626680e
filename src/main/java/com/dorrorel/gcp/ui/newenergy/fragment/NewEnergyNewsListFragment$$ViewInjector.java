/*
 * Binds NewEnergyNewsListFragment's annotated fields and click handlers to views found in a given
 * source, and clears those fields again afterwards. inject looks up each required view by id,
 * casts it into the matching field on the target, and wires the list's item clicks to onItemClick
 * and the retry button to clickRefresh; reset nulls the six view fields.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class NewEnergyNewsListFragment$$ViewInjector<T extends NewEnergyNewsListFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field or method description when an id is absent, so
   * every listed id must exist in the inflated layout.
   */
  @Override  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListview' and method 'onItemClick'");
    // One lookup serves both the field and the item-click binding; of the listener's arguments
    // only the position p2 is forwarded.
    target.mSwipeRefreshListview = finder.castView(view, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.swipy_refresh, "field 'mSwipyRefresh'");
    target.mSwipyRefresh = finder.castView(view, R.id.swipy_refresh, "field 'mSwipyRefresh'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
    // The id layout_refresh_click fills the field named mLayoutFailed.
    view = finder.findRequiredView(source, R.id.layout_refresh_click, "field 'mLayoutFailed'");
    target.mLayoutFailed = finder.castView(view, R.id.layout_refresh_click, "field 'mLayoutFailed'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    // button_click gets no field, only a click binding; the debouncing listener drops clicks that
    // arrive in quick succession.
    view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickRefresh();
        }
      });
  }

  /**
   * Only the fields are cleared; listeners set in inject stay attached to the views.
   */
  @Override  public void reset(T target) {
    target.mSwipeRefreshListview = null;
    target.mSwipyRefresh = null;
    target.mTextEmpty = null;
    target.mLayoutEmpty = null;
    target.mLayoutFailed = null;
    target.mLayoutLoading = null;
  }
}
