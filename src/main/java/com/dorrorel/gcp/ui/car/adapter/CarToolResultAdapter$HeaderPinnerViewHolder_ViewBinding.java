/*
 * Connects a HeaderPinnerViewHolder to its row view. The constructor finds the name and count
 * TextViews by id and stores them on the holder, and unbind clears them again and may run only
 * once.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarToolResultAdapter$HeaderPinnerViewHolder_ViewBinding implements Unbinder {
  private CarToolResultAdapter.HeaderPinnerViewHolder target;

  @UiThread
  public CarToolResultAdapter$HeaderPinnerViewHolder_ViewBinding(
      CarToolResultAdapter.HeaderPinnerViewHolder target, View source) {
    this.target = target;

    target.mTvPinnerName = Utils.findRequiredViewAsType(source, R.id.tv_pinner_car_series_name, "field 'mTvPinnerName'", TextView.class);
    target.mTvPinnerCount = Utils.findRequiredViewAsType(source, R.id.tv_pinner_car_series_count, "field 'mTvPinnerCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarToolResultAdapter.HeaderPinnerViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPinnerName = null;
    target.mTvPinnerCount = null;
  }
}
