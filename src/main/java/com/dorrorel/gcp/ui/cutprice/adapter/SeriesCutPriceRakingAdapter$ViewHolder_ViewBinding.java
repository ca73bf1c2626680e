/*
 * Connects the view fields of the ranking adapter's row holder to the views with matching ids
 * inside a row view, and disconnects them again. The constructor looks up all fourteen views in
 * source and stores them on target. unbind nulls the same fields and can run only once per
 * binding. Both methods are marked to run on the UI thread.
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

public class SeriesCutPriceRakingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set back to null by unbind, which marks this binding as used up.
   */
  private SeriesCutPriceRakingAdapter.ViewHolder target;

  @UiThread
  public SeriesCutPriceRakingAdapter$ViewHolder_ViewBinding(SeriesCutPriceRakingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required-view helpers fail with the quoted field name in the message when the
    // id is missing from source or the view has another class, so the row layout must contain
    // every id listed here.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.text_dealer, "field 'mTvDealer'", TextView.class);
    target.mTvDrop = Utils.findRequiredViewAsType(source, R.id.text_drop, "field 'mTvDrop'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTvPrice'", TextView.class);
    // This field and the two line views and the hours view are plain View fields, so no class
    // check is made for them.
    target.mVCallPhone = Utils.findRequiredView(source, R.id.rl_tel, "field 'mVCallPhone'");
    target.mBtnAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mBtnAskPrice'", Button.class);
    target.mViewBody = Utils.findRequiredView(source, R.id.view_line_body, "field 'mViewBody'");
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'mViewBottom'");
    target.mGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mGuidePrice'", TextView.class);
    target.mTextDiscount = Utils.findRequiredViewAsType(source, R.id.text_dicount, "field 'mTextDiscount'", TextView.class);
    target.mViewTopHours = Utils.findRequiredView(source, R.id.view_top_hours, "field 'mViewTopHours'");
    target.mTextDial = Utils.findRequiredViewAsType(source, R.id.button_dial, "field 'mTextDial'", TextView.class);
    target.mTextDialFree = Utils.findRequiredViewAsType(source, R.id.button_dial_free, "field 'mTextDialFree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesCutPriceRakingAdapter.ViewHolder target = this.target;
    // A second unbind call ends here with an exception, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the holder is released even though
    // its fields are cleared afterwards.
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
    target.mViewTopHours = null;
    target.mTextDial = null;
    target.mTextDialFree = null;
  }
}
