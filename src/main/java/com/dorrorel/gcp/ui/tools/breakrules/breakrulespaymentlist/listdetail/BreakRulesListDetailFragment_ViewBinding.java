/*
 * Connects a BreakRulesListDetailFragment to its inflated layout. The constructor finds each view
 * by id in source, casts it, stores it in the matching fragment field, and wires click listeners
 * to the fragment's handlers. Required views go through Utils, which fails with a message naming
 * the field when a view is missing or of another type. The back and refresh views are optional and
 * get a listener only when found. unbind clears every field and detaches the listeners, and may
 * run only once.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.superview.SuperButton;

public class BreakRulesListDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private BreakRulesListDetailFragment target;

  /**
   * Kept so unbind can remove the listeners set here; the last two stay null when their optional
   * views are absent from the layout.
   */
  private View sbtnCancelView;
  private View sbtnPayView;
  private View layoutTitleBackView;
  private View buttonClickView;

  @UiThread
  public BreakRulesListDetailFragment_ViewBinding(final BreakRulesListDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks its id or holds a different view
    // type, so layout edits must keep these ids and types.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
    target.mTvViolationContent = Utils.findRequiredViewAsType(source, R.id.tv_violation_content, "field 'mTvViolationContent'", TextView.class);
    target.mTvViolationAddress = Utils.findRequiredViewAsType(source, R.id.tv_violation_address, "field 'mTvViolationAddress'", TextView.class);
    target.mTvViolationTime = Utils.findRequiredViewAsType(source, R.id.tv_violation_time, "field 'mTvViolationTime'", TextView.class);
    target.mTvPenaltyPoints = Utils.findRequiredViewAsType(source, R.id.tv_penalty_points, "field 'mTvPenaltyPoints'", TextView.class);
    target.mTvAmerce = Utils.findRequiredViewAsType(source, R.id.tv_amerce, "field 'mTvAmerce'", TextView.class);
    target.mTvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'mTvServiceCharge'", TextView.class);
    target.mTvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'mTvRealPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sbtn_cancel, "field 'mSbtnCancel' and method 'onViewClicked'");
    target.mSbtnCancel = Utils.castView(view, R.id.sbtn_cancel, "field 'mSbtnCancel'", SuperButton.class);
    sbtnCancelView = view;
    // DebouncingOnClickListener ignores taps that arrive before a reset posted after the previous
    // tap, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same handler as the cancel button; onViewClicked tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.sbtn_pay, "field 'mSbtnPay' and method 'onViewClicked'");
    target.mSbtnPay = Utils.castView(view, R.id.sbtn_pay, "field 'mSbtnPay'", SuperButton.class);
    sbtnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlSbtn = Utils.findRequiredViewAsType(source, R.id.ll_sbtn, "field 'mLlSbtn'", LinearLayout.class);
    target.mLlWaitPay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'mLlWaitPay'", LinearLayout.class);
    target.mLlPaid = Utils.findRequiredViewAsType(source, R.id.ll_paid, "field 'mLlPaid'", LinearLayout.class);
    target.mLlPaymentSuccess = Utils.findRequiredViewAsType(source, R.id.ll_payment_success, "field 'mLlPaymentSuccess'", LinearLayout.class);
    target.mLlPaymentFailed = Utils.findRequiredViewAsType(source, R.id.ll_payment_failed, "field 'mLlPaymentFailed'", LinearLayout.class);
    target.mLlFailReason = Utils.findRequiredViewAsType(source, R.id.ll_fail_reason, "field 'mLlFailReason'", LinearLayout.class);
    target.mTvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'mTvFailTips'", TextView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // findViewById may return null here, matching the @Optional handlers in the fragment; a
    // missing view simply gets no listener.
    view = source.findViewById(R.id.layout_title_back);
    if (view != null) {
      layoutTitleBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackClick();
        }
      });
    }
    view = source.findViewById(R.id.button_click);
    if (view != null) {
      buttonClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRefreshClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesListDetailFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvFailReason = null;
    target.mTvViolationContent = null;
    target.mTvViolationAddress = null;
    target.mTvViolationTime = null;
    target.mTvPenaltyPoints = null;
    target.mTvAmerce = null;
    target.mTvServiceCharge = null;
    target.mTvRealPay = null;
    target.mSbtnCancel = null;
    target.mSbtnPay = null;
    target.mLlSbtn = null;
    target.mLlWaitPay = null;
    target.mLlPaid = null;
    target.mLlPaymentSuccess = null;
    target.mLlPaymentFailed = null;
    target.mLlFailReason = null;
    target.mTvFailTips = null;
    target.mLayoutLoading = null;
    target.mLayoutFailed = null;
    target.mLlContent = null;

    // These two are never null at this point, since the constructor fails without them; the
    // optional views are null-checked before their listeners are removed.
    sbtnCancelView.setOnClickListener(null);
    sbtnCancelView = null;
    sbtnPayView.setOnClickListener(null);
    sbtnPayView = null;
    if (layoutTitleBackView != null) {
      layoutTitleBackView.setOnClickListener(null);
      layoutTitleBackView = null;
    }
    if (buttonClickView != null) {
      buttonClickView.setOnClickListener(null);
      buttonClickView = null;
    }
  }
}
