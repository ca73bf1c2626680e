/*
 * Adds the back image binding for LuckyDrawWebViewFragment on top of the base binding and clears
 * it again in unbind.
 */
package com.dorrorel.gcp.ui.web;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class LuckyDrawWebViewFragment_ViewBinding extends SimpleWebViewFragment_ViewBinding {
  private LuckyDrawWebViewFragment target;

  @UiThread
  public LuckyDrawWebViewFragment_ViewBinding(LuckyDrawWebViewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because the first one nulls target. The subclass field is cleared
    // before super.unbind releases the base bindings.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    LuckyDrawWebViewFragment target = this.target;
    this.target = null;

    target.mImageBack = null;

    super.unbind();
  }
}
