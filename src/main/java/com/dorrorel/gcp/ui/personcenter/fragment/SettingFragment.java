/*
 * Drives the settings screen. After the view is created it loads the preference stores and a Sina
 * Weibo helper, then fills each row from them: version status, Weibo binding, push state and cache
 * size. Each click handler updates a preference and the matching row. Version status comes from
 * stored data when a version code was saved; otherwise a network request's callback saves the
 * result and refreshes the row, and the request is tied to this fragment so it is cancelled when
 * the view is destroyed. Weibo binding and unbinding run through the helper, which reports back
 * through the LoginSinaCallBack methods implemented here.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.wcl.openapi.models.User;
import com.umeng.fb.FeedbackAgent;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.VersionModel;
import com.dorrorel.gcp.request.volley.GsonPolicyParamRequest;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentSinaWeiboActivity;
import com.dorrorel.gcp.ui.base.SinaWeiboActivity;
import com.dorrorel.gcp.ui.fragment.LoginFragment;
import com.dorrorel.gcp.ui.fragment.MainFragment;
import com.dorrorel.gcp.ui.fragment.PersonalCenterFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.PicassoUtils;
import com.dorrorel.gcp.utils.ReleaseManager;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.jpush.JPushManager;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.PushPreferences;
import com.dorrorel.gcp.utils.preferences.SinaPreferences;
import com.dorrorel.gcp.utils.preferences.VersionPreferences;
import com.dorrorel.gcp.utils.sinaweibo.SinaWeiboUtil;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.SetItemNormalView;

import java.io.File;

public class SettingFragment extends BaseFragment implements SinaWeiboUtil.LoginSinaCallBack {
    @InjectView(R.id.text_title)
    TextView mTextTitle;

    @InjectView(R.id.layout_bound)
    SetItemNormalView mLayoutBound;

    @InjectView(R.id.layout_check_version)
    SetItemNormalView mLayoutCheckVersion;


    @InjectView(R.id.layout_clear)
    SetItemNormalView mLayoutClear;

    @InjectView(R.id.image_push)
    ImageButton mImagePush;

    @InjectView(R.id.text_log_out)
    TextView mTextLogOut;

    @InjectView(R.id.switch_maa)
    Switch mSwitchMaa;

    /**
     * Held so a new fetch can cancel a pending one before replacing it.
     */
    private GsonPolicyParamRequest<VersionModel> mVersionRequest;

    private VersionPreferences mVersionPreferences;//版本升级
    private PushPreferences mPushPreferences;//推送
    private SinaPreferences mSinaPreferences;//新浪微博
    private LoginPreferences mLoginPreferences;

    private AlertDialog mExitWarning;
    /**
     * Set once the user confirms the download in the update dialog; later clicks on the version
     * row then ask about downloading again instead of showing the update content.
     */
    private boolean mIsClickFlag = false; // 检测更新Item是否被点击
    /**
     * The default is overwritten from the stored preference in initView before any click can
     * toggle it.
     */
    private boolean mIsAllowPush = true; // 是否接收推送默认为接收

    /**
     * Stays empty unless setVersionState finds a newer version, and onClickCheckVersion does
     * nothing while it is empty.
     */
    private String mUpdateUrl = "";

    /**
     * Either taken from the hosting activity or created here; in both cases this fragment is
     * registered as its callback.
     */
    private SinaWeiboUtil mSinaWeiboUtil;//关联新浪微博

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_setting, inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come first, since initView reads every preference store and the Weibo
        // helper it sets up.
        initData();
        initView();
    }

    private void initView() {
        mLayoutCheckVersion.setText(String.format(getString(R.string.text_about_version_name), MyApplication.versionName));
        mTextTitle.setText(R.string.text_setting);
        // On the matched channel the version row is blanked and made inert with no lookup.
        // Elsewhere a stored version code above zero is used as is, and only zero or less triggers
        // the request.
        if (isGooglePlayData()) {
            setMetaData();
        } else {
            if (mVersionPreferences.getVersionCode() > 0) {
                setVersionState();
            } else {
                httpGetVersion();
            }
        }

        // If the Weibo app has been installed or removed since the flag was stored, the flag is
        // updated and any existing binding is dropped, so the row below shows it as unbound.
        if (mSinaWeiboUtil.isInstallWeiboApp() != mSinaPreferences.isInstallSinaApp()) {
            mSinaPreferences.setInstallSinaApp(mSinaWeiboUtil.isInstallWeiboApp());
            if (mSinaPreferences.isBoundSina()) {
                mSinaPreferences.clearSinaSharedPre();
            }
        }

        if (mSinaPreferences.isBoundSina()) {
            mLayoutBound.setTextRight(mSinaPreferences.getNameSina());
        } else {
            mLayoutBound.setTextRight(getString(R.string.text_setting_weibo_unbound));
        }

        // Applying the stored state also resumes or stops push and logs the matching analytics
        // event on every view creation, not only on toggle.
        mIsAllowPush = mPushPreferences.isAllowPush();
        updatePushState(mIsAllowPush);

        String strCacheSize = PicassoUtils.getCacheString(getActivity());
        if (!TextUtils.isEmpty(strCacheSize)) {//设置缓存
            mLayoutClear.setTextRight(strCacheSize);
        } else {
            mLayoutClear.setTextRight(getString(R.string.text_setting_cache_none));
        }

        ReleaseManager.configMAASwitch(mSwitchMaa);
    }

    private void initData() {
        mVersionPreferences = VersionPreferences.getInstance(getActivity());
        mPushPreferences = PushPreferences.getInstance(getActivity());
        mLoginPreferences = LoginPreferences.getInstance(getActivity());
        mSinaPreferences = SinaPreferences.getInstance(getActivity());
        // Reusing the activity's helper keeps one instance for the authorization flow;
        // setLoginSinaCallBack then routes results to this fragment either way.
        if (getActivity() instanceof SinaWeiboActivity) {
            mSinaWeiboUtil = ((SinaWeiboActivity) getActivity()).mSinaWeiboUtil;
        } else {
            mSinaWeiboUtil = new SinaWeiboUtil(getActivity(), this);
        }
        mSinaWeiboUtil.setLoginSinaCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the log-out text tracks a log-in or log-out made on another
        // screen.
        updateLoginState(mLoginPreferences.checkLogin());
    }

    @OnClick(R.id.layout_bound)
    public void onClickBound(View view) {
        onUmengEvent("weibobangding");
        // Repeats the install check from initView because the Weibo app may have been installed or
        // removed while this screen was open.
        if (mSinaWeiboUtil.isInstallWeiboApp() != mSinaPreferences.isInstallSinaApp()) {
            mSinaPreferences.setInstallSinaApp(mSinaWeiboUtil.isInstallWeiboApp());
            if (mSinaPreferences.isBoundSina()) {
                mSinaPreferences.clearSinaSharedPre();
            }
        }

        // When unbound, this starts authorization, whose result arrives in loginSinaCallBack; when
        // bound, logoutSina asks for confirmation first.
        if (!mSinaPreferences.isBoundSina()) {
            mSinaWeiboUtil.authorizeSina();
        } else {
            logoutSina();
        }
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.layout_push)
    public void onClickPush(View view) {
        // Flips the field, persists it, then applies it, so the stored value, push state and icon
        // stay in step.
        mIsAllowPush = !mIsAllowPush;
        mPushPreferences.setAllowPush(mIsAllowPush);
        updatePushState(mIsAllowPush);
    }

    @OnClick(R.id.layout_clear)
    public void onClickClear(View view) {
        // The decision reads the row's displayed text rather than measuring the cache directory.
        String cacheName = mLayoutClear.getmTextRight().getText().toString();
        if (!TextUtil.isEmpty(cacheName)) {
            File file = PicassoUtils.createDefaultCacheDir(getActivity());
            // Deletes within the default cache directory, then the row shows the empty-cache
            // label.
            PicassoUtils.deleteFolderFile(file.getPath(), false);
            mLayoutClear.setTextRight(getString(R.string.text_setting_cache_none));
        }
    }

    @OnClick(R.id.layout_recommend)
    public void onClickRecommend(View view) {
        if (!Utils.isFastDoubleClick()) {
            startActivity(ActivityHelper.createSinaIntent(getActivity(), RecommendFriendFragment.class.getName(), null), 1);
        }
    }

    @OnClick(R.id.layout_idea)
    public void onClickIdea(View view) {
        FeedbackAgent agent = new FeedbackAgent(getActivity());
        agent.startFeedbackActivity();
    }

    @OnClick(R.id.layout_give_point)
    public void onClickGivePoint(View view) {
        if (!Utils.isFastDoubleClick()) {
            try {
                // Opens the store page for this app's package. If no app handles the market
                // scheme, startActivity throws and a message is shown instead.
                String str = "market://details?id=" + getActivity().getApplication().getPackageName();
                Intent localIntent = new Intent(Intent.ACTION_VIEW);
                localIntent.setData(Uri.parse(str));
                startActivity(localIntent);
            } catch (ActivityNotFoundException e) {
                show(getString(R.string.text_about_connect_no_app_market_faild));
            }
        }
    }

    @OnClick(R.id.layout_about)
    public void onClickAbout(View view) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = ActivityHelper.createIntent(getActivity(), AboutAppFragment.class.getName());
            startActivity(intent, 1);
        }
    }

    @OnClick(R.id.text_log_out)
    public void onClickLogOut(View view) {
        onUmengEvent("tuichudenglu");
        exitAccountWarning();
    }

    @OnClick(R.id.layout_check_version)
    public void onClickCheckVersion(View view) {
        if (!Utils.isFastDoubleClick()) {
            // An empty URL means no newer version is known, so the click does nothing.
            if(!TextUtil.isEmpty(mUpdateUrl)) {
                if (!mIsClickFlag) {
                    showVersionDialog();
                } else {
                    // Reached after a confirmed download: confirming opens mUpdateUrl again in a
                    // viewer, and cancel just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("您已下载过，是否再次下载？");
                    builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mUpdateUrl);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
                    builder.setNeutralButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        }
    }

    private void showVersionDialog() {
        // The body is the stored update text. Confirming marks the download as started and opens
        // the stored version URL in a viewer.
        AlertDialog dialog = DialogManager.getDialog(getActivity(),
                mVersionPreferences.getVersonUpdateContent(),
                getActivity().getString(R.string.text_confirm),
                getActivity().getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface clickedDialog, int which) {
                        mIsClickFlag = true;

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(mVersionPreferences.getVersionUrl());
                        intent.setData(content_url);
                        getActivity().startActivity(intent);
                    }
                }, null, null);

        dialog.show();
    }

    private void updateLoginState(boolean isLogin) {
        if (isLogin) {
            mTextLogOut.setVisibility(View.VISIBLE);
        } else {
            mTextLogOut.setVisibility(View.GONE);
        }
    }

    private void updatePushState(boolean isAllowPush) {
        if (isAllowPush) {
            onUmengEvent("shezhi_xiaoxitongzhi_kai");
            JPushManager.resumePush(getActivity());
            mImagePush.setImageResource(R.drawable.ic_setting_on);
        } else {
            onUmengEvent("shezhi_xiaoxitongzhi_guan");
            JPushManager.stopPush(getActivity());
            mImagePush.setImageResource(R.drawable.ic_setting_off);
        }
    }

    private void exitAccountWarning() {
        // Closes a warning that is still showing, so repeated clicks never stack two dialogs.
        if (mExitWarning != null && mExitWarning.isShowing()) {
            mExitWarning.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.text_exit_account_warning)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Login data is cleared and both events are posted before this activity
                        // finishes and the login screen opens.
                        mLoginPreferences.clear();
                        BusProvider.getInstance().post(new MainFragment.MainEvent(1, null));
                        BusProvider.getInstance().post(new PersonalCenterFragment.LoginEvent(1));

                        Intent intent = new Intent(getActivity(), FragmentSinaWeiboActivity.class);
                        intent.putExtra("class_name", LoginFragment.class.getName());
                        getActivity().finish();
                        startActivity(intent, 1);
                    }
                })
                .setNegativeButton(R.string.text_cancel, null);
        mExitWarning = builder.create();
        mExitWarning.show();
    }

    private void setMetaData() {
        if (isGooglePlayData()) {
            mLayoutCheckVersion.setTextRight("");
            mLayoutCheckVersion.setFocusable(false);
            mLayoutCheckVersion.setClickable(false);
        }
    }

    private boolean isGooglePlayData() {
        // Compares the UMENG_CHANNEL meta-data value with a fixed channel string.
        return CommonUtil.getAppMetaData(getActivity(), "UMENG_CHANNEL").equals("649");
    }

    private void setVersionState() {
        // For example, a stored code of 12 and an installed code of 10 give the new-version label,
        // a clickable row and mUpdateUrl set. A stored 10 against an installed 10 is not greater,
        // so the row reads as current and ignores clicks.
        if (mVersionPreferences.getVersionCode() > MyApplication.versionCode) {
            mUpdateUrl = mVersionPreferences.getVersionUrl();
            mLayoutCheckVersion.setTextRight(getString(R.string.text_about_version_has_new));
            mLayoutCheckVersion.setFocusable(true);
            mLayoutCheckVersion.setClickable(true);
        } else {
            mLayoutCheckVersion.setTextRight(getString(R.string.text_about_version_new));
            mLayoutCheckVersion.setFocusable(false);
            mLayoutCheckVersion.setClickable(false);
        }

    }

    private void httpGetVersion() {
        if (mVersionRequest != null && !mVersionRequest.isCanceled()) {
            mVersionRequest.cancel();
        }

        mVersionRequest = new GsonPolicyParamRequest<>("https://version.example/version/android_gcp.php", VersionModel.class, new VersionCallBack());
        // Caching is off so each fetch reaches the server, and the request is tagged with this
        // fragment for cancelAllRequests in onDestroyView.
        mVersionRequest.setShouldCache(false);
        executeRequest(mVersionRequest, this);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is released keeps a late version response from touching views
        // that are gone.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    class VersionCallBack implements CallBack<VersionModel> {
        @Override
        public void onResponse(VersionModel response) {
            // A code of zero or less is not stored, so the row keeps its initial text and the next
            // view creation requests again.
            if (response.getVersionCode() > 0) {
                mVersionPreferences.set(response);
                setVersionState();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * Asks the user to confirm unbinding the Sina Weibo account
     */
    protected void logoutSina() {
        // The confirm button asks the helper to unbind, and the outcome arrives in
        // logoutSinaCallBack; the cancel button only dismisses.
        AlertDialog dialog = DialogManager.getDialog(getActivity(),
                getString(R.string.text_setting_weibo_title),
                R.color.text_color_normal_black,
                mSinaPreferences.getNameSina(),
                R.color.text_color_normal_blue,
                getString(R.string.text_setting_weibo_exit),
                getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface clickedDialog, int which) {
                        mSinaWeiboUtil.logoutSina();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface clickedDialog, int which) {
                        clickedDialog.dismiss();
                    }
                }, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    @Override
    public void loginSinaCallBack(boolean isSuccess, Bundle value) {
        //认证回调
        if (!isSuccess || null == value) {//授权失败
            UiUtils.toast(getActivity(), getString(R.string.text_connect_login_sina_faild));
            return;
        }

        // Uid, token and expiry time are stored first. The uid must be numeric, since
        // Long.parseLong throws otherwise, and the screen name is then fetched, with the result
        // arriving in getSinaNameCallBack.
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(value);//授权成功
        mSinaPreferences.setUidSina(accessToken.getUid());
        mSinaPreferences.setTokenSina(accessToken.getToken());
        mSinaPreferences.setExpiresSina(String.valueOf(accessToken.getExpiresTime()));

        mSinaWeiboUtil.getHttpSinaName(Long.parseLong(accessToken.getUid()));
    }

    @Override
    public void cancelSinaCallBack() {

    }

    @Override
    public void getSinaNameCallBack(boolean isSuccess, Object data) {
        // Anything other than a success carrying a User shows the failure toast; the uid and token
        // saved in loginSinaCallBack are left as they are.
        if (!isSuccess || !(data instanceof User)) {
            UiUtils.toast(getActivity(), getString(R.string.text_connect_login_sina_faild));
            return;
        }
        User user = (User) data;
        // The name is saved so later views can show it, and the row is updated now.
        mSinaPreferences.setNameSina(user.screen_name);
        mLayoutBound.setTextRight(user.screen_name);
        UiUtils.toast(getActivity(), getString(R.string.text_setting_connect_bound_weibo_success));
    }

    @Override
    public void logoutSinaCallBack(boolean isSuccess) {
        // Only a successful unbind clears the stored binding and resets the row; on failure both
        // are kept.
        if (isSuccess) {
            clearSina();
            show(getResources().getString(R.string.text_setting_connect_logout_weibo_success));
        } else {
            show(getResources().getString(R.string.text_setting_set_connect_logout_weibo_failed));
        }
    }

    private void clearSina() {
        mLayoutBound.setTextRight(getString(R.string.text_setting_weibo_unbound));
        mSinaPreferences.clearSinaSharedPre();
    }
}
