/*
 * Screen for confirming payment of one traffic violation: it shows the violation and its fees, the
 * car owner's licence data and a submit button that creates a payment order. A presenter holds the
 * state (plate number, car owner, order id) and drives this view through the interactor callbacks:
 * renderView for the violation, renderLicenceView for the owner, and the loading, failure and
 * submitting callbacks around network work. Arguments are handed to the presenter before
 * rendering, and rendering is requested again each time the fragment becomes visible. An event bus
 * carries finish and refresh signals between this screen and the related payment screens.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesItem;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespay.PayWebViewFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.BreakRulesListDetailFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.BreakRulesPersonInfoFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.CarOwner;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 违章缴费 确认缴费
 */

@RequiresPresenter(BreakRulesConfirmPayPresenter.class)
public class BreakRulesConfirmPayFragment extends BaseFragment<BreakRulesConfirmPayPresenter> implements BreakRulesConfirmPayInteractor {

    /**
     * Extra key under which the person-info screen returns the edited CarOwner; it matches the
     * car_owner key used when starting that screen.
     */
    public static final String BUNDLE_KEY_CAR_OWNER = "car_owner";
    /**
     * Request code that onActivityResult matches to recognise the person-info result.
     */
    public static final int REQUEST_CODE_PERSON_INFO = 1010;

    @BindView(R.id.ll_person_info_empty)
    LinearLayout mLlPersonInfoEmpty;

    @BindView(R.id.ll_person_info)
    LinearLayout mLlPersonInfo;

    @BindView(R.id.ll_submit)
    LinearLayout mLlSubmit;

    @BindView(R.id.tv_already_upload)
    TextView mTvAlreadyUpload;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_licence_number)
    TextView mTvLicenceNumber;

    @BindView(R.id.tv_licence_file_number)
    TextView mTvLicenceFileNumber;

    @BindView(R.id.tv_licence_card_core)
    TextView mTvLicenceCardCore;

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

    @BindView(R.id.tv_total)
    TextView mTvTotal;

    @BindView(R.id.tv_include_service_charge)
    TextView mTvIncludeServiceCharge;

    @BindView(R.id.progressbar_submit)
    ProgressBar mProgressbarSubmit;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    private boolean isLastRefresh; //提交订单成功后置为true，返回时通知其他页面

    /**
     * Built on first need and then reused; cancelDialog only dismisses it.
     */
    private AlertDialog mTipsDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_break_rules_confirm_pay, inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroyView, so bus events reach
        // onEventFinishActivity only in between.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments go to the presenter before any rendering or click handler asks it for data.
        getPresenter().getBundleData(getArguments());
        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Called on every return to visibility, not only the first, so the presenter gets a chance
        // to render again after another screen closes.
        getPresenter().beginRender();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        cancelDialog();
    }


    private void initView() {
        mTextTitle.setText(getString(R.string.text_break_rules_confirm_pay));
    }

    @Optional
    @OnClick({R.id.ll_person_info_empty, R.id.ll_person_info})
    public void onViewClicked() {
        startPersonInfo(getPresenter().getPlateNumber(), getPresenter().getCarOwner());
    }

    @Optional
    @OnClick(R.id.button_back)
    public void onBackClick() {
        finishCurrentActivity(isLastRefresh);
    }

    @Optional
    @OnClick(R.id.button_retry)
    public void onRefreshClick() {
        // Retry asks the presenter for a fresh network fetch.
        getPresenter().getNetData();
    }

    @Optional
    @OnClick(R.id.ll_submit)
    public void onSubmitClick() {
        // No order id yet means a first submit, which creates an order; once an id exists,
        // submitting again only shows the repeat-order dialog, so no second order is created from
        // here.
        if (TextUtil.isEmpty(getPresenter().getOrderId())) {
            getPresenter().createOrder();
        } else {
            showDialogTips();
        }
    }


    private void startPersonInfo(String plateNumber, CarOwner carOwner) {
        Bundle bundle = new Bundle();
        bundle.putString("plate_number", plateNumber);
        bundle.putSerializable("car_owner", carOwner);
        // The result comes back through onActivityResult with REQUEST_CODE_PERSON_INFO.
        startActivityForResult(ActivityHelper.createIntent(getActivity(), BreakRulesPersonInfoFragment.class.getName()).putExtras(bundle), REQUEST_CODE_PERSON_INFO, HORIZONTAL);
    }

    @Override
    public void renderView(BreakRulesItem breakRulesItem) {
        // A null item leaves the fields as they were.
        if (breakRulesItem == null) {
            return;
        }
        mTvViolationContent.setText(breakRulesItem.violation);
        mTvViolationAddress.setText(breakRulesItem.address);
        mTvViolationTime.setText(breakRulesItem.addTime);
        mTvPenaltyPoints.setText(String.format(getString(R.string.text_break_rules_confirm_pay_penalty_points), breakRulesItem.penaltyPoints));
        // Empty amounts are replaced with "0" inside the item itself so the fee lines and the
        // total below use the same value; other non-numeric text would make the BigDecimal
        // constructor throw NumberFormatException.
        if (TextUtil.isEmpty(breakRulesItem.amerce)) {
            breakRulesItem.amerce = "0";
        }
        mTvAmerce.setText(String.format(getString(R.string.text_break_rules_confirm_pay_amerce), breakRulesItem.amerce));
        if (TextUtil.isEmpty(breakRulesItem.serviceCharge)) {
            breakRulesItem.serviceCharge = "0";
        }
        // Fee, service charge and total all share the amerce format string.
        mTvServiceCharge.setText(String.format(getString(R.string.text_break_rules_confirm_pay_amerce), breakRulesItem.serviceCharge));
        // Amounts may be decimal text such as "12.5"; e.g. amerce "200" plus
        // serviceCharge "10" shows 210.
        BigDecimal total = new BigDecimal(breakRulesItem.amerce).add(new BigDecimal(breakRulesItem.serviceCharge));
        // toPlainString shows a value parsed from text like "1E+2" as 100 rather than in exponent
        // form.
        mTvTotal.setText(String.format(getString(R.string.text_break_rules_confirm_pay_amerce), total.toPlainString()));
        mTvIncludeServiceCharge.setText(String.format(getString(R.string.text_break_rules_confirm_pay_include_service_charge), breakRulesItem.serviceCharge));
    }

    @Override
    public void showLoading() {
        mLlContent.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);

        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showFailure(String message) {
        show(message);
        // Switches to the full-page failure layout only when no violation text has been rendered
        // yet; if content is already on screen it stays and only the message is shown.
        if (TextUtil.isEmpty(mTvViolationContent.getText().toString().trim())) {
            mLlContent.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.GONE);
            mLayoutFailed.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void renderLicenceView(CarOwner carOwner) {
        // An owner with no id is treated the same as no owner: the prompt block is shown and
        // submit is disabled until owner data arrives.
        if (carOwner == null || TextUtil.isEmpty(carOwner.id)) {
            mLlPersonInfoEmpty.setVisibility(View.VISIBLE);
            mLlPersonInfo.setVisibility(View.GONE);
            mLlSubmit.setEnabled(false);
        } else {
            mTvName.setText(carOwner.userName);
            mTvPhone.setText(UiUtils.getShowPhone(carOwner.cellphone));
            if (!TextUtil.isEmpty(carOwner.images)) {
                mTvAlreadyUpload.setVisibility(View.VISIBLE);
            } else {
                mTvAlreadyUpload.setVisibility(View.GONE);
            }
            mTvLicenceNumber.setText(carOwner.drivingLicence);
            mTvLicenceFileNumber.setText(carOwner.fileNumber);
            mTvLicenceCardCore.setText(carOwner.certificate);
            mLlPersonInfoEmpty.setVisibility(View.GONE);
            mLlPersonInfo.setVisibility(View.VISIBLE);
            mLlSubmit.setEnabled(true);
        }
        // Content and bottom bar are revealed here, so the page becomes visible once owner data,
        // or its absence, is known.
        mLlContent.setVisibility(View.VISIBLE);
        mLayoutBottom.setVisibility(View.VISIBLE);
        mLayoutFailed.setVisibility(View.GONE);
    }

    @Override
    public void hideSubmitting() {
        // Leaves the submit block's enabled state untouched; showSubmitFailure and
        // showSubmitSuccess re-enable it.
        mProgressbarSubmit.setVisibility(View.GONE);
        mTvSubmit.setText(getString(R.string.text_break_rules_confirm_pay_submit));
    }

    @Override
    public void showSubmitting() {
        // Disabling first blocks further taps while the order request runs.
        mLlSubmit.setEnabled(false);
        mTvSubmit.setText(getString(R.string.text_break_rules_submitting));
        mProgressbarSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubmitFailure(String message) {
        show(message);
        mProgressbarSubmit.setVisibility(View.GONE);
        mTvSubmit.setText(getString(R.string.text_break_rules_confirm_pay_submit));
        mLlSubmit.setEnabled(true);
    }

    @Override
    public void showSubmitSuccess(String paymentCode) {
        isLastRefresh = true;
        // Re-enabling submit lets the user tap again; whether that creates another order depends
        // on getOrderId in onSubmitClick.
        mLlSubmit.setEnabled(true);
        show(getString(R.string.text_ask_price_success));
        startPay(paymentCode);
    }

    private void startPay(String paymentCode) {
        Bundle bundle = new Bundle();
        bundle.putString("payment_code", paymentCode);
        bundle.putString("plate_number", getPresenter().getPlateNumber());
        // from_type 2 is the value this screen passes to both the pay page and the order detail
        // page.
        bundle.putInt("from_type", 2);
        startActivity(ActivityHelper.createIntent(getActivity(), PayWebViewFragment.class.getName()).putExtras(bundle), HORIZONTAL);
    }

    private void showDialogTips() {
        // Built on first use with its listeners and kept for later calls; the isShowing check
        // keeps repeated taps from showing it twice.
        if (mTipsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.text_break_rules_dialog_title))
                    .setMessage(getString(R.string.text_break_rules_create_order_repeat))
                    .setPositiveButton(getString(R.string.text_break_rules_go_order_list), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startOrderDetail();
                            // Posted after opening the order detail screen; this fragment also
                            // receives the event through onEventFinishActivity while it is
                            // registered.
                            BusProvider.getInstance().post(new BreakRulesMessageEvent(2, 3, 4));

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

    private void cancelDialog() {
        // Null before the dialog is first built; dismissing a dialog that is not showing does
        // nothing.
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
    }

    private void startOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", getPresenter().getOrderId());
        bundle.putInt("from_type", 2);
        startActivity(ActivityHelper.createIntent(getActivity(), BreakRulesListDetailFragment.class.getName()).putExtras(bundle), HORIZONTAL);
    }

    private void finishCurrentActivity(boolean isLastRefresh) {
        if (isLastRefresh) {
            // Posted only when an order was submitted during this visit; finish runs either way.
            BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 4));
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass; a cancelled edit or a missing result Intent leaves the shown
        // owner as it was.
        if (requestCode == REQUEST_CODE_PERSON_INFO && resultCode == Activity.RESULT_OK && data != null) {
            CarOwner carOwner = (CarOwner) data.getSerializableExtra(BUNDLE_KEY_CAR_OWNER);
            renderLicenceView(carOwner);
            // Storing the owner in the presenter keeps later clicks in step with what is
            // displayed, since onViewClicked reads it back from there.
            getPresenter().setCarOwner(carOwner);
        }
    }

    /**
     * Delivered on the main thread. Only the first 3 in the types array matters: with action 2 the
     * screen finishes, and with any other action the loop stops without finishing; e.g. types {1,
     * 4} never match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishActivity(BreakRulesMessageEvent eventMessage) {
        int[] types = eventMessage.type;
        int action = eventMessage.action;
        for (int type : types) {
            if (type == 3) {
                if (action == 2) {
                    finish();
                }
                break;
            }
        }
    }
}
