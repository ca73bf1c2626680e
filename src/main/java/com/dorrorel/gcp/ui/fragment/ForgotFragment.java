/*
 * Shows the forgot-password screen with two tabs, one for sending a text message and one for
 * calling customer service, and swaps which panel is visible. mCurrState records the active tab.
 * Each tab handler acts only when the other tab is active: it flips panel visibility, underline
 * and text colour, then updates the state. initData() sets the state to the message tab after the
 * views are bound in onViewCreated. The send and call buttons hand fixed literal values to
 * PhoneUtils.
 */
package com.dorrorel.gcp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.utils.PhoneUtils;

public class ForgotFragment extends BaseFragment {

    public static final String TAG=ForgotFragment.class.getSimpleName();

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.layout_message)
    RelativeLayout mLayoutMessage;
    @BindView(R.id.layout_customer_service)
    RelativeLayout mLayoutCustomerService;
    @BindView(R.id.button_tag_message)
    Button mButtonTagMessage;
    @BindView(R.id.button_tag_customer_service)
    Button mButtonTagCustomerService;
    @BindView(R.id.view_message_line_rough)
    View mViewMessageLineRough;
    @BindView(R.id.view_customer_service_line_rough)
    View mViewCustomerServiceLineRough;

    private final int STATE_TAB_MESSAGE=1;
    private final int STATE_TAB_CUSTOMER_SERVICE=2;

    private int mCurrState;

    /**
     * Arguments are attached with setArguments rather than passed through a constructor, so they
     * survive the system recreating the fragment.
     */
    public static ForgotFragment newInstance(Bundle arguments) {

        ForgotFragment fragment = new ForgotFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public ForgotFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_forgot, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initData runs after initView and starts on the message tab, so a first tap on the
        // message tab changes nothing.
        initData();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_forgot_password);
    }

    private void initData() {
        mCurrState=STATE_TAB_MESSAGE;
    }

    /**
     *  返回事件处理
     */
    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    /**
     *  短信接收信息页签切换
     */
    @OnClick(R.id.button_tag_message)
    public void clickMessage(View view) {

        // Guarded so a tap on the already-active tab does nothing. The underline uses INVISIBLE
        // while the panel uses GONE, so the tab row keeps its height but the hidden panel gives up
        // its space.
        if(mCurrState==STATE_TAB_CUSTOMER_SERVICE){
            mLayoutMessage.setVisibility(View.VISIBLE);
            mViewMessageLineRough.setVisibility(View.VISIBLE);
            mButtonTagMessage.setTextColor(getResources().getColor(R.color.text_color_normal_blue));

            mLayoutCustomerService.setVisibility(View.GONE);
            mViewCustomerServiceLineRough.setVisibility(View.INVISIBLE);
            mButtonTagCustomerService.setTextColor(getResources().getColor(R.color.text_color_normal_black));

            mCurrState=STATE_TAB_MESSAGE;
        }
    }
    /**
     *  客服电话页签切换
     */
    @OnClick(R.id.button_tag_customer_service)
    public void clickCustomerService(View view) {

        // Mirror of clickMessage: when leaving the message tab, it hides that tab's panel and
        // underline, turns its text black, and shows the customer-service ones in blue.
        if(mCurrState==STATE_TAB_MESSAGE){

            mLayoutMessage.setVisibility(View.GONE);
            mViewMessageLineRough.setVisibility(View.INVISIBLE);
            mButtonTagMessage.setTextColor(getResources().getColor(R.color.text_color_normal_black));

            mLayoutCustomerService.setVisibility(View.VISIBLE);
            mViewCustomerServiceLineRough.setVisibility(View.VISIBLE);
            mButtonTagCustomerService.setTextColor(getResources().getColor(R.color.text_color_normal_blue));

            mCurrState=STATE_TAB_CUSTOMER_SERVICE;
        }
    }

    /**
     *  发送短信
     */
    @OnClick(R.id.button_send_message)
    public void sendMessage(View view) {
        // Number and body are both literals here, not read from the layout.
        PhoneUtils.sendSms(getActivity(), "1069000000000000", "mm");
    }

    /**
     * 拨打电话
     */
    @OnClick(R.id.linear_phone)
    public void callPhone(View view) {

        // Dials a fixed literal number through PhoneUtils' warning variant.
        PhoneUtils.dialWithWarning(getActivity(), "4000000000",false,null);
    }
}
