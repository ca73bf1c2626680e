/*
 * Binds the fragment's views by id and connects its click handlers, and unbind undoes both. Each
 * required lookup fails at bind time if a view is missing or has the wrong type, so the layout
 * must contain every id used here. Click handlers go through DebouncingOnClickListener, which
 * drops a click that follows another too quickly. The list's item click forwards only the position
 * to the fragment. unbind nulls the fragment's view fields and removes every listener; after that
 * the fragment must not touch those fields.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CalculatorCarListFragment_ViewBinding implements Unbinder {
  private CalculatorCarListFragment target;

  /**
   * References are kept only so unbind can detach the listeners set on these views.
   */
  private View carListView;
  private View backView;
  private View closeView;
  private View listView;
  private View refreshView;

  @UiThread
  public CalculatorCarListFragment_ViewBinding(final CalculatorCarListFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_car_list, "field 'mLayoutCarList' and method 'closeDrawer'");
    target.mLayoutCarList = Utils.castView(view, R.id.layout_car_list, "field 'mLayoutCarList'", LinearLayout.class);
    carListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawer();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_drawer_title_back, "field 'mLayoutBack' and method 'closeDrawerLeft'");
    target.mLayoutBack = Utils.castView(view, R.id.layout_drawer_title_back, "field 'mLayoutBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawerLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'closeDrawerRight'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawerRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.amazing_list_view, "field 'mAmazingListView' and method 'onItemClick'");
    target.mAmazingListView = Utils.castView(view, R.id.amazing_list_view, "field 'mAmazingListView'", AmazingListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    // The refresh button has no field on the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'onRefreshClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorCarListFragment target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so unbind runs at most once even if a
    // later step fails.
    this.target = null;

    target.mLayoutCarList = null;
    target.mTextTitle = null;
    target.mLayoutBack = null;
    target.mImageClose = null;
    target.mAmazingListView = null;
    target.mLayoutSnack = null;
    target.mLayoutLoading = null;
    target.mLayoutError = null;

    carListView.setOnClickListener(null);
    carListView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
