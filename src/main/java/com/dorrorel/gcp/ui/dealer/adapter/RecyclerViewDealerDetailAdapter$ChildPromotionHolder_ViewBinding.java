/*
 * Connects a promotion row's view tree to the ChildPromotionHolder fields. The constructor looks
 * up ten views by id inside source and stores them on the holder, and unbind nulls those same ten
 * fields and lets go of the holder. The constructor must run for a row view before the holder
 * reads its fields. unbind may run only once, because a second call finds target null and throws.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.dealer.adapter.RecyclerViewDealerDetailAdapter.ChildPromotionHolder;

import me.grantland.widget.AutofitTextView;

public class RecyclerViewDealerDetailAdapter$ChildPromotionHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set by the constructor and nulled by unbind, so it also serves as
   * the already-unbound flag.
   */
  private ChildPromotionHolder target;

  @UiThread
  public RecyclerViewDealerDetailAdapter$ChildPromotionHolder_ViewBinding(ChildPromotionHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field in its message, if the id
    // is absent from source or the view is not of the given class, so a layout mismatch fails here
    // instead of as a later null.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.text_dealer, "field 'mTvDealer'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mTvDistance'", TextView.class);
    target.mTvDrop = Utils.findRequiredViewAsType(source, R.id.text_drop, "field 'mTvDrop'", AutofitTextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTvPrice'", TextView.class);
    // Fetched with no type check, so rl_tel may be any kind of View.
    target.mVCallPhone = Utils.findRequiredView(source, R.id.rl_tel, "field 'mVCallPhone'");
    target.mBtnAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mBtnAskPrice'", Button.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTvTime'", TextView.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.text_prompt, "field 'mTvPrompt'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildPromotionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvCarName = null;
    target.mTvDealer = null;
    target.mTvDistance = null;
    target.mTvDrop = null;
    target.mTvPrice = null;
    target.mVCallPhone = null;
    target.mBtnAskPrice = null;
    target.mTvTime = null;
    target.mTvPrompt = null;
  }
}
