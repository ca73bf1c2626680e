/*
 * Runs the login screen, which offers three routes to signing in. In the account route, a tap
 * fetches a salt with a GET request and then posts the password encrypted with that salt. In the
 * phone route, the presenter receives the number and verification code and talks back through the
 * LoginInteractor methods. In the third-party route, Weibo, QQ or WEIXIN authorization results are
 * handed to the presenter. The isLoginLoading flag is set when the salt request is built and
 * cleared when the account route fails or gets its final response; while it is set, the login,
 * clear, forgot-password and third-party click handlers ignore taps. backSuccess ends the
 * successful paths: it starts the push service, posts a login event on the bus and finishes the
 * activity with RESULT_OK.
 */
package com.dorrorel.gcp.mvp.fragment.login.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.foolchen.volley.util.EncryptUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.wcl.openapi.models.User;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.SaltModel;
import com.dorrorel.gcp.model.ThirdLoginModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.login.phonebind.PhoneBindFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.base.SinaWeiboActivity;
import com.dorrorel.gcp.ui.fragment.FindPasswordFragment;
import com.dorrorel.gcp.ui.fragment.PersonalCenterFragment;
import com.dorrorel.gcp.ui.fragment.StaticPagesWebViewFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.CountDownTimerUtils;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.jpush.JPushIntentService;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SinaPreferences;
import com.dorrorel.gcp.utils.sinaweibo.SinaWeiboUtil;
import com.dorrorel.gcp.widget.EditTextWithIcon;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.Map;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound to LoginPresenter through the RequiresPresenter annotation; it also receives Weibo
 * authorization results as a SinaWeiboUtil.LoginSinaCallBack and presenter results as a
 * LoginInteractor.
 */
@SuppressWarnings("ResourceType")
@RequiresPresenter(LoginPresenter.class)
public class LoginFragment extends BaseFragment<LoginPresenter> implements SinaWeiboUtil.LoginSinaCallBack,
        LoginInteractor {

    public static final String TAG = "LoginFragment";
    /**
     * Platform codes passed as the first argument of the presenter's getThirdLogin; this class
     * passes the Weibo and WEIXIN codes.
     */
    public static final int LOGIN_TYPE_QQ = 0;
    public static final int LOGIN_TYPE_WEI_BO = 1;
    public static final int LOGIN_TYPE_WEI_XIN = 2;
    /**
     * Intent extra read by loginQqErrorInfo to show a specific error text when a request code 1002
     * result comes back cancelled.
     */
    public static final String KEY_LOGIN_QQ_ERROR_MESSAGE = "login_qq_error_message";
    /**
     * Tab identifiers taken by changeTabState; any other value leaves both tabs untouched.
     */
    public static final int TAB_TYPE_PHONE = 1;
    public static final int TAB_TYPE_ACCOUNT = 2;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.image_user_delete)
    ImageView mUserDelete;
    @BindView(R.id.edit_user)
    EditText mEditUser;
    @BindView(R.id.image_password_delete)
    ImageView mPasswordDelete;
    @BindView(R.id.image_password_show)
    ImageView mImagePasswordShow;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.layout_login)
    RelativeLayout mLayoutLogin;
    @BindView(R.id.text_login)
    TextView mTvLogin;
    @BindView(R.id.progress_bar_login)
    ProgressBar mPbLogin;
    @BindView(R.id.view_transparency)
    View mViewTransparency;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    /**
     * Snack bar bound to mLayoutSnack in initData and shared by every error path, which is why
     * most failure paths set the error background right before showing their text.
     */
    private SnackUtil mSnackUtil;
    @BindView(R.id.text_prompt)
    TextView mTvPrompt;
    @BindView(R.id.layout_third_login)
    RelativeLayout mLayoutThirdLogin;
    /**
     * Whether both account fields hold non-blank text; recomputed by the two text-changed handlers
     * and pushed to updateLoginBtnBg.
     */
    private boolean isLoginCanClick;
    /**
     * True from the moment the salt request is built until the account login finishes or fails;
     * read by isLoginProgressShow to block repeated taps.
     */
    private boolean isLoginLoading;
    private boolean isSinaLoginIng;
    /**
     * Records which input type mEditPassword currently has, so passwordShowStatus knows which way
     * to toggle.
     */
    private boolean isShowPassword = false;
    private SinaWeiboUtil mSinaWeiboUtil;
    private LoginPreferences mLoginPreferences;
    private SinaPreferences mSinaPreferences;
    /**
     * Created in onCreate on the main thread; it runs the delayed re-enable in forgotPassword and
     * is emptied of pending callbacks in onDestroyView.
     */
    private Handler mMainHandler;
    @BindView(R.id.layout_account_body)
    RelativeLayout mLayoutAccountBody;
    @BindView(R.id.layout_phone_body)
    LinearLayout mLayoutPhoneBody;
    @BindView(R.id.layout_phone_login)
    RelativeLayout mLayoutPhoneLogin;
    @BindView(R.id.layout_input_phone)
    EditTextWithIcon mLayoutInputPhone;
    @BindView(R.id.layout_verify_code)
    EditTextWithIcon mLayoutInputVerifyCode;
    @BindView(R.id.button_verifycode)
    Button mButtonVerifyCode;
    @BindView(R.id.progress_bar_phone_login)
    ProgressBar mPbPhoneLogin;
    @BindView(R.id.text_phone_login)
    TextView mTextPhoneLogin;
    @BindView(R.id.tv_account_tab)
    TextView mTvAccountTab;
    @BindView(R.id.tv_phone_tab)
    TextView mTvPhoneTab;
    @BindView(R.id.view_phone_line)
    View mViewPhoneLine;
    @BindView(R.id.view_account_line)
    View mViewAccountLine;
    /**
     * Inner edit texts and delete icons of the two EditTextWithIcon widgets. initView pulls them
     * out because EditTextWatcher compares against them.
     */
    private EditText mEditPhone;
    private EditText mEditVerifyCode;
    private ImageView mImagePhoneDelete;
    private ImageView mImageVerifyCodeDelete;

    /**
     * Built by initCountDown on each verification code request, started by startTime and cancelled
     * in onDestroyView.
     */
    private CountDownTimerUtils countDownTimerUtils;

    /**
     * Creates the fragment with the given bundle as its arguments.
     */
    public static LoginFragment newInstance(Bundle bundle) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen appears. The bus registration here is what lets onEventMainThread
        // receive LoginEvent posts.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        BusProvider.getInstance().register(this);
        mMainHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = setContentView(R.layout.fragment_login, inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it fetches the inner edit texts the watchers use.
        // initData creates the snack bar that later error paths rely on.
        initView();
        initData();
        initTextSpan();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.back.success");
        // Listens for the "com.back.success" broadcast. The receiver unregisters itself on its
        // first delivery, so it acts at most once, and then finishes the hosting activity when
        // that activity is a BaseActivity.
        getActivity().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getActivity().unregisterReceiver(this);
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) LoginFragment.this.getActivity()).finish(false);
                }
            }
        }, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Hides the keyboard for both account fields so it does not stay open once the screen
        // leaves the foreground.
        UiUtils.hideSoftInput(getContext(), mEditUser);
        UiUtils.hideSoftInput(getContext(), mEditPassword);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop the countdown so its ticks no longer touch the verify code button,
        // stop bus delivery, release the snack bar, cancel this fragment's network requests, and
        // drop queued handler callbacks such as the forgotPassword re-enable.
        if (countDownTimerUtils != null)
              countDownTimerUtils.cancel();
        BusProvider.getInstance().unregister(this);
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.text_login));

        // Both login buttons start disabled; the text handlers and watchers enable them once the
        // required fields hold text.
        updateLoginBtnBg(false);
        updatePhoneLoginBtnBg(false);
        // The phone and code inputs live inside the custom widgets, so their watchers are attached
        // here rather than through bind annotations.
        mEditPhone = mLayoutInputPhone.getmEditInput();
        mEditVerifyCode = mLayoutInputVerifyCode.getmEditInput();
        mLayoutInputPhone.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);

        mLayoutInputVerifyCode.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);

        mImagePhoneDelete = mLayoutInputPhone.getmImageDelete();
        mImageVerifyCodeDelete = mLayoutInputVerifyCode.getmImageDelete();

        mEditPhone.addTextChangedListener(new EditTextWatcher(mEditPhone));
        mEditVerifyCode.addTextChangedListener(new EditTextWatcher(mEditVerifyCode));
    }

    private void initTextSpan() {
        final String strPrompt = getString(R.string.text_login_disclaimer);
        SpannableString ssName = new SpannableString(strPrompt);
        // Turns characters 20 to 27 of the disclaimer into a type 1 link and its last six
        // characters into a type 2 link. The resource string must be at least 28 characters long,
        // or setSpan throws. For a 40-character text, the second span covers indices 34 to 39.
        ssName.setSpan(new CustomClickableSpan(1), 20, 28, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssName.setSpan(new CustomClickableSpan(2), strPrompt.length() - 6, strPrompt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps on the spans to reach CustomClickableSpan.onClick;
        // the transparent highlight removes the colored press highlight.
        mTvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrompt.setHighlightColor(getResources().getColor(android.R.color.transparent));

        mTvPrompt.setText(ssName);
    }

    /**
     * Skips the call when the view is null or is already in the requested state.
     */
    private void updateViewVisible(View view, int viewVisible) {
        if (view != null && view.getVisibility() != viewVisible)
            view.setVisibility(viewVisible);
    }

    private void initData() {
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        // Reuses the host activity's SinaWeiboUtil when the host is a SinaWeiboActivity, and
        // creates one otherwise. Either way this fragment becomes its login callback, so
        // authorization results land in loginSinaCallBack.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002: a cancelled result shows the error carried in the intent, and an OK
        // result completes login. Request code 1004: only an OK result completes login. Any other
        // code is ignored.
        switch (requestCode) {
            case 1002:
                if (resultCode == Activity.RESULT_CANCELED)
                    loginQqErrorInfo(data);
                else if (resultCode == Activity.RESULT_OK)
                    backSuccess();
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK)
                    backSuccess();
                break;
        }
    }

    @OnClick(R.id.image_left)
    public void clickBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.image_user_delete)
    public void clearUser(View view) {
        // Like the other guarded handlers, does nothing while an account login is running.
        if (isLoginProgressShow())
            return;
        mEditUser.setText("");
    }

    @OnClick(R.id.image_password_delete)
    public void clearPassword(View view) {
        if (isLoginProgressShow())
            return;
        mEditPassword.setText("");
    }

    @OnClick(R.id.layout_login)
    public void login(View view) {
        if (isLoginProgressShow())
            return;
        // The fields are not checked here: buildGetSaltRequest returns null when either field is
        // empty, and then nothing is sent.
        httpGetSalt();
    }

    @OnClick(R.id.layout_phone_login)
    public void phoneLogin() {
        if (isLoginProgressShow())
            return;
        // Validation and sending are left to the presenter, which gets the raw text of both
        // inputs.
        getPresenter().verifyParams(mEditPhone.getText().toString(), mEditVerifyCode.getText().toString());
    }

    @OnClick(R.id.image_password_show)
    public void passwordShowStatus(View view) {
        // Switches between a visible password type and a masked text password type, and swaps the
        // eye icon to match.
        if (!isShowPassword) {
            mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mImagePasswordShow.setImageResource(R.drawable.ic_password_show);
            isShowPassword = true;
        } else {
            mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mImagePasswordShow.setImageResource(R.drawable.ic_password_hide);
            isShowPassword = false;
        }
        // Puts the cursor back at the end of the text after the input type change.
        mEditPassword.setSelection(mEditPassword.getText().length());
    }

    @OnClick(R.id.layout_sina_login)
    public void loginWeibo(View view) {
        if (isLoginProgressShow())
            return;
        // Writes the current Weibo app install state to preferences only when it differs from the
        // stored value, then starts authorization.
        if (mSinaWeiboUtil.isInstallWeiboApp() != mSinaPreferences.isInstallSinaApp())
            mSinaPreferences.setInstallSinaApp(mSinaWeiboUtil.isInstallWeiboApp());
        mSinaWeiboUtil.authorizeSina();
    }

    @OnClick(R.id.text_login_forget)
    public void forgotPassword(final View view) {
        if (isLoginProgressShow())
            return;
        // Opens FindPasswordFragment inside FragmentContainerActivity, then makes the link
        // unclickable for 100 ms so a quick second tap cannot open a second screen.
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", FindPasswordFragment.class.getName());
        startActivity(intent, BaseFragment.HORIZONTAL);
        view.setClickable(false);
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 100);
    }

    @OnClick(R.id.layout_qq_login)
    public void loginQQ(View view) {
        if (isLoginProgressShow())
            return;
        // The result arrives in authListener, which loginWeiXin shares.
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.QQ, authListener);
    }

    @OnClick(R.id.layout_weixin_login)
    public void loginWeiXin(View view) {
        if (isLoginProgressShow())
            return;
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), share_media, authListener);
    }

    @OnClick(R.id.button_verifycode)
    public void onVerifyCodeClick() {
        getVerifyCode();
    }

    @OnClick(R.id.layout_tab_phone)
    public void tabPhone() {
        changeTabState(TAB_TYPE_PHONE);
    }

    @OnClick(R.id.layout_tab_account)
    public void tabAccount() {
        changeTabState(TAB_TYPE_ACCOUNT);
    }

    /**
     * Colors the chosen tab's label, then hides the other tab's underline and body before showing
     * the chosen tab's ones.
     */
    private void changeTabState(int tabType) {
        switch (tabType) {
            case TAB_TYPE_PHONE:
                mTvPhoneTab.setTextColor(getResources().getColor(R.color.color_00bcd5));
                mTvAccountTab.setTextColor(getResources().getColor(R.color.color_40414e));
                fadeGone(false, mViewAccountLine, mLayoutAccountBody);
                fadeGone(true, mViewPhoneLine, mLayoutPhoneBody);
                break;
            case TAB_TYPE_ACCOUNT:
                mTvAccountTab.setTextColor(getResources().getColor(R.color.color_00bcd5));
                mTvPhoneTab.setTextColor(getResources().getColor(R.color.color_40414e));
                fadeGone(false, mViewPhoneLine, mLayoutPhoneBody);
                fadeGone(true, mViewAccountLine, mLayoutAccountBody);
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @OnFocusChange({R.id.edit_user, R.id.edit_password})
    public void focusChangeEdit(View view, boolean focused) {
        // A field's delete icon is visible only while that field has focus and holds non-blank
        // text; losing focus hides it.
        if (view == mEditUser) {
            if (focused) {
                if (isCheckEmpty(mEditUser.getText().toString()))
                    updateViewVisible(mUserDelete, View.INVISIBLE);
                else
                    updateViewVisible(mUserDelete, View.VISIBLE);
            } else {
                updateViewVisible(mUserDelete, View.INVISIBLE);
            }
        } else if (view == mEditPassword) {
            if (focused) {
                if (isCheckEmpty(mEditPassword.getText().toString()))
                    updateViewVisible(mPasswordDelete, View.INVISIBLE);
                else
                    updateViewVisible(mPasswordDelete, View.VISIBLE);
            } else {
                updateViewVisible(mPasswordDelete, View.INVISIBLE);
            }
        }
    }

    /**
     * After each edit, shows the user delete icon when the text is non-blank, and enables login
     * when the password is non-blank too. Blank user text hides the icon and disables login.
     */
    @OnTextChanged(value = R.id.edit_user, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChangedUser(Editable text) {
        if (!TextUtils.isEmpty(text.toString().replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", ""))) {
            mUserDelete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getCheckStr(mEditPassword.getText().toString())))
                isLoginCanClick = true;
        } else {
            mUserDelete.setVisibility(View.INVISIBLE);
            isLoginCanClick = false;
        }
        updateLoginBtnBg(isLoginCanClick);
    }

    /**
     * Mirror of textChangedUser for the password field; it checks the user field to decide whether
     * login can be enabled.
     */
    @OnTextChanged(value = R.id.edit_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChangedPassword(Editable text) {
        if (!TextUtils.isEmpty(text.toString().replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", ""))) {
            mPasswordDelete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getCheckStr(mEditUser.getText().toString())))
                isLoginCanClick = true;
        } else {
            mPasswordDelete.setVisibility(View.INVISIBLE);
            isLoginCanClick = false;
        }
        updateLoginBtnBg(isLoginCanClick);
    }

    /**
     * Returns null or empty input unchanged; otherwise strips spaces and the listed sequences, so
     * " a b " becomes "ab".
     */
    public String getCheckStr(String text) {
        if (TextUtils.isEmpty(text))
            return text;
        return text.replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", "");
    }

    /**
     * True for null, for empty text, and for text that is empty after the same stripping as
     * getCheckStr; for example, "   " counts as empty.
     */
    public boolean isCheckEmpty(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", "")))
            return true;
        else
            return false;
    }

    /**
     * Only toggles the enabled state of the account login layout; while disabled, the layout does
     * not fire its login click.
     */
    @SuppressWarnings("deprecation")
    public void updateLoginBtnBg(boolean isCanLogin) {
        if (isCanLogin)
            mLayoutLogin.setEnabled(true);
        else
            mLayoutLogin.setEnabled(false);
    }
    @SuppressWarnings("deprecation")
    public void updatePhoneLoginBtnBg(boolean isCanLogin) {
        if (isCanLogin)
            mLayoutPhoneLogin.setEnabled(true);
        else
            mLayoutPhoneLogin.setEnabled(false);
    }

    /**
     * Uses fadeInvisible, so the progress bar keeps its space in the layout while hidden.
     */
    private void showLoginProgress() {
         fadeInvisible(true, mPbLogin);
    }

    private void hideLoginProgress() {
        fadeInvisible(false, mPbLogin);
    }

    /**
     * Reflects only the account route: phone and third-party login never set isLoginLoading.
     */
    private boolean isLoginProgressShow() {
        if (isLoginLoading)
            return true;
        return false;
    }


    /**
     * Resets the login button text, then shows the intent's error message, or the timeout text
     * when the message is empty. When data is null, nothing is shown.
     */
    private void loginQqErrorInfo(Intent data) {
        isSinaLoginIng = false;
        hideLoginProgress();
        mTvLogin.setText(R.string.text_login_send);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        if (data != null) {
            String errorMessage = data.getStringExtra(KEY_LOGIN_QQ_ERROR_MESSAGE);
            if (!TextUtils.isEmpty(errorMessage))
                mSnackUtil.show(errorMessage);
            else
                mSnackUtil.show(R.string.text_net_connect_time_out);
        }
    }

    @Override
    public void loginSuccess(LoginModel model, boolean isThirdLogin) {
        // The account text goes to the presenter before the status is checked, so it is recorded
        // for failed attempts too.
        getPresenter().setAccount(mEditUser.getText().toString());
        isSinaLoginIng = false;
        hideLoginProgress();
        mTvLogin.setText(R.string.text_login_send);

        // Status 1 means success. A third-party login reports a register or a login event,
        // depending on isNew, and completes. An account login saves the model and completes only
        // when a telephone is present and is not "0". Otherwise it posts the login event and opens
        // PhoneBindFragment with the model under "loginInfo", leaving this screen open.
        if (model != null && model.getStatus() == 1) {
            hideLoginProgress();
            if (isThirdLogin) {
                if (model.getIsNew() == 1)
                    SensorEventReportTools.forRegister("webo");
                else
                    SensorEventReportTools.forLogin(2,"webo");
                backSuccess();
            } else if (!TextUtils.isEmpty(model.getTelePhone()) && !"0".equals(model.getTelePhone())){
                mLoginPreferences.set(model);
                backSuccess();
            } else {
                BusProvider.getInstance().post(new PersonalCenterFragment.LoginEvent(PersonalCenterFragment.LoginEvent.ACTION_LOGIN));
                Intent intent = ActivityHelper.createIntent(LoginFragment.this.getActivity(), PhoneBindFragment.class.getName());
                Bundle _b = new Bundle();
                _b.putSerializable("loginInfo", model);
                intent.putExtras(_b);
                startActivity(intent, BaseFragment.HORIZONTAL);
            }
        } else {
            // For a failure or a null model, shows the server message if there is one, else the
            // timeout text, and clears the password field.
            hideLoginProgress();
            mTvLogin.setText(R.string.text_login_send);
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            if (model != null && !TextUtils.isEmpty(model.getMsg()))
                mSnackUtil.show(model.getMsg());
            else
                mSnackUtil.show(getResources().getString(R.string.text_net_connect_time_out));
            mEditPassword.setText("");
        }
    }

    @Override
    public void renderDefaultData(String phoneNumber, String nickName) {
        // Prefills the phone field and the account field, skipping empty values.
        if (!TextUtil.isEmpty(phoneNumber))
            mEditPhone.setText(phoneNumber);
        if (!TextUtil.isEmpty(nickName))
            mEditUser.setText(nickName);
    }

    @Override
    public void phoneLoginSuccess(LoginModel model) {
        // The model is saved before backSuccess finishes the screen.
        mLoginPreferences.set(model);
        backSuccess();
    }

    @Override
    public void showCodeBtnStatus(boolean status) {
        // true enables the verify code button and false disables it.
        updateButtonVerify(status);
    }

    /**
     * New and old third-party accounts both go to PhoneBindFragment and differ only in the bind
     * type.
     */
    @Override
    public void ThirdLoginSuccessNew(ThirdLoginModel data, int thirdLoginType) {
        toPhoneBindFragment(data, PhoneBindFragment.THIRD_LOGIN_NEW, thirdLoginType);
    }

    @Override
    public void ThirdLoginSuccessOld(ThirdLoginModel data, int thirdLoginType) {
        toPhoneBindFragment(data, PhoneBindFragment.THIRD_LOGIN_OLD, thirdLoginType);
    }

    @Override
    public void ThirdLoginSuccess(ThirdLoginModel data) {
        // Saves the model and completes login without a phone bind step.
        LoginPreferences.getInstance(getActivity()).set(data);
        backSuccess();
    }

    @Override
    public void onQQLoginBindPhone(String unionId ,String nickName) {
        // Sends the QQ union id and nick name, with THIRD_LOGIN_QQ under "thirdLoginType".
        Intent intent = ActivityHelper.createIntent(LoginFragment.this.getActivity(), PhoneBindFragment.class.getName());
        Bundle _b = new Bundle();
        _b.putString("key_qq_union_id",unionId);
        _b.putString("key_qq_nick_name", nickName);
        _b.putInt("thirdLoginType",PhoneBindFragment.THIRD_LOGIN_QQ);
        intent.putExtras(_b);
        startActivity(intent, BaseFragment.HORIZONTAL);
    }

    /**
     * Mind the keys: the platform code goes under "loginType" and the bind type under
     * "thirdLoginType".
     */
    private void toPhoneBindFragment(ThirdLoginModel data , int bindType,int thirdLoginType) {
        Intent intent = ActivityHelper.createIntent(getActivity(), PhoneBindFragment.class.getName());
        Bundle _b = new Bundle();
        _b.putSerializable("thirdLoginInfo", data);
        _b.putInt("loginType", thirdLoginType);
        _b.putInt("thirdLoginType", bindType);
        intent.putExtras(_b);
        startActivity(intent, BaseFragment.HORIZONTAL);
    }

    /**
     * Common end of each successful route: start the push binding service, tell bus subscribers a
     * login happened, and return RESULT_OK to the caller.
     */
    public void backSuccess() {
        bindingJPush();
        BusProvider.getInstance().post(new PersonalCenterFragment.LoginEvent(PersonalCenterFragment.LoginEvent.ACTION_LOGIN));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void bindingJPush() {
        Intent service = new Intent(getActivity(), JPushIntentService.class);
        getActivity().startService(service);
    }



    /**
     * A null model and an unsuccessful model both end loading and hide the overlay, but only the
     * null case uses the error color and clears the password. A successful model passes its salt
     * to httpLogin and keeps isLoginLoading set.
     */
    private void getSaltSuccess(SaltModel saltModel) {
        if (saltModel != null) {
            if (!saltModel.isSuccess()) {
                isLoginLoading = false;
                hideLoginProgress();
                fadeGone(false, mViewTransparency);
                mTvLogin.setText(R.string.text_login_send);
                mSnackUtil.show(saltModel.getMsg());
            } else {
                httpLogin(saltModel.getSalt());
            }
        } else {
            isLoginLoading = false;
            hideLoginProgress();
            fadeGone(false, mViewTransparency);
            mTvLogin.setText(R.string.text_login_send);
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getResources().getString(R.string.text_net_connect_time_out));
            mEditPassword.setText("");
        }
    }

    /**
     * Shared failure path of the salt and login requests; the callers clear isLoginLoading and the
     * overlay before calling it.
     */
    private void loginFail() {
        isSinaLoginIng = false;
        hideLoginProgress();
        mTvLogin.setText(R.string.text_login_send);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(getResources().getString(R.string.text_net_connect_time_out));
        mEditPassword.setText("");
    }

    /**
     * Shared by the QQ and WEIXIN buttons. For QQ, only the access token goes to the presenter's
     * toQQLogin. Any other platform is treated as WEIXIN and needs a non-empty data map; its
     * unionid and access_token go to getThirdLogin with a null Weibo token. Errors and cancels do
     * nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (platform == SHARE_MEDIA.QQ) {
                getPresenter().toQQLogin(data.get("access_token"));
            } else if (data != null && data.size() > 0) {
                getPresenter().getThirdLogin(LOGIN_TYPE_WEI_XIN, data.get("unionid"), data.get("access_token"), null);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public void loginSinaCallBack(boolean isSuccess, Bundle values) {
        // On success, saves the uid, token and expiry time to preferences, then asks SinaWeiboUtil
        // to look up the user name, with the uid parsed as a long; the answer arrives in
        // getSinaNameCallBack. A failure or missing values show the timeout text.
        fadeGone(false, mViewTransparency);
        if (isSuccess && values != null) {
            Oauth2AccessToken oauth2AccessToken = Oauth2AccessToken.parseAccessToken(values);
            mSinaPreferences.setUidSina(oauth2AccessToken.getUid());
            mSinaPreferences.setTokenSina(oauth2AccessToken.getToken());
            mSinaPreferences.setExpiresSina(String.valueOf(oauth2AccessToken.getExpiresTime()));
            mSinaWeiboUtil.getHttpSinaName(Long.parseLong(oauth2AccessToken.getUid()));
        } else {
            isSinaLoginIng = false;
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getString(R.string.text_net_connect_time_out));
        }
    }

    @Override
    public void logoutSinaCallBack(boolean isSuccess) {

    }

    @Override
    public void cancelSinaCallBack() {
        fadeGone(false, mViewTransparency);
        isSinaLoginIng = false;
    }

    @Override
    public void getSinaNameCallBack(boolean isSuccess, Object userDetail) {
        fadeGone(false, mViewTransparency);
        // Stores the screen name, then hands the access token read back from preferences to
        // httpLoginSina.
        if (isSuccess && userDetail instanceof User) {
            User user = (User) userDetail;
            mSinaPreferences.setNameSina(user.screen_name);
            httpLoginSina(mSinaPreferences.getAccessToken());
        } else {
            isSinaLoginIng = false;
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getString(R.string.text_net_connect_time_out));
        }
    }

    /**
     * Sends the number to the presenter, then builds a fresh countdown; the countdown only runs
     * once startTime is called.
     */
    public void getVerifyCode() {
        String mMobile = mEditPhone.getText().toString();
        getPresenter().verifyPhone(mMobile);
        initCountDown();

    }

    private void initCountDown() {

        // Runs 59050 ms with a 1000 ms interval. Each tick disables the button and shows the
        // remaining ms divided by 1000 with integer division, so a first tick near 59050 shows 59
        // and a tick at 1050 shows 1. onFinish re-enables the button and restores its send text.
        countDownTimerUtils = CountDownTimerUtils.getCountDownTimer()
                .setMillisInFuture(59050L)
                .setCountDownInterval(1000L)
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long l) {
                        updateButtonVerify(false);
                        mButtonVerifyCode.setText(getString(R.string.text_phone_login_verify_count_down, String.valueOf(l / 1000)));
                    }
                })
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        updateButtonVerify(true);
                        mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                    }
                });

    }

    @Override
    public void showVerifyDefeated(int hintId) {
        // Shows the text of the given string resource through the inherited show method.
        show(getString(hintId));
    }

    @Override
    public void showFailure(String message) {
        // Ends the phone login loading state before showing the message.
        hideLoading();
        mSnackUtil.show(message);
    }

    @Override
    public void showLoading() {
        // Shows the phone login progress bar and the overlay; hideLoading reverses both and
        // restores the button text.
        mTextPhoneLogin.setText(getText(R.string.text_login_ing));
        fadeGone(true,mPbPhoneLogin, mViewTransparency);
    }

    @Override
    public void hideLoading() {
        mTextPhoneLogin.setText(R.string.text_login_send);
        fadeGone(false, mPbPhoneLogin, mViewTransparency);
    }

    @Override
    public void startTime() {
        // Needs the timer built by getVerifyCode through initCountDown.
        countDownTimerUtils.start();
    }

    @Override
    public void showVerifyCodeFailure(String msg) {
        // Re-enables the verify code button so the user can ask for a code again.
        mSnackUtil.show(msg);
        updateButtonVerify(true);
    }

    /**
     * Body keys and the mobile type value for the salt request.
     */
    private static class GetSaltArg {
        private static final String KEY_USER_NAME = "username";
        private static final String KEY_LOGIN_TYPE = "login_type";
        private static final String VALUE_LOGIN_TYPE_MOBILE = "mobile";
    }

    private PrivacyRequest<SaltModel> buildGetSaltRequest() {
        String username = mEditUser.getText().toString();
        String password = mEditPassword.getText().toString();
        // Returning null here stops the account flow silently; loading state is set only after
        // both fields are non-empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
            return null;
        showLoginProgress();
        isLoginLoading = true;
        fadeGone(true, mViewTransparency);
        mTvLogin.setText(R.string.text_login_ing);
        // Text that CommonUtil.checkPhoneStr accepts is sent as "mobile", anything else as
        // "username".
        String loginType = CommonUtil.checkPhoneStr(username) ? GetSaltArg.VALUE_LOGIN_TYPE_MOBILE : "username";
        // method 0: GET
        PrivacyRequest<SaltModel> request = new PrivacyRequest<>(
                0,
                RequestPolicy.DEFAULT,
                Apis.URL_GET_SALT,
                SaltModel.class,
                new SaltCallback()
        );
        request
                .body(GetSaltArg.KEY_LOGIN_TYPE, loginType)
                .body(GetSaltArg.KEY_USER_NAME, username);
        return request;
    }

    /**
     * The first null entry ends the loop, so views after it keep their state: (true, a, null, b)
     * shows only a.
     */
    @Override
    protected void fadeInvisible(boolean visible, View... targetArray) {
        if(targetArray == null) return;
        for(View v : targetArray){
            if (v == null) return;
            if(visible)
                v.setVisibility(View.VISIBLE);
            else
                v.setVisibility(View.INVISIBLE);
        }
    }

    private void httpGetSalt() {
        // Without a connection, shows an error and sends nothing, and isLoginLoading stays unset.
        if (!NetUtils.checkConnection(getActivity())) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error);
            return;
        }
        // Cancels a still-pending salt request so only the newest one can deliver a response.
        if (mGetSaltRequest != null && !mGetSaltRequest.isCanceled()) {
            mGetSaltRequest.cancel();
        }
        mGetSaltRequest = buildGetSaltRequest();
        if (mGetSaltRequest == null) {
            return;
        }
        // Caching is off so each attempt fetches a fresh salt.
        mGetSaltRequest.setShouldCache(false);
        executeRequest(mGetSaltRequest, this);
    }

    /**
     * A response goes to getSaltSuccess. A network error clears loading and the overlay, then goes
     * through loginFail.
     */
    class SaltCallback implements CallBack<SaltModel> {

        @Override
        public void onResponse(SaltModel response) {
            getSaltSuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            fadeGone(false, mViewTransparency);
            isLoginLoading = false;
            loginFail();
        }
    }

    /**
     * Body keys and type values for the account login request: "2" for phone numbers, "1" for
     * other names.
     */
    private static class LoginArg {
        public static final String KEY_TYPE = "type";
        private static final String KEY_USER_NAME = "username";
        private static final String KEY_PASSWORD = "password";
        private static final String VALUE_TYPE_USER = "1";
        private static final String VALUE_TYPE_PHONE = "2";
    }

    private PrivacyRequest<LoginModel> buildLoginRequest(String salt) {
        String username = mEditUser.getText().toString();
        String password = mEditPassword.getText().toString();
        // When the salt is empty, the password is sent as typed; otherwise only the EncryptUtil
        // result goes into the body.
        String passwordEncrypt = "";
        if (!TextUtils.isEmpty(salt))
            passwordEncrypt = EncryptUtil.encryptPassword(password, salt);

        mTvLogin.setText(getText(R.string.text_login_ing));
        String loginType = CommonUtil.checkPhoneStr(username) ? LoginArg.VALUE_TYPE_PHONE : LoginArg.VALUE_TYPE_USER;
        // method 1: POST
        PrivacyRequest<LoginModel> request = new PrivacyRequest<>(
                1,
                RequestPolicy.DEFAULT,
                Apis.URL_LOGIN,
                LoginModel.class,
                new LoginCallback(false)
        );
        request
                .body(LoginArg.KEY_TYPE, loginType)
                .body(LoginArg.KEY_USER_NAME, username)
                .body(LoginArg.KEY_PASSWORD, TextUtils.isEmpty(passwordEncrypt) ? password : passwordEncrypt);
        return request;
    }

    private void httpLogin(String salt) {
        // Cancels a pending login request before sending, the same way httpGetSalt does.
        if (mLoginRequest != null && !mLoginRequest.isCanceled()) {
            mLoginRequest.cancel();
        }
        mLoginRequest = buildLoginRequest(salt);
        mLoginRequest.setShouldCache(false);
        executeRequest(mLoginRequest, this);
    }

    /**
     * isThirdLogin is fixed at construction and passed on to loginSuccess, which uses it to pick
     * the third-party or account branch. Both callbacks clear isLoginLoading and the overlay
     * first.
     */
    private class LoginCallback implements CallBack<LoginModel> {
        private boolean isThirdLogin;

        private LoginCallback(boolean isThirdLogin) {
            this.isThirdLogin = isThirdLogin;
        }

        @Override
        public void onResponse(LoginModel response) {
            fadeGone(false, mViewTransparency);
            isLoginLoading = false;
            SensorEventReportTools.forLogin(2,"telephone");
            loginSuccess(response, isThirdLogin);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            fadeGone(false, mViewTransparency);
            isLoginLoading = false;
            loginFail();
        }
    }

    /**
     * Body keys and the type value for a direct Weibo third-login request.
     */
    private static class LoginSinaArg {
        public static final String KEY_TYPE = "type";
        private static final String KEY_ACCESS_TOKEN = "accessToken";
        private static final String KEY_UID = "uid";
        private static final String VALUE_TYPE_SINA = "1";
    }

    /**
     * Builds a GET to the third-login URL carrying the Weibo token and uid; its responses go
     * through LoginCallback in third-party mode.
     */
    private PrivacyRequest<LoginModel> buildLoginSinaRequest(Oauth2AccessToken oauth2AccessToken) {
        // method 0: GET
        PrivacyRequest<LoginModel> request = new PrivacyRequest<>(
                0,
                RequestPolicy.DEFAULT,
                Apis.URL_THIRD_LOGIN,
                LoginModel.class,
                new LoginCallback(true)
        );
        request
                .body(LoginSinaArg.KEY_TYPE, LoginSinaArg.VALUE_TYPE_SINA)
                .body(LoginSinaArg.KEY_ACCESS_TOKEN, oauth2AccessToken.getToken())
                .body(LoginSinaArg.KEY_UID, oauth2AccessToken.getUid());
        return request;
    }

    /**
     * Needs a non-null token whose token and uid strings are both non-empty; anything else shows
     * the timeout text. A valid token goes to the presenter's getThirdLogin with the Weibo type.
     */
    private void httpLoginSina(Oauth2AccessToken oauth2AccessToken) {
        if (oauth2AccessToken != null) {
            if (!TextUtils.isEmpty(oauth2AccessToken.getToken()) && !TextUtils.isEmpty(oauth2AccessToken.getUid())) {
                if (mLoginSinaRequest != null && !mLoginSinaRequest.isCanceled()) {
                    mLoginSinaRequest.cancel();
                }
                getPresenter().getThirdLogin(LOGIN_TYPE_WEI_BO, null, null, oauth2AccessToken);
            } else {
                isSinaLoginIng = false;
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                mSnackUtil.show(getString(R.string.text_net_connect_time_out));
            }
        } else {
            isSinaLoginIng = false;
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getString(R.string.text_net_connect_time_out));
        }
    }
    /**
     * Kept so that a repeat attempt can cancel the pending request of the same kind.
     */
    private PrivacyRequest<SaltModel> mGetSaltRequest;
    private PrivacyRequest<LoginModel> mLoginRequest;
    private PrivacyRequest<LoginModel> mLoginSinaRequest;

    /**
     * Only ACTION_LOGIN_CLOSE has an effect: the activity returns RESULT_OK and closes. Null
     * events and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event == null)
            return;
        switch (event.action) {
            case LoginEvent.ACTION_LOGIN_CLOSE:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }

    /**
     * Bus event; its ACTION_LOGIN_CLOSE action makes this screen close with RESULT_OK.
     */
    public static class LoginEvent {
        public static final int ACTION_LOGIN_CLOSE = 1;

        int action;

        public LoginEvent(int action) {
            this.action = action;
        }
    }

    /**
     * One watcher per phone-route input; the field it was built with decides which other field it
     * checks.
     */
    private class EditTextWatcher implements TextWatcher {

        private EditText mEditText;

        @SuppressWarnings("EmptyMethod")
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the raw length, so spaces count. Phone "1" with an empty code keeps phone login
            // disabled, and typing any code then enables it. An empty field hides its delete icon
            // with GONE.
            int length = s.toString().length();
            if (mEditText == mEditPhone) {
                updatePhoneLoginBtnBg(length > 0 && !TextUtil.isEmpty(mEditVerifyCode.getText().toString()));
                mImagePhoneDelete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            } else if (mEditText == mEditVerifyCode ) {
                updatePhoneLoginBtnBg(length > 0 && !TextUtil.isEmpty(mEditPhone.getText().toString()));
                mImageVerifyCodeDelete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }
        }

        public EditTextWatcher(EditText editText) {
            mEditText = editText;
        }

    }

    /**
     * Type 1 opens the static page screen; any other type opens the privacy web page.
     */
    private class CustomClickableSpan extends ClickableSpan {
        private int type;
        public CustomClickableSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            toStaticPagesWebViewFragment(type);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the link color and skips the superclass, so the default underline is not
            // applied.
            ds.setColor(getResources().getColor(R.color.text_color_normal_blue));
        }
    }

    /**
     * Enabled shows blue text and disabled shows white text.
     */
    private void updateButtonVerify(boolean status) {
        mButtonVerifyCode.setEnabled(status);
        if (status)
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_blue));
        else
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_white));
    }

    /**
     * Both branches start their screen with request code 1006, which onActivityResult ignores. The
     * second branch adds the current time as the "t" query parameter, so each open requests a
     * distinct URL, and it passes the protocol title and turns sharing off.
     */
    private void toStaticPagesWebViewFragment(int type){
        if (type == 1){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", StaticPagesWebViewFragment.class.getName());
            Bundle value = new Bundle();
            value.putInt("type",type);
            intent.putExtras(value);
            startActivityForResult(intent, 1006,BaseFragment.HORIZONTAL);
        }else {
            Bundle args = new Bundle();
            String URL = "https://static.example/resource/appWebView/appAbuy/privacy.html?t=" + System.currentTimeMillis();
            args.putString("url", URL);
            args.putString("title", getString(R.string.text_title_protocol));
            args.putBoolean("show_share", false);
            Intent intent = ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(), args);
            startActivityForResult(intent, 1006);
        }
    }
}
