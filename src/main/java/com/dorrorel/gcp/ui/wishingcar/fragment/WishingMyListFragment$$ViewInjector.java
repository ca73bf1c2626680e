/*
 * Connects the wishing-list fragment to its inflated layout through ButterKnife. inject looks up
 * six required views by id, casts each to its field's type and stores it on the target, then
 * attaches click listeners to the retry and add buttons. reset clears those six fields again. The
 * quoted strings passed with each lookup only name the field or method for error messages.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class WishingMyListFragment$$ViewInjector<T extends com.dorrorel.gcp.ui.wishingcar.fragment.WishingMyListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, so each of these ids must exist
    // in the fragment's layout. castView then converts the view to the field's type, reporting the
    // same description if the type does not match.
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (SwipeRefreshListView) finder.castView(view, R.id.listview, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipy_refresh_layout, "field 'mSwipyRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.layout_wishing_no_data, "field 'mLayoutNoData'");
    target.mLayoutNoData = (LinearLayout) finder.castView(view, R.id.layout_wishing_no_data, "field 'mLayoutNoData'");
    view = (View) finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoading = (RelativeLayout) finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
    view = (View) finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
    target.mLayoutFailed = (LinearLayout) finder.castView(view, R.id.layout_failed, "field 'mLayoutFailed'");
    view = (View) finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
    target.mLayoutSnack = (FrameLayout) finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
    view = (View) finder.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    // DebouncingOnClickListener damps rapid repeated taps, so a double tap on retry does not start
    // two reloads back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickRefresh(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_add_wishing, "method 'clickAddWishing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickAddWishing(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listeners attached in inject are not removed
   * here.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mSwipyRefreshLayout = null;
    target.mLayoutNoData = null;
    target.mLayoutLoading = null;
    target.mLayoutFailed = null;
    target.mLayoutSnack = null;
  }
}
