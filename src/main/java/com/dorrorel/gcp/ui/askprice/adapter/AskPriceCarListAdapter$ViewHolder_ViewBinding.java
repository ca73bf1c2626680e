/*
 * Binds the grey section text, the name text and the indicator view of a slide-A car row into the
 * holder, and sets them back to null on unbind. A layout missing any of these ids makes
 * construction fail.
 */
package com.dorrorel.gcp.ui.askprice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class AskPriceCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AskPriceCarListAdapter.ViewHolder target;

  @UiThread
  public AskPriceCarListAdapter$ViewHolder_ViewBinding(AskPriceCarListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mPinnerGreyText = Utils.findRequiredViewAsType(source, R.id.pinner_grey_text, "field 'mPinnerGreyText'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mViewIndicator = Utils.findRequiredView(source, R.id.view_indicator, "field 'mViewIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AskPriceCarListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the check above and throws
    // instead of passing silently.
    this.target = null;

    target.mPinnerGreyText = null;
    target.mTextName = null;
    target.mViewIndicator = null;
  }
}
