/*
 * Connects CarParameterParentFragment to its inflated views. The constructor looks up twelve bound
 * fields by ID in the source view and installs click handlers on four views, which call
 * clickAllCarParam, chooseCar, chooseGroup and load. unbind nulls the fragment's fields and
 * removes those four listeners, and it may run only once per binding.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CarParameterParentFragment_ViewBinding implements Unbinder {
  private CarParameterParentFragment target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners. Only
   * layout_all_car_param is also a field of the fragment.
   */
  private View layoutAllCarParamView;

  private View layoutCarNameView;

  private View layoutGroupNameView;

  private View buttonClickView;

  @UiThread
  public CarParameterParentFragment_ViewBinding(final CarParameterParentFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the description string, which Butter Knife uses in the error
    // raised when the view is missing or has another type.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", AmazingListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mTextCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextCarName'", TextView.class);
    target.mTextGroupName = Utils.findRequiredViewAsType(source, R.id.text_group_name, "field 'mTextGroupName'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // layout_all_car_param is both stored in mLayoutAllCarParam and wired to clickAllCarParam, so
    // a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.layout_all_car_param, "field 'mLayoutAllCarParam' and method 'clickAllCarParam'");
    target.mLayoutAllCarParam = view;
    layoutAllCarParamView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the compare screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllCarParam();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_compare, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerLayoutRight = Utils.findRequiredView(source, R.id.drawer_right_parameter, "field 'mDrawerLayoutRight'");
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // layout_car_name and layout_group_name have no fields, and their views exist here only to
    // open the car drawer and the group drawer.
    view = Utils.findRequiredView(source, R.id.layout_car_name, "method 'chooseCar'");
    layoutCarNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_group_name, "method 'chooseGroup'");
    layoutGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGroup();
      }
    });
    // button_click calls load directly, which gives a retry path that skips the mLoading and
    // mLoaded check in onSelected.
    view = Utils.findRequiredView(source, R.id.button_click, "method 'load'");
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.load();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarParameterParentFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy of target keeps the fragment reachable for these writes after the field
    // itself has been cleared.
    target.mLayoutContent = null;
    target.mListView = null;
    target.mProgressBar = null;
    target.mLayoutFailed = null;
    target.mLayoutSnack = null;
    target.mTextCarName = null;
    target.mTextGroupName = null;
    target.mDivider = null;
    target.mLayoutAllCarParam = null;
    target.mDrawerLayout = null;
    target.mDrawerLayoutRight = null;
    target.mTvPrice = null;

    layoutAllCarParamView.setOnClickListener(null);
    layoutAllCarParamView = null;
    layoutCarNameView.setOnClickListener(null);
    layoutCarNameView = null;
    layoutGroupNameView.setOnClickListener(null);
    layoutGroupNameView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
