/*
 * Looks up a condition row's name text and delete icon, stores them on the holder, and clears both
 * fields again on unbind.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionsAdapter$ConditionHolder_ViewBinding implements Unbinder {
  private ConditionsAdapter.ConditionHolder target;

  @UiThread
  public ConditionsAdapter$ConditionHolder_ViewBinding(ConditionsAdapter.ConditionHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or if the view found is not of the requested
    // type.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsAdapter.ConditionHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvDelete = null;
  }
}
