/*
 * Binds the single second-hand-car container of CarSeriesSummaryAdapter.SecondHandCarHolder by id
 * and nulls it again in unbind, once per binding.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesSummaryAdapter$SecondHandCarHolder_ViewBinding implements Unbinder {
  private CarSeriesSummaryAdapter.SecondHandCarHolder target;

  @UiThread
  public CarSeriesSummaryAdapter$SecondHandCarHolder_ViewBinding(CarSeriesSummaryAdapter.SecondHandCarHolder target,
      View source) {
    this.target = target;

    // The view must be a RelativeLayout; otherwise the lookup throws with the quoted field name.
    target.mRlSecondHandCar = Utils.findRequiredViewAsType(source, R.id.rl_second_hand_car, "field 'mRlSecondHandCar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesSummaryAdapter.SecondHandCarHolder target = this.target;
    // Repeat unbind calls throw here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlSecondHandCar = null;
  }
}
