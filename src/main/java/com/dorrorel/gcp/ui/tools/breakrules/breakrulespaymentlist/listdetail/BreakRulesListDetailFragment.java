/*
 * Shows one violation-payment order and lets the user cancel it or go on to pay. The presenter
 * reads the fragment arguments when the view is created. Each time the fragment becomes visible,
 * it either draws the order item the presenter already holds or, when an order id is present, asks
 * the presenter to fetch the order. The result comes back through renderView and the loading and
 * failure callbacks. Cancelling goes through a confirm dialog to the presenter; on success the
 * order is fetched again and a flag is set, so that leaving the screen posts a bus event. Bus
 * events with a matching type and action close the screen.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespay.PayWebViewFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.OrderItem;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.superview.SuperButton;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(BreakRulesListDetailPresenter.class)
public class BreakRulesListDetailFragment extends BaseFragment<BreakRulesListDetailPresenter> implements BreakRulesListDetailInteractor {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.tv_fail_reason)
    TextView mTvFailReason;

    @BindView(R.id.tv_violation_content)
    TextView mTvViolationContent;

    @BindView(R.id.tv_violation_address)
    TextView mTvViolationAddress;

    @BindView(R.id.tv_violation_time)
    TextView mTvViolationTime;

    @BindView(R.id.tv_penalty_points)
    TextView mTvPenaltyPoints;

    @BindView(R.id.tv_amerce)
    TextView mTvAmerce;

    @BindView(R.id.tv_service_charge)
    TextView mTvServiceCharge;

    @BindView(R.id.tv_real_pay)
    TextView mTvRealPay;

    @BindView(R.id.sbtn_cancel)
    SuperButton mSbtnCancel;

    @BindView(R.id.sbtn_pay)
    SuperButton mSbtnPay;

    @BindView(R.id.ll_sbtn)
    LinearLayout mLlSbtn;

    @BindView(R.id.ll_wait_pay)
    LinearLayout mLlWaitPay;

    @BindView(R.id.ll_paid)
    LinearLayout mLlPaid;

    @BindView(R.id.ll_payment_success)
    LinearLayout mLlPaymentSuccess;

    @BindView(R.id.ll_payment_failed)
    LinearLayout mLlPaymentFailed;

    @BindView(R.id.ll_fail_reason)
    LinearLayout mLlFailReason;

    @BindView(R.id.tv_fail_tips)
    TextView mTvFailTips;


    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;

    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Set only by showCancelSuccess and read only by onBackClick, whose fallback branch posts its
     * event just when this is true.
     */
    private boolean isLastRefresh; // 上一次是否刷新了列表

    /**
     * Built on the first call to showDialogTips and reused after that.
     */
    private AlertDialog mTipsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so onEventFinishActivity receives bus
        // events between those two points.
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_break_rules_list_detail, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter takes its data from the arguments here, ahead of the visibility and click
        // handlers that query it.
        getPresenter().getBundleData(getArguments());
        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility. With no order id, the held item is drawn as it is
        // and no request is sent. Otherwise the order is fetched again by id, so its status is
        // refreshed after coming back from the payment screen.
        if (TextUtil.isEmpty(getPresenter().getOrderId())) {
            renderView(getPresenter().getOrderItem());
        } else {
            getPresenter().getOrderDetail(getPresenter().getOrderId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTextTitle.setText(getString(R.string.text_break_rules_list_detail));
    }

    @Optional
    @OnClick(R.id.layout_title_back)
    public void onBackClick() {
        // The posted event depends on fromType: 2 posts one fixed event, 1 or 3 post another, and
        // any other value posts one only after a successful cancel. In every case the screen then
        // closes.
        if (getPresenter().getFromType() == 2) {
            BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 8));
        } else if (getPresenter().getFromType() == 1 || getPresenter().getFromType() == 3) {
            BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 6, 5));
        } else {
            if (isLastRefresh) {
                BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 5, 6));
            }
        }
        finish();
    }

    @Optional
    @OnClick(R.id.button_click)
    public void onRefreshClick() {
        // Always sends a request, unlike onSupportVisible: with no order id it falls back to the
        // held item's orderId.
        if (TextUtil.isEmpty(getPresenter().getOrderId())) {
            getPresenter().getOrderDetail(getPresenter().getOrderItem().orderId);
        } else {
            getPresenter().getOrderDetail(getPresenter().getOrderId());
        }
    }

    @Override
    public void renderView(OrderItem orderItem) {
        // Content is shown and the loading overlay is hidden before the null check, so a null item
        // leaves the content area visible with whatever values it had before.
        mLlContent.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);

        if (orderItem == null) {
            return;
        }

        // Unboxing status throws when it is null. All status panels are hidden first, so a
        // re-render after a status change shows only the panels for the current status.
        mLlSbtn.setVisibility(View.GONE);
        mLlWaitPay.setVisibility(View.GONE);
        mLlPaid.setVisibility(View.GONE);
        mLlPaymentSuccess.setVisibility(View.GONE);
        mLlPaymentFailed.setVisibility(View.GONE);
        mLlFailReason.setVisibility(View.GONE);
        mTvFailTips.setVisibility(View.GONE);
        // Status 0 shows the button row and the waiting panel, 1 and 2 share one panel, and 3 and
        // 4 each have their own, with 4 adding the reason text and tips. Any other value only
        // shows an error message and leaves every panel hidden, while the fields below are still
        // filled.
        switch (orderItem.status) {
            case 0:
                mLlSbtn.setVisibility(View.VISIBLE);
                mLlWaitPay.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                mLlPaid.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLlPaymentSuccess.setVisibility(View.VISIBLE);
                break;
            case 4:
                mLlPaymentFailed.setVisibility(View.VISIBLE);
                mLlFailReason.setVisibility(View.VISIBLE);
                mTvFailReason.setText(orderItem.reason);
                mTvFailTips.setVisibility(View.VISIBLE);
                mLlSbtn.setVisibility(View.GONE);
                mLlWaitPay.setVisibility(View.GONE);
                break;
            default:
                show(getString(R.string.text_break_rules_list_detail_status_error));
                break;
        }
        mTvViolationContent.setText(orderItem.violation);
        mTvViolationAddress.setText(orderItem.address);
        mTvViolationTime.setText(orderItem.addTime);
        mTvPenaltyPoints.setText(String.format(getString(R.string.text_break_rules_confirm_pay_penalty_points), orderItem.penaltyPoints));

        // An empty amount is replaced in the item itself, not only on screen, so the BigDecimal
        // sum below parses "0". A non-numeric string still makes the BigDecimal constructor throw
        // NumberFormatException.
        if (TextUtil.isEmpty(orderItem.amerce)) {
            orderItem.amerce = "0";
        }
        mTvAmerce.setText(String.format(getString(R.string.text_break_rules_confirm_pay_amerce), orderItem.amerce));

        if (TextUtil.isEmpty(orderItem.serviceCharge)) {
            orderItem.serviceCharge = "0";
        }
        // The amerce format string is reused for the service charge and for the total.
        mTvServiceCharge.setText(String.format(getString(R.string.text_break_rules_confirm_pay_amerce), orderItem.serviceCharge));

        // The total is parsed from strings, which may be decimal such as "12.5"; for example
        // amerce "200" plus charge "10" gives 210.
        BigDecimal realPay = new BigDecimal(orderItem.amerce).add(new BigDecimal(orderItem.serviceCharge));

        // toPlainString keeps the total out of exponent form: a sum of 1E+3 prints as 1000.
        mTvRealPay.setText(String.format(getString(R.string.text_break_rules_confirm_pay_amerce), realPay.toPlainString()));
    }

    /**
     * 取消订单 去支付
     */
    @OnClick({R.id.sbtn_cancel, R.id.sbtn_pay})
    public void onViewClicked(View view) {
        // Cancel passes the item's infoId, while pay sends its orderId.
        switch (view.getId()) {
            case R.id.sbtn_cancel: {
                showDialogTips(getPresenter().getOrderItem().infoId);
                break;
            }

            case R.id.sbtn_pay: {
                Bundle bundle = new Bundle();
                bundle.putString("payment_code", getPresenter().getOrderItem().orderId);
                // A fromType of zero or below is sent as 1: for example 0 becomes 1 and 3 stays 3.
                bundle.putInt("from_type", getPresenter().getFromType()>0?getPresenter().getFromType():1);
                // When this fragment becomes visible again after the payment screen,
                // onSupportVisible runs and can reload the order.
                startActivity(ActivityHelper.createIntent(getActivity(), PayWebViewFragment.class.getName()).putExtras(bundle), HORIZONTAL);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The dialog is created only once, so its OK listener keeps the infoId from the first call.
     * Later calls just show the same dialog again, and only if it is not already showing.
     */
    private void showDialogTips(final String infoId) {
        if (mTipsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.text_break_rules_dialog_title))
                    .setMessage(getString(R.string.text_break_rules_confirm_cancel_order))
                    .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().cancelOrder(infoId);
                        }
                    })
                    .setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelDialog();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            cancelDialog();
                        }
                    });
            mTipsDialog = builder.create();
        }
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    /**
     * The null check covers a call made before the dialog has been built.
     */
    private void cancelDialog() {
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
    }

    @Override
    public void hideCancelLoading() {
        // The cancel loading callbacks toggle only the overlay and leave the content visible.
        // showLoading, by contrast, also hides the content and the failure layout.
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showCancelLoading() {
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelFailure(String msg) {
        // Hides the overlay before showing the message, so the order stays on screen as it was.
        mLayoutLoading.setVisibility(View.GONE);
        show(msg);
    }

    @Override
    public void showCancelSuccess() {

        show(getString(R.string.text_break_rules_cancel_order_success));
        // Setting this makes the next back press in onBackClick's fallback branch post its event.
        isLastRefresh = true; // 上一次刷新列表
        // Fetches by the held item's orderId, even when the presenter has its own order id, so the
        // changed status is drawn again.
        getPresenter().getOrderDetail(getPresenter().getOrderItem().orderId);
    }

    @Override
    public void hideLoading() {
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Content and failure layouts are hidden so that only the loading overlay shows.
        // renderView or showFailure later brings one of them back.
        mLlContent.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailure(String msg) {
        show(msg);
        // hideLoading runs last, so the overlay goes away only once the failure layout is up and
        // the content is hidden.
        mLayoutFailed.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishActivity(BreakRulesMessageEvent event) {
        // Only the first 7 in the type array matters: the loop stops there and closes the screen
        // only when action is 2. For example, types {1, 7} with action 2 closes it, while {7} with
        // action 1 does not and ends the scan.
        int[] types = event.type;
        int action = event.action;
        for (int type : types) {
            if (type == 7) {
                if (action == 2) {
                    finish();
                }
                break;
            }
        }
    }
}
