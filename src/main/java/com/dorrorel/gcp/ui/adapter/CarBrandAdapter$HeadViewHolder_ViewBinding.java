/*
 * Connects a CarBrandAdapter.HeadViewHolder to the five TextViews of its head row under a source
 * view, and detaches them again on unbind.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarBrandAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CarBrandAdapter.HeadViewHolder target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent or the view is not a TextView, and
   * the quoted field name goes into that error message.
   */
  @UiThread
  public CarBrandAdapter$HeadViewHolder_ViewBinding(CarBrandAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.mTvNewCar = Utils.findRequiredViewAsType(source, R.id.tv_new_car, "field 'mTvNewCar'", TextView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer, "field 'mTvDealer'", TextView.class);
    target.mTvTools = Utils.findRequiredViewAsType(source, R.id.tv_tools, "field 'mTvTools'", TextView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields after the check and reset above releases the views from the holder.
    target.mTvNewCar = null;
    target.mTvRanking = null;
    target.mTvDealer = null;
    target.mTvTools = null;
    target.mTvCollect = null;
  }
}
