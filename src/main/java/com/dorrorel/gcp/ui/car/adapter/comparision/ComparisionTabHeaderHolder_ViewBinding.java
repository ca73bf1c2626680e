/*
 * Connects ComparisionTabHeaderHolder's two text fields to their views by id, and sets both back
 * to null on unbind.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ComparisionTabHeaderHolder_ViewBinding implements Unbinder {
  private ComparisionTabHeaderHolder target;

  @UiThread
  public ComparisionTabHeaderHolder_ViewBinding(ComparisionTabHeaderHolder target, View source) {
    this.target = target;

    target.mTvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_max_value, "field 'mTvMaxValue'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComparisionTabHeaderHolder target = this.target;
    // Calling unbind twice throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMaxValue = null;
    target.mTvValue = null;
  }
}
