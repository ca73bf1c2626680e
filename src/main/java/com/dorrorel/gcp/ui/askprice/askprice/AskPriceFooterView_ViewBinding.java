/*
 * Binds the footer view's prompt TextView by id into mTextPrompt, failing at bind time if the
 * layout lacks it. unbind nulls the field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dorrorel.gcp.ui.askprice.askprice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class AskPriceFooterView_ViewBinding implements Unbinder {
  private AskPriceFooterView target;

  @UiThread
  public AskPriceFooterView_ViewBinding(AskPriceFooterView target) {
    this(target, target);
  }

  @UiThread
  public AskPriceFooterView_ViewBinding(AskPriceFooterView target, View source) {
    this.target = target;

    // Throws when R.id.text_prompt is missing or is not a TextView.
    target.mTextPrompt = Utils.findRequiredViewAsType(source, R.id.text_prompt, "field 'mTextPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskPriceFooterView target = this.target;
    // The target reference doubles as the bound flag: null means already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPrompt = null;
  }
}
