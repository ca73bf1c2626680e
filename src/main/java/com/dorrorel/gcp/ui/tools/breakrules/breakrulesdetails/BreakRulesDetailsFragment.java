/*
 * Shows one car's violation records in a list with pull-to-refresh and load-more, and hosts a
 * popup for toggling a notice switch and changing the contact phone with a verification code. The
 * presenter loads the data and calls back through BreakRulesDetailsInteractor, which switches
 * between the loading, list, empty and failed layouts. The popup's views are created in
 * showPopWindow and kept as fields shared with the text watcher, the countdown task and the
 * lifecycle methods, so anything that touches mButtonVerifyCode, mTvSave or mTvPopHint needs the
 * popup to have been built first. A Timer-driven ClockTask runs the countdown before another code
 * can be requested, and EventBus events can refresh the list or close the screen.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.BreakRulesConfirmPayFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesItem;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.BreakRulesEditFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.CarItem;
import com.dorrorel.gcp.ui.tools.breakrules.event.BreakRulesMessageEvent;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.CustomPopWindow;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(BreakRulesDetailsPresenter.class)
public class BreakRulesDetailsFragment extends BaseFragment<BreakRulesDetailsPresenter> implements
        BreakRulesDetailsInteractor, BreakRulesDetailsAdapter.ListAdapterClickListener
        , SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.image_switch)
    ImageButton mImageSwitch;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRvList;
    @BindView(R.id.swipe_refresh)
    CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.text_right)
    TextView mTextRight;
    /**
     * Only one popup is tracked; popDissmiss sets this back to null, so dismissing twice does
     * nothing.
     */
    private CustomPopWindow mPopWindow;
    private EditText mEtPhone;
    private EditText mEtVerificationCode;
    private TextView mTvAlterPhone;
    /**
     * Set true by the change-phone link. In that mode the save button submits the phone and code
     * instead of only closing, and the phone watcher controls the verify button.
     */
    private boolean isAlterPhone;
    private TextView mTvPopHint;
    private TextView mTvSave;
    private Timer mTimer;
    /**
     * Seconds left in the verify-code countdown. startTime does not reset it; only ClockTask sets
     * it back to COUNT_DOWN_SECONDS once it reaches 0.
     */
    private int mCountDownSeconds = 60;
    /**
     * True while ClockTask is counting, so VerifyCodeBtnStatus can show the remaining seconds
     * instead of the default label.
     */
    private boolean isCounting;
    /**
     * While this is true, ClockTask still decrements but skips writing to the button; onResume
     * then redraws the button from the current state.
     */
    private boolean isPaused;
    private RelativeLayout mRlVerificationCode;
    private Button mButtonVerifyCode;
    private BreakRulesDetailsAdapter mAdapter;
    /**
     * Mirrors the switch icon and is flipped on each tap before it is sent to the presenter.
     */
    private boolean isOpen;
    /**
     * Set after an event-driven list refresh so that leaving the screen posts a refresh event for
     * other listeners.
     */
    private boolean isLastRefresh;
    private static final int COUNT_DOWN_SECONDS = 60;               // 倒数秒数
    private static final int COUNT_DOWN_DELAY = 1000;               // 倒数间隔
    public static final int TYPE_EDIT_CAR = 1000;                   //重新编辑标志

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEventFinishActivity receives events from
        // creation to destruction, including while the fragment is paused.
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_break_rules_details, inflater, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDataFromIntent();
        initRecycleView();
    }

    @Override
    public void onResume() {
        // Cleared before VerifyCodeBtnStatus so the button is redrawn with the count that kept
        // ticking while paused; VerifyCodeBtnStatus does nothing until the popup exists.
        isPaused = false;
        VerifyCodeBtnStatus();
        super.onResume();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Makes this fragment the load-more, item-click and pull-to-refresh listener, so onLoadMore,
     * OnPaymentClick and onRefresh all arrive here.
     */
    private void initRecycleView() {
        // 实例创建
        mAdapter = new BreakRulesDetailsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setAdapter(mAdapter);
        mRvList.setOnLoadMoreListener(this);
        mAdapter.setListAdapterClickListener(this);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));  //刷新转圈颜色
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 获取上个页面传递过来的车辆信息
     */
    public void getDataFromIntent() {
        // Requires an arguments bundle carrying car_number for the title and car_info plus car_id
        // for the presenter; the presenter later returns the car through getCarInfo for editing
        // and payment.
        showTitle(getArguments().getString("car_number"));
        CarItem carInfo = (CarItem) getArguments().getSerializable("car_info");
        int carId = getArguments().getInt("car_id");
        getPresenter().setIntentData(carId, carInfo);
    }

    /**
     * Besides setting the title, shows the right-hand text as the edit action that onEditClick
     * handles.
     */
    private void showTitle(String carInfo) {
        mTextTitle.setText(carInfo);
        mTextRight.setVisibility(View.VISIBLE);
        mTextRight.setText(R.string.text_comparision_edit);
    }

    @OnClick(R.id.layout_title_back)
    @Optional
    public void onBackClick() {
        // Goes through finishCurrentActivity so a refresh seen here is passed on before the screen
        // closes.
        finishCurrentActivity(isLastRefresh);
    }

    @OnClick(R.id.text_right)
    @Optional
    public void onEditClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_info", getPresenter().getCarInfo());
        // Opens the edit screen for a result; a RESULT_OK reply to TYPE_EDIT_CAR closes this
        // activity in onActivityResult.
        startActivityForResult(ActivityHelper.createIntent(getActivity(), BreakRulesEditFragment.class.getName())
                .putExtras(bundle), TYPE_EDIT_CAR, HORIZONTAL);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_click)
    @Optional
    public void onRefreshClick() {
        // Retry from the failed layout. The three loading entry points differ only in the flags
        // given to getListData: (false,false) here, (false,true) on pull-to-refresh and
        // (true,false) on load-more.
        getPresenter().getListData(false, false);
    }

    @OnClick(R.id.image_switch)
    @Optional
    public void onSwitchClick() {
        // Each tap flips the state. Only turning it on opens the popup, but the presenter and the
        // icon are updated in both directions.
        isOpen = !isOpen;
        if (isOpen == true) {
            showPopWindow();
        }
        getPresenter().setNotice(isOpen);
        updatePushState(isOpen);
    }


    @Override
    public void onRefresh() {
        getPresenter().getListData(false, true);
    }

    @Override
    public void onLoadMore() {
        getPresenter().getListData(true, false);
    }

    /**
     * 描述：SwipeRefreshLayout下拉刷新小圈显示隐藏
     */
    @Override
    public void setSwipeRefreshLoading(final boolean loading) {
        mRefreshLayout.setRefreshing(loading);
    }


    @Override
    public void OnPaymentClick(int position, final BreakRulesItem item, View v) {
        // The payment screen receives this car's plate number and the id of the tapped record.
        String plateNumber = getPresenter().getCarInfo().plateNumber;
        Bundle bundle = new Bundle();
        bundle.putString("plate_number", plateNumber);
        bundle.putString("break_rules_id", item.id);

        startActivity(ActivityHelper.createIntent(getActivity(), BreakRulesConfirmPayFragment.class.getName()).putExtras(bundle), HORIZONTAL);
    }

    @Override
    public void showFailure(String msg) {
        show(msg);
        // When items are already listed, a failure is only a toast and the items stay visible.
        // With no items, the failed layout replaces the list and pull-to-refresh is disabled, so a
        // retry goes through the button.
        if (mAdapter.getRealCount() < 1) {
            mLayoutFailed.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(false);
        }
        mLayoutEmpty.setVisibility(View.GONE);
        setSwipeRefreshLoading(false);
        hideLoading();
    }

    @Override
    public void showMoreFailure(String msg) {
        show(msg);
        mRvList.loadMoreFailed();
    }


    @Override
    public void showLoading() {
        mRvList.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void renderEmptyData(boolean loadMore) {
        // Ignored for load-more, so an empty further page leaves the shown items in place. For a
        // first or refreshed load, the empty layout appears and pull-to-refresh stays enabled.
        if (!loadMore) {
            mRvList.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(true);
            mLayoutFailed.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示小窗口
     */
    private void showPopWindow() {
        // Inflated fresh on each opening and reassigned to the fields, so the watcher, the
        // countdown and the interactor callbacks act on the latest popup.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_break_rules_details_layout, null);
        mEtPhone = (EditText) contentView.findViewById(R.id.et_phone);
        mEtVerificationCode = (EditText) contentView.findViewById(R.id.et_verification_code);
        mTvAlterPhone = (TextView) contentView.findViewById(R.id.tv_alter_phone);
        mTvPopHint = (TextView) contentView.findViewById(R.id.tv_pop_hint);
        mTvSave = (TextView) contentView.findViewById(R.id.tv_save);
        mRlVerificationCode = (RelativeLayout) contentView.findViewById(R.id.rl_verification_code);
        mButtonVerifyCode = (Button) contentView.findViewById(R.id.button_verifycode);
        // The watchers are attached before the phone is filled in, so the setText below already
        // runs afterTextChanged once.
        mEtPhone.addTextChangedListener(new EditTextWatcher(mEtPhone));
        mEtVerificationCode.addTextChangedListener(new EditTextWatcher(mEtVerificationCode));
        // The stored phone is shown masked; an 11-digit number still has 11 characters once
        // masked.
        mEtPhone.setText(getShowPhone(getPresenter().getUsePhone()));
        // Must follow setText: the watcher has just disabled save because the code field is empty,
        // and this enables it again so the unchanged phone can be confirmed.
        updateSaveBtnBg(true);
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a phone change, save only closes the popup; with one, the trimmed phone
                // and code are passed to the presenter's editPhone.
                if (isAlterPhone) {
                    getPresenter().editPhone(mEtPhone.getText().toString().trim(), mEtVerificationCode.getText().toString().trim());
                } else {
                    popDissmiss();
                }
            }
        });
        mTvAlterPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters change mode: clears both fields, focuses the phone and swaps the link for
                // the code row. Save and verify stay disabled until the watcher sees valid input,
                // and VerifyCodeBtnStatus restores the text of a running countdown.
                isAlterPhone = true;
                updateSaveBtnBg(false);
                mEtPhone.setText("");
                mEtVerificationCode.setText("");
                mEtPhone.setFocusable(true);
                mEtPhone.setFocusableInTouchMode(true);
                mEtPhone.requestFocus();
                mEtPhone.findFocus();
                mTvAlterPhone.setVisibility(View.GONE);
                mRlVerificationCode.setVisibility(View.VISIBLE);
                mButtonVerifyCode.setEnabled(false);
                VerifyCodeBtnStatus();
                updateButtonVerify(false);
            }
        });
        mButtonVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = mEtPhone.getText().toString();
                // The 11-character check only enables the button; the request also needs
                // CommonUtil.checkPhoneStr to accept the number.
                if (!TextUtil.isEmpty(phoneStr) && CommonUtil.checkPhoneStr(phoneStr)) {
                    // 请求发送验证码
                    getPresenter().requestVerifyCode(phoneStr);
                } else {
                    show(getString(R.string.text_connect_phone_num_error));
                }
            }
        });
        View.OnClickListener cl = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDissmiss();
            }
        };
        contentView.findViewById(R.id.close_pop).setOnClickListener(cl);
        // Even an empty listener makes this view clickable, so taps on it are consumed by it.
        contentView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Sized to the full screen with focus and outside touch enabled, and shown below the
        // content view with a vertical offset of 20.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(contentView)
                .setFocusable(true).setOutsideTouchable(true).enableBackgroundDark(true).setBgDarkAlpha(0.7f)
                .size(UiUtils.getScreenWidth(getActivity()), UiUtils.getScreenHeight(getActivity()))
                .create().showAsDropDown(getContentView(), 0, 20);
    }

    /**
     * 描述：弹出窗口的dismiss
     */
    private void popDissmiss() {
        // Clearing the reference makes repeated calls do nothing.
        if (null != mPopWindow) {
            mPopWindow.dissmiss();
            mPopWindow = null;
        }

    }

    /**
     * 描述：获取显示的手机号
     */
    private String getShowPhone(String phone) {
        // Masks the middle four digits of an 11-digit run; for example 12345678901 becomes
        // 123****8901. Text without 11 consecutive digits is returned unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    /**
     * 保存按钮的高亮显示
     *
     * @param isBright
     */
    public void updateSaveBtnBg(boolean isBright) {
        // Only the enabled state changes.
        if (isBright) {
            mTvSave.setEnabled(true);
        } else {
            mTvSave.setEnabled(false);
        }
    }

    /**
     * 描述：校验验证码失败
     */
    @Override
    public void showVerifyCodeFailure(String message) {
        show(message);
        // Enables the verify button again so the user can request another code.
        updateButtonVerify(true);
    }

    /**
     * Starts a one-second countdown whose first tick runs immediately, and disables the verify
     * button. Counting continues from the current mCountDownSeconds, which is 60 after an earlier
     * run has finished.
     */
    @Override
    public void startTime() {
        // An earlier Timer is cancelled before a new one is created, so only one ticker runs on
        // the counter.
        if (null != mTimer) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // 开始倒计时
        mTimer.schedule(new ClockTask(), 0, COUNT_DOWN_DELAY);
        // 禁用获取验证码按钮
        updateButtonVerify(false);
    }

    /**
     * 设置验证码按钮状态
     *
     * @param isBright
     */
    @Override
    public void showCodeBtnStatus(boolean isBright) {
        // Lets the presenter set the verify button directly through updateButtonVerify.
        updateButtonVerify(isBright);
    }

    /**
     * 描述：保存失败
     *
     * @param message
     */
    @Override
    public void showSaveFailure(String message) {
        // The error appears in the popup's hint rather than as a toast; the hint exists only after
        // the popup has been built.
        mTvPopHint.setVisibility(View.VISIBLE);
        mTvPopHint.setText(message);
    }

    /**
     * 描述：添加保存成功
     */
    @Override
    public void addCarInfoSuccess() {
        // INVISIBLE hides the hint but keeps its space, so the popup layout does not shift.
        mTvPopHint.setVisibility(View.INVISIBLE);
    }


    /**
     * 倒计时线程
     */
    private class ClockTask extends TimerTask {

        /**
         * Runs on the Timer's thread once per second and posts the real work to the UI thread,
         * because it touches views and the shared countdown fields.
         */
        @Override
        public void run() {
            Activity activity = getActivity();
            // 页面已脱离时停止倒计时
            if (activity == null) {
                cancel();
                return;
            }
            activity.runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    // Each tick shows the current value and then decrements it: 60 ticks show 60
                    // down to 1, and the 61st sees 0 and resets the count. When not paused it also
                    // restores the label and enables the button; in every case it cancels mTimer.
                    if (mCountDownSeconds > 0) {
                        isCounting = true;
                        if (!isPaused && null != mButtonVerifyCode) {
                            mButtonVerifyCode.setText(getString(R.string.text_phone_login_verify_count_down, String.valueOf(mCountDownSeconds)));
                        }
                        mCountDownSeconds--;
                    } else {
                        isCounting = false;
                        mCountDownSeconds = COUNT_DOWN_SECONDS;

                        if (!isPaused && null != mButtonVerifyCode) {
                            mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                            // 启用获取验证码按钮
                            updateButtonVerify(true);
                        }
                        mTimer.cancel();
                    }
                }
            });
        }
    }

    /**
     * Only the icon changes; the state itself lives in isOpen.
     */
    private void updatePushState(boolean isOpen) {
        if (isOpen) {
            mImageSwitch.setImageResource(R.drawable.ic_break_rules_on);
        } else {
            mImageSwitch.setImageResource(R.drawable.ic_break_rules_off);
        }
    }

    @Override
    public void renderList(List<BreakRulesItem> items, boolean isAppend, boolean isTail) {
        mRvList.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnabled(true);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        // With isAppend, a load-more page is added after the current items; otherwise the list is
        // replaced.
        if (isAppend) {
            // append item
            mAdapter.addList(items);
        } else {
            // set item
            mAdapter.setList(items);
        }

        setHaeNoMoreStatus(isTail);
    }


    /**
     * Called with isTail from renderList: true calls stopLoadMore on the list, false calls
     * hasNoMore.
     */
    public void setHaeNoMoreStatus(boolean noMore) {
        if (noMore) {
            mRvList.stopLoadMore();
        } else {
            mRvList.hasNoMore();
        }
    }

    /**
     * Each EditText gets its own instance, and the watcher keeps its field so it can tell the
     * phone field apart.
     */
    private class EditTextWatcher implements TextWatcher {

        private EditText mEditText;

        public EditTextWatcher(EditText editText) {
            super();
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // In change mode, the phone field enables the verify button at exactly 11 characters
            // and disables it otherwise; every edit in either field rechecks the save button.
            int length = s.toString().length();
            if (mEditText == mEtPhone && isAlterPhone) {
                if (length == 11) {
                    updateButtonVerify(true);
                } else {
                    updateButtonVerify(false);
                }
            }
            isCanSaveClick();
        }
    }

    private void isCanSaveClick() {
        // Save needs a trimmed 11-character phone and a non-empty code; for example, 10 digits
        // with a code keeps it disabled.
        if (mEtPhone.getText().toString().trim().length() == 11 && !TextUtil.isEmpty(mEtVerificationCode.getText().toString())) {
            updateSaveBtnBg(true);
        } else {
            updateSaveBtnBg(false);
        }
    }

    /**
     * 更新验证码倒计时
     */
    private void VerifyCodeBtnStatus() {
        // 如果不是处于倒计时，则显示标准文本
        if (!isCounting) {
            // Outside a countdown, the default label is shown and the button is enabled only if
            // the phone already has 11 characters; otherwise its enabled state is left as it was.
            if (null != mButtonVerifyCode) {
                mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                // 如果用户输入的手机号符合规则，则设置按钮
                if (isCellPhoneBtnEnable()) {
                    updateButtonVerify(true);
                }
            }
        } else {
            // During a countdown, the remaining seconds are shown and the button stays disabled.
            if (null != mButtonVerifyCode) {
                mButtonVerifyCode.setText(getString(R.string.text_phone_login_verify_count_down, String.valueOf(mCountDownSeconds)));
                updateButtonVerify(false);
            }
        }
    }

    /**
     * 描述：验证手机号是否合法，合法则显示获取校验码
     */
    private boolean isCellPhoneBtnEnable() {
        // Checks length only; the stricter checkPhoneStr is applied when the button is pressed.
        String phoneStr = mEtPhone.getText().toString();
        return !TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11;
    }

    /**
     * 描述：更新获取验证码按钮状态
     *
     * @param isBright
     */
    private void updateButtonVerify(boolean isBright) {
        // Requires the popup to have been built, because mButtonVerifyCode is assigned only in
        // showPopWindow; blue text marks the enabled state and white the disabled one.
        mButtonVerifyCode.setEnabled(isBright);
        if (isBright) {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_blue));
        } else {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_white));
        }
    }

    /**
     * 描述：是否刷新车辆列表，finish当前页面
     */
    private void finishCurrentActivity(boolean isLastRefresh) {
        // The event built from 1 and 8 is posted only if this screen refreshed after an event; the
        // screen then closes either way.
        if (isLastRefresh) {
            BusProvider.getInstance().post(new BreakRulesMessageEvent(1, 8));
        }
        finish();
    }

    /**
     * 描述：页面回传数据onActivityResult回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit closes the whole host activity, not just this fragment.
        if (resultCode == Activity.RESULT_OK && TYPE_EDIT_CAR == requestCode) {
            getActivity().finish();
        }
    }

    /**
     * 使用EventBus接收事件后，更新数据
     * type 4 时处理：action 2 关闭页面，action 1 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishActivity(BreakRulesMessageEvent event) {
        // Only the first 4 in the type array counts, so duplicates act once; other actions, and
        // events without a 4, change nothing. A refresh here also sets isLastRefresh, which makes
        // the back path notify others.
        int[] type = event.type;
        int action = event.action;
        for (int t : type) {
            if (t == 4) {
                if (2 == action) {
                    finish();
                } else if (1 == action) {
                    getPresenter().getListData(false, true);
                    isLastRefresh = true;
                }
                break;
            }
        }
    }

}
