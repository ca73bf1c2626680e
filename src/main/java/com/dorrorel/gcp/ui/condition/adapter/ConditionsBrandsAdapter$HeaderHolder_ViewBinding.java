/*
 * Finds a header row's grey text and its enclosing layout, stores them on the header holder, and
 * clears them and the stored target on unbind.
 */
package com.dorrorel.gcp.ui.condition.adapter;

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
  public ConditionsBrandsAdapter$HeaderHolder_ViewBinding(
      ConditionsBrandsAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or if the view is not of the requested type.
    target.mPinnerGreyText = Utils.findRequiredViewAsType(source, R.id.pinner_grey_text, "field 'mPinnerGreyText'", TextView.class);
    target.mPinnerGreyLayout = Utils.findRequiredViewAsType(source, R.id.pinner_grey_layout, "field 'mPinnerGreyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsBrandsAdapter.HeaderHolder target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinnerGreyText = null;
    target.mPinnerGreyLayout = null;
  }
}
