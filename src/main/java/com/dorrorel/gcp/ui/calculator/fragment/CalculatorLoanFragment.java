/*
 * Loan tab of the calculator. On top of its base class it shows the loan total, down payment,
 * monthly payment, the difference from the simple price, and the chosen down-payment percent and
 * loan term, all read from the CalculatorUtil singleton. flushView redraws these from current
 * values. clearData zeroes the payment fields but keeps the percent and term labels. Taps on the
 * percent and term rows are forwarded to mParent, and onSelected attaches the keyboard state
 * listener only while this tab is selected.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.utils.NumberUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.math.BigDecimal;

public class CalculatorLoanFragment extends CalculatorSimpleFragment implements BackPressedListener {

    public static final String TAG = "CalculatorLoanFragment";

    @BindView(R.id.text_totle_price)
    TextView mTextTotlePrice;
    @BindView(R.id.text_down_payment)
    TextView mTextDownPayment;
    @BindView(R.id.text_monthly_mortgage_payment)
    TextView mTextMonthlyMortgagePayment;
    @BindView(R.id.text_more_than_simple)
    TextView mTextMoreThanSimple;
    @BindView(R.id.text_payment_percent)
    TextView mTextPaymentPercent;
    @BindView(R.id.text_loan_year)
    TextView mTextLoanYear;

    /**
     * Set to true in initData. Cleared by an accepted result in onActivityResult, or by onSelected
     * once a car name is chosen.
     */
    private boolean isFristLoanChoose;

    public static CalculatorLoanFragment newInstance(Bundle bundle) {
        CalculatorLoanFragment carFragment = new CalculatorLoanFragment();
        carFragment.setArguments(bundle);
        return carFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_calculator_loan, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Position 1 counts as this tab, so the keyboard listener matches the current selection as
        // soon as the view exists.
        onSelected(mPosition == 1);
    }

    @Override
    public void initData() {
        super.initData();
        isFristLoanChoose = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1016 that carries extras clears the flag. Any other result
        // leaves it unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1016) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            if (isFristLoanChoose) {
                isFristLoanChoose = false;
            }
        }
    }

    @Override
    public void flushView() {
        super.flushView();
        CalculatorUtil util = CalculatorUtil.getInstance();
        // Boxed Double, unboxed again in the subtraction below.
        Double price = util.getLoanPrice();

        // Each amount goes through getRoundDouble, is wrapped in a BigDecimal, is formatted by
        // NumberUtils.formatPrice and is then placed into a string resource.
        String totlePrice = NumberUtils.formatPrice(new BigDecimal(getRoundDouble(price)));
        mTextTotlePrice.setText(getString(R.string.text_totle_price, totlePrice));

        String downPayment = NumberUtils.formatPrice(new BigDecimal(getRoundDouble(util.getDownPaymentPrice())));
        mTextDownPayment.setText(getString(R.string.text_price_mask_yuan, downPayment));

        String monthlyPayment = NumberUtils.formatPrice(new BigDecimal(getRoundDouble(util.getLoanPricePerMonth())));
        mTextMonthlyMortgagePayment.setText(getString(R.string.text_price_mask_yuan, monthlyPayment));

        // Computed from the unrounded values. For example, a loan price of 120000 and a simple
        // price of 100000 give 20000.
        double more = price - util.getSimplePrice();
        String moreThanSimple = NumberUtils.formatPrice(new BigDecimal(getRoundDouble(more)));
        mTextMoreThanSimple.setText(getString(R.string.text_price_mask_yuan, moreThanSimple));

        // Shows column 0 of the PERCENT and YEAR rows chosen by the stored indices.
        mTextPaymentPercent.setText(CalculatorUtil.PERCENT[util.getPercentIndex()][0].toString());
        mTextLoanYear.setText(CalculatorUtil.YEAR[util.getYearIndex()][0] + "");
    }

    @OnClick(R.id.layout_payment_percent)
    public void editDownPaymentPercent() {
        // Without a parent the tap does nothing.
        if (mParent != null) {
            mParent.editDownPaymentPercent();
        }
    }

    @OnClick(R.id.layout_loan_year)
    public void editLoanYear() {
        if (mParent != null) {
            mParent.editYear();
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        CalculatorUtil util = CalculatorUtil.getInstance();

        // Zeros are written as the literal "0" rather than going through formatPrice.
        mTextDownPayment.setText(getString(R.string.text_price_mask_yuan, "0"));
        mTextMonthlyMortgagePayment.setText(getString(R.string.text_price_mask_yuan, "0"));
        mTextMoreThanSimple.setText(getString(R.string.text_price_mask_yuan, "0"));

        // The indices are not reset here, so these labels keep showing the current choices.
        mTextPaymentPercent.setText(CalculatorUtil.PERCENT[util.getPercentIndex()][0].toString());
        mTextLoanYear.setText(CalculatorUtil.YEAR[util.getYearIndex()][0] + "");
        mTvAskPrice.setVisibility(View.GONE);
    }

    @Override
    public void onSelected(boolean isSelected) {
        if (isSelected) {
            // Only the selected tab receives keyboard state changes; the else branch removes the
            // listener.
            mLayoutKeyboard.setOnKeyboardStateChangeListener(this);

            // The first time the tab is selected with a car name already chosen, the flag is
            // cleared.
            if (isFristLoanChoose && !TextUtils.isEmpty(CalculatorUtil.getInstance().getSelectCarName())) {
                isFristLoanChoose = false;
            }

        } else {
            mLayoutKeyboard.setOnKeyboardStateChangeListener(null);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
