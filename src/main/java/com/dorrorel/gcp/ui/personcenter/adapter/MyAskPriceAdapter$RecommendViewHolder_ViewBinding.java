/*
 * Connects each view field of MyAskPriceAdapter.RecommendViewHolder to the view with the matching
 * id inside an inflated recommended-dealer row, and sets those fields back to null when unbind is
 * called.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyAskPriceAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private MyAskPriceAdapter.RecommendViewHolder target;

  @UiThread
  public MyAskPriceAdapter$RecommendViewHolder_ViewBinding(MyAskPriceAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class, so a layout change shows up as an error when the row is first bound.
    target.mImageCar = Utils.findRequiredViewAsType(source, R.id.image_car, "field 'mImageCar'", ImageView.class);
    target.mTextDealerName = Utils.findRequiredViewAsType(source, R.id.text_dealer_name, "field 'mTextDealerName'", TextView.class);
    target.mTextDealerAddress = Utils.findRequiredViewAsType(source, R.id.text_dealer_address, "field 'mTextDealerAddress'", TextView.class);
    target.mTextDealerNamePrice = Utils.findRequiredViewAsType(source, R.id.text_dealer_name_price, "field 'mTextDealerNamePrice'", TextView.class);
    // Found as a plain View with no type check because the holder declares this field as View.
    target.mVDial = Utils.findRequiredView(source, R.id.rl_tel, "field 'mVDial'");
    target.mButtonAskPrice = Utils.findRequiredViewAsType(source, R.id.button_ask_price, "field 'mButtonAskPrice'", Button.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_recommend, "field 'mLayoutContent'");
    target.mVFlag = Utils.findRequiredView(source, R.id.iv_v_flag, "field 'mVFlag'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAskPriceAdapter.RecommendViewHolder target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled, so after this point the binder holds no
    // reference to the holder.
    this.target = null;

    target.mImageCar = null;
    target.mTextDealerName = null;
    target.mTextDealerAddress = null;
    target.mTextDealerNamePrice = null;
    target.mVDial = null;
    target.mButtonAskPrice = null;
    target.mLayoutContent = null;
    target.mVFlag = null;
  }
}
