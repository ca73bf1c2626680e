/*
 * Connects a CarBrandAdapter.HeadCutPriceViewHolder to the three RelativeLayout views of its row
 * under a source view, and detaches them again on unbind.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarBrandAdapter$HeadCutPriceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Unbind sets it to null to mark the binding as cleared.
   */
  private CarBrandAdapter.HeadCutPriceViewHolder target;

  /**
   * Each lookup throws if the id is absent or the view is not a RelativeLayout, and the quoted
   * field name goes into that error message.
   */
  @UiThread
  public CarBrandAdapter$HeadCutPriceViewHolder_ViewBinding(CarBrandAdapter.HeadCutPriceViewHolder target,
      View source) {
    this.target = target;

    target.mLayoutAllBrand = Utils.findRequiredViewAsType(source, R.id.layout_all_brand, "field 'mLayoutAllBrand'", RelativeLayout.class);
    target.mLayoutRecordBrowse = Utils.findRequiredViewAsType(source, R.id.layout_record_browse, "field 'mLayoutRecordBrowse'", RelativeLayout.class);
    target.mLayoutCarRestore = Utils.findRequiredViewAsType(source, R.id.layout_car_restore, "field 'mLayoutCarRestore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdapter.HeadCutPriceViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping references to the row's views.
    target.mLayoutAllBrand = null;
    target.mLayoutRecordBrowse = null;
    target.mLayoutCarRestore = null;
  }
}
