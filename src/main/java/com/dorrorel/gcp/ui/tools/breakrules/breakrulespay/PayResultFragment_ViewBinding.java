/*
 * Wires PayResultFragment's annotated fields and click handlers to views in its inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each view by id, assigns it to the
 * fragment's field and keeps the clickable views so their listeners can be cleared later. Both
 * buttons route to onViewClicked, which tells them apart by view id. unbind may run only once.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.superview.SuperButton;

public class PayResultFragment_ViewBinding implements Unbinder {
  private PayResultFragment target;

  private View sbtnOrderDetailView;
  private View sbtnHomeView;
  private View layoutTitleBackView;

  @UiThread
  public PayResultFragment_ViewBinding(final PayResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // layout must contain all four of these.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLlPaymentSuccess = Utils.findRequiredViewAsType(source, R.id.ll_payment_success, "field 'mLlPaymentSuccess'", LinearLayout.class);
    target.mLlSbtn = Utils.findRequiredViewAsType(source, R.id.ll_sbtn, "field 'mLlSbtn'", LinearLayout.class);
    target.mLlPaymentFailed = Utils.findRequiredViewAsType(source, R.id.ll_payment_failed, "field 'mLlPaymentFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sbtn_home, "field 'mSbtnHome' and method 'onViewClicked'");
    target.mSbtnHome = Utils.castView(view, R.id.sbtn_home, "field 'mSbtnHome'", SuperButton.class);
    sbtnHomeView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap cannot start the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_order_detail, "method 'onViewClicked'");
    sbtnOrderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is optional: a plain lookup that may return null, so no listener is set and
    // layoutTitleBackView stays null when the layout has no title back button.
    view = source.findViewById(R.id.layout_title_back);
    if (view != null) {
      layoutTitleBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLlPaymentSuccess = null;
    target.mLlSbtn = null;
    target.mLlPaymentFailed = null;
    target.mSbtnHome = null;

    sbtnHomeView.setOnClickListener(null);
    sbtnHomeView = null;
    sbtnOrderDetailView.setOnClickListener(null);
    sbtnOrderDetailView = null;
    // Mirrors the null check in the constructor, since the optional back view may never have been
    // bound.
    if (layoutTitleBackView != null) {
      layoutTitleBackView.setOnClickListener(null);
      layoutTitleBackView = null;
    }
  }
}
