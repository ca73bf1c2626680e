/*
 * Binds a HotHeaderHolder's grey text and layout fields to views inside its row and releases them
 * on unbind. The constructor runs first. A later unbind clears the target before nulling the
 * fields, so calling unbind twice raises IllegalStateException.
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

public class ConditionsBrandsAdapter$HotHeaderHolder_ViewBinding implements Unbinder {
  private ConditionsBrandsAdapter.HotHeaderHolder target;

  @UiThread
  public ConditionsBrandsAdapter$HotHeaderHolder_ViewBinding(ConditionsBrandsAdapter.HotHeaderHolder target,
      View source) {
    // unbind reads this reference back, and a null value marks the bindings as already released.
    this.target = target;

    // This uses the same two ids as HeaderHolder's binding, because both holders inflate the same
    // pinned grey layout.
    target.mPinnerGreyText = Utils.findRequiredViewAsType(source, R.id.pinner_grey_text, "field 'mPinnerGreyText'", TextView.class);
    target.mPinnerGreyLayout = Utils.findRequiredViewAsType(source, R.id.pinner_grey_layout, "field 'mPinnerGreyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsBrandsAdapter.HotHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinnerGreyText = null;
    target.mPinnerGreyLayout = null;
  }
}
