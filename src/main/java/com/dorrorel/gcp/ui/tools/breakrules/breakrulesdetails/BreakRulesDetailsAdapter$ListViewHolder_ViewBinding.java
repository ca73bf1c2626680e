/*
 * Connects a ListViewHolder to the views of one inflated row, and later lets them go. The
 * constructor finds each required view in source by id and stores it in the matching holder field.
 * unbind drops the stored holder and nulls those fields, and it can succeed only once for each
 * binding.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.superview.SuperButton;

public class BreakRulesDetailsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private BreakRulesDetailsAdapter.ListViewHolder target;

  @UiThread
  public BreakRulesDetailsAdapter$ListViewHolder_ViewBinding(
      BreakRulesDetailsAdapter.ListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // class. The quoted text names the field in that error.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvBreakRulesCause = Utils.findRequiredViewAsType(source, R.id.tv_break_rules_cause, "field 'mTvBreakRulesCause'", TextView.class);
    target.mTvDeductMarks = Utils.findRequiredViewAsType(source, R.id.tv_deduct_marks, "field 'mTvDeductMarks'", TextView.class);
    target.mTvFines = Utils.findRequiredViewAsType(source, R.id.tv_fines, "field 'mTvFines'", TextView.class);
    target.mSbtnPayment = Utils.findRequiredViewAsType(source, R.id.sbtn_payment, "field 'mSbtnPayment'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesDetailsAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind stops at the check above.
    this.target = null;

    target.mTvTime = null;
    target.mTvAddress = null;
    target.mTvBreakRulesCause = null;
    target.mTvDeductMarks = null;
    target.mTvFines = null;
    target.mSbtnPayment = null;
  }
}
