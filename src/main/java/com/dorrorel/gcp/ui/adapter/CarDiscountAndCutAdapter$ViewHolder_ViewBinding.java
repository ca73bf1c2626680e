/*
 * Assigns the six views of one discount list row to the fields of a
 * CarDiscountAndCutAdapter.ViewHolder, finding each by id under the source view, and nulls them
 * again on unbind. unbind works only once; a second call throws because the stored target has
 * already been cleared.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarDiscountAndCutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarDiscountAndCutAdapter.ViewHolder target;

  @UiThread
  public CarDiscountAndCutAdapter$ViewHolder_ViewBinding(CarDiscountAndCutAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image and text_price ids also occur in the cut-price row. Each holder finds them inside
    // its own row layout.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTvPrice'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.text_apply, "field 'mTvApply'", TextView.class);
    // Both divider views are fetched as plain View, with no type check.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLayoutLine = Utils.findRequiredView(source, R.id.layout_line, "field 'mLayoutLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDiscountAndCutAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes any later unbind throw.
    this.target = null;

    target.mImage = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvApply = null;
    target.mViewLine = null;
    target.mLayoutLine = null;
  }
}
