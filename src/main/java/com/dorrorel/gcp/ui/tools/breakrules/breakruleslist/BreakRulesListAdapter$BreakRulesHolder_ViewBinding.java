/*
 * Binds one list row's views into a BreakRulesHolder and releases them again. The constructor
 * looks up each view by id in the row and assigns it to the matching holder field. unbind nulls
 * those fields so the holder no longer references the row's views.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakruleslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.superview.SuperButton;

public class BreakRulesListAdapter$BreakRulesHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private BreakRulesListAdapter.BreakRulesHolder target;

  @UiThread
  public BreakRulesListAdapter$BreakRulesHolder_ViewBinding(BreakRulesListAdapter.BreakRulesHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws here, when the
    // holder is built, not later when a row is bound.
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvBreakRulesNum = Utils.findRequiredViewAsType(source, R.id.tv_break_rules_num, "field 'mTvBreakRulesNum'", TextView.class);
    target.mTvDeductMarks = Utils.findRequiredViewAsType(source, R.id.tv_deduct_marks, "field 'mTvDeductMarks'", TextView.class);
    target.mTvFines = Utils.findRequiredViewAsType(source, R.id.tv_fines, "field 'mTvFines'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.mSbtnExamine = Utils.findRequiredViewAsType(source, R.id.sbtn_examine, "field 'mSbtnExamine'", SuperButton.class);
    target.mSbtnOrder = Utils.findRequiredViewAsType(source, R.id.sbtn_order, "field 'mSbtnOrder'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesListAdapter.BreakRulesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so this binder cannot be used again.
    this.target = null;

    target.mTvCarNum = null;
    target.mTvCarName = null;
    target.mTvBreakRulesNum = null;
    target.mTvDeductMarks = null;
    target.mTvFines = null;
    target.image = null;
    target.layout = null;
    target.mSbtnExamine = null;
    target.mSbtnOrder = null;
  }
}
