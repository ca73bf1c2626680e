/*
 * Binds the three views of one sort row to the fields of ConditionSortAdapter.Holder, and clears
 * those fields on unbind. The constructor runs when the Holder is created, so every row's fields
 * are filled before onBindViewHolder uses them.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionsort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionSortAdapter$Holder_ViewBinding implements Unbinder {
  private ConditionSortAdapter.Holder target;

  @UiThread
  public ConditionSortAdapter$Holder_ViewBinding(ConditionSortAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredView throws if the layout has no view with this id, so a missing line, tv_name
    // or layout_sort id fails as soon as the row is created.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLayoutSort = Utils.findRequiredViewAsType(source, R.id.layout_sort, "field 'mLayoutSort'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionSortAdapter.Holder target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLine = null;
    target.mTvName = null;
    target.mLayoutSort = null;
  }
}
