/*
 * Binds the hot-brand fragment's views and click handlers from a view source. inject looks up each
 * required view by id and casts it into the matching field of the target. For three of those views
 * it also installs a listener that forwards the event to a target method. reset clears only the
 * five view fields, so inject must run before the target reads them.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CarBrandHotFragment$$ViewInjector<T extends CarBrandHotFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the string names the binding for that
    // failure message; castView then checks the view's type.
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = (TextView) finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    // One lookup serves both the field and the item-click handler, so the description names both.
    view = (View) finder.findRequiredView(source, R.id.amazing_list_view, "field 'mAmazingListView' and method 'onItemClick'");
    target.mAmazingListView = (AmazingListView) finder.castView(view, R.id.amazing_list_view, "field 'mAmazingListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position is forwarded; the parent, row view and row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mLayoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'mLayoutError'");
    view = (View) finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = (RelativeLayout) finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    view = (View) finder.findRequiredView(source, R.id.layout_swipe_refresh, "field 'mLayoutSwipeRefresh'");
    target.mLayoutSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.layout_swipe_refresh, "field 'mLayoutSwipeRefresh'");
    // The refresh button and back layout are bound for clicks only, so no field keeps them.
    view = (View) finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRefresh();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // clickBack receives the clicked view, unlike clickRefresh, matching the two target
          // signatures.
          target.clickBack(p0);
        }
      });
  }

  @Override
  public void reset(T target) {
    // Nulling the fields keeps the target from holding views after its hierarchy is released; the
    // listeners stay attached to those views.
    target.mTextTitle = null;
    target.mAmazingListView = null;
    target.mLayoutError = null;
    target.mLayoutLoading = null;
    target.mLayoutSwipeRefresh = null;
  }
}
