/*
 * Finds the car row's name, dealer price, guide price, discount text, ask-price button and
 * promotion views in the given root view, stores them in a CarHolder, and clears them on unbind.
 * Each lookup must succeed; the quoted field name labels the error raised when a view id is
 * missing or has the wrong type.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarAdapter$CarHolder_ViewBinding implements Unbinder {
  private CarAdapter.CarHolder target;

  @UiThread
  public CarAdapter$CarHolder_ViewBinding(CarAdapter.CarHolder target, View source) {
    this.target = target;

    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvDealerPrice = Utils.findRequiredViewAsType(source, R.id.tv_dealer_price, "field 'mTvDealerPrice'", TextView.class);
    target.mTvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_guide_price, "field 'mTvGuidePrice'", TextView.class);
    target.mTvDiscountsDesc = Utils.findRequiredViewAsType(source, R.id.tv_discounts_desc, "field 'mTvDiscountsDesc'", TextView.class);
    target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", TextView.class);
    target.mTvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'mTvPromotion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAdapter.CarHolder target = this.target;
    // Unbinding twice throws because the first call already nulled target; the six fields are
    // cleared only after that check, so at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarName = null;
    target.mTvDealerPrice = null;
    target.mTvGuidePrice = null;
    target.mTvDiscountsDesc = null;
    target.mButtonAskPrice = null;
    target.mTvPromotion = null;
  }
}
