/*
 * Connects the eight views of one fuel-result row to the fields of a
 * CarFuelResultAdapter.FuelHolder by id, and clears them on unbind. ButterKnife.bind, called in
 * the holder's constructor, finds this class by name, so these fields are set as soon as the
 * holder is built. unbind can run once; a second call throws.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarFuelResultAdapter$FuelHolder_ViewBinding implements Unbinder {
  private CarFuelResultAdapter.FuelHolder target;

  @UiThread
  public CarFuelResultAdapter$FuelHolder_ViewBinding(CarFuelResultAdapter.FuelHolder target,
      View source) {
    this.target = target;

    // Ids containing "furl" are used as they stand. Each lookup throws, naming the field, when its
    // id is absent or its view is not a TextView.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_furl_car_name, "field 'mTvName'", TextView.class);
    target.mTvCarFuelCost = Utils.findRequiredViewAsType(source, R.id.tv_furl_car_name_fuel_cost, "field 'mTvCarFuelCost'", TextView.class);
    target.mTvFuelCost = Utils.findRequiredViewAsType(source, R.id.tv_fuel_cost, "field 'mTvFuelCost'", TextView.class);
    target.mTvFuelOwner = Utils.findRequiredViewAsType(source, R.id.tv_fuel_owner, "field 'mTvFuelOwner'", TextView.class);
    target.mTvFuelMileage = Utils.findRequiredViewAsType(source, R.id.tv_fuel_mileage, "field 'mTvFuelMileage'", TextView.class);
    target.mTvOwnerCount = Utils.findRequiredViewAsType(source, R.id.tv_owner_count, "field 'mTvOwnerCount'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    // The top divider is fetched as a plain View with no type check.
    target.mViewLintTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'mViewLintTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFuelResultAdapter.FuelHolder target = this.target;
    // target is cleared on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvCarFuelCost = null;
    target.mTvFuelCost = null;
    target.mTvFuelOwner = null;
    target.mTvFuelMileage = null;
    target.mTvOwnerCount = null;
    target.mTvDes = null;
    target.mViewLintTop = null;
  }
}
