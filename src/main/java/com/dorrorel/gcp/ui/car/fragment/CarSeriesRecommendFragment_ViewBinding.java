/*
 * Connects a CarSeriesRecommendFragment to its inflated layout. The constructor finds the title
 * text, recycler view, failure layout and loading layout in the source view and stores them in the
 * fragment's fields. It then attaches debounced click listeners that forward to clickBack and
 * clickRefresh. unbind reverses this by nulling the fragment fields and detaching both listeners,
 * and it may run only once.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as its guard, so a second unbind throws instead of running again on
   * cleared fields.
   */
  private CarSeriesRecommendFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * own fields have been cleared.
   */
  private View viewLayoutTitleBack;

  private View viewButtonClick;

  @UiThread
  public CarSeriesRecommendFragment_ViewBinding(final CarSeriesRecommendFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewLayoutTitleBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back calls
    // clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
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
    CarSeriesRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mLayoutFailed = null;
    target.mLayoutLoading = null;

    viewLayoutTitleBack.setOnClickListener(null);
    viewLayoutTitleBack = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
  }
}
