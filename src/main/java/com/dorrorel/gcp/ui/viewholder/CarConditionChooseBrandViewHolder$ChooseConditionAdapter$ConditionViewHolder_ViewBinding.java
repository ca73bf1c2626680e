/*
 * Connects the condition grid's item holder to its view: the constructor finds R.id.textview in
 * the item view and stores it in mTextView, and unbind clears that field and the held target.
 */
package com.dorrorel.gcp.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarConditionChooseBrandViewHolder$ChooseConditionAdapter$ConditionViewHolder_ViewBinding implements Unbinder {
  private CarConditionChooseBrandViewHolder.ChooseConditionAdapter.ConditionViewHolder target;

  @UiThread
  public CarConditionChooseBrandViewHolder$ChooseConditionAdapter$ConditionViewHolder_ViewBinding(CarConditionChooseBrandViewHolder.ChooseConditionAdapter.ConditionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a TextView. The quoted field
    // name is used in that error message.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConditionChooseBrandViewHolder.ChooseConditionAdapter.ConditionViewHolder target = this.target;
    // target is set to null before the field is cleared, so a second unbind throws this exception
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
