/*
 * Lets the user enter a new password twice and submits it, together with the name and code passed
 * in, to the forgot-password endpoint. open() packs name and code into an Intent for
 * FragmentContainerActivity, and onCreate() reads them back from the arguments under the same
 * keys. A text change in either field calls changeViewState(), which keeps the delete icons and
 * the submit button in step with the fields. A submit tap compares the two entries and, if they
 * are equal, calls requestNet(). mPbShow doubles as the in-flight flag: it is set before the
 * request is sent and cleared in both callbacks, so only one request runs at a time.
 */
package com.dorrorel.gcp.ui.fragment;

import android.content.Intent;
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
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.Locale;

public class FindPasswordSetPasswordFragment extends BaseFragment {

    /**
     * Shared by open() and onCreate(); changing one key without the other leaves mName and mCode
     * null.
     */
    private final static String KEY_NAME = "key_name";
    private final static String KEY_CODE = "key_code";

    private String mName;
    private String mCode;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.et_pwd)
    EditText mEtNewPwd;

    @BindView(R.id.image_pwd_delete)
    ImageView mIvPwdDelete;

    @BindView(R.id.et_pwd_repeat)
    EditText mEtPwdRepeat;

    @BindView(R.id.image_repeat_delete)
    ImageView mIvRepeatDelete;

    @BindView(R.id.layout_submit)
    RelativeLayout mRlSubmit;

    @BindView(R.id.layout_snack)
    FrameLayout mFlSnack;

    @BindView(R.id.progress_bar_submit)
    ProgressBar mPbProgress;

    private boolean mPbShow;
    private SnackUtil mSnackUtil;

    public static void open(BaseActivity activity, String name, String code) {
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra("class_name", FindPasswordSetPasswordFragment.class.getName());
        activity.startActivity(intent, HORIZONTAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, and both keys must be present, or mName and mCode
        // stay null.
        mName = getArguments().getString(KEY_NAME);
        mCode = getArguments().getString(KEY_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_password_set_password, container, false);
        // The bound fields are dereferenced right after this call, so they must be set by the time
        // it returns.
        setContentView(view);

        mTextTitle.setText(R.string.text_find_pwd_set_pwd_title);

        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mFlSnack, R.layout.layout_snack);

        // Runs once with both fields empty, which hides both delete icons and disables submit.
        // hideProgress() also clears mPbShow so the first submit is not blocked.
        changeViewState();
        hideProgress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are sent with this fragment as the tag in executeRequest(request, this), so
        // pending ones are cancelled when the views are torn down.
        cancelAllRequests(this);
    }

    @OnClick({R.id.layout_submit})
    public void clickSubmit() {
        if (isPwdRight()) {
            requestNet();
        }
    }

    @OnClick({R.id.image_pwd_delete})
    public void clickDeletePwd() {
        mEtNewPwd.setText("");
    }

    @OnClick({R.id.image_repeat_delete})
    public void clickDeleteRepeat() {
        mEtPwdRepeat.setText("");
    }

    @OnClick({R.id.layout_title_back})
    public void clickBack() {
        getActivity().finish();
    }

    @OnTextChanged(value = R.id.et_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwdChanged() {
        changeViewState();
    }

    @OnTextChanged(value = R.id.et_pwd_repeat, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwdRepeatChanged() {
        changeViewState();
    }

    private String getPwd() {
        return mEtNewPwd.getText().toString();
    }

    private String getRepeatPwd() {
        return mEtPwdRepeat.getText().toString();
    }

    /**
     * Each delete icon is visible only while its field has text, and submit is enabled only when
     * both fields are non-empty. For example, "abc" and "" shows the first icon, hides the second
     * and disables submit. INVISIBLE rather than GONE keeps each icon's space so the field does
     * not shift.
     */
    private void changeViewState() {
        String pwd = getPwd();
        if (TextUtil.isEmpty(pwd)) {
            mIvPwdDelete.setVisibility(View.INVISIBLE);
        } else {
            mIvPwdDelete.setVisibility(View.VISIBLE);
        }
        String pwdRepeat = getRepeatPwd();
        if (TextUtil.isEmpty(pwdRepeat)) {
            mIvRepeatDelete.setVisibility(View.INVISIBLE);
        } else {
            mIvRepeatDelete.setVisibility(View.VISIBLE);
        }
        if (TextUtil.isEmpty(pwd) || TextUtil.isEmpty(pwdRepeat)) {
            mRlSubmit.setEnabled(false);
        } else {
            mRlSubmit.setEnabled(true);
        }
    }

    /**
     * Only equality is checked: "abc" against "abd" shows the not-same error and returns false,
     * while any two equal strings pass. Empty input does not reach here because submit stays
     * disabled until both fields have text.
     */
    private boolean isPwdRight() {
        if (!getPwd().equals(getRepeatPwd())) {
            showSnack(getString(R.string.text_find_pwd_pwd_not_same), false);
            return false;
        }
        return true;
    }

    private void showSnack(String msg, boolean success) {
        if (success) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_success);
        } else {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        }
        mSnackUtil.show(msg);
    }

    private void showProgress() {
        mPbShow = true;
        fadeGone(true, mPbProgress);
    }

    private void hideProgress() {
        mPbShow = false;
        fadeGone(false, mPbProgress);
    }

    private boolean isProgressShow() {
        return mPbShow;
    }

    private void requestNet() {
        // Drops the tap while a request is in flight, since mPbShow stays true until a callback
        // clears it.
        if (isProgressShow()) return;
        if (!NetUtils.checkConnection(getActivity())) {
            showSnack(getString(R.string.text_net_connect_error), false);
            return;
        }

        showProgress();

        // The password is percent-encoded before formatting, so "a b&c" goes in as "a%20b%26c" and
        // cannot split the query. mName and mCode go in as they are.
        String url = String.format(Locale.getDefault(), Apis.URL_FORGOT_PWD_INPUT_PWD, mName, Uri.encode(getPwd()), mCode);
        PrivacyRequest<BaseModel> request = new PrivacyRequest<>(url, BaseModel.class, new CallBack<BaseModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the progress in both callbacks is what lets a later submit past the
                // isProgressShow() guard.
                hideProgress();
                show(error);
            }

            @Override
            public void onResponse(BaseModel response) {
                hideProgress();
                if (response.isSuccess()) {
                    showSnack(getString(R.string.text_find_pwd_set_pwd_success), true);
                    // The snack is shown before finish(), and the bus event lets other subscribers
                    // react to the changed password.
                    BusProvider.getInstance().post(new EventSetPasswordSuccess());
                    getActivity().finish();
                } else {
                    showSnack(response.getMsg(), false);
                }
            }
        });
        // Responses are not cached, so a repeated submit goes to the server instead of being
        // answered from cache.
        request.setShouldCache(false);
        executeRequest(request, this);
    }

    /**
     * Empty marker type; subscribers match on the class alone.
     */
    public static class EventSetPasswordSuccess {
    }

}
