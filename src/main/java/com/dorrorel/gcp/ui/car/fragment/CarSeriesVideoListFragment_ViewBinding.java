/*
 * Connects a CarSeriesVideoListFragment to its layout. The grid view is looked up once and serves
 * both as the mSwipeRefreshGridView field and as the source of item clicks, which pass only the
 * position to onItemClickSwipeRefresh. The remaining container and text views are assigned to
 * fields, and the retry button forwards to clickRefresh through a debounced listener. unbind nulls
 * every field and detaches both listeners, and it throws if called twice.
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
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshGridView;

public class CarSeriesVideoListFragment_ViewBinding implements Unbinder {
  private CarSeriesVideoListFragment target;

  private View viewSwipeRefreshGridView;

  private View viewButtonClick;

  @UiThread
  public CarSeriesVideoListFragment_ViewBinding(final CarSeriesVideoListFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.swipe_refresh_grid_view, "field 'mSwipeRefreshGridView' and method 'onItemClickSwipeRefresh'");
    // castView checks the view found just above against SwipeRefreshGridView, so the same instance
    // becomes both the field and the AdapterView that gets a listener below.
    target.mSwipeRefreshGridView = Utils.castView(view, R.id.swipe_refresh_grid_view, "field 'mSwipeRefreshGridView'", SwipeRefreshGridView.class);
    viewSwipeRefreshGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClickSwipeRefresh(position);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    viewButtonClick = view;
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
    CarSeriesVideoListFragment target = this.target;
    // After one unbind the target is null, so a repeated call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshGridView = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutFailed = null;
    target.mTextEmpty = null;
    target.mLayoutEmpty = null;
    target.mLayoutLoading = null;

    ((AdapterView<?>) viewSwipeRefreshGridView).setOnItemClickListener(null);
    viewSwipeRefreshGridView = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
  }
}
