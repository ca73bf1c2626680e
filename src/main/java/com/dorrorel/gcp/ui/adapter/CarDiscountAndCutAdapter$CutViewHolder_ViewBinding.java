/*
 * Wires the twelve views of one cut-price list row into the fields of a
 * CarDiscountAndCutAdapter.CutViewHolder, then releases them. The constructor finds each view by
 * its id under the given source view and stores it on the holder, so it must run before the
 * holder's fields are read. unbind nulls the same twelve fields and can succeed only once per
 * binding.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

import me.grantland.widget.AutofitTextView;

public class CarDiscountAndCutAdapter$CutViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private CarDiscountAndCutAdapter.CutViewHolder target;

  @UiThread
  public CarDiscountAndCutAdapter$CutViewHolder_ViewBinding(
      CarDiscountAndCutAdapter.CutViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws an exception naming the field if the id is missing from source or
    // its view is of another class. This field needs an AutofitTextView, not just any TextView.
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mTvDistance'", TextView.class);
    target.mTvDrop = Utils.findRequiredViewAsType(source, R.id.text_drop, "field 'mTvDrop'", AutofitTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTvTime'", TextView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTvCarName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTvPrice'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.text_dealer, "field 'mTvDealer'", TextView.class);
    target.mBtnAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mBtnAskPrice'", Button.class);
    target.mBtnCallPhone = Utils.findRequiredViewAsType(source, R.id.button_call_phone, "field 'mBtnCallPhone'", Button.class);
    // These two views are looked up without a type, so any View subclass is accepted.
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_cut_title, "field 'mLayoutTitle'");
    target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_price_top_more, "field 'mLayoutBottom'");
    target.mTextCutDesc = Utils.findRequiredViewAsType(source, R.id.text_price_top_title, "field 'mTextCutDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDiscountAndCutAdapter.CutViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views once the binding
    // is released.
    target.mTvDistance = null;
    target.mTvDrop = null;
    target.mTvTime = null;
    target.mTvCarName = null;
    target.mImage = null;
    target.mTvPrice = null;
    target.mTvDealer = null;
    target.mBtnAskPrice = null;
    target.mBtnCallPhone = null;
    target.mLayoutTitle = null;
    target.mLayoutBottom = null;
    target.mTextCutDesc = null;
  }
}
