/*
 * Runs the second step of password recovery: it shows which phone the code went to, lets the user
 * ask for the code again and checks the typed code with the server. It is started through open,
 * which packs the phone and name into an Intent, and onCreate reads them back from the arguments.
 * The resend button counts down 60 seconds, starting as soon as the view exists because the
 * previous screen has just sent a code. Separate flags guard the resend and the verify requests,
 * and a successful verification opens FindPasswordSetPasswordFragment with the name and trimmed
 * code. Like the first step, it finishes its activity when the set-password event arrives on the
 * bus.
 */
package com.dorrorel.gcp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.FindPwdCode;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.CountDownButton;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPasswordInputCode extends BaseFragment {
    /**
     * Keys written by open and read back in onCreate; both sides rely on these same strings.
     */
    private static final String KEY_PHONE = "key_phone";
    private static final String KEY_NAME  = "key_name";
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_input_code)
    EditText mEtCode;
    @BindView(R.id.cdb_btn)
    CountDownButton mCdbGetCode;
    @BindView(R.id.progress_bar_get_code)
    ProgressBar mPbCodeProgress;
    @BindView(R.id.layout_next)
    RelativeLayout mRlNext;
    @BindView(R.id.progress_bar_next)
    ProgressBar mPbNextProgress;

    private SnackUtil mSnackUtil;
    private String    mPhone;
    private String    mName;

    /**
     * Two separate in-flight flags, so resending a code and verifying one are guarded
     * independently of each other.
     */
    private boolean mNextProgressShow;
    private boolean mCodeProgressShow;

    public FindPasswordInputCode() {
    }

    public static void open(BaseActivity baseActivity, String phone, String name){
        Intent intent = new Intent(baseActivity, FragmentContainerActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra("class_name", FindPasswordInputCode.class.getName());
        // It goes to the activity's startActivity overload; the container activity
        // builds the fragment named by "class_name" and passes the extras as arguments.
        baseActivity.startActivity(intent, HORIZONTAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so this fragment relies on being started
        // with arguments, as open arranges.
        mPhone = getArguments().getString(KEY_PHONE);
        mName = getArguments().getString(KEY_NAME);

        // A missing or empty phone is replaced by a fixed masked string, so the sent-to text
        // always has a value to show.
        if (TextUtil.isEmpty(mPhone)){
            mPhone = "123*****912";
        }
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_find_password_input_code, container, false);
        setContentView(rootView);
        initView();
        BusProvider.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The countdown starts here rather than after a tap, because reaching this screen means
        // the previous step's request already sent a code.
        mCdbGetCode.pump();
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped before the base class tears the view down, so no further ticks
        // reach the button.
        mCdbGetCode.stop();
        super.onDestroyView();
        cancelAllRequests(this);
        BusProvider.getInstance().unregister(this);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_input_phone)
    public void callPhone() {
        PhoneUtils.dialWithWarning(getActivity(), "4000000000", false, null);
    }

    @OnClick(R.id.cdb_btn)
    public void clickCode() {
        requestCode();
    }

    @OnClick(R.id.layout_next)
    public void clickNext() {
        verificationCode();
    }

    @OnTextChanged(value = R.id.et_input_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onCodeChanged() {
        changeViewState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FindPasswordSetPasswordFragment.EventSetPasswordSuccess eventSetPasswordSuccess){
        getActivity().finish();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_find_pwd_title);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this,
                getActivity(),
                mLayoutSnack,
                R.layout.layout_snack);
        mTvPhone.setText(getString(R.string.text_find_pwd_code_send, mPhone));
        // A 60-second countdown ticking once a second; onTick receives the seconds left, so with
        // 42 left the button shows the count-down text filled with "42".
        mCdbGetCode.setPumpSeconds(60);
        mCdbGetCode.setPumpIntervalSeconds(1);
        mCdbGetCode.setListener(new CountDownButton.PumpListener() {
            @Override
            public void onStart() {

            }

            @NonNull
            @Override
            public String onTick(int secondsUntilFinished) {
                return getResources().getString(R.string.text_forgot_verify_count_down, secondsUntilFinished + "");

            }

            @NonNull
            @Override
            public String onFinish() {
                return getResources().getString(R.string.text_register_verify_code_send);
            }
        });
        // Both spinners start hidden and both flags false, so neither request is blocked when the
        // screen opens.
        hideNextProgress();
        hideCodeProgress();
        changeViewState();
    }

    private void changeViewState(){
        final boolean isCodeEmpty  = TextUtil.isEmpty(getCode());
        if (isCodeEmpty){
            mRlNext.setEnabled(false);
        }else {
            mRlNext.setEnabled(true);
        }
    }

    /**
     * The background is set on every call because the same snack bar shows both success and error
     * messages.
     */
    private void showSnack(String hint, boolean success){
        if (success){
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_success);
        }else {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        }
        mSnackUtil.show(hint);
    }

    private String getCode(){
        return mEtCode.getText().toString();
    }

    private void showNextProgress(){
        mNextProgressShow = true;
        fadeGone(true, mPbNextProgress);
        // The resend button stops taking clicks while a verification is in flight;
        // hideNextProgress makes it clickable again in both callbacks.
        mCdbGetCode.setClickable(false);
    }

    private void hideNextProgress(){
        mNextProgressShow = false;
        mCdbGetCode.setClickable(true);
        fadeGone(false, mPbNextProgress);
    }

    private boolean isNextProgressShow(){
        return mNextProgressShow;
    }

    private void showCodeProgress(){
        mCodeProgressShow = true;
        fadeGone(true, mPbCodeProgress);
    }

    private void hideCodeProgress(){
        mCodeProgressShow = false;
        fadeGone(false, mPbCodeProgress);
    }

    private boolean isCodeProgressShow(){
        return mCodeProgressShow;
    }

    private boolean isInputCode(){
        // Checks the raw text: a code of only spaces passes here, and verificationCode then sends
        // it trimmed, which is an empty value.
        boolean isCodeEmpty = TextUtil.isEmpty(getCode());
        if (isCodeEmpty){
            showSnack(getString(R.string.hint_register_verify_code), false);
            return false;
        }
        return true;
    }

    private void requestCode(){
        if (isCodeProgressShow()) return;

        if (!NetUtils.checkConnection(getActivity())){
            showSnack(getString(R.string.text_net_connect_error), false);
            return;
        }
        showCodeProgress();
        // mName is encoded as given; the previous screen already trimmed it before calling open.
        final String url = String.format(Locale.getDefault(), Apis.URL_FORGOT_PWD_GET_CODE, Uri.encode(mName));
        final PrivacyRequest<FindPwdCode> request = new PrivacyRequest<FindPwdCode>(url, FindPwdCode.class, new CallBack<FindPwdCode>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideCodeProgress();
                FindPasswordInputCode.this.show(volleyError);
            }

            @Override
            public void onResponse(FindPwdCode findPwdCode) {
                hideCodeProgress();
                if (findPwdCode.isSuccess()){
                    // A successful resend restarts the 60-second countdown on the button.
                    mCdbGetCode.pump();
                    showSnack(getString(R.string.text_find_pwd_verify_success), true);
                }else {
                    showSnack(findPwdCode.getMsg(), false);
                }
            }
        });
        request.setShouldCache(false);
        executeRequest(request, this);
    }

    private void verificationCode(){
        if (isNextProgressShow()) return;

        if (!isInputCode()) return;

        if (!NetUtils.checkConnection(getActivity())){
            showSnack(getString(R.string.text_net_connect_error), false);
            return;
        }

        // The pattern receives the encoded name followed by the encoded trimmed code, so a typed "
        // 1234 " is sent as "1234".
        final String url = String.format(Locale.getDefault(), Apis.URL_FORGOT_PWD_VERIFICATION_CODE, Uri.encode(mName), Uri.encode(getCode().trim()));
        showNextProgress();
        final PrivacyRequest<FindPwdCode> request = new PrivacyRequest<FindPwdCode>(url, FindPwdCode.class, new CallBack<FindPwdCode>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideNextProgress();
                FindPasswordInputCode.this.show(volleyError);
            }

            @Override
            public void onResponse(FindPwdCode findPwdCode) {
                hideNextProgress();
                if (findPwdCode.isSuccess()){
                    // The trimmed code is passed on, the same value the server has just accepted.
                    FindPasswordSetPasswordFragment.open((BaseActivity) getActivity(), mName, getCode().trim());
                }else {
                    showSnack(findPwdCode.getMsg(), false);
                }
            }
        });
        request.setShouldCache(false);
        executeRequest(request, this);
    }
}
