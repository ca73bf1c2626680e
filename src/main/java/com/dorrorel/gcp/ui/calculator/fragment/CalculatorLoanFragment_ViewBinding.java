/*
 * Binds CalculatorLoanFragment's six text views and its two clickable rows on top of the bindings
 * made by CalculatorSimpleFragment_ViewBinding. The constructor calls super first, then finds each
 * view by id. The down-payment-percent and loan-term rows get debounced click listeners that call
 * editDownPaymentPercent and editLoanYear, and these rows are kept in view2131624496 and
 * view2131624501. unbind clears this class's fields and listeners, then calls super.unbind so the
 * base bindings are released last.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CalculatorLoanFragment_ViewBinding extends CalculatorSimpleFragment_ViewBinding {
  /**
   * Kept apart from the base class's own target reference, so each level clears its own.
   */
  private CalculatorLoanFragment target;

  private View view2131624496;

  private View view2131624501;

  @UiThread
  public CalculatorLoanFragment_ViewBinding(final CalculatorLoanFragment target, View source) {
    // Runs the base bindings first, so inherited fields are set before this class's.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view has the wrong type.
    target.mTextTotlePrice = Utils.findRequiredViewAsType(source, R.id.text_totle_price, "field 'mTextTotlePrice'", TextView.class);
    target.mTextDownPayment = Utils.findRequiredViewAsType(source, R.id.text_down_payment, "field 'mTextDownPayment'", TextView.class);
    target.mTextMonthlyMortgagePayment = Utils.findRequiredViewAsType(source, R.id.text_monthly_mortgage_payment, "field 'mTextMonthlyMortgagePayment'", TextView.class);
    target.mTextMoreThanSimple = Utils.findRequiredViewAsType(source, R.id.text_more_than_simple, "field 'mTextMoreThanSimple'", TextView.class);
    target.mTextPaymentPercent = Utils.findRequiredViewAsType(source, R.id.text_payment_percent, "field 'mTextPaymentPercent'", TextView.class);
    target.mTextLoanYear = Utils.findRequiredViewAsType(source, R.id.text_loan_year, "field 'mTextLoanYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_payment_percent, "method 'editDownPaymentPercent'");
    view2131624496 = view;
    // The debounced listener ignores rapid repeat taps before it forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDownPaymentPercent();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loan_year, "method 'editLoanYear'");
    view2131624501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editLoanYear();
      }
    });
  }

  @Override
  public void unbind() {
    CalculatorLoanFragment target = this.target;
    // A second unbind throws here, before super.unbind could run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTotlePrice = null;
    target.mTextDownPayment = null;
    target.mTextMonthlyMortgagePayment = null;
    target.mTextMoreThanSimple = null;
    target.mTextPaymentPercent = null;
    target.mTextLoanYear = null;

    // Each listener is detached before its view reference is dropped.
    view2131624496.setOnClickListener(null);
    view2131624496 = null;
    view2131624501.setOnClickListener(null);
    view2131624501 = null;

    // Releases the base bindings last, reversing the constructor's order.
    super.unbind();
  }
}
