/*
 * Fills the three text fields of a car list row holder with views looked up by id from the given
 * row view, and clears them again on unbind so the holder stops referring to those views. Binding
 * throws if any of the ids is missing from the row view.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarConditionCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarConditionCarListAdapter.ViewHolder target;

  @UiThread
  public CarConditionCarListAdapter$ViewHolder_ViewBinding(CarConditionCarListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextCar = Utils.findRequiredViewAsType(source, R.id.text_car, "field 'mTextCar'", TextView.class);
    target.mTextCarType = Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'mTextCarType'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConditionCarListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already set to null and fails here rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCar = null;
    target.mTextCarType = null;
    target.mTextPrice = null;
  }
}
