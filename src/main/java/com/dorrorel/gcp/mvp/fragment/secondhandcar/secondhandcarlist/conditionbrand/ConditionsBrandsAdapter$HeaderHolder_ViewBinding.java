/*
 * Wires the two view fields of a ConditionsBrandsAdapter.HeaderHolder to views found by id under
 * its root view, and clears them again in unbind. The constructor must run before unbind. unbind
 * works once: it nulls the stored target, so a second call throws.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionsBrandsAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private ConditionsBrandsAdapter.HeaderHolder target;

  @UiThread
  public ConditionsBrandsAdapter$HeaderHolder_ViewBinding(ConditionsBrandsAdapter.HeaderHolder target,
      View source) {
    // The holder is kept so that unbind can null the same fields later.
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view has a different
    // type, so the layout inflated for this holder must supply both ids.
    target.mPinnerGreyText = Utils.findRequiredViewAsType(source, R.id.pinner_grey_text, "field 'mPinnerGreyText'", TextView.class);
    target.mPinnerGreyLayout = Utils.findRequiredViewAsType(source, R.id.pinner_grey_layout, "field 'mPinnerGreyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsBrandsAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinnerGreyText = null;
    target.mPinnerGreyLayout = null;
  }
}
