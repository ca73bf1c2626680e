/*
 * Shows the outcome of a payment: its arguments supply a payment code, a pay code, a message and
 * the screen it came from, and the pay code picks the success or failure panel. When it shows
 * either panel, and again in goBack, it posts a BreakRulesMessageEvent on the shared bus. It also
 * listens on that bus and finishes itself when an event lists FROM_DETAIL with action 2. Bus
 * registration happens in onCreate and is undone in onDestroyView, so events arrive only between
 * those two calls.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.BreakRulesListDetailFragment;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.superview.SuperButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayResultFragment extends BaseFragment {

    /**
     * Keys read by getArgumentsData; the caller must build the argument Bundle with exactly these
     * keys.
     */
    public static final String BUNDLE_KEY_PAYMENT_CODE = "payment_code";
    public static final String BUNDLE_KEY_PAY_CODE = "pay_code";
    public static final String BUNDLE_KEY_PAY_MSG = "pay_msg";
    public static final String BUNDLE_KEY_FROM_TYPE = "from_type";

    /**
     * Values for BUNDLE_KEY_FROM_TYPE; they pick the home button label and the event goBack posts,
     * and FROM_DETAIL is also matched against incoming event types.
     */
    public static final int FROM_DETAIL = 1;//来自详情页
    public static final int FROM_CONFIRM_PAY = 2;//来自确认支付页
    public static final int FROM_LIST = 3;//来自动态列表页面

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.ll_payment_success)
    LinearLayout mLlPaymentSuccess;
    @BindView(R.id.ll_sbtn)
    LinearLayout mLlSbtn;
    @BindView(R.id.ll_payment_failed)
    LinearLayout mLlPaymentFailed;
    @BindView(R.id.sbtn_home)
    SuperButton mSbtnHome;

    /**
     * Stays 0 when the argument is missing, which matches no FROM_ constant, so the button reads
     * "go list" and goBack posts the (1, 8) event.
     */
    private int mFromType;
    private String mPaymentCode;
    private String mPayCode;
    private String mPayMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any event can reach onEventFinishActivity; the matching unregister is
        // in onDestroyView.
        BusProvider.getInstance().register(this);
        lock();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_break_rules_pay_result, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because initView branches on mPayCode and mFromType.
        getArgumentsData(getArguments());
        initView();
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
     * With a null Bundle every field keeps its default, so mPayCode is null and initView shows the
     * failure panel.
     */
    private void getArgumentsData(Bundle arguments) {
        if (arguments != null) {
            mPaymentCode = arguments.getString(BUNDLE_KEY_PAYMENT_CODE);
            mPayCode = arguments.getString(BUNDLE_KEY_PAY_CODE);
            mPayMsg = arguments.getString(BUNDLE_KEY_PAY_MSG);
            mFromType = arguments.getInt(BUNDLE_KEY_FROM_TYPE);
        }
    }

    private void initView() {
        mTextTitle.setText(getString(R.string.text_break_rules_pay_result));
        // Only the exact string "0" counts as success; null, "" or a code such as "1" all fall to
        // the failure panel. The success branch also reveals the button row, which the failure
        // branch leaves as the layout set it.
        if (!TextUtil.isEmpty(mPayCode) && mPayCode.equals("0")) {
            mLlPaymentSuccess.setVisibility(View.VISIBLE);
            mLlSbtn.setVisibility(View.VISIBLE);
            BusProvider.getInstance().post(new BreakRulesMessageEvent(2, 2, 3, 4, 7));
        } else {
            mLlPaymentFailed.setVisibility(View.VISIBLE);
            BusProvider.getInstance().post(new BreakRulesMessageEvent(2, 2));
        }
        // Example: from type 2 gives the "go home" label; 1, 3 or a missing value gives "go list".
        if (mFromType == FROM_CONFIRM_PAY) {
            mSbtnHome.setText(getString(R.string.text_break_rules_pay_go_home));
        } else {
            mSbtnHome.setText(getString(R.string.text_break_rules_pay_go_list));
        }
    }

    @OnClick({R.id.sbtn_order_detail, R.id.sbtn_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sbtn_order_detail:
                // The detail screen is started before finish so the result screen is removed from
                // the back stack rather than returned to.
                startOrderDetail(mPaymentCode);
                finish();
                break;
            case R.id.sbtn_home:
                goBack();
                break;
            default:
                break;
        }
    }

    private void goBack() {
        // Types 1 and 3 post one event, and every other value, including 2 and 0, posts the other;
        // the fragment finishes in both cases.
        if (mFromType == FROM_LIST || mFromType == FROM_DETAIL) {
            BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 6, 5));
        } else {
            BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 8));
        }
        finish();
    }

    private void startOrderDetail(String paymentCode) {
        Bundle bundle = new Bundle();
        // "from_type" here has the same value as BUNDLE_KEY_FROM_TYPE, so the detail screen sees
        // the origin this screen received.
        bundle.putString("order_id", paymentCode);
        bundle.putInt("from_type", mFromType);
        startActivity(ActivityHelper.createIntent(getActivity(), BreakRulesListDetailFragment.class.getName()).putExtras(bundle), HORIZONTAL);
    }

    @Optional
    @OnClick(R.id.layout_title_back)
    public void onBackClick() {
        // After a success the event from goBack is posted before closing; after a failure the
        // screen just finishes and posts nothing.
        if (!TextUtil.isEmpty(mPayCode) && mPayCode.equals("0")) {
            goBack();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishActivity(BreakRulesMessageEvent event) {
        // Scans the event's type array and stops at the first entry equal to FROM_DETAIL; it
        // finishes only when action is also 2, so types {1} with action 1 leave the screen open.
        for (int type : event.type) {
            if (type == FROM_DETAIL) {
                if (event.action == 2) {
                    finish();
                }
                break;
            }
        }
    }
}
