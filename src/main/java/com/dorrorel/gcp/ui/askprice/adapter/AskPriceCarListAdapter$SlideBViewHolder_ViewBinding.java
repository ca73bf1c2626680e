/*
 * Wires the four views of a slide-B car row into the holder's fields when constructed, and sets
 * them back to null in unbind. The source view must contain every listed id, because each lookup
 * is a required one and fails if the id is missing.
 */
package com.dorrorel.gcp.ui.askprice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class AskPriceCarListAdapter$SlideBViewHolder_ViewBinding implements Unbinder {
  private AskPriceCarListAdapter.SlideBViewHolder target;

  @UiThread
  public AskPriceCarListAdapter$SlideBViewHolder_ViewBinding(
      AskPriceCarListAdapter.SlideBViewHolder target, View source) {
    this.target = target;

    target.mTextCar = Utils.findRequiredViewAsType(source, R.id.text_car, "field 'mTextCar'", TextView.class);
    target.mTextCarType = Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'mTextCarType'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    // The select view is bound as a plain View, so no type check is made for it, unlike the three
    // text fields.
    target.mViewSelect = Utils.findRequiredView(source, R.id.view_select, "field 'mViewSelect'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AskPriceCarListAdapter.SlideBViewHolder target = this.target;
    // A second unbind on the same binding throws here, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCar = null;
    target.mTextCarType = null;
    target.mTextPrice = null;
    target.mViewSelect = null;
  }
}
