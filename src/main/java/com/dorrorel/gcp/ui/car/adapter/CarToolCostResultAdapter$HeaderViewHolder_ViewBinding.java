/*
 * Connects a HeaderViewHolder's view fields to the views inside its inflated header row, and later
 * releases them. The constructor looks up each id in the source view and assigns the result to the
 * holder. unbind clears the same fields and can run only once, because a second call finds the
 * stored target already null and throws.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarToolCostResultAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CarToolCostResultAdapter.HeaderViewHolder target;

  @UiThread
  public CarToolCostResultAdapter$HeaderViewHolder_ViewBinding(CarToolCostResultAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so a layout lacking any of these ids cannot be bound.
    target.mLayoutPower = Utils.findRequiredViewAsType(source, R.id.layout_power, "field 'mLayoutPower'", LinearLayout.class);
    target.mLayoutCost = Utils.findRequiredViewAsType(source, R.id.layout_cost, "field 'mLayoutCost'", LinearLayout.class);
    target.mTvSeriesName = Utils.findRequiredViewAsType(source, R.id.tv_cost_car_series_name, "field 'mTvSeriesName'", TextView.class);
    target.mTvSeriesRank = Utils.findRequiredViewAsType(source, R.id.tv_car_rank, "field 'mTvSeriesRank'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'mViewLine'");
    target.mTvFormulaDes = Utils.findRequiredViewAsType(source, R.id.tv_formula_des, "field 'mTvFormulaDes'", TextView.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_bord_divider, "field 'mViewDivider'");
    // The buttons are gathered in id order btn_1 to btn_5, so array index i matches performance
    // band i in the adapter. The performance texts below follow the same order. arrayFilteringNull
    // drops null entries, but every entry here has already passed a required lookup.
    target.mbtns = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'mbtns'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'mbtns'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'mbtns'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'mbtns'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_5, "field 'mbtns'", Button.class));
    target.mTvPerformances = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_performance_1, "field 'mTvPerformances'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_performance_2, "field 'mTvPerformances'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_performance_3, "field 'mTvPerformances'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_performance_4, "field 'mTvPerformances'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_performance_5, "field 'mTvPerformances'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CarToolCostResultAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPower = null;
    target.mLayoutCost = null;
    target.mTvSeriesName = null;
    target.mTvSeriesRank = null;
    target.mViewLine = null;
    target.mTvFormulaDes = null;
    target.mViewDivider = null;
    target.mbtns = null;
    target.mTvPerformances = null;
  }
}
