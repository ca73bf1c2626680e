/*
 * Looks up each view of a ListViewHolder row by id in the given source view and stores it in the
 * holder's field. unbind nulls those fields again and can run only once per binding.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.superview.SuperButton;

public class BreakRulesPaymentListTabAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that the same holder's fields can be cleared; null afterwards marks the
   * binding as spent.
   */
  private BreakRulesPaymentListTabAdapter.ListViewHolder target;

  @UiThread
  public BreakRulesPaymentListTabAdapter$ListViewHolder_ViewBinding(
      BreakRulesPaymentListTabAdapter.ListViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the exception Butter Knife throws when the id is missing
    // from the layout or the view has another type.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvBreakRulesCause = Utils.findRequiredViewAsType(source, R.id.tv_break_rules_cause, "field 'mTvBreakRulesCause'", TextView.class);
    target.mTvDeductMarks = Utils.findRequiredViewAsType(source, R.id.tv_deduct_marks, "field 'mTvDeductMarks'", TextView.class);
    target.mTvFines = Utils.findRequiredViewAsType(source, R.id.tv_fines, "field 'mTvFines'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvIncludeServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_include_service_charge, "field 'mTvIncludeServiceCharge'", TextView.class);
    target.mLlSbtn = Utils.findRequiredViewAsType(source, R.id.ll_sbtn, "field 'mLlSbtn'", LinearLayout.class);
    target.mSbtnCancel = Utils.findRequiredViewAsType(source, R.id.sbtn_cancel, "field 'mSbtnCancel'", SuperButton.class);
    target.mSbtnPay = Utils.findRequiredViewAsType(source, R.id.sbtn_pay, "field 'mSbtnPay'", SuperButton.class);
    target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesPaymentListTabAdapter.ListViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvAddress = null;
    target.mTvBreakRulesCause = null;
    target.mTvDeductMarks = null;
    target.mTvFines = null;
    target.mTvTotal = null;
    target.mTvIncludeServiceCharge = null;
    target.mLlSbtn = null;
    target.mSbtnCancel = null;
    target.mSbtnPay = null;
    target.mRlLayout = null;
  }
}
