/*
 * Binds the fragment's views and click handlers by looking up each required view by resource id in
 * the source and assigning it to the target's fields; reset clears those fields again. The
 * description string passed with each lookup names the field or method in the error ButterKnife
 * raises when that view is missing. The list gets an item-click listener. The back and refresh
 * views get debouncing click listeners that call the fragment's handlers.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarBrandNewFragment$$ViewInjector<T extends CarBrandNewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'");
    // One lookup serves both the field and the item-click binding, so the same view is cast and
    // given the listener.
    view = finder.findRequiredView(source, R.id.list_car_new, "field 'mListCarNew' and method 'onItemClick'");
    target.mListCarNew = finder.castView(view, R.id.list_car_new, "field 'mListCarNew'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the adapter view, the clicked row view and the row id
          // are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mLayoutError = finder.castView(view, R.id.layout_error, "field 'mLayoutError'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    // The loading and empty layouts are declared as plain View, so they are assigned without a
    // cast.
    target.mLayoutLoading = view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.image_empty, "field 'mImageEmpty'");
    target.mImageEmpty = finder.castView(view, R.id.image_empty, "field 'mImageEmpty'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");
    // These two views are not kept in fields; they only get click listeners.
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickRefresh();
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mListCarNew = null;
    target.mLayoutError = null;
    target.mLayoutLoading = null;
    target.mLayoutEmpty = null;
    target.mTextTitle = null;
    target.mImageEmpty = null;
    target.mTextEmpty = null;
  }
}
