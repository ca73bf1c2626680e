/*
 * Looks up the brand row's name text, underline view and container layout in the given root view,
 * stores them in a BrandHolder, and clears them again on unbind. Construction must come first, and
 * unbind may run only once per instance.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BrandAdapter$BrandHolder_ViewBinding implements Unbinder {
  private BrandAdapter.BrandHolder target;

  @UiThread
  public BrandAdapter$BrandHolder_ViewBinding(BrandAdapter.BrandHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandAdapter.BrandHolder target = this.target;
    // A second unbind finds target already null and throws, so a holder's fields are cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mViewLine = null;
    target.mLayout = null;
  }
}
