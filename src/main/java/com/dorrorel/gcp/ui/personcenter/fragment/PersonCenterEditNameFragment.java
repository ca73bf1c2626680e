/*
 * Lets the logged-in user change their user name. The view is filled from the stored login model.
 * A text watcher keeps the send button enabled only while the text is non-empty and differs from
 * the stored name. Tapping send posts the uid and the new name to the modify-user-info endpoint.
 * Status 1 saves the name, returns it to the calling activity under "key_name" with RESULT_OK and
 * finishes; any other status, or a network error, hides the progress bar and shows an error
 * snackbar.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.EditTextWithIcon;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

/**
 * 编辑个人名字
 */

public class PersonCenterEditNameFragment extends BaseFragment {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.layout_input_name)
    EditTextWithIcon mLayoutInputName;
    /**
     * These two views are taken from the compound input widget in initView rather than bound by
     * annotation.
     */
    private EditText mEditUserName;
    private ImageView mImageDelete;

    @BindView(R.id.progress_bar_send)
    ProgressBar mProgressBarSend;
    @BindView(R.id.layout_send)
    LinearLayout mLayoutSend;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    private SnackUtil mSnackUtil;
    /**
     * Holds the latest request, so a new send can cancel one that is still pending.
     */
    private PrivacyRequest<BaseModel> mChangeUserInfoRequest;

    /**
     * Captured when send is tapped and used again in editSucceed, so edits typed after sending
     * don't change what is saved or returned.
     */
    private String mUserName;
    /**
     * Baseline for isChangeEnable: the send button stays disabled while the text equals this
     * value.
     */
    private String mOldUserName;


    private LoginPreferences mLoginPreferences;
    private LoginModel mLoginModel;

    /**
     * Holds the form body key under which the new name is posted.
     */
    static class ChangeNameArg {

        public static final String ARG_CHANGE_NAME = "username";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_change_user_name, inflater, container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this,getActivity(),mLayoutSnack,R.layout.layout_snack);
        // Must run before initView, which reads mLoginModel.
        initData();
        initView();
    }

    private void initData() {
        mLoginPreferences = LoginPreferences.getInstance(getActivity());
        mLoginModel = mLoginPreferences.get();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_change_user_name);
        mLayoutInputName.setEditTextInputType(InputType.TYPE_CLASS_TEXT);
        mEditUserName = mLayoutInputName.getmEditInput();
        mImageDelete = mLayoutInputName.getmImageDelete();
        // The watcher is added before the initial setText, so prefilling the name also runs
        // afterTextChanged.
        mEditUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final int length = s.toString().length();
                // The delete icon is shown only while there is text to clear.
                mImageDelete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                setApplyEnable();
            }
        });
        mOldUserName = mLoginModel.getUserName();
        mEditUserName.setText(mLoginModel.getUserName());
        // Puts the cursor after the prefilled name; for "abc" the selection is 3.
        mEditUserName.setSelection(mLoginModel.getUserName().length());
        mImageDelete.setVisibility(View.VISIBLE);
        // With the untouched prefilled name this disables send. For stored "Tom": text "Tom" gives
        // disabled, "Tom2" gives enabled, and an empty field gives disabled.
        setApplyEnable();
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View v) {
        getActivity().finish();
    }

    @OnClick(R.id.layout_send)
    public void clickSend(View v) {
        mUserName = mEditUserName.getText().toString();
        httpChangeUserInfo();
    }

    private void setApplyEnable() {
        // Skips the update when the send layout is not bound.
        if (null != mLayoutSend) {
            mLayoutSend.setEnabled(isChangeEnable());
        }
    }

    private boolean isChangeEnable() {
        String userName = mEditUserName.getText().toString();
        return !TextUtils.isEmpty(userName) && !userName.equals(mOldUserName);
    }

    private void httpChangeUserInfo() {
        // Cancels a still-pending earlier request so that only the newest response drives the UI.
        if (mChangeUserInfoRequest != null && !mChangeUserInfoRequest.isCanceled()) {
            mChangeUserInfoRequest.cancel();
        }
        // 1 = POST
        mChangeUserInfoRequest = new PrivacyRequest<>(1, RequestPolicy.DEFAULT,
                Apis.URL_MODIFY_USER_INFO, BaseModel.class, new ChangeUserInfoCallBack());
        // The request sends cookies, posts uid and the new name as body fields, and bypasses the
        // cache.
        mChangeUserInfoRequest.needCookie();
        mChangeUserInfoRequest.body("uid", String.valueOf(mLoginPreferences.getUid()));
        mChangeUserInfoRequest.body(ChangeNameArg.ARG_CHANGE_NAME, mUserName);
        mChangeUserInfoRequest.setShouldCache(false);
        // Shows the progress bar; each callback path below hides it again, except a null response,
        // which leaves it shown.
        fadeGone(true, mProgressBarSend);
        executeRequest(mChangeUserInfoRequest,this);
    }

    class ChangeUserInfoCallBack implements CallBack<BaseModel> {

        @Override
        public void onResponse(BaseModel response) {
            if (null != response) {
                int status = response.getStatus();
                // Status 1 means the server accepted the change; otherwise its message is shown.
                if (status == 1) {
                    editSucceed();
                } else {
                    editFaild(response.getMsg());
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            editError(error);
        }
    }

    private void editError(VolleyError error) {
        fadeGone(false, mProgressBarSend);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(error);
    }


    private void editFaild(String msg) {
        fadeGone(false, mProgressBarSend);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(msg);
    }

    private void editSucceed() {
        fadeGone(false, mProgressBarSend);
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_success);
        mSnackUtil.show(R.string.text_person_change_name_success);
        // Saves the new name in login preferences before finishing, so later reads of the stored
        // login see it.
        mLoginPreferences.setUserName(mUserName);
        Intent intent = new Intent();
        intent.putExtra("key_name",mUserName);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        super.onDestroyView();
    }
}
