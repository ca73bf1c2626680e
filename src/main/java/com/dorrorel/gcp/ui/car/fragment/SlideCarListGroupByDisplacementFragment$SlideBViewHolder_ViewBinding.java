/*
 * Binds the four views of one car row to a SlideBViewHolder's fields, looking each up by id in the
 * inflated row, and clears those fields on unbind. Each description string names the field in the
 * error ButterKnife raises when the id is missing from the row layout.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SlideCarListGroupByDisplacementFragment$SlideBViewHolder_ViewBinding implements Unbinder {
  private SlideCarListGroupByDisplacementFragment.SlideBViewHolder target;

  @UiThread
  public SlideCarListGroupByDisplacementFragment$SlideBViewHolder_ViewBinding(SlideCarListGroupByDisplacementFragment.SlideBViewHolder target, View source) {
    this.target = target;

    target.mTextCar = Utils.findRequiredViewAsType(source, R.id.text_car, "field 'mTextCar'", TextView.class);
    target.mTextCarType = Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'mTextCarType'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    // mViewSelect is bound as a plain View because only its selected state is used, in
    // getAmazingView.
    target.mViewSelect = Utils.findRequiredView(source, R.id.view_select, "field 'mViewSelect'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideCarListGroupByDisplacementFragment.SlideBViewHolder target = this.target;
    // target is nulled on the first unbind, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCar = null;
    target.mTextCarType = null;
    target.mTextPrice = null;
    target.mViewSelect = null;
  }
}
