/*
 * Binds the four row widgets of the car selection list's view holder by id from a row layout, and
 * clears them on unbind. Each lookup throws, naming the field, if a required view is missing or
 * has the wrong type. Unbind works once, and a second call throws because the holder reference is
 * already null.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesParameterSelectCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarSeriesParameterSelectCarAdapter.ViewHolder target;

  @UiThread
  public CarSeriesParameterSelectCarAdapter$ViewHolder_ViewBinding(CarSeriesParameterSelectCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The selection marker is bound as a plain View, so no type check applies to it.
    target.mViewSelect = Utils.findRequiredView(source, R.id.view_select, "field 'mViewSelect'");
    target.mTextCar = Utils.findRequiredViewAsType(source, R.id.text_car, "field 'mTextCar'", TextView.class);
    target.mTextCarType = Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'mTextCarType'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesParameterSelectCarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSelect = null;
    target.mTextCar = null;
    target.mTextCarType = null;
    target.mTextPrice = null;
  }
}
