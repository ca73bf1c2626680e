/*
 * Connects NewCarMarketListFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields, then attaches click listeners on the back and
 * refresh views that call clickBack and clickRefresh. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once for each binding.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class NewCarMarketListFragment_ViewBinding implements Unbinder {
  private NewCarMarketListFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewLayoutTitleBack;

  private View viewButtonClick;

  @UiThread
  public NewCarMarketListFragment_ViewBinding(final NewCarMarketListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewLayoutTitleBack = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBack(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    viewButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRefresh(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarMarketListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes httpNewCarMarketList return early after unbind.
    target.mRecyclerView = null;
    target.mImageEmpty = null;
    target.mTextEmpty = null;
    target.mLayoutEmpty = null;
    target.mLayoutFailed = null;
    target.mLayoutLoading = null;
    target.mLayoutTitle = null;
    target.textTitle = null;

    viewLayoutTitleBack.setOnClickListener(null);
    viewLayoutTitleBack = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
  }
}
