/*
 * Wires the views of one recommend-list row into a CarSeriesRecommendAdapter.ViewHolder. The
 * constructor finds six views by id under the row's root and assigns them to the holder, and
 * unbind nulls those fields again, once per binding.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call be detected.
   */
  private CarSeriesRecommendAdapter.ViewHolder target;

  @UiThread
  public CarSeriesRecommendAdapter$ViewHolder_ViewBinding(CarSeriesRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches under source and casts to the given class; the quoted text names the
    // field in the error if the view is absent or of the wrong type.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextPriceName = Utils.findRequiredViewAsType(source, R.id.text_price_name, "field 'mTextPriceName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.divider, "field 'mViewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesRecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextType = null;
    target.mTextName = null;
    target.mTextPriceName = null;
    target.mTextPrice = null;
    target.mViewDivider = null;
  }
}
