/*
 * Fills the name and value TextViews of an InfoHodler with views found by id under a source view,
 * and clears them again on unbind. The constructor does all the lookups at once, so the holder is
 * usable as soon as it returns, and unbind can run only once per binding.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarParameter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SecondHandCarBaseInfoAdapter$InfoHodler_ViewBinding implements Unbinder {
  private SecondHandCarBaseInfoAdapter.InfoHodler target;

  @UiThread
  public SecondHandCarBaseInfoAdapter$InfoHodler_ViewBinding(SecondHandCarBaseInfoAdapter.InfoHodler target,
      View source) {
    this.target = target;

    // Each lookup must find a TextView with that id in the row layout, or the binding cannot
    // complete.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHandCarBaseInfoAdapter.InfoHodler target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, which marks the binding as spent even though
    // the local copy still reaches the holder.
    this.target = null;

    target.name = null;
    target.value = null;
  }
}
