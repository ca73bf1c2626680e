/*
 * Binds a CarSeriesNewsListFragment to the views in its layout. The constructor looks up each
 * required view under the given root and stores it in the fragment's fields. It also attaches an
 * item-click listener and a refresh-click listener that call back into the fragment. The two views
 * with listeners are kept here so unbind can detach those listeners later. unbind clears the
 * fragment's view fields and both listeners, and a second call throws.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

public class CarSeriesNewsListFragment_ViewBinding implements Unbinder {
  private CarSeriesNewsListFragment target;

  /**
   * Kept only so unbind can remove the item-click listener from this view.
   */
  private View swipeRefreshListviewView;

  private View buttonClickView;

  @UiThread
  public CarSeriesNewsListFragment_ViewBinding(final CarSeriesNewsListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, if the id is absent under
    // source, so a layout missing a view fails here.
    view = Utils.findRequiredView(source, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListview' and method 'onItemClick'");
    target.mSwipeRefreshListview = Utils.castView(view, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListview'", SwipeRefreshListView.class);
    swipeRefreshListviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the clicked view and row id are dropped.
        target.onItemClick(position);
      }
    });
    target.mSwipyRefresh = Utils.findRequiredViewAsType(source, R.id.swipy_refresh, "field 'mSwipyRefresh'", SwipeRefreshLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_refresh_click, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    buttonClickView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not run
    // clickRefresh twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesNewsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any later unbind hit the exception above.
    this.target = null;

    target.mSwipeRefreshListview = null;
    target.mSwipyRefresh = null;
    target.mLayoutEmpty = null;
    target.mTextEmpty = null;
    target.mLayoutFailed = null;
    target.mLayoutLoading = null;

    ((AdapterView<?>) swipeRefreshListviewView).setOnItemClickListener(null);
    swipeRefreshListviewView = null;

    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
