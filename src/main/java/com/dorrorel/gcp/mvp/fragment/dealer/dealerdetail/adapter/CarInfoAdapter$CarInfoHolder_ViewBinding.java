/*
 * Finds the power group's title text and nested car RecyclerView in the given root view, stores
 * them in a CarInfoHolder, and clears them on unbind. The title id is taken from butterknife.R,
 * while the list id comes from the app's R, matching the annotations on CarInfoHolder.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CarInfoAdapter$CarInfoHolder_ViewBinding implements Unbinder {
  private CarInfoAdapter.CarInfoHolder target;

  @UiThread
  public CarInfoAdapter$CarInfoHolder_ViewBinding(CarInfoAdapter.CarInfoHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mRvCarList = Utils.findRequiredViewAsType(source, com.dorrorel.gcp.R.id.rv_car_list, "field 'mRvCarList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoAdapter.CarInfoHolder target = this.target;
    // A repeat unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mRvCarList = null;
  }
}
