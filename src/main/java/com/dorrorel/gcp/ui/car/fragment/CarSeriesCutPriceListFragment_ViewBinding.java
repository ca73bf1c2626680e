/*
 * Looks up each view the price-cut list fragment needs in the inflated layout and stores it in the
 * fragment's fields. It also wires the retry text's click to the fragment's clickRefresh, and
 * unbind undoes all of it. Butterknife's findRequiredView throws when an id is absent, so the
 * constructor must run on a view whose layout holds every id here. unbind may run only once; after
 * it the fragment's view fields are null.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

/**
 * Binds the series price-cut list's views (the list and its loading, empty and retry states) and
 * its retry handler, and clears them again in unbind.
 */
public class CarSeriesCutPriceListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-unbound mark.
   */
  private CarSeriesCutPriceListFragment target;

  /**
   * Kept only so unbind can detach the click listener from the retry text.
   */
  private View viewTvRefreshSame;

  @UiThread
  public CarSeriesCutPriceListFragment_ViewBinding(final CarSeriesCutPriceListFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipyRefresh = Utils.findRequiredViewAsType(source, R.id.swipy_refresh, "field 'mSwipyRefresh'", SwipeRefreshLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutRefreshClick = Utils.findRequiredViewAsType(source, R.id.layout_refresh_click, "field 'mLayoutRefreshClick'", LinearLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mSwipeRefreshListView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListView'", SwipeRefreshListView.class);
    // The description string is used only in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_refresh_same, "method 'clickRefresh'");
    viewTvRefreshSame = view;
    // Butterknife's debouncing listener ignores further clicks until the current one's handling
    // has been posted back, so a quick double tap calls clickRefresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesCutPriceListFragment target = this.target;
    // A second unbind throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipyRefresh = null;
    target.mLayoutSnack = null;
    target.mLayoutLoading = null;
    target.mLayoutRefreshClick = null;
    target.mLayoutEmpty = null;
    target.mImageEmpty = null;
    target.mTextEmpty = null;
    target.mSwipeRefreshListView = null;

    // The anonymous listener holds the fragment, so removing it stops the retry view from keeping
    // the fragment reachable.
    viewTvRefreshSame.setOnClickListener(null);
    viewTvRefreshSame = null;
  }
}
