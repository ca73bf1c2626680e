/*
 * Connects a CarToolResultAdapter.ViewHolder to a car row. The constructor finds the description
 * TextView and the two bottom views by id and stores them, and unbind nulls them once.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarToolResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarToolResultAdapter.ViewHolder target;

  @UiThread
  public CarToolResultAdapter$ViewHolder_ViewBinding(CarToolResultAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvDes'", TextView.class);
    // The bottom views are looked up as plain View with no cast, since the adapter only toggles
    // their visibility.
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mViewBottomDivider = Utils.findRequiredView(source, R.id.view_bottom_divider, "field 'mViewBottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarToolResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDes = null;
    target.mViewBottom = null;
    target.mViewBottomDivider = null;
  }
}
