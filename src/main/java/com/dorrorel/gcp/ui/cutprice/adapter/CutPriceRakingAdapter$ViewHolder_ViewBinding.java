/*
 * Binds a CutPriceRakingAdapter.ViewHolder to its row layout. The constructor looks up each id
 * inside the given row view and writes the result into the holder's matching field, and unbind
 * later clears those same fields. Construct it once per inflated row, on the UI thread, and call
 * unbind at most once.
 */
package com.dorrorel.gcp.ui.cutprice.adapter;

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

public class CutPriceRakingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CutPriceRakingAdapter.ViewHolder target;

  @UiThread
  public CutPriceRakingAdapter$ViewHolder_ViewBinding(CutPriceRakingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.text_dealer, "field 'mTvDealer'", TextView.class);
    target.mTvDrop = Utils.findRequiredViewAsType(source, R.id.text_drop, "field 'mTvDrop'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTvPrice'", AutofitTextView.class);
    // The telephone area and the two divider lines are kept as plain View, so only their presence
    // is checked, not their type.
    target.mVCallPhone = Utils.findRequiredView(source, R.id.rl_tel, "field 'mVCallPhone'");
    target.mBtnAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mBtnAskPrice'", Button.class);
    target.mViewBody = Utils.findRequiredView(source, R.id.view_line_body, "field 'mViewBody'");
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'mViewBottom'");
    target.mGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mGuidePrice'", TextView.class);
    target.mTextDiscount = Utils.findRequiredViewAsType(source, R.id.text_dicount, "field 'mTextDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPriceRakingAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvCarName = null;
    target.mTvDealer = null;
    target.mTvDrop = null;
    target.mTvPrice = null;
    target.mVCallPhone = null;
    target.mBtnAskPrice = null;
    target.mViewBody = null;
    target.mViewBottom = null;
    target.mGuidePrice = null;
    target.mTextDiscount = null;
  }
}
