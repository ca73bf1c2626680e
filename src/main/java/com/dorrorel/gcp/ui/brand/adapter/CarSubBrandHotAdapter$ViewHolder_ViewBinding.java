/*
 * Fills the four view fields of a CarSubBrandHotAdapter.ViewHolder from a row view when
 * constructed and nulls them again in unbind. It keeps the holder as its target, and clearing that
 * target first means a second unbind throws instead of running again.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSubBrandHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarSubBrandHotAdapter.ViewHolder target;

  @UiThread
  public CarSubBrandHotAdapter$ViewHolder_ViewBinding(CarSubBrandHotAdapter.ViewHolder target,
                                                      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the row has no view with that id or
    // the view is not of the requested class.
    target.mImage = Utils
        .findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils
        .findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils
        .findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mImageHotNumber = Utils.findRequiredViewAsType(source, R.id.image_hot_number,
        "field 'mImageHotNumber'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSubBrandHotAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared before its fields so that the null check above catches any repeated
    // call.
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mImageHotNumber = null;
  }
}
