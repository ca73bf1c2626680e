/*
 * Runs the first step of password recovery: the user types an account name and a verification code
 * is requested for it. The name field's watcher keeps the clear icon and the Next button in step
 * with whether the field is empty. Next leads through requestCode, which checks input and
 * connectivity, shows a spinner and sends the request. A successful reply opens
 * FindPasswordInputCode with the returned telephone and the trimmed name, and a failed one shows
 * its message in the snack bar. The screen also listens on the event bus and closes its activity
 * once a later step reports that the password was set.
 */
package com.dorrorel.gcp.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPasswordFragment extends BaseFragment {
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_input_name)
    EditText mEtName;
    @BindView(R.id.layout_next)
    RelativeLayout mRlNext;
    @BindView(R.id.progress_bar_next)
    ProgressBar mPbNext;
    @BindView(R.id.image_name_delete)
    ImageView mIvDelete;
    /**
     * Set up in initView with the error background; every message on this screen goes through it.
     */
    private SnackUtil mSnackUtil;


    /**
     * True while the code request is in flight; requestCode returns at once when it is set, so
     * repeated taps on Next send only one request.
     */
    private boolean mProgressShow;

    public FindPasswordFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_find_password, container, false);
        setContentView(rootView);
        initView();
        // Registration is paired with the view's lifetime through the unregister in onDestroyView;
        // it lets onEventMainThread close this screen when the last step succeeds.
        BusProvider.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are executed with this fragment passed in, and the same fragment is handed over
        // here when the view goes away.
        cancelAllRequests(this);
        BusProvider.getInstance().unregister(this);
    }

    @OnTextChanged(value = R.id.et_input_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNameChanged() {
        changeViewState();
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_phone)
    public void callPhone() {
        PhoneUtils.dialWithWarning(getActivity(), "4000000000", false, null);
    }

    @OnClick(R.id.image_name_delete)
    public void clickDeleteName() {
        // Clearing the text fires the watcher, so changeViewState then hides this icon and
        // disables Next.
        mEtName.setText("");
    }

    @OnClick(R.id.layout_next)
    public void clickNext() {
        requestCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FindPasswordSetPasswordFragment.EventSetPasswordSuccess eventSetPasswordSuccess){
        getActivity().finish();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_find_pwd_title);
        // Next starts disabled; changeViewState below then applies the state matching whatever
        // text the field already holds.
        mRlNext.setEnabled(false);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this,
                getActivity(),
                mLayoutSnack,
                R.layout.layout_snack);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        changeViewState();
    }

    private void changeViewState(){
        // Tests the raw text, not the trimmed one: a name of only spaces enables Next, and
        // requestCode then rejects it with the empty-name message.
        final boolean isNameEmpty  = TextUtil.isEmpty(getName());
        if (!isNameEmpty){
            mIvDelete.setVisibility(View.VISIBLE);
            mRlNext.setEnabled(true);
        }else {
            mIvDelete.setVisibility(View.GONE);
            mRlNext.setEnabled(false);
        }
    }

    private String getName(){
        return mEtName.getText().toString();
    }

    private void showProgress(){
        mProgressShow = true;
        fadeGone(true, mPbNext);
    }

    private void hideProgress(){
        mProgressShow = false;
        fadeGone(false, mPbNext);
    }

    private boolean isProgressShow(){
        return mProgressShow;
    }

    private void showSnack(String msg){
        mSnackUtil.show(msg);
    }

    private void requestCode(){
        if (isProgressShow()) return;

        if (TextUtil.isEmpty(getName().trim())){
            showSnack(getString(R.string.text_find_pwd_name_empty));
            return;
        }

        if (!NetUtils.checkConnection(getActivity())){
            showSnack(getString(R.string.text_net_connect_error));
            return;
        }
        // The trimmed name is percent-encoded before it goes into the URL pattern, so "a b" is
        // sent as "a%20b".
        final String url = String.format(Locale.getDefault(), Apis.URL_FORGOT_PWD_GET_CODE, Uri.encode(getName().trim()));
        // Set before the request is sent so a second tap is ignored; both callbacks clear it
        // again.
        showProgress();
        final PrivacyRequest<FindPwdCode> request = new PrivacyRequest<FindPwdCode>(url, FindPwdCode.class, new CallBack<FindPwdCode>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgress();
                FindPasswordFragment.this.show(volleyError);
            }

            @Override
            public void onResponse(FindPwdCode findPwdCode) {
                hideProgress();
                if (findPwdCode.isSuccess()){
                    // The trimmed name is passed on, the same value that went into the request
                    // URL.
                    FindPasswordInputCode.open((BaseActivity) getActivity(), findPwdCode.getTelephone(), getName().trim());
                }else {
                    showSnack(findPwdCode.getMsg());
                }
            }
        });
        // Caching is off so each tap asks the server again instead of reusing an earlier reply.
        request.setShouldCache(false);
        executeRequest(request, this);
    }
}
