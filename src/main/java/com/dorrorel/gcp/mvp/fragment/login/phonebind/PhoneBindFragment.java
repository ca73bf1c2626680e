/*
 * Lets a user bind a phone number to an account, either after a third-party login or for an
 * existing account that has none, using an optional name, the phone and a verification code. The
 * bindType argument chooses the path: nonzero types hand the bind to PhoneBindPresenter, while
 * type 0 builds and sends a PrivacyRequest here and handles the reply in BindPhoneCallback. The
 * PhoneBindInteractor methods update the screen with results. isBindIng blocks a second submit
 * while one is pending. A Timer countdown, redrawn by onResume, keeps the verify-code button
 * disabled for about sixty seconds after startTime.
 */
package com.dorrorel.gcp.mvp.fragment.login.phonebind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.TimeoutError;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.ThirdLoginModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.EditTextWithIcon;

import java.util.Timer;
import java.util.TimerTask;

import nucleus5.factory.RequiresPresenter;

/**
 * Nucleus creates PhoneBindPresenter from this annotation, and getPresenter() returns it for the
 * verify-code request and the third-party binds.
 */
@RequiresPresenter(PhoneBindPresenter.class)
public class PhoneBindFragment extends BaseFragment<PhoneBindPresenter> implements PhoneBindInteractor {

    /**
     * Length of the verify-code lockout. Each tick shows the current value and then decrements it,
     * so the button reads 60 down to 1 and resets on the tick that finds 0.
     */
    private static final int COUNT_DOWN_SECONDS = 60;
    /**
     * Timer period in milliseconds, one countdown step per second.
     */
    private static final int COUNT_DOWN_DELAY = 1000;
    @BindView(R.id.button_verifycode)
    Button mButtonVerifyCode;
    /**
     * Argument keys read in onViewCreated. The union id and nickname keys are read only when
     * bindType is THIRD_LOGIN_QQ.
     */
    public static final String KEY_LOGIN_INFO = "loginInfo";
    public static final String KEY_LOGIN_TYPE = "loginType";
    public static final String KEY_THIRD_LOGIN_BIND_TYPE = "thirdLoginType";
    public static final String KEY_THIRD_LOGIN_INFO = "thirdLoginInfo";
    public static final String KEY_QQ_UNION_ID = "key_qq_union_id";
    public static final String KEY_QQ_NICK_NAME = "key_qq_nick_name";
    /**
     * bindType values: 0, the default when the argument is absent, is a plain bind sent by this
     * fragment. Every nonzero value goes through the presenter, and THIRD_LOGIN_NEW also shows and
     * requires the name field.
     */
    public static final int THIRD_LOGIN_NEW = 1000;
    public static final int THIRD_LOGIN_OLD = 1001;//老用户
    public static final int THIRD_LOGIN_QQ = 1002;//QQ用户
    /**
     * Countdown state is kept in fields, not in the timer, so VerifyCodeBtnStatus can redraw the
     * button after a pause. isCounting is true from the first tick until the count reaches zero.
     */
    private int mCountDownSeconds = COUNT_DOWN_SECONDS;
    private boolean isCounting;
    @BindView(R.id.layout_title_back)
    RelativeLayout mTitleBack;
    private PrivacyRequest<BaseModel> mBindRequest;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_send)
    TextView mTextSend;
    @BindView(R.id.tv_help_hint)
    TextView mTvHelpHint;
    @BindView(R.id.layout_name)
    RelativeLayout mLayoutName;
    @BindView(R.id.layout_input_name)
    EditTextWithIcon mLayoutInputName;
    @BindView(R.id.layout_input_phone)
    EditTextWithIcon mLayoutInputPhone;
    @BindView(R.id.layout_verify_code)
    EditTextWithIcon mLayoutVerifyCode;
    /**
     * Inner fields and clear icons taken from the EditTextWithIcon widgets in initView; they are
     * null until then.
     */
    private EditText mEditUser;
    private EditText mEditPhone;
    private EditText mEditVerifyCode;
    private ImageView mImageUserDelete;
    private ImageView mImagePhoneDelete;
    private ImageView mImageVerifyCodeDelete;
    @BindView(R.id.layout_send)
    RelativeLayout mLayoutSend;
    private Timer mTimer;
    /**
     * Set in onPause. While it is true, ticks keep counting but no longer write to the button.
     */
    private boolean isPaused;
    private LoginModel loginInfo;
    private ThirdLoginModel thirdLoginInfo;
    private LoginPreferences mPreferences;
    private String mPhone;
    private int loginType = 0;
    private int bindType = 0;
    /**
     * Submit guard: set in httpBindPhone before sending, and cleared by showFinish,
     * BindPhoneCallback or bindError.
     */
    private boolean isBindIng;
    @BindView(R.id.progress_bar_send)
    ProgressBar mProgressBarSend;
    //QQ用户绑定手机号

    private String mUnionId;
    private String mNickName;

    /**
     * 绑定手机号（包括老用户没有手机号）
     * 需要传入
     * KEY_LOGIN_INFO 老用户 LoginModel
     * KEY_THIRD_LOGIN_INFO 用户第一次登录时没有手机号 ThirdLoginModel
     * KEY_LOGIN_TYPE 老用户登录授权类型 授权后接口loginType 参数类型
     * KEY_THIRD_LOGIN_BIND_TYPE 绑定第三方授权登录类型 0 非第三方 1000 新用户 1001 老用户 1002 QQ用户
     * <p>
     * KEY_QQ_UNION_ID QQ UnionID
     * KEY_QQ_NICK_NAME QQ 昵称
     */

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_phone_bind, inflater, container);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null. Missing serializable entries give null models, and
        // missing ints give 0, which selects the plain bind.
        thirdLoginInfo = (ThirdLoginModel) getArguments().getSerializable(KEY_THIRD_LOGIN_INFO);
        loginInfo = (LoginModel) getArguments().getSerializable(KEY_LOGIN_INFO);
        loginType = getArguments().getInt(KEY_LOGIN_TYPE);
        bindType = getArguments().getInt(KEY_THIRD_LOGIN_BIND_TYPE);
        if (bindType == THIRD_LOGIN_QQ) {
            mUnionId = getArguments().getString(KEY_QQ_UNION_ID, "");
            mNickName = getArguments().getString(KEY_QQ_NICK_NAME, "");
        }
        // initView must run before initData, because initData writes to mEditUser, which initView
        // takes from the custom input widget.
        initView();
        initData();
        initHelpHint();
    }

    private void initHelpHint() {
        // Colours characters 8 to 11 of the layout's hint text and makes them clickable. The hint
        // must be at least 12 characters long, or setSpan throws.
        SpannableString spannableString = new SpannableString(mTvHelpHint.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_normal_blue)), 8, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CustomClickableSpan(), 8, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
        // highlight hides the colour shown while the span is pressed.
        mTvHelpHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTvHelpHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvHelpHint.setText(spannableString);
    }

    /**
     * Opens AccountHelpFragment inside FragmentContainerActivity by passing its class name as the
     * class_name extra, and draws the link without an underline.
     */
    private class CustomClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", AccountHelpFragment.class.getName());
            startActivity(intent, BaseFragment.HORIZONTAL);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    private void initData() {
        // Only THIRD_LOGIN_NEW shows the name row, filled with the third-party name when the
        // arguments carry a non-empty one.
        if (bindType == THIRD_LOGIN_NEW) {//绑定第三方登陆为新用户
            mLayoutName.setVisibility(View.VISIBLE);
            if (thirdLoginInfo != null && !TextUtil.isEmpty(thirdLoginInfo.getuName())) {
                mEditUser.setText(thirdLoginInfo.getuName());
            }
        } else
            mLayoutName.setVisibility(View.GONE);
    }

    private void initView() {
        // The submit area starts disabled, and the text watchers enable it once the required
        // fields are filled.
        updatePhoneLoginBtnBg(false);
        if (bindType == THIRD_LOGIN_NEW) {
            mTextTitle.setText(R.string.text_perfect_information);
        } else {
            mTextTitle.setText(R.string.text_bind_phone);
        }
        mEditUser = mLayoutInputName.getmEditInput();
        mEditPhone = mLayoutInputPhone.getmEditInput();
        mEditVerifyCode = mLayoutVerifyCode.getmEditInput();
        mImageUserDelete = mLayoutInputName.getmImageDelete();
        mImagePhoneDelete = mLayoutInputPhone.getmImageDelete();
        mImageVerifyCodeDelete = mLayoutVerifyCode.getmImageDelete();
        //绑定监听事件
        mEditUser.addTextChangedListener(new EditTextWatcher(mEditUser));
        mEditUser.setOnFocusChangeListener(new FocusChangeClick(mEditUser));
        mEditPhone.addTextChangedListener(new EditTextWatcher(mEditPhone));
        mEditVerifyCode.addTextChangedListener(new EditTextWatcher(mEditVerifyCode));
        mEditPhone.setOnFocusChangeListener(new FocusChangeClick(mEditPhone));
        mEditVerifyCode.setOnFocusChangeListener(new FocusChangeClick(mEditVerifyCode));

        mLayoutInputPhone.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        mLayoutVerifyCode.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        mPreferences = LoginPreferences.getInstance(getActivity());
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        finish();
    }

    // 获取动态码按钮
    @OnClick(R.id.button_verifycode)
    public void clickGetPinCode(View view) {
        getVerifyCode();
        CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
    }

    @OnClick(R.id.layout_background)
    public void onClickBackground(View view) {
        CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
    }

    @OnClick(R.id.layout_bind_phone)
    public void clickBindPhone(View view) {
        if (isBindIng) {
            return;
        }
        // httpBindPhone may stop early with a toast, but the keyboard is hidden in either case.
        httpBindPhone();
        CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
    }

    private void httpBindPhone() {
        // Checks run in order and stop at the first failure, each with its own toast: name
        // (THIRD_LOGIN_NEW only), empty phone, phone format through CommonUtil.checkPhoneStr, then
        // empty code.
        if (bindType == THIRD_LOGIN_NEW && TextUtil.isEmpty(mEditUser.getText().toString())) {
            UiUtils.toast(getActivity(), R.string.text_find_pwd_name_empty);
            return;
        }
        String cellphone = mEditPhone.getText().toString();
        if (TextUtil.isEmpty(cellphone)) {
            UiUtils.toast(getActivity(), R.string.text_net_connect_no_phone);
            return;
        }
        if (!CommonUtil.checkPhoneStr(cellphone)) {
            UiUtils.toast(getActivity(), R.string.text_connect_phone_num_error);
            return;
        }
        if (TextUtils.isEmpty(mEditVerifyCode.getText().toString())) {
            UiUtils.toast(getActivity(), R.string.text_car_discount_input_pincode_none);
            return;
        }
        // Set before dispatch so that clickBindPhone drops repeated taps while the bind is
        // pending.
        isBindIng = true;
        mPhone = mEditPhone.getText().toString();
        // Nonzero types go to the presenter. THIRD_LOGIN_QQ sends mUnionId and mNickName, and the
        // other types need thirdLoginInfo and also send getUserName() and loginType.
        if (bindType != 0) {
            //第三方登录
            String vCode = mEditVerifyCode.getText().toString();
            if (bindType != THIRD_LOGIN_QQ && thirdLoginInfo == null) {
                return;
            }
            if (bindType == THIRD_LOGIN_QQ) {
                getPresenter().qqLoginBindRequest(mUnionId, mNickName, mPhone, vCode);
            } else {
                getPresenter().initBindRequest(getUserName(), mPhone, vCode, thirdLoginInfo, loginType);
            }
        } else {
            // A plain bind request still pending is cancelled before a new one replaces it in
            // mBindRequest.
            if (mBindRequest != null && !mBindRequest.isCanceled()) {
                mBindRequest.cancel();
            }
            // 如果不是第三方登录
            mBindRequest = buildBindRequest(loginInfo != null ? loginInfo.getUid() : 0);
            // Caching is turned off so that each bind goes to the server instead of reusing a
            // stored response.
            mBindRequest.setShouldCache(false);
            executeRequest(mBindRequest, this);
        }
        // Shows the spinner and in-progress label until showFinish, BindPhoneCallback or bindError
        // resets them.
        updateButtonState(true);
    }

    @Override
    public void showFailure(String s) {
        // Clears the busy state before showing the message, so the user can submit again.
        showFinish();
        UiUtils.toast(getActivity(), s);
    }

    @Override
    public void showSuccess(ThirdLoginModel model) {
        //保存状态到缓存
        LoginPreferences.getInstance(getActivity()).set(model);
        // Only the presenter path stores a ThirdLoginModel; the plain path saves the LoginModel in
        // BindPhoneCallback instead.
        backSuccess();
    }

    @Override
    public void showFinish() {
        isBindIng = false;
        updateButtonState(false);
    }


    @Override
    public void showVerifyCodeFailure(String msg) {
        UiUtils.toast(getActivity(), msg);
        // A failed code request enables the verify-code button again so the user can retry at
        // once.
        updateButtonVerify(true);
    }

    @Override
    public void showVerifyDefeated(int mIdVerifyDefeated) {
        show(getString(mIdVerifyDefeated));
    }

    @Override
    public void startTime() {
        // The first tick runs immediately and then every COUNT_DOWN_DELAY ms, and the button stays
        // disabled until the count ends.
        mTimer = new Timer();
        mTimer.schedule(new ClockTask(), 0, COUNT_DOWN_DELAY);
        updateButtonVerify(false);
    }

    @Override
    public void showCodeBtnStatus(boolean Status) {
        updateButtonVerify(Status);
    }

    /**
     * Runs on the Timer thread and posts each tick to the UI thread, where the countdown fields
     * are read and changed. Example: from 60, the ticks show 60, 59 and so on down to 1. The next
     * tick finds 0, resets the count to 60, cancels the timer, and, when not paused, restores the
     * send label and enables the button.
     */
    private class ClockTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    if (mCountDownSeconds > 0) {
                        isCounting = true;
                        // While paused the label is left alone, and onResume redraws it from
                        // mCountDownSeconds.
                        if (!isPaused && mButtonVerifyCode != null) {
                            mButtonVerifyCode.setText(getString(R.string.text_phone_login_verify_count_down, String.valueOf(mCountDownSeconds)));
                        }
                        mCountDownSeconds--;
                    } else {
                        isCounting = false;
                        mCountDownSeconds = COUNT_DOWN_SECONDS;
                        // If the count ends while paused, the button stays disabled here.
                        // VerifyCodeBtnStatus enables it on resume only when the phone number is
                        // valid.
                        if (!isPaused && mButtonVerifyCode != null) {
                            mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                            updateButtonVerify(true);
                        }
                        mTimer.cancel();
                    }
                }
            });

        }
    }

    private void bindError(VolleyError volleyError) {
        isBindIng = false;
        updateButtonState(false);
        // A timeout is recognised either as the error itself or as its cause and gets its own
        // message; every other error gets the general network message.
        if (volleyError.getCause() instanceof TimeoutError || volleyError instanceof TimeoutError) {
            UiUtils.toast(getActivity(), R.string.text_net_connect_time_out);
        } else {
            UiUtils.toast(getActivity(), R.string.text_net_connect_error);
        }
    }

    /**
     * Handles the reply to the bindType 0 request. Status 1 stores the phone on loginInfo, saves
     * it to LoginPreferences and leaves. Any other status shows the server's message, and a null
     * response only clears the busy state.
     */
    class BindPhoneCallback implements CallBack<BaseModel> {

        @Override
        public void onResponse(BaseModel response) {
            isBindIng = false;
            updateButtonState(false);
            if (null != response) {
                if (response.getStatus() == 1) {
                    if (loginInfo != null) {
                        loginInfo.setTelePhone(mPhone);
                        mPreferences.set(loginInfo);
                    }
                    backSuccess();
                } else {
                    UiUtils.toast(getActivity(), response.getMsg());
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            bindError(volleyError);
        }
    }


    private PrivacyRequest<BaseModel> buildBindRequest(int uid) {
        // Reads the phone and code from the fields again and fills the Apis.URL_BIND_TELEPHONE
        // format with uid, phone and code, in that order.
        mPhone = mEditPhone.getText().toString();
        String vCode = mEditVerifyCode.getText().toString();
        String bindUrl = String.format(Apis.URL_BIND_TELEPHONE, uid, mPhone
                , vCode);
        return new PrivacyRequest<>(bindUrl, BaseModel.class, new BindPhoneCallback());
    }

    // 获取名字 如果为QQ绑定则为空不影响

    public String getUserName() {
        // THIRD_LOGIN_NEW returns the typed name. Other types return the name from thirdLoginInfo,
        // or null when there is none.
        String userName = null;
        if (bindType == THIRD_LOGIN_NEW) {//新用户
            userName = mEditUser.getText().toString();
        } else {//老用户以及QQ用户
            if (thirdLoginInfo != null) {
                userName = thirdLoginInfo.getuName();
            }
        }
        return userName;
    }


    public int getUid() {
        // Returns 0 when no thirdLoginInfo was passed in.
        int uid = 0;
        if (thirdLoginInfo != null) {
            uid = thirdLoginInfo.getUid();
        }
        return uid;
    }

    public void getVerifyCode() {
        final String phoneNumber = mEditPhone.getText().toString();

        // The phone text goes to the presenter as typed, along with bindType, with no local check.
        getPresenter().verifyPhone(phoneNumber, bindType);
    }


    // 返回操作
    private void backSuccess() {
        // Broadcasts the com.back.success action to any registered receiver before the fragment
        // closes.
        Intent intent = new Intent();
        intent.setAction("com.back.success");
        getActivity().sendBroadcast(intent);
        finish();
    }

    // 按钮状体改变
    private void updateButtonState(boolean isLoading) {
        // Only the spinner and label change here; the submit area's enabled state stays as the
        // watchers set it.
        if (isLoading) {
            mProgressBarSend.setVisibility(View.VISIBLE);
            mTextSend.setText(R.string.text_bind_phone_ing);
        } else {
            mProgressBarSend.setVisibility(View.GONE);
            mTextSend.setText(R.string.text_bind_send);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Redraws the code button from the countdown fields, because ticks skip the button while
        // paused.
        VerifyCodeBtnStatus();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    /**
     * 验证码 状态
     */
    private void VerifyCodeBtnStatus() {
        // When not counting, shows the send label and enables the button only if the current phone
        // passes checkPhoneStr. When counting, shows the remaining seconds and keeps the button
        // disabled.
        if (!isCounting) {
            if (mButtonVerifyCode != null) {
                mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                if(isCellPhoneBtnEnable()){
                    updateButtonVerify(true);
                }

            }
        } else {
            if (mButtonVerifyCode != null) {
                mButtonVerifyCode.setText(getString(R.string.text_phone_login_verify_count_down, String.valueOf(mCountDownSeconds)));
                updateButtonVerify(false);
            }
        }
    }
    private boolean isCanClick() {
        // True when phone and code are both non-empty; the phone format is checked only on submit.
        return !TextUtil.isEmpty(mEditVerifyCode.getText().toString()) && !TextUtil.isEmpty(mEditPhone.getText().toString());
    }

    private boolean isCanClickContainUser() {
        // Adds the name requirement used for THIRD_LOGIN_NEW.
        return !TextUtil.isEmpty(mEditUser.getText().toString()) && isCanClick();
    }

    /**
     * 当输入变化时候，更新登录按钮状态
     */
    private void updatePhoneLoginBtnBg(boolean isCellphoneLoginEnable) {
        if (isCellphoneLoginEnable) {
            mLayoutSend.setEnabled(true);
        } else {
            mLayoutSend.setEnabled(false);
        }
    }

    /**
     * The clear icon shows only while the field has focus and holds text.
     */
    private void updateEditFocus(boolean hasFocus, EditText et_Input, View img_delete) {
        if (hasFocus) {
            String string_edit = et_Input.getText().toString();
            if (TextUtils.isEmpty(string_edit)) {
                img_delete.setVisibility(View.GONE);
            } else {
                img_delete.setVisibility(View.VISIBLE);
            }
        } else {
            img_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 当手机号码输入正确格式时候可以获取验证码
     */
    private boolean isCellPhoneBtnEnable() {
        return CommonUtil.checkPhoneStr(mEditPhone.getText().toString());
    }

    /**
     * 验证码按钮更新状态
     */
    private void updateButtonVerify(boolean isEnable) {
        // Enabled state and colour change together: blue when the button can be tapped, white when
        // it is disabled.
        mButtonVerifyCode.setEnabled(isEnable);
        if (isEnable) {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_blue));
        } else {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_white));
        }
    }


    class FocusChangeClick implements View.OnFocusChangeListener {
        private EditText mEditText;

        public FocusChangeClick(EditText editText) {
            this.mEditText = editText;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // One listener class serves all three fields and tells them apart by identity against
            // the fields set in initView.
            if (mEditText == mEditUser) {
                updateEditFocus(hasFocus, mEditUser, mImageUserDelete);
            } else if (mEditText == mEditPhone) {
                updateEditFocus(hasFocus, mEditPhone, mImagePhoneDelete);
            } else if (mEditText == mEditVerifyCode) {
                updateEditFocus(hasFocus, mEditVerifyCode, mImageVerifyCodeDelete);
            }
        }
    }

    class EditTextWatcher implements TextWatcher {
        private EditText mEditText;

        public EditTextWatcher(EditText editText) {
            this.mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit checks the submit area against the fields the current type requires, and
            // shows the clear icon whenever the field is non-empty, whatever the focus.
            final int len = editable.toString().length();
            if (mEditText == mEditUser) {
                updatePhoneLoginBtnBg(bindType == THIRD_LOGIN_NEW ? isCanClickContainUser() : isCanClick());
                mImageUserDelete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
            } else if (mEditText == mEditPhone) {
                updatePhoneLoginBtnBg(bindType == THIRD_LOGIN_NEW ? isCanClickContainUser() : isCanClick());
                mImagePhoneDelete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
            } else if (mEditText == mEditVerifyCode) {
                updatePhoneLoginBtnBg(bindType == THIRD_LOGIN_NEW ? isCanClickContainUser() : isCanClick());
                mImageVerifyCodeDelete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // cancelAllRequests(this) runs first, then the countdown timer is cancelled and dropped so
        // no further ticks are scheduled once the views are gone.
        cancelAllRequests(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

}
