/*
 * Fills the three text views of a LotViewHolder from an inflated row, and unbind later sets those
 * fields back to null. The constructor must run on the UI thread with a row that contains every
 * listed id.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyLotNumberAdapter$LotViewHolder_ViewBinding implements Unbinder {
  private MyLotNumberAdapter.LotViewHolder target;

  @UiThread
  public MyLotNumberAdapter$LotViewHolder_ViewBinding(MyLotNumberAdapter.LotViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a changed layout fails as soon as it is bound.
    target.mTextLotState = Utils.findRequiredViewAsType(source, R.id.text_lot_state, "field 'mTextLotState'", TextView.class);
    target.mTextLotTime = Utils.findRequiredViewAsType(source, R.id.text_lot_time, "field 'mTextLotTime'", TextView.class);
    target.mTextLotNumber = Utils.findRequiredViewAsType(source, R.id.text_lot_number, "field 'mTextLotNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLotNumberAdapter.LotViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLotState = null;
    target.mTextLotTime = null;
    target.mTextLotNumber = null;
  }
}
