/*
 * Runs a registration form with a user name, password, mobile number, SMS code and an agreement
 * check box. Each text or focus change refreshes that field's clear icon, the check marks, and
 * whether the submit area is enabled. The code button is enabled only for a valid number and is
 * locked during a 60-second countdown that starts once the server confirms the send. getVerifyCode
 * and sendRegister each validate, cancel an earlier request of their kind and POST form fields,
 * and inner callback classes handle the answers. On success the account is stored as the login; on
 * failure the refused fields lose their marks and a snack shows the reason.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.RegisterModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.GsonPolicyParamRequest;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.encryp.EncryptUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

/**
 * Account registration of the old login screen (ui.fragment.LoginFragment opens it for result
 * 1004): user name, password, mobile number and SMS code. A registration the server accepts is
 * saved as the signed-in user and the screen finishes with RESULT_OK, so the login screen closes
 * as after a login. Views are bound by RegisterFragment_ViewBinding.
 */
public class RegisterFragment extends BaseFragment {

    public static final String TAG = RegisterFragment.class.getSimpleName();

    /**
     * Both endpoints take the form fields named in RegisterArg, and every request to them is sent
     * with caching off.
     */
    private static final String URL_REGISTER = "http://mi.carsite.example/interface/gcpapp/gcp_register.php";
    private static final String URL_PIN_CODE = "http://api.carquote.example/interface/gcpapp/pincode.php";
    /**
     * The password length is counted on the raw text, so spaces count toward the 6 to 16 range,
     * while the other fields are trimmed.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 16;
    /**
     * Sixty seconds with one-second ticks; the button shows the remaining whole seconds.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    /**
     * These views are used without null checks, so the methods touching them expect the view to
     * exist; afterTextChanged alone guards, through mCheckBox.
     */
    FrameLayout mLayoutSnack;
    TextView mTextTitle;
    EditText mEditUser;
    EditText mEditPassword;
    Button mButtonVerifyCode;
    EditText mEditPhone;
    EditText mEditVerifyCode;
    ProgressBar mProgressbarSend;
    TextView mTextSend;
    RelativeLayout mLayoutSend;
    ImageView mImageUserDelete;
    ImageView mImagePasswordDelete;
    ImageView mImagePhoneDelete;
    ImageView mImageSecurityCodeDelete;
    ImageView mImageUserCheckMark;
    ImageView mImagePasswordCheckMark;
    ImageView mImagePhoneCheckMark;
    ImageView mImageVerifyCodeCheckMark;
    TextView mTextRegisterPrompt;
    CheckBox mCheckBox;

    private SnackUtil mSnackUtil;
    private GsonPolicyParamRequest<BaseModel> mVerifyRequest;
    private GsonPolicyParamRequest<RegisterModel> mRegisterRequest;
    /**
     * Set by startCountDown and cancelled and cleared in onDestroyView.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * isCounting keeps updateVerifyButton from overwriting the countdown text. isRegistering
     * blocks a second submit and keeps the submit area disabled while a registration is out.
     */
    private boolean isCounting;
    private boolean isRegistering;

    public static RegisterFragment newInstance(Bundle arguments) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public RegisterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_register, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Snacks appear inside mLayoutSnack; this registration with the helper is released in
        // onDestroyView.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mTextTitle.setText("注册");
        // Ticking or unticking the agreement changes whether submit may be enabled, so the send
        // state is recomputed.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSendState();
            }
        });
        // Sets the marks and both buttons from whatever the fields hold at this point, rather than
        // assuming they are empty.
        updateCheckMarks();
        updateVerifyButton();
        updateSendState();
    }

    @Override
    public void onDestroyView() {
        // Stops onTick and onFinish from writing to the button of a layout that is being
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        SnackHelper.getInstance().destroy(this);
        // The same fragment passed to executeRequest is the key here, so both of this screen's
        // requests are covered.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    public void clickBack(View view) {
        getActivity().finish();
    }

    // ------------------------------------------------------------------ focus and text

    public void foucusChangeUser(View view, boolean hasFocus) {
        // Focus handlers only toggle the clear icon; an icon shows only while its field has both
        // focus and text.
        updateDelete(mImageUserDelete, mEditUser, hasFocus);
    }

    public void foucusChangePassword(View view, boolean hasFocus) {
        updateDelete(mImagePasswordDelete, mEditPassword, hasFocus);
    }

    public void foucusChangePhone(View view, boolean hasFocus) {
        updateDelete(mImagePhoneDelete, mEditPhone, hasFocus);
    }

    public void foucusChangeVerify(View view, boolean hasFocus) {
        updateDelete(mImageSecurityCodeDelete, mEditVerifyCode, hasFocus);
    }

    /**
     * The Editable argument is unused; the shared helper reads the field itself.
     */
    public void afterTextChangedName(Editable s) {
        afterTextChanged(mImageUserDelete, mEditUser);
    }

    public void afterTextChangedPassword(Editable s) {
        afterTextChanged(mImagePasswordDelete, mEditPassword);
    }

    public void afterTextChangePhone(Editable s) {
        afterTextChanged(mImagePhoneDelete, mEditPhone);
        // The phone is the only field that affects the code button.
        updateVerifyButton();
    }

    public void afterTextChangedVerification(Editable s) {
        afterTextChanged(mImageSecurityCodeDelete, mEditVerifyCode);
    }

    /**
     * Setting empty text fires the field's text handler, which then hides the icon and updates the
     * marks and the send state.
     */
    public void clearUser(View view) {
        mEditUser.setText("");
    }

    public void clearPassword(View view) {
        mEditPassword.setText("");
    }

    public void clearPhone(View view) {
        mEditPhone.setText("");
    }

    public void clearVerifyCode(View view) {
        mEditVerifyCode.setText("");
    }

    /**
     * Before the views are bound (the binding adds its watchers first) nothing is updated.
     */
    private void afterTextChanged(ImageView delete, EditText edit) {
        if (mCheckBox == null) {
            return;
        }
        updateDelete(delete, edit, edit.hasFocus());
        updateCheckMarks();
        updateSendState();
    }

    private void updateDelete(ImageView delete, EditText edit, boolean hasFocus) {
        if (delete != null && edit != null) {
            // INVISIBLE keeps the icon's space, so the field's width does not change as the icon
            // toggles.
            delete.setVisibility(hasFocus && edit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // ------------------------------------------------------------------ validation

    private String text(EditText edit) {
        // Trimmed, so a field holding only spaces counts as empty for the user, phone and code
        // checks.
        return edit.getText().toString().trim();
    }

    private boolean isUserValid() {
        return !TextUtils.isEmpty(text(mEditUser));
    }

    private boolean isPasswordValid() {
        // For example, "abc12" (5 characters) fails, "abc123" (6) passes, and 17 characters fail.
        int length = mEditPassword.getText().length();
        return length >= PASSWORD_MIN_LENGTH && length <= PASSWORD_MAX_LENGTH;
    }

    private boolean isPhoneValid() {
        return CommonUtil.checkPhoneStr(text(mEditPhone));
    }

    private boolean isVerifyCodeValid() {
        return !TextUtils.isEmpty(text(mEditVerifyCode));
    }

    private void updateCheckMarks() {
        mImageUserCheckMark.setVisibility(isUserValid() ? View.VISIBLE : View.INVISIBLE);
        mImagePasswordCheckMark.setVisibility(isPasswordValid() ? View.VISIBLE : View.INVISIBLE);
        mImagePhoneCheckMark.setVisibility(isPhoneValid() ? View.VISIBLE : View.INVISIBLE);
        mImageVerifyCodeCheckMark.setVisibility(isVerifyCodeValid() ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateSendState() {
        // Enabled only when every check holds and no registration is in flight; sendRegister
        // repeats each check so it can pick a message.
        mLayoutSend.setEnabled(!isRegistering && mCheckBox.isChecked() && isUserValid()
                && isPasswordValid() && isPhoneValid() && isVerifyCodeValid());
    }

    private void updateVerifyButton() {
        // During a countdown the button keeps the timer's text and stays disabled until onFinish
        // clears isCounting.
        if (!isCounting) {
            mButtonVerifyCode.setText(R.string.text_register_verify_code_send);
            mButtonVerifyCode.setEnabled(isPhoneValid());
        }
    }

    // ------------------------------------------------------------------ SMS code

    public void getVerifyCode(View view) {
        // Checks run in order, and only the first failure is shown.
        if (isCounting) {
            return;
        }
        if (!isPhoneValid()) {
            mSnackUtil.errorBackground().show(R.string.text_connect_phone_num_error);
            return;
        }
        if (!NetUtils.checkConnection(getActivity())) {
            mSnackUtil.errorBackground().show(R.string.text_net_connect_error);
            return;
        }
        CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
        // An unfinished earlier request is cancelled so that only the newest answer drives the
        // button and the countdown.
        if (mVerifyRequest != null && !mVerifyRequest.isCanceled()) {
            mVerifyRequest.cancel();
        }
        String phone = text(mEditPhone);
        // 1: POST
        mVerifyRequest = new GsonPolicyParamRequest<>(RequestPolicy.DEFAULT, 1, URL_PIN_CODE,
                BaseModel.class, new VerifyCodeCallBack());
        // The number is sent both as typed and as EncryptUtil.token of the same text; type 3 asks
        // for a registration code.
        mVerifyRequest.withParam(RegisterArg.KEY_TYPE, String.valueOf(RegisterArg.VALUE_PIN_TYPE_REGISTER))
                .withParam(RegisterArg.KEY_TELEPHONE, phone)
                .withParam(RegisterArg.KEY_ENCRYPTED_TELEPHONE, EncryptUtil.token(phone));
        mVerifyRequest.setShouldCache(false);
        // Disabled at once so repeated taps cannot queue more requests. The callback then either
        // starts the countdown or restores the button through updateVerifyButton.
        mButtonVerifyCode.setEnabled(false);
        executeRequest(mVerifyRequest, this);
    }

    private void startCountDown() {
        isCounting = true;
        mButtonVerifyCode.setEnabled(false);
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up. With 59400 ms left, (59400 + 999) / 1000 = 60, so the first tick
                // shows 60 and the last whole second shows 1, not 0.
                mButtonVerifyCode.setText(getString(R.string.text_register_verify_count_down,
                        String.valueOf((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                // The flag is cleared first because updateVerifyButton does nothing while it is
                // set; the button then re-enables only if the number is still valid.
                isCounting = false;
                updateVerifyButton();
            }
        }.start();
    }

    private class VerifyCodeCallBack implements CallBack<BaseModel> {
        @Override
        public void onResponse(BaseModel response) {
            // An answer that arrives after the activity is gone is dropped, since the snack and
            // views belong to a finished screen.
            if (getActivity() == null) {
                return;
            }
            // Status 1 means the code was sent. The countdown starts only then, so after a failed
            // send the user can retry at once.
            if (response != null && response.getStatus() == 1) {
                if (!TextUtils.isEmpty(response.getMsg())) {
                    mSnackUtil.successBackground().show(response.getMsg());
                }
                startCountDown();
            } else {
                // Restores the button that the send step disabled; the server's own message takes
                // priority over the generic network text.
                updateVerifyButton();
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    mSnackUtil.errorBackground().show(response.getMsg());
                } else {
                    mSnackUtil.errorBackground().show(R.string.text_net_connect_error);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (getActivity() == null) {
                return;
            }
            // A transport failure also restores the button, so the user can ask for a code again.
            updateVerifyButton();
            mSnackUtil.errorBackground().show(error);
        }
    }

    // ------------------------------------------------------------------ registration

    public void sendRegister(View view) {
        // Validates in the order of the form and shows only the first problem, so each condition
        // that gates the submit area gets its own text.
        if (isRegistering) {
            return;
        }
        if (!isUserValid()) {
            mSnackUtil.errorBackground().show("请输入用户名");
            return;
        }
        if (!isPasswordValid()) {
            mSnackUtil.errorBackground().show("密码长度为" + PASSWORD_MIN_LENGTH + "-" + PASSWORD_MAX_LENGTH + "位");
            return;
        }
        if (!isPhoneValid()) {
            mSnackUtil.errorBackground().show(R.string.text_connect_phone_num_error);
            return;
        }
        if (!isVerifyCodeValid()) {
            mSnackUtil.errorBackground().show(R.string.text_car_discount_input_pincode_none);
            return;
        }
        if (!mCheckBox.isChecked()) {
            mSnackUtil.errorBackground().show("请阅读并同意用户协议");
            return;
        }
        if (!NetUtils.checkConnection(getActivity())) {
            mSnackUtil.errorBackground().show(R.string.text_net_connect_error);
            return;
        }
        CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
        // An earlier request still pending is cancelled so that its answer cannot also act on the
        // screen.
        if (mRegisterRequest != null && !mRegisterRequest.isCanceled()) {
            mRegisterRequest.cancel();
        }
        String phone = text(mEditPhone);
        mRegisterRequest = new GsonPolicyParamRequest<>(RequestPolicy.DEFAULT, 1, URL_REGISTER,
                RegisterModel.class, new RegisterCallBack());
        // The password goes exactly as typed, spaces included, while the name, phone and code are
        // trimmed; the phone again goes both plain and as a token.
        mRegisterRequest.withParam(RegisterArg.KEY_USER_NAME, text(mEditUser))
                .withParam(RegisterArg.KEY_PASSWORD, mEditPassword.getText().toString())
                .withParam(RegisterArg.KEY_TELEPHONE, phone)
                .withParam(RegisterArg.KEY_ENCRYPTED_TELEPHONE, EncryptUtil.token(phone))
                .withParam(RegisterArg.KEY_PIN_CODE, text(mEditVerifyCode));
        mRegisterRequest.setShouldCache(false);
        // Set before executing, so a second tap returns at the isRegistering check; both callbacks
        // clear it when the activity still exists.
        showRegistering(true);
        executeRequest(mRegisterRequest, this);
    }

    private void showRegistering(boolean registering) {
        isRegistering = registering;
        mProgressbarSend.setVisibility(registering ? View.VISIBLE : View.INVISIBLE);
        mTextSend.setText(registering ? "注册中..." : "注册");
        updateSendState();
    }

    /**
     * Marks the fields the server refused (error code other than VALUE_STATUS_SUCCESS) and returns
     * the first refusal's text.
     */
    private String markErrors(RegisterModel model) {
        // Later refusals keep the first message, so the order user, password, phone, code sets the
        // priority. With both the user name and the code refused, the user-name text is returned
        // and both marks are hidden.
        String message = null;
        if (model.getUserNameError() != RegisterModel.VALUE_STATUS_SUCCESS) {
            mImageUserCheckMark.setVisibility(View.INVISIBLE);
            message = "用户名不可用";
        }
        if (model.getPasswordError() != RegisterModel.VALUE_STATUS_SUCCESS) {
            mImagePasswordCheckMark.setVisibility(View.INVISIBLE);
            message = message == null ? "密码不符合要求" : message;
        }
        if (model.getPhoneError() != RegisterModel.VALUE_STATUS_SUCCESS) {
            mImagePhoneCheckMark.setVisibility(View.INVISIBLE);
            message = message == null ? "手机号不可用" : message;
        }
        if (model.getVerifyError() != RegisterModel.VALUE_STATUS_SUCCESS) {
            mImageVerifyCodeCheckMark.setVisibility(View.INVISIBLE);
            message = message == null ? "验证码错误" : message;
        }
        return message;
    }

    private void registerSuccess(RegisterModel model) {
        // Builds the stored login from the account fields in the response; the phone is taken from
        // the form field instead.
        LoginModel loginModel = new LoginModel();
        loginModel.setUid(model.getUid());
        loginModel.setUserName(model.getUserName());
        loginModel.setCookie(model.getCookieId());
        loginModel.setHeadImage(model.getHeadImage());
        loginModel.setBbsAuth(model.getBbsAuth());
        loginModel.setTelePhone(text(mEditPhone));
        LoginPreferences.getInstance(getActivity()).set(loginModel);
        // Finishes the hosting activity, not just this fragment, with RESULT_OK and no data.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private class RegisterCallBack implements CallBack<RegisterModel> {
        @Override
        public void onResponse(RegisterModel response) {
            if (getActivity() == null) {
                return;
            }
            showRegistering(false);
            // Success needs status 1 and a result whose ok() holds; anything else falls through to
            // the error handling below.
            if (response != null && response.getStatus() == 1 && response.getResult() != null
                    && response.getResult().ok()) {
                registerSuccess(response);
                return;
            }
            // Message priority is the server's msg, then the first refused field from markErrors,
            // then a time-out text. markErrors runs whenever a result exists, so the marks update
            // even when msg replaces its text. For example, with an empty msg and only the phone
            // refused, the snack shows 手机号不可用.
            String message = response == null || response.getResult() == null ? null : markErrors(response);
            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                message = response.getMsg();
            }
            if (TextUtils.isEmpty(message)) {
                mSnackUtil.errorBackground().show(R.string.text_net_connect_time_out);
            } else {
                mSnackUtil.errorBackground().show(message);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (getActivity() == null) {
                return;
            }
            // Re-enables submit so the form can be sent again after a transport failure.
            showRegistering(false);
            mSnackUtil.errorBackground().show(error);
        }
    }

    /**
     * Form parameter names shared by the code request and the registration request.
     */
    public static class RegisterArg {
        public static final String KEY_USER_NAME = "username";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_TELEPHONE = "telephone";
        public static final String KEY_ENCRYPTED_TELEPHONE = "encryptedTelephone";
        public static final String KEY_PIN_CODE = "pincode";
        public static final String KEY_TYPE = "type";
        /**
         * pincode.php types: 1 discount sign-up, 2 phone binding, 3 registration.
         */
        public static final int VALUE_PIN_TYPE_REGISTER = 3;
    }
}
