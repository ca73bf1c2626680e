/*
 * Connects a CarBrandAttentionAdapter.ViewHolder to its row layout. The constructor finds five
 * views by id in the row and assigns them to the holder's fields, and unbind drops those
 * references again.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarBrandAttentionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarBrandAttentionAdapter.ViewHolder target;

  @UiThread
  public CarBrandAttentionAdapter$ViewHolder_ViewBinding(CarBrandAttentionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class. The quoted field name appears in that error.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mImageHotNumber = Utils.findRequiredViewAsType(source, R.id.image_hot_number, "field 'mImageHotNumber'", ImageView.class);
    target.mLayoutItemCarSubBrand = Utils.findRequiredViewAsType(source, R.id.layout_item_car_sub_brand, "field 'mLayoutItemCarSubBrand'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAttentionAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the holder's references to the row's views.
    target.mImage = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mImageHotNumber = null;
    target.mLayoutItemCarSubBrand = null;
  }
}
