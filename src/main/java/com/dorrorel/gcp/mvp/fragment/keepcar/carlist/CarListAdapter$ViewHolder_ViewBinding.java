/*
 * Binds the four view fields of a car-list ViewHolder to views in a row by their ids, and nulls
 * them again on unbind.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.carlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarListAdapter.ViewHolder target;

  @UiThread
  public CarListAdapter$ViewHolder_ViewBinding(CarListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The findRequired helpers throw when the id is absent from the row, and the quoted field name
    // appears in that error.
    target.mViewSelect = Utils.findRequiredView(source, R.id.view_select, "field 'mViewSelect'");
    target.mTextCar = Utils.findRequiredViewAsType(source, R.id.text_car, "field 'mTextCar'", TextView.class);
    target.mTextCarType = Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'mTextCarType'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSelect = null;
    target.mTextCar = null;
    target.mTextCarType = null;
    target.mTextPrice = null;
  }
}
