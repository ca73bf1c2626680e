/*
 * Connects NewCarMarketFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the fragment's fields and attaches debounced click listeners that call
 * clickRefresh and clickBack. unbind reverses this by clearing the fields and listeners, and it
 * may run only once per binding.
 */
package com.dorrorel.gcp.ui.brand.fragment;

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
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

public class NewCarMarketFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private NewCarMarketFragment target;

  /**
   * Kept so unbind can remove the click listeners attached in the constructor.
   */
  private View buttonClick;

  private View layoutTitleBack;

  @UiThread
  public NewCarMarketFragment_ViewBinding(final NewCarMarketFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted text names the field
    // in the failure message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutError'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvNewCar = Utils.findRequiredViewAsType(source, R.id.rv_new_car, "field 'mRvNewCar'", LoadMoreRecyclerView.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    buttonClick = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap on
    // retry starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    layoutTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarMarketFragment target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding the released view hierarchy.
    target.mTextTitle = null;
    target.mImageEmpty = null;
    target.mTextEmpty = null;
    target.mLayoutEmpty = null;
    target.mLayoutError = null;
    target.mLayoutLoading = null;
    target.mSwipeRefreshLayout = null;
    target.mRvNewCar = null;
    target.mLayoutSnack = null;

    // Removing the listeners stops them from calling into the fragment after unbinding.
    buttonClick.setOnClickListener(null);
    buttonClick = null;
    layoutTitleBack.setOnClickListener(null);
    layoutTitleBack = null;
  }
}
