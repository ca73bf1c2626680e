/*
 * Looks up the recommended-series row's horizontal FlexibleRecyclerView by id when a holder is
 * bound, and sets the field back to null on unbind.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.recyclerview.FlexibleRecyclerView;

/**
 * Binds the recommended series row's horizontal list.
 */
public class CarBrandAdapter$RecommendCarSeriesViewHolder_ViewBinding implements Unbinder {
  private CarBrandAdapter.RecommendCarSeriesViewHolder target;

  @UiThread
  public CarBrandAdapter$RecommendCarSeriesViewHolder_ViewBinding(CarBrandAdapter.RecommendCarSeriesViewHolder target,
      View source) {
    this.target = target;

    // This throws when the layout has no view with this id or the view is of another type; the
    // quoted field name goes into that error.
    target.mRlvRecommendCarSeries = Utils.findRequiredViewAsType(source, R.id.rc_recommend_car_series, "field 'mRlvRecommendCarSeries'", FlexibleRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdapter.RecommendCarSeriesViewHolder target = this.target;
    // A second unbind throws, since the target is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvRecommendCarSeries = null;
  }
}
