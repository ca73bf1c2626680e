/*
 * Connects a normal cost row's ViewHolder to its description text, cost text and cost layout, and
 * clears those three fields on unbind; a second unbind throws because the first one nulls the
 * stored target.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarToolCostResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarToolCostResultAdapter.ViewHolder target;

  @UiThread
  public CarToolCostResultAdapter$ViewHolder_ViewBinding(CarToolCostResultAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, with the field named in the
    // message.
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_series_info, "field 'mTvDes'", TextView.class);
    target.mTVCost = Utils.findRequiredViewAsType(source, R.id.tv_series_cost, "field 'mTVCost'", TextView.class);
    target.mLayoutCost = Utils.findRequiredViewAsType(source, R.id.layout_cost, "field 'mLayoutCost'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarToolCostResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDes = null;
    target.mTVCost = null;
    target.mLayoutCost = null;
  }
}
