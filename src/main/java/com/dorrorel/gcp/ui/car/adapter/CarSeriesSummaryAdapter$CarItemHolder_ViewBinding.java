/*
 * Wires the views of a car-model row into CarSeriesSummaryAdapter.CarItemHolder. The constructor
 * finds eleven views by id under the row's root and casts each to its widget type, and unbind
 * nulls all eleven fields. The binding holds its holder until unbind, and a second unbind throws.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesSummaryAdapter$CarItemHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private CarSeriesSummaryAdapter.CarItemHolder target;

  @UiThread
  public CarSeriesSummaryAdapter$CarItemHolder_ViewBinding(CarSeriesSummaryAdapter.CarItemHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is missing or the view
    // has another type.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTvDrive = Utils.findRequiredViewAsType(source, R.id.tv_drive, "field 'mTvDrive'", TextView.class);
    target.mTvTransmission = Utils.findRequiredViewAsType(source, R.id.tv_transmission, "field 'mTvTransmission'", TextView.class);
    target.mTextGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mTextGuidePrice'", TextView.class);
    target.mTextLowestPrice = Utils.findRequiredViewAsType(source, R.id.text_lowest_price, "field 'mTextLowestPrice'", TextView.class);
    // Compare and calculator are each bound twice: as the ImageView and as the RelativeLayout
    // holding it, under separate ids.
    target.mButtonAddToCompare = Utils.findRequiredViewAsType(source, R.id.button_add_to_compare, "field 'mButtonAddToCompare'", ImageView.class);
    target.mRlAddToCompare = Utils.findRequiredViewAsType(source, R.id.rl_add_to_compare, "field 'mRlAddToCompare'", RelativeLayout.class);
    target.mButtonCalculator = Utils.findRequiredViewAsType(source, R.id.button_calculator, "field 'mButtonCalculator'", ImageView.class);
    target.mRlCalculator = Utils.findRequiredViewAsType(source, R.id.rl_calculator, "field 'mRlCalculator'", RelativeLayout.class);
    // Ask-price and loans are bound as TextView, not ImageView, despite the button names.
    target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", TextView.class);
    target.mButtonLoans = Utils.findRequiredViewAsType(source, R.id.button_loans, "field 'mButtonLoans'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesSummaryAdapter.CarItemHolder target = this.target;
    // Reading target into a local and nulling the field before clearing the views makes any later
    // unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mTvDrive = null;
    target.mTvTransmission = null;
    target.mTextGuidePrice = null;
    target.mTextLowestPrice = null;
    target.mButtonAddToCompare = null;
    target.mRlAddToCompare = null;
    target.mButtonCalculator = null;
    target.mRlCalculator = null;
    target.mButtonAskPrice = null;
    target.mButtonLoans = null;
  }
}
