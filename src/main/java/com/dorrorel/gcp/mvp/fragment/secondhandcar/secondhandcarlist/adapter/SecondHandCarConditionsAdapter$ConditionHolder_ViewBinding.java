/*
 * Connects a condition row holder to its layout. The constructor finds the name text and the
 * delete icon inside the row view and stores them in the holder's fields, and unbind releases them
 * again.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SecondHandCarConditionsAdapter$ConditionHolder_ViewBinding implements Unbinder {
  private SecondHandCarConditionsAdapter.ConditionHolder target;

  @UiThread
  public SecondHandCarConditionsAdapter$ConditionHolder_ViewBinding(
      SecondHandCarConditionsAdapter.ConditionHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHandCarConditionsAdapter.ConditionHolder target = this.target;
    // Unbind may run only once per binding, because a second call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvDelete = null;
  }
}
