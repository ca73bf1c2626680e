/*
 * Connects a HeaderViewHolder to the series header row. The constructor finds four TextViews, five
 * buttons and five performance TextViews by id and writes them into the holder's fields. unbind
 * nulls every field once, so the holder stops referencing the views.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarToolResultAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CarToolResultAdapter.HeaderViewHolder target;

  @UiThread
  public CarToolResultAdapter$HeaderViewHolder_ViewBinding(CarToolResultAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTvSeriesName = Utils.findRequiredViewAsType(source, R.id.tv_car_series_name, "field 'mTvSeriesName'", TextView.class);
    target.mTvSeriesCount = Utils.findRequiredViewAsType(source, R.id.tv_car_series_count, "field 'mTvSeriesCount'", TextView.class);
    target.mTvSeriesPerformance = Utils.findRequiredViewAsType(source, R.id.tv_series_performance, "field 'mTvSeriesPerformance'", TextView.class);
    target.mTvSeriesType = Utils.findRequiredViewAsType(source, R.id.tv_series_type, "field 'mTvSeriesType'", TextView.class);
    // Each lookup is required, so a layout missing any of btn_1 to btn_5 fails here with an
    // exception rather than leaving a null. The array therefore always has five elements in id
    // order, which CarToolResultAdapter indexes by bucket number 0 to 4.
    target.mbtns = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'mbtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'mbtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'mbtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'mbtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_5, "field 'mbtns'", Button.class)
        );
    // Same ordering as the button array: element i is the label for button i, so index 2 here
    // pairs with mbtns[2].
    target.mTvPerformances = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_performance_1, "field 'mTvPerformances'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_performance_2, "field 'mTvPerformances'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_performance_3, "field 'mTvPerformances'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_performance_4, "field 'mTvPerformances'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_performance_5, "field 'mTvPerformances'", TextView.class)
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    CarToolResultAdapter.HeaderViewHolder target = this.target;
    // Clearing is allowed once; target is nulled before the fields, so a repeated call fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSeriesName = null;
    target.mTvSeriesCount = null;
    target.mTvSeriesPerformance = null;
    target.mTvSeriesType = null;
    target.mbtns = null;
    target.mTvPerformances = null;
  }
}
