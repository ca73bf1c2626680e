/*
 * Screen that binds a phone number to the logged-in user: the user enters a phone, requests a
 * verification code by POST, then submits phone, code and uid in a GET URL. A successful code
 * response starts a Timer that counts down 60 one-second ticks and keeps the code button disabled;
 * outside a countdown the button is enabled only while the phone passes checkPhoneStr. The flags
 * isVerifyGetIng and isBindIng block duplicate requests and are cleared in both callback paths. A
 * successful bind stores the phone in LoginPreferences and finishes the hosting BaseActivity with
 * (true, 4).
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.TimeoutError;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.GsonPolicyParamRequest;
import com.dorrorel.gcp.ui.base.BaseActivity;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.encryp.EncryptUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机
 */
public class PhoneBindFragment extends BaseFragment implements BackPressedListener {
    @InjectView(R.id.layout_title_back)
    View mTitleBack;
    @InjectView(R.id.text_title)
    TextView mTextTitle;

    @InjectView(R.id.image_phone_delete)
    ImageView mImagePhoneDelete;
    @InjectView(R.id.edit_phone)
    EditText mEditPhone;
    @InjectView(R.id.button_verifycode)
    Button mButtonVerifycode;

    @InjectView(R.id.image_verify_code_delete)
    ImageView mImageVerifyCodeDelete;
    @InjectView(R.id.edit_verify_code)
    EditText mEditVerifyCode;

    @InjectView(R.id.progress_bar_send)
    ProgressBar mProgressBarSend;
    @InjectView(R.id.text_send)
    TextView mTextSend;

    private static final int COUNT_DOWN_SECONDS = 60; // 秒
    /**
     * Period of the countdown Timer, in milliseconds.
     */
    private static final int COUNT_DOWN_DELAY = 1000;
    /**
     * Created anew on each successful code response; cancelled by ClockTask when the count reaches
     * zero, or in onDestroyView.
     */
    private Timer mTimer;
    // 验证码计时
    private int mCountDownSeconds = COUNT_DOWN_SECONDS;
    /**
     * Set and cleared only by ClockTask on the UI thread; onResume reads it to choose between
     * countdown text and send text.
     */
    private boolean isCounting;
    /**
     * ClockTask skips button updates while this is true; onResume clears it and redraws the button
     * from current state.
     */
    private boolean isPaused;
    // 是否已经点击获取验证码
    private boolean isVerifyGet = false;
    /**
     * True from the moment a bind request is sent until BindPhoneCallback answers; clickBindPhone
     * ignores taps meanwhile.
     */
    private boolean isBindIng;
    private LoginPreferences mPreferences;
    /**
     * True while a code request is in flight; set only after validation passes, so a rejected
     * phone leaves the button usable.
     */
    private boolean isVerifyGetIng;
    /**
     * Captured when the bind request is built, so a success stores the number that was actually
     * sent, not later edits.
     */
    private String mPhone;
    /**
     * Kept so that a new submission can cancel a bind request still pending.
     */
    private GsonPolicyParamRequest<BaseModel> mBindRequest;
    private GsonPolicyParamRequest<BaseModel> mVerifyRequest;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_phone_bind, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The code button starts disabled because the phone field is empty; the text watcher enables
     * it once the input passes checkPhoneStr.
     */
    private void initView() {
        lock();
        mTitleBack.setVisibility(View.GONE);
        mTextTitle.setText(R.string.text_bind_phone);
        // One watcher class serves both fields and branches on which EditText it was given.
        mEditPhone.addTextChangedListener(new EditTextWatcher(mEditPhone));
        mEditVerifyCode.addTextChangedListener(new EditTextWatcher(mEditVerifyCode));
        mEditPhone.setOnFocusChangeListener(new FocusChangeClick(mEditPhone));
        mEditVerifyCode.setOnFocusChangeListener(new FocusChangeClick(mEditVerifyCode));
        updateButtonVerify(false);
        mPreferences = LoginPreferences.getInstance(getActivity());
    }

    @OnClick(R.id.image_phone_delete)
    public void clearPhone(View v) {
        // Setting empty text fires afterTextChanged, which hides this delete icon and, outside a
        // countdown, disables the code button.
        mEditPhone.setText("");
    }
    @OnClick(R.id.image_verify_code_delete)
    public void clearVerifyCode(View v) {
        mEditVerifyCode.setText("");
    }

    @OnClick(R.id.button_verifycode)
    public void clickGetPinCode(View v){
        // Ignores taps while a code request is pending; the keyboard is hidden either way after a
        // request attempt.
        if(!isVerifyGetIng){
            httpVerifyCode();
            CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
        }
    }

    @OnClick(R.id.layout_background)
    public void onClickBackground(View v){
        CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
    }

    @OnClick(R.id.layout_send)
    public void clickBindPhone(View v){
        if(!isBindIng){
            httpBindPhone();
            CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
        }
    }

    /**
     * Validation runs in order: empty phone, phone format, empty code; each failure shows a toast
     * and returns before isBindIng is set.
     */
    private void httpBindPhone() {
        String phone = mEditPhone.getText().toString();
        if(TextUtil.isEmpty(phone)){
            UiUtils.toast(getActivity(),R.string.text_net_connect_no_phone);
            return;
        }
        if (!CommonUtil.checkPhoneStr(phone)) {
            UiUtils.toast(getActivity(),R.string.text_connect_phone_num_error);
            return;
        }

        String pincode = mEditVerifyCode.getText().toString();
        if(TextUtils.isEmpty(pincode)){
            UiUtils.toast(getActivity(),R.string.text_car_discount_input_pincode_none);
            return;
        }

        // 取消之前的请求
        if (mBindRequest != null && !mBindRequest.isCanceled()) {
            mBindRequest.cancel();
        }
        // Set before execution so a second tap during the request is ignored by clickBindPhone.
        isBindIng = true;
        // 新建请求
        mBindRequest = buildBindRequest(mPreferences.getUid());
        updateButtonState(true);
        // Volley caching is turned off so every submission reaches the server.
        mBindRequest.setShouldCache(false);
        executeRequest(mBindRequest, this);
    }

    /**
     * Re-reads both fields and places uid, phone, its token and the code into positions %1 to %4
     * of the query string; an int uid of 42 is formatted by %s as "uid=42".
     */
    private GsonPolicyParamRequest<BaseModel> buildBindRequest(int uId) {
        mPhone = mEditPhone.getText().toString();
        String verifyCode = mEditVerifyCode.getText().toString();
        String encryptedTelephone = EncryptUtil.token(mPhone);    // 生成token

        final String urlBind = String.format("http://api.carquote.example/interface/gcpapp/telephoneTied.php?uid=%1$s&telephone=%2$s&encryptedTelephone=%3$s&verifyCode=%4$s",
                uId, mPhone, encryptedTelephone, verifyCode);

        return new GsonPolicyParamRequest<>(urlBind, BaseModel.class, new BindPhoneCallback());
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true; how the host treats that value is decided by whoever calls
        // BackPressedListener.
        return true;
    }

    /**
     * The parameter shadows the field of the same name; only the spinner and send label change
     * here, never the flag.
     */
    private void updateButtonState(boolean isBindIng) {
        if(isBindIng){
            mProgressBarSend.setVisibility(View.VISIBLE);
            mTextSend.setText(R.string.text_bind_phone_ing);
        }else{
            mProgressBarSend.setVisibility(View.GONE);
            mTextSend.setText(R.string.text_bind_send);
        }
    }

    @Override
    public void onResume() {
        // Redraws the code button because ClockTask skips updates while isPaused is set. The null
        // checks cover a view that reset has already cleared.
        super.onResume();
        isPaused = false;
        if (!isCounting) {
            if (mButtonVerifycode != null) {
                mButtonVerifycode.setText(getString(R.string.text_register_verify_code_send));
                // Outside a countdown the button is only ever enabled here, never disabled, so it
                // keeps whatever state it had when the phone is invalid.
                if (isCellPhoneBtnEnable()) {
                    updateButtonVerify(true);
                }
            }
        } else {
            if (mButtonVerifycode != null) {
                mButtonVerifycode
                        .setText(getString(
                                R.string.text_register_verify_count_down,
                                String.valueOf(mCountDownSeconds)));
                updateButtonVerify(false);
            }
        }
    }

    /**
     * Checks phone format, then connectivity; only after both pass is isVerifyGetIng set and any
     * earlier code request cancelled.
     */
    private void httpVerifyCode(){
        if (!CommonUtil.checkPhoneStr(mEditPhone.getText().toString())) {
            UiUtils.toast(getActivity(),R.string.text_connect_phone_num_error);
            return;
        }
        if (!NetUtils.checkConnection(getActivity())) {
            UiUtils.toast(getActivity(),R.string.text_net_connect_error);
            return;
        }

        isVerifyGetIng = true;
        // 取消之前的请求
        if (mVerifyRequest != null && !mVerifyRequest.isCanceled()) {
            mVerifyRequest.cancel();
        }
        mVerifyRequest = buildVerifyRequest();
        mVerifyRequest.setShouldCache(false);
        executeRequest(mVerifyRequest, this);
    }

    /**
     * Method code 1 is Volley's POST. The form carries type "2", the raw phone and the EncryptUtil
     * token of that phone.
     */
    private GsonPolicyParamRequest<BaseModel> buildVerifyRequest() {
        String phone =  mEditPhone.getText().toString();
        String encryptedTelephone = EncryptUtil.token(phone);    // 生成token

        // 1: POST
        GsonPolicyParamRequest<BaseModel> request = new GsonPolicyParamRequest<>(RequestPolicy.DEFAULT,
                1, "http://api.carquote.example/interface/gcpapp/pincode.php",
                BaseModel.class, new VerifyCodeCallback());
        request.withParam(GetPincodeArg.KEY_TYPE, String.valueOf(GetPincodeArg.VALUE_TYPE_DISCOUNT))
                .withParam(GetPincodeArg.KEY_TELEPHONE, phone)
                .withParam(GetPincodeArg.KEY_ENCRYPTED_TELEPHONE, encryptedTelephone);
        return request;
    }

    /**
     * Any non-empty server message is toasted whatever the status. Only status 1 starts the
     * countdown; other statuses leave the button as it was, and a null model is reported as a
     * network error.
     */
    private void processVerifySuccess(BaseModel model){
        if (model != null) {
            if(!TextUtil.isEmpty(model.getMsg())){
                UiUtils.toast(getActivity(),model.getMsg());
            }
            if (model.getStatus() == 1) {
                mTimer = new Timer();
                // Delay 0 runs the first tick at once, showing 60, then one tick every 1000 ms:
                // the tick at 59 s shows 1, and the tick at 60 s finds 0 and ends the countdown.
                mTimer.schedule(new ClockTask(), 0, COUNT_DOWN_DELAY);
                updateButtonVerify(false);
                isVerifyGet = true;
            }
        } else {
            UiUtils.toast(getActivity(),R.string.text_net_connect_error);
        }
    }

    private boolean isCellPhoneBtnEnable() {
        String strPhone = mEditPhone.getText().toString();
        return CommonUtil.checkPhoneStr(strPhone);
    }

    /**
     * Enabled uses blue text and disabled uses white, so the colour always matches the enabled
     * state.
     */
    private void updateButtonVerify(boolean enable) {
        mButtonVerifycode.setEnabled(enable);
        if (enable) {
            mButtonVerifycode.setTextColor(getResources().getColor(
                    R.color.text_color_normal_blue));
        } else {
            mButtonVerifycode.setTextColor(getResources().getColor(
                    R.color.text_color_normal_white));
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled and the timer stopped before the views go, so neither a
        // callback nor ClockTask touches them afterwards.
        cancelAllRequests(this);
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    // 倒计时显示
    private class ClockTask extends TimerTask {

        @Override
        public void run() {
            getActivity().runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    if (mCountDownSeconds > 0) {
                        isCounting = true;
                        if (!isPaused && mButtonVerifycode != null) {
                            mButtonVerifycode
                                    .setText(getString(
                                            R.string.text_register_verify_count_down,
                                            String.valueOf(mCountDownSeconds)));
                        }
                        mCountDownSeconds--;
                    } else {
                        // Restores the counter to 60 for the next request, enables the button only
                        // if the phone is still valid, clears isVerifyGet and stops this timer.
                        isCounting = false;
                        mCountDownSeconds = COUNT_DOWN_SECONDS;
                        if (!isPaused && mButtonVerifycode != null) {
                            mButtonVerifycode
                                    .setText(getString(R.string.text_register_verify_code_send));
                            updateButtonVerify(isCellPhoneBtnEnable());
                        }
                        isVerifyGet = false;
                        mTimer.cancel();
                    }
                }
            });
        }
    }

    /**
     * Keeps each delete icon visible exactly while its field is non-empty. For the phone field it
     * also re-evaluates the code button, unless a countdown holds it.
     */
    class EditTextWatcher implements TextWatcher {
        private EditText mEditText;

        public EditTextWatcher(EditText view) {
            mEditText = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int editLen = s.toString().length();
            if (mEditText == mEditPhone) {
                // 手机输入框
                if (!isVerifyGet) {
                    updateButtonVerify(isCellPhoneBtnEnable());
                }
                mImagePhoneDelete.setVisibility(editLen <= 0 ? View.GONE : View.VISIBLE);

            } else if (mEditText == mEditVerifyCode) {
                // 验证码输入框
                mImageVerifyCodeDelete.setVisibility(editLen <= 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Only the focused field's delete icon can be visible, and only when that field has text.
     * Losing focus changes nothing.
     */
    class FocusChangeClick implements View.OnFocusChangeListener {
        private EditText mEditText;
        public FocusChangeClick(EditText view) {
            mEditText = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (mEditText == mEditPhone) {
                    //   手机输入框获取焦点时，验证码删除隐藏
                    mImageVerifyCodeDelete.setVisibility(View.GONE);
                    if(!TextUtil.isEmpty(mEditPhone.getText().toString())){
                        mImagePhoneDelete.setVisibility(View.VISIBLE);
                    }
                } else if (mEditText == mEditVerifyCode) {
                    //   验证码输入框获取焦点时，手机删除隐藏
                    mImagePhoneDelete.setVisibility(View.GONE);
                    if(!TextUtil.isEmpty(mEditVerifyCode.getText().toString())){
                        mImageVerifyCodeDelete.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Both paths clear isVerifyGetIng first, so the button accepts taps again whatever the
     * outcome.
     */
    class VerifyCodeCallback implements CallBack<BaseModel> {

        @Override
        public void onResponse(BaseModel response) {
            isVerifyGetIng = false;
            processVerifySuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isVerifyGetIng = false;
            Throwable t = error.getCause();
            // A timeout is detected on the error itself or on its cause; every other failure gets
            // the general network message.
            if (t instanceof TimeoutError || error instanceof TimeoutError) {
                UiUtils.toast(getActivity(), R.string.text_net_connect_time_out);
            } else {
                UiUtils.toast(getActivity(), R.string.text_net_connect_error);
            }
        }
    }

    /**
     * Form keys for the code request; VALUE_TYPE_DISCOUNT is sent as the string "2".
     */
    public static class GetPincodeArg {

        public static final String KEY_TYPE = "type";

        public static final String KEY_TELEPHONE = "telephone";

        public static final String KEY_ENCRYPTED_TELEPHONE = "encryptedTelephone";

        public static final int VALUE_TYPE_DISCOUNT = 2;

    }

    /**
     * Both paths reset the flag and the send button before anything else. A null model shows
     * nothing, and a non-1 status toasts the server's message.
     */
    class BindPhoneCallback implements CallBack<BaseModel> {

        @Override
        public void onResponse(BaseModel model) {
            isBindIng = false;
            updateButtonState(false);

            if (model != null) {
                if(model.getStatus() == 1){
                    // Stores the phone captured in buildBindRequest, then finishes the host only
                    // if it is a BaseActivity.
                    mPreferences.setTelephone(mPhone);
                    if(getActivity() instanceof BaseActivity){
                       ((BaseActivity) getActivity()).finish(true, 4);
                    }
                }else{
                    UiUtils.toast(getActivity(),model.getMsg());
                }
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isBindIng = false;
            updateButtonState(false);
            Throwable t = error.getCause();
            if (t instanceof TimeoutError || error instanceof TimeoutError) {
                UiUtils.toast(getActivity(), R.string.text_net_connect_time_out);
            } else {
                UiUtils.toast(getActivity(), R.string.text_net_connect_error);
            }
        }
    }
}
