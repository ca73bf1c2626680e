/*
 * Fills the five view fields of an AskPriceDealerListAdapter.ViewHolder from one
 * item_ask_price_dealer row when ButterKnife.bind(holder, view) runs. unbind nulls those fields
 * again. One binding serves one holder and can be unbound only once.
 */
package com.dorrorel.gcp.ui.askprice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

/**
 * Binds the views of one dealer row.
 */
public class AskPriceDealerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks this binding as used up.
   */
  private AskPriceDealerListAdapter.ViewHolder target;

  @UiThread
  public AskPriceDealerListAdapter$ViewHolder_ViewBinding(AskPriceDealerListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row or
    // the view has another type, so a layout change shows up at bind time rather than as a later
    // null.
    target.mCheckboxPrompt = Utils.findRequiredViewAsType(source, R.id.checkbox_prompt, "field 'mCheckboxPrompt'", CheckBox.class);
    target.mTextDealerName = Utils.findRequiredViewAsType(source, R.id.text_dealer_name, "field 'mTextDealerName'", TextView.class);
    target.mTextDealerAddress = Utils.findRequiredViewAsType(source, R.id.text_dealer_address, "field 'mTextDealerAddress'", TextView.class);
    target.mTextDealerPrice = Utils.findRequiredViewAsType(source, R.id.text_dealer_price, "field 'mTextDealerPrice'", TextView.class);
    target.mTextDealerPhone = Utils.findRequiredViewAsType(source, R.id.text_dealer_phone, "field 'mTextDealerPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskPriceDealerListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding keeps no reference to the holder once
    // unbind has returned.
    this.target = null;

    // Nulling the fields lets the row's views be freed even if the holder itself is still held.
    target.mCheckboxPrompt = null;
    target.mTextDealerName = null;
    target.mTextDealerAddress = null;
    target.mTextDealerPrice = null;
    target.mTextDealerPhone = null;
  }
}
