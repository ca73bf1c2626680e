/*
 * Looks up each view of the car header row and stores it in the matching field of a
 * CarSummaryAdapter.HeaderHolder, and unbind clears those fields again. The constructor does every
 * lookup at once against the given source view. A missing id makes Utils.findRequiredView throw an
 * exception that names the field, so the layout must contain every id listed. The holder is kept
 * in target only so that unbind can null the same fields later, and unbind may run only once per
 * binding.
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
import com.dorrorel.gcp.widget.CommSlidingTabStrip;

public class CarSummaryAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, so a null value here means the bindings
   * are already cleared.
   */
  private CarSummaryAdapter.HeaderHolder target;

  /**
   * Must run on the UI thread with the holder's item view as source. Lookups run in field order,
   * so the first missing id stops binding there and leaves the later fields unset.
   */
  @UiThread
  public CarSummaryAdapter$HeaderHolder_ViewBinding(CarSummaryAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextImageCount = Utils.findRequiredViewAsType(source, R.id.text_image_count, "field 'mTextImageCount'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mTextGuidePrice = Utils.findRequiredViewAsType(source, R.id.text_guide_price, "field 'mTextGuidePrice'", TextView.class);
    target.rlAddToCompare = Utils.findRequiredViewAsType(source, R.id.rl_add_to_compare, "field 'rlAddToCompare'", RelativeLayout.class);
    target.mVCompare = Utils.findRequiredViewAsType(source, R.id.button_add_to_compare, "field 'mVCompare'", ImageView.class);
    // These lookups do no type check because the holder declares the matching fields as plain
    // View.
    target.mVParameter = Utils.findRequiredView(source, R.id.button_parameter, "field 'mVParameter'");
    target.mVAskPrice = Utils.findRequiredView(source, R.id.button_ask_price, "field 'mVAskPrice'");
    target.mButtonLoans = Utils.findRequiredViewAsType(source, R.id.button_loans, "field 'mButtonLoans'", TextView.class);
    target.mCst = Utils.findRequiredViewAsType(source, R.id.sliding_tab_strip, "field 'mCst'", CommSlidingTabStrip.class);
    target.mTvDealerType = Utils.findRequiredViewAsType(source, R.id.text_dealer, "field 'mTvDealerType'", TextView.class);
    target.mVDealerType = Utils.findRequiredView(source, R.id.frame_dealer, "field 'mVDealerType'");
    target.mVQuankuanEx = Utils.findRequiredView(source, R.id.tv_quankuan_ex, "field 'mVQuankuanEx'");
    target.mVDaikuanEx = Utils.findRequiredView(source, R.id.tv_daikuan_ex, "field 'mVDaikuanEx'");
    target.mTvDaikuan = Utils.findRequiredViewAsType(source, R.id.tv_daikuan, "field 'mTvDaikuan'", TextView.class);
    target.mTvQuankuan = Utils.findRequiredViewAsType(source, R.id.tv_quankuan, "field 'mTvQuankuan'", TextView.class);
    target.mVPriceLeftArrow = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'mVPriceLeftArrow'");
    target.mVPriceRightArrow = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'mVPriceRightArrow'");
    // _rl1 and _rl2 are the tap targets the holder wires to the onOpenCalcuteDaikuan and
    // onOpenCalcuteQuankuan callbacks. The two tv_*_ex views above only have their visibility
    // switched.
    target.mVDaikuan = Utils.findRequiredView(source, R.id._rl1, "field 'mVDaikuan'");
    target.mVQuankuan = Utils.findRequiredView(source, R.id._rl2, "field 'mVQuankuan'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second call hits the null check and throws rather than clearing twice.
    CarSummaryAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextImageCount = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mTextGuidePrice = null;
    target.rlAddToCompare = null;
    target.mVCompare = null;
    target.mVParameter = null;
    target.mVAskPrice = null;
    target.mButtonLoans = null;
    target.mCst = null;
    target.mTvDealerType = null;
    target.mVDealerType = null;
    target.mVQuankuanEx = null;
    target.mVDaikuanEx = null;
    target.mTvDaikuan = null;
    target.mTvQuankuan = null;
    target.mVPriceLeftArrow = null;
    target.mVPriceRightArrow = null;
    target.mVDaikuan = null;
    target.mVQuankuan = null;
  }
}
