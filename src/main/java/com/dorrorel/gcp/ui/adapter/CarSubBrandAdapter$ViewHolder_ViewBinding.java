/*
 * Binds the seven view fields of a CarSubBrandAdapter.ViewHolder to views found by id under a
 * source view, and sets them back to null on unbind. The constructor fills the fields. unbind
 * clears them and may run only once per binding, because the first call drops the target
 * reference.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

import me.grantland.widget.AutofitTextView;

public class CarSubBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarSubBrandAdapter.ViewHolder target;

  @UiThread
  public CarSubBrandAdapter$ViewHolder_ViewBinding(CarSubBrandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class. The quoted string names the field in that error message.
    target.mPinnerGreyText = Utils.findRequiredViewAsType(source, R.id.pinner_grey_text, "field 'mPinnerGreyText'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", AutofitTextView.class);
    target.mImageHotNumber = Utils.findRequiredViewAsType(source, R.id.text_hot_number, "field 'mImageHotNumber'", ImageView.class);
    target.mLayoutItemCarSubBrand = Utils.findRequiredViewAsType(source, R.id.layout_item_car_sub_brand, "field 'mLayoutItemCarSubBrand'", RelativeLayout.class);
    target.mLlPriceInfo = Utils.findRequiredViewAsType(source, R.id.ll_price_info, "field 'mLlPriceInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSubBrandAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinnerGreyText = null;
    target.mImage = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mImageHotNumber = null;
    target.mLayoutItemCarSubBrand = null;
    target.mLlPriceInfo = null;
  }
}
