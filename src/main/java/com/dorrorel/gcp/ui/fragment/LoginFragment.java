/*
 * Drives the login screen through four routes. An account login first fetches a salt for the typed
 * user name and then posts the salted password. A Sina Weibo login authorizes, looks up the Weibo
 * screen name, then posts the token to a third-party login endpoint. QQ login and registration run
 * in other screens started for a result. The flags isLoginLoading and isSinaLoginIng block
 * repeated or overlapping taps while a route is running, and the success, failure and cancel paths
 * clear them. A successful login stores the returned model, posts events on the bus and finishes
 * the host activity with RESULT_OK.
 */
package com.dorrorel.gcp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.foolchen.volley.VolleyError;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.wcl.openapi.models.User;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.SaltModel;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.base.BaseActivity;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.base.SinaWeiboActivity;
import com.dorrorel.gcp.ui.personcenter.fragment.PhoneBindFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.encryp.EncryptUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SinaPreferences;
import com.dorrorel.gcp.utils.sinaweibo.SinaWeiboUtil;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

/**
 * Acts as the LoginSinaCallBack for SinaWeiboUtil, so Weibo authorize, cancel and name-lookup
 * results arrive in the callback methods near the bottom.
 */
public class LoginFragment extends BaseFragment implements SinaWeiboUtil.LoginSinaCallBack {

    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Extra key under which the QQ web-view screen's result intent carries a message; it is read
     * only in loginQqInfo.
     */
    public static final String KEY_LOGIN_QQ_ERROR_MESSAGE = "login_qq_error_message";

    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    @InjectView(R.id.edit_user)
    EditText mEditUser;

    @InjectView(R.id.edit_password)
    EditText mEditPassword;

    @InjectView(R.id.image_user_delete)
    ImageView mUserDelete;

    @InjectView(R.id.image_password_delete)
    ImageView mPasswordDelete;

    @InjectView(R.id.text_title)
    TextView mTitle;

    /**
     * The latest request of each kind is kept so that a new attempt can cancel a still-running one
     * before replacing it.
     */
    private GsonRequest<SaltModel> mGetSaltRequest;
    private GsonRequest<LoginModel> mLoginRequest;
    private GsonRequest<LoginModel> mLoginSinaRequest;

    @InjectView(R.id.progress_bar_login)
    ProgressBar mPbLogin;

    @InjectView(R.id.text_login)
    TextView mTvLogin;

    private SnackUtil mSnackUtil;
    private LoginPreferences mLoginPreferences;
    private SinaPreferences mSinaPreferences;

    private SinaWeiboUtil mSinaWeiboUtil;
    /**
     * True from the Weibo button tap until authorization is cancelled or fails, or the login
     * request finishes; while set, a second authorize is blocked.
     */
    private boolean isSinaLoginIng;

    @InjectView(R.id.layout_login)
    RelativeLayout mLayoutLogin;

    /**
     * Created in onCreate and used to re-enable the forgot-password link after a delay; its queue
     * is cleared in onDestroyView.
     */
    private Handler mMainHandler;

    /**
     * Set in buildGetSaltRequest and cleared by the request callbacks or by salt errors; most
     * buttons ignore taps while it is true.
     */
    private boolean isLoginLoading;
    /**
     * True only when both fields hold non-blank text; it is recomputed on every text change to
     * enable the login layout.
     */
    private boolean isLoginCanClick;

    public LoginFragment() {
    }

    /**
     * Uses the given bundle directly as the fragment arguments.
     */
    public static LoginFragment newInstance(Bundle savedInstanceState) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pans the window rather than resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registers for bus events such as LoginEvent; the matching unregister happens in
        // onDestroyView.
        BusProvider.getInstance().register(this);
        mMainHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_login, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps read injected views, so they must run after the layout is set in
        // onCreateView.
        initView();
        initData();
    }

    private void initView() {
        mTitle.setText(getString(R.string.text_login));
        // The login layout starts disabled, and the text-change handlers enable it once both
        // fields hold text.
        updateLoginBtnBg(false);
    }

    /**
     * Writes the visibility only when it changes, and ignores a null view.
     */
    private void updateViewVisible(View view, int visibility) {
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    private void initData() {
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        // Reuses the host activity's Weibo helper when it has one and otherwise creates its own;
        // either way this fragment is set as the login callback.
        if (getActivity() instanceof SinaWeiboActivity) {
            mSinaWeiboUtil = ((SinaWeiboActivity) getActivity()).mSinaWeiboUtil;
        } else {
            mSinaWeiboUtil = new SinaWeiboUtil(getActivity(), this);
        }
        mSinaWeiboUtil.setLoginSinaCallBack(this);
        mLoginPreferences = LoginPreferences.getInstance(getActivity());
        mSinaPreferences = SinaPreferences.getInstance(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Tears down in this order: the bus registration, the snackbar, the requests passed to
        // executeRequest with this fragment, then pending handler runnables, so the delayed
        // re-enable in forgotPassword cannot touch a destroyed view.
        BusProvider.getInstance().unregister(this);
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: 1004 is the register screen started in register, and
        // 1002 is the QQ web view started in loginQQ.
        if (resultCode == BaseActivity.RESULT_OK) {
            switch (requestCode) {
                case 1004:
                    backSuccess();
                    break;
                case 1002:
                    loginQqInfo(data);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.button_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    /**
     * The delete icons clear their field only when no account login is running.
     */
    @OnClick(R.id.image_user_delete)
    public void clearUser(View view) {
        if (!isLoginLoading) {
            mEditUser.setText("");
        }
    }

    @OnClick(R.id.image_password_delete)
    public void clearPassword(View view) {
        if (!isLoginLoading) {
            mEditPassword.setText("");
        }
    }

    @OnClick(R.id.layout_login)
    public void login(View view) {
        // isLoginProgressShow just reads isLoginLoading, so a second tap during the salt or login
        // request does nothing.
        if (!isLoginProgressShow()) {
            httpGetSalt();
        }
    }

    @OnClick(R.id.text_register)
    public void register(View view) {
        if (!isLoginLoading) {
            onUmengEvent("zhuce");
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", RegisterFragment.class.getName());
            // Started for result 1004 so that a successful registration can close this screen
            // through backSuccess.
            startActivityForResult(intent, 1004, 1);
        }
    }

    @OnClick(R.id.button_weibo)
    public void loginWeibo(View view) {
        // Both flags are checked, so neither an account login nor an earlier Weibo authorize may
        // be running.
        if (!isLoginLoading && !isSinaLoginIng) {
            isSinaLoginIng = true;
            // Saves whether the Weibo app is installed, writing the preference only when the
            // stored value differs.
            if (mSinaWeiboUtil.isInstallWeiboApp() != mSinaPreferences.isInstallSinaApp()) {
                mSinaPreferences.setInstallSinaApp(mSinaWeiboUtil.isInstallWeiboApp());
            }
            mSinaWeiboUtil.authorizeSina();
        }
    }

    @OnClick(R.id.text_forgot_password)
    public void forgotPassword(final View view) {
        if (!isLoginLoading) {
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", FindPasswordFragment.class.getName());
            startActivity(intent, 1);
            // Disables the link for 100 ms to absorb a double tap that would open the screen
            // twice.
            view.setClickable(false);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setClickable(true);
                }
            }, 100);
        }
    }

    @OnClick(R.id.text_qq)
    public void loginQQ(View view) {
        if (!isLoginLoading) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // The web view loads this page, and its outcome comes back through onActivityResult
            // with code 1002.
            bundle.putString("url", "https://www.carsite.example/register/weibo_api/qq/index.php?switch=app");
            intent.putExtras(bundle);
            intent.setClass(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", QqWebViewFragment.class.getName());
            startActivityForResult(intent, 1002, 1);
        }
    }

    /**
     * A field's delete icon shows only while that field has focus and non-blank text; losing focus
     * always hides it.
     */
    @OnFocusChange({R.id.edit_user, R.id.edit_password})
    public void focusChangeEdit(View view, boolean hasFocus) {
        if (view == mEditUser) {
            if (hasFocus) {
                if (isCheckEmpty(mEditUser.getText().toString())) {
                    updateViewVisible(mUserDelete, View.INVISIBLE);
                } else {
                    updateViewVisible(mUserDelete, View.VISIBLE);
                }
            } else {
                updateViewVisible(mUserDelete, View.INVISIBLE);
            }
        } else if (view == mEditPassword) {
            if (hasFocus) {
                if (isCheckEmpty(mEditPassword.getText().toString())) {
                    updateViewVisible(mPasswordDelete, View.INVISIBLE);
                } else {
                    updateViewVisible(mPasswordDelete, View.VISIBLE);
                }
            } else {
                updateViewVisible(mPasswordDelete, View.INVISIBLE);
            }
        }
    }

    @OnTextChanged(value = R.id.edit_user,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChangedUser(Editable editable) {
        String str = editable.toString();
        // Text made only of spaces counts as empty. For example, user "ab" with password "" leaves
        // isLoginCanClick false. Typing "x" into the password then runs textChangedPassword, which
        // sees the user field is non-blank and enables login.
        if (!TextUtils.isEmpty(str.replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", ""))) {
            mUserDelete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getCheckStr(mEditPassword.getText().toString()))) {
                isLoginCanClick = true;
            }
        } else {
            mUserDelete.setVisibility(View.INVISIBLE);
            isLoginCanClick = false;
        }
        updateLoginBtnBg(isLoginCanClick);
    }

    @OnTextChanged(value = R.id.edit_password,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChangedPassword(Editable editable) {
        String str = editable.toString();
        // Mirrors textChangedUser with the roles of the two fields swapped.
        if (!TextUtils.isEmpty(str.replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", ""))) {
            mPasswordDelete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getCheckStr(mEditUser.getText().toString()))) {
                isLoginCanClick = true;
            }
        } else {
            mPasswordDelete.setVisibility(View.INVISIBLE);
            isLoginCanClick = false;
        }
        updateLoginBtnBg(isLoginCanClick);
    }

    /**
     * Returns the text with the same characters removed as in the blank checks; null or empty
     * input is returned unchanged.
     */
    public String getCheckStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = str.replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", "");
        }
        return str;
    }

    /**
     * True for null, for empty text, or for text that is empty after the same stripping as
     * getCheckStr.
     */
    public boolean isCheckEmpty(String str) {
        return (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", "")));
    }

    /**
     * Enables or disables the login layout itself, which is the click target of login, so this
     * gates submission.
     */
    public void updateLoginBtnBg(boolean canClick) {
        if (canClick) {
            mLayoutLogin.setEnabled(true);
        } else {
            mLayoutLogin.setEnabled(false);
        }
    }

    /**
     * Progress-bar visibility goes through the fadeInvisible override below, which switches
     * instantly.
     */
    private void showLoginProgress() {
        fadeInvisible(true, mPbLogin);
    }

    private void hideLoginProgress() {
        fadeInvisible(false, mPbLogin);
    }

    private boolean isLoginProgressShow() {
        return isLoginLoading;
    }

    /**
     * Handles the QQ screen's OK result by resetting the Weibo flag and the button state. It then
     * shows the returned message, or the time-out text when the intent or the message is missing.
     */
    private void loginQqInfo(Intent data) {
        isSinaLoginIng = false;
        hideLoginProgress();
        mTvLogin.setText(R.string.text_login_send);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        if (data != null) {
            String msg = data.getStringExtra(KEY_LOGIN_QQ_ERROR_MESSAGE);
            if (!TextUtils.isEmpty(msg)) {
                mSnackUtil.show(msg);
            } else {
                mSnackUtil.show(R.string.text_net_connect_time_out);
            }
        } else {
            mSnackUtil.show(R.string.text_net_connect_time_out);
        }
    }

    private void loginSuccess(LoginModel loginModel, boolean isSinaLogin) {
        isSinaLoginIng = false;
        // Status 1 is the only success; anything else, including a null model, takes the error
        // branch.
        if (loginModel != null && loginModel.getStatus() == 1) {
            hideLoginProgress();
            MobclickAgent.onEvent(getActivity(), "putongdengluchenggong");
            // Stores the returned login model before any screen closes.
            mLoginPreferences.set(loginModel);
            // Weibo logins close straight away; account logins with no phone number on record
            // first open the phone-bind screen.
            if (isSinaLogin) {
                backSuccess();
            } else {
                if (TextUtils.isEmpty(loginModel.getTelePhone())) {
                    BusProvider.getInstance().post(produceEvent(1, null));
                    BusProvider.getInstance().post(new PersonalCenterFragment.LoginEvent(1));
                    Intent intent = ActivityHelper.createIntent(getActivity(), PhoneBindFragment.class.getName());
                    startActivity(intent, 1);
                    // The phone-bind screen is started before this activity finishes with
                    // RESULT_OK, via BaseActivity.finish(false) when the host is a BaseActivity.
                    getActivity().setResult(BaseActivity.RESULT_OK);
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).finish(false);
                    }
                } else {
                    backSuccess();
                }
            }
        } else {
            hideLoginProgress();
            mTvLogin.setText(R.string.text_login_send);
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            // Shows the server message when present and the time-out text otherwise, then clears
            // the password so it must be typed again.
            if (loginModel != null && !TextUtils.isEmpty(loginModel.getMsg())) {
                mSnackUtil.show(loginModel.getMsg());
            } else {
                mSnackUtil.show(getResources().getString(R.string.text_net_connect_time_out));
            }
            mEditPassword.setText("");
        }
    }

    /**
     * Posts MainEvent action 1 and PersonalCenterFragment.LoginEvent(1), then finishes the host
     * with RESULT_OK; used after registration and for logins that need no phone binding.
     */
    private void backSuccess() {
        BusProvider.getInstance().post(produceEvent(1, null));
        BusProvider.getInstance().post(new PersonalCenterFragment.LoginEvent(1));
        getActivity().setResult(BaseActivity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * A non-empty msg in the salt response is treated as an error and ends the attempt. Otherwise
     * the salt goes to httpLogin, and isLoginLoading stays set until LoginCallback clears it.
     */
    private void getSaltSuccess(SaltModel saltModel) {
        if (saltModel != null) {
            if (!TextUtils.isEmpty(saltModel.getMsg())) {
                isLoginLoading = false;
                hideLoginProgress();
                mTvLogin.setText(R.string.text_login_send);
                mSnackUtil.show(saltModel.getMsg());
            } else {
                String salt = saltModel.getSalt();
                httpLogin(salt);
            }
        } else {
            // A null model is reported as a time-out, and the password is cleared.
            isLoginLoading = false;
            hideLoginProgress();
            mTvLogin.setText(R.string.text_login_send);
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getResources().getString(R.string.text_net_connect_time_out));
            mEditPassword.setText("");
        }
    }

    /**
     * Shared network-error path for the salt and login requests; it does not touch isLoginLoading,
     * which the callbacks clear first.
     */
    private void loginFail() {
        isSinaLoginIng = false;
        hideLoginProgress();
        mTvLogin.setText(R.string.text_login_send);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(getResources().getString(R.string.text_net_connect_time_out));
        mEditPassword.setText("");
    }

    @Override
    public void loginSinaCallBack(boolean success, Bundle bundle) {
        // Saves the uid, token and expiry time, then the Weibo user lookup continues the flow in
        // getSinaNameCallBack.
        if (success && bundle != null) {
            MobclickAgent.onEvent(getActivity(), "weibodengluchenggong");
            Oauth2AccessToken oauth2AccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            mSinaPreferences.setUidSina(oauth2AccessToken.getUid());
            mSinaPreferences.setTokenSina(oauth2AccessToken.getToken());
            mSinaPreferences.setExpiresSina(String.valueOf(oauth2AccessToken.getExpiresTime()));
            // The uid must be numeric, since it is parsed as a long for the lookup.
            mSinaWeiboUtil.getHttpSinaName(Long.parseLong(oauth2AccessToken.getUid()));
        } else {
            isSinaLoginIng = false;
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getString(R.string.text_net_connect_time_out));
        }
    }

    @Override
    public void cancelSinaCallBack() {
        isSinaLoginIng = false;
    }

    @Override
    public void getSinaNameCallBack(boolean success, Object object) {
        // Stores the screen name, then sends the token read back from preferences to
        // httpLoginSina, which checks it before sending.
        if (success && object instanceof User) {
            User user = (User) object;
            mSinaPreferences.setNameSina(user.screen_name);
            httpLoginSina(mSinaPreferences.getAccessToken());
        } else {
            isSinaLoginIng = false;
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getString(R.string.text_net_connect_time_out));
        }
    }

    @Override
    public void logoutSinaCallBack(boolean success) {
    }

    /**
     * Form keys and values for the account login POST; type is 1 for a user name and 2 for a phone
     * number.
     */
    public static class LoginArg {

        /**
         * 登陆类型
         */
        public static final String KEY_TYPE = "type";

        public static final String KEY_USER_NAME = "username";

        public static final String KEY_PASSWORD = "password";

        public static final String VALUE_TYPE_USER = "1";

        public static final String VALUE_TYPE_PHONE = "2";

    }

    /**
     * Form keys for the salt POST; login_type is "mobile" for a phone number and empty otherwise.
     */
    public static class GetSaltArg {

        public static final String KEY_LOGIN_TYPE = "login_type";

        public static final String KEY_USER_NAME = "username";

        public static final String KEY_TOKEN = "token";

        public static final String VALUE_LOGIN_TYPE_MOBILE = "mobile";

    }

    /**
     * Form keys for the Weibo third-party login POST; type is always 1 here.
     */
    public static class LoginSinaArg {

        public static final String KEY_TYPE = "type";

        public static final String KEY_ACCESS_TOKEN = "accessToken";

        public static final String KEY_UID = "uid";

        public static final String VALUE_TYPE_SINA = "1";

    }

    /**
     * Returns null with no side effects when either field is empty. Otherwise it switches the UI
     * into the loading state before building the request, and httpGetSalt then sends it.
     */
    private GsonRequest<SaltModel> buildGetSaltRequest() {
        String userName = mEditUser.getText().toString();
        String password = mEditPassword.getText().toString();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            showLoginProgress();
            isLoginLoading = true;
            mTvLogin.setText(R.string.text_login_ing);
            String loginType = "";
            // A user name matching the phone pattern is sent as a mobile login.
            if (CommonUtil.regPhoneStr(userName)) {
                loginType = GetSaltArg.VALUE_LOGIN_TYPE_MOBILE;
            }
            // The token sent with the request is derived by EncryptUtil from the user name alone.
            String token = EncryptUtil.token(userName);
            // method 1 is POST
            GsonRequest<SaltModel> request =
                    new GsonRequest<SaltModel>(1, "https://mi.carsite.example/interface/gcpapp/getSalt.php",
                            new SaltCallback());

            request.withParam(GetSaltArg.KEY_LOGIN_TYPE, loginType)
                    .withParam(GetSaltArg.KEY_USER_NAME, userName)
                    .withParam(GetSaltArg.KEY_TOKEN, token);

            return request;
        }

        return null;
    }

    @Override
    protected void fadeInvisible(boolean isShow, View... views) {
        // Switches visibility at once with no animation; INVISIBLE keeps the bar's space in the
        // layout.
        for (View view : views) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void httpGetSalt() {
        // Without a connection nothing is built, so the loading state is never entered.
        if (!NetUtils.checkConnection(getActivity())) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error);
        } else {
            // Cancels a still-running salt request before the new one replaces it.
            if (mGetSaltRequest != null && !mGetSaltRequest.isCanceled()) {
                mGetSaltRequest.cancel();
            }

            mGetSaltRequest = buildGetSaltRequest();
            // Null means a field was empty, and nothing is sent.
            if (mGetSaltRequest != null) {
                mGetSaltRequest.setAnalyst(new SimpleAnalyst<SaltModel>(SaltModel.class));
                mGetSaltRequest.setShouldCache(false);
                executeRequest(mGetSaltRequest, this);
            }
        }
    }

    private GsonRequest<LoginModel> buildLoginRequest(String salt) {
        String userName = mEditUser.getText().toString();
        String password = mEditPassword.getText().toString();
        String encryPassword = "";
        // The password is salted through EncryptUtil only when a salt came back.
        if (!TextUtils.isEmpty(salt)) {
            encryPassword = EncryptUtil.encryptPassword(password, salt);
        }
        mTvLogin.setText(getText(R.string.text_login_ing));
        // For example, a user name matching the phone pattern sends type 2, and any other name
        // sends type 1.
        String loginType = LoginArg.VALUE_TYPE_USER;
        if (CommonUtil.regPhoneStr(userName)) {
            loginType = LoginArg.VALUE_TYPE_PHONE;
        }
        GsonRequest<LoginModel> request =
                new GsonRequest<LoginModel>(1, "https://mi.carsite.example/interface/gcpapp/gcp_login.php",
                        new LoginCallback(false));

        request.withParam(LoginArg.KEY_TYPE, loginType)
                .withParam(LoginArg.KEY_USER_NAME, userName)
                .withParam(LoginArg.KEY_PASSWORD, TextUtils.isEmpty(encryPassword) ? password : encryPassword);

        return request;
    }

    private void httpLogin(String salt) {
        // Uses the same cancel-then-replace pattern as httpGetSalt; buildLoginRequest never
        // returns null.
        if (mLoginRequest != null && !mLoginRequest.isCanceled()) {
            mLoginRequest.cancel();
        }

        mLoginRequest = buildLoginRequest(salt);
        mLoginRequest.setAnalyst(new SimpleAnalyst<LoginModel>(LoginModel.class));
        mLoginRequest.setShouldCache(false);
        executeRequest(mLoginRequest, this);
    }

    /**
     * Passing true to LoginCallback makes loginSuccess close the screen without the phone-binding
     * check.
     */
    private GsonRequest<LoginModel> buildLoginSinaRequest(Oauth2AccessToken oauth2AccessToken) {
        GsonRequest<LoginModel> request =
                new GsonRequest<LoginModel>(1, "http://mi.carsite.example/interface/gcpapp/gcd_third_login.php",
                        new LoginCallback(true));

        request.withParam(LoginSinaArg.KEY_TYPE, LoginSinaArg.VALUE_TYPE_SINA)
                .withParam(LoginSinaArg.KEY_ACCESS_TOKEN, oauth2AccessToken.getToken())
                .withParam(LoginSinaArg.KEY_UID, oauth2AccessToken.getUid());

        return request;
    }

    private void httpLoginSina(Oauth2AccessToken oauth2AccessToken) {
        // A null token, or an empty token or uid, ends the Weibo attempt with the time-out message
        // instead of sending.
        if (oauth2AccessToken != null && !TextUtils.isEmpty(oauth2AccessToken.getToken()) && !TextUtils.isEmpty(oauth2AccessToken.getUid())) {
            if (mLoginSinaRequest != null && !mLoginSinaRequest.isCanceled()) {
                mLoginSinaRequest.cancel();
            }

            mLoginSinaRequest = buildLoginSinaRequest(oauth2AccessToken);
            mLoginSinaRequest.setAnalyst(new SimpleAnalyst<LoginModel>(LoginModel.class));
            mLoginSinaRequest.setShouldCache(false);
            executeRequest(mLoginSinaRequest, this);
        } else {
            isSinaLoginIng = false;
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getString(R.string.text_net_connect_time_out));
        }
    }

    /**
     * isSinaLogin selects the Weibo branch in loginSuccess, and both responses clear
     * isLoginLoading before the shared success or failure handling runs.
     */
    class LoginCallback extends RequestCallBack<LoginModel> {

        /**
         * 第三方登录
         */
        private boolean isSinaLogin;

        public LoginCallback(boolean isSinaLogin) {
            this.isSinaLogin = isSinaLogin;
        }

        @Override
        public void onResponse(LoginModel loginModel) {
            isLoginLoading = false;
            loginSuccess(loginModel, isSinaLogin);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isLoginLoading = false;
            loginFail();
        }
    }

    /**
     * A salt response leaves isLoginLoading set because getSaltSuccess may chain into the login
     * request; only errors clear it here.
     */
    class SaltCallback extends RequestCallBack<SaltModel> {

        @Override
        public void onResponse(SaltModel saltModel) {
            getSaltSuccess(saltModel);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isLoginLoading = false;
            loginFail();
        }
    }

    /**
     * Bus event that closes this screen; ACTION_LOGIN_CLOSE is the only action with an effect.
     */
    public static class LoginEvent {

        public static final int ACTION_LOGIN_CLOSE = 1;

        int action;

        public LoginEvent(int action) {
            this.action = action;
        }
    }

    /**
     * Handles LoginEvent posted on the bus that this fragment registers with in onCreate; a close
     * action finishes the host with RESULT_OK, and other actions are ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            switch (event.action) {
                case LoginEvent.ACTION_LOGIN_CLOSE:
                    getActivity().setResult(BaseActivity.RESULT_OK);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps an action and optional arguments in a MainFragment.MainEvent; backSuccess and the
     * phone-bind path post it with action 1 and no arguments.
     */
    public MainFragment.MainEvent produceEvent(int action, Bundle args) {
        return new MainFragment.MainEvent(action, args);
    }
}
