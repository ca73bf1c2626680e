/*
 * Settings screen that reads local preferences and the system notification state to draw the push,
 * do-not-disturb, cache, version and logout rows, and reacts to clicks on them. onViewCreated
 * loads the preference singletons before building the views, and onResume refreshes the logout
 * button each time the screen returns. The push and do-not-disturb toggles keep their state in
 * fields mirrored into PushPreferences and LoginPreferences, and do-not-disturb changes also go to
 * SettingPresenter. Version data is taken from VersionPreferences when present; otherwise it is
 * fetched over the network and stored for later. Logging out clears login data, sends a push alias
 * request and opens the login screen.
 */
package com.dorrorel.gcp.ui.personcenter.Setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.VersionModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.base.FragmentSinaWeiboActivity;
import com.dorrorel.gcp.ui.fragment.ChangeNetDialogFragmentKt;
import com.dorrorel.gcp.ui.fragment.PersonalCenterFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.AboutAppFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.NotificationUtil;
import com.dorrorel.gcp.utils.PicassoUtils;
import com.dorrorel.gcp.utils.ReleaseManager;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.jpush.JPushManager;
import com.dorrorel.gcp.utils.jpush.TagAliasOperatorHelper;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.PushPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.preferences.VersionPreferences;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.SetItemNormalView;

import java.util.LinkedHashSet;
import java.util.Set;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(SettingPresenter.class)
public class SettingFragment extends BaseFragment<SettingPresenter> {
    /**
     * Request code for the login screen started from the do-not-disturb row. onActivityResult
     * matches on it to finish turning the mode on.
     */
    public static final int REQUEST_CODE_LOGING = 1001;
    public static final String KEY_DISTURB = "disturb";
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.layout_check_version)
    SetItemNormalView mLayoutCheckVersion;
    @BindView(R.id.layout_clear)
    SetItemNormalView mLayoutClear;
    @BindView(R.id.layout_change_net)
    SetItemNormalView mChangeNet;
    /**
     * Becomes true once the user confirms the update dialog. After that, the version row asks
     * before opening the download again.
     */
    private boolean mIsClickFlag = false;
    /**
     * Local copy of the push preference. Each tap toggles it and writes it back before the views
     * are updated.
     */
    private boolean mIsAllowPush = true;
    /**
     * Local do-not-disturb state, loaded from LoginPreferences where 1 means on. It is only loaded
     * when system notifications are enabled.
     */
    private boolean isDisturbing = false;
    /**
     * Stays empty unless setVersionState finds a newer version, and while it is empty the version
     * row ignores clicks.
     */
    private String mUpdateUrl = "";
    private VersionPreferences mVersionPreferences;
    private PushPreferences mPushPreferences;
    private LoginPreferences mLoginPreferences;
    /**
     * Kept so a repeated fetch can cancel a request still in flight.
     */
    private PrivacyRequest<VersionModel> mVersionRequest;
    /**
     * Kept so a logout warning that is already showing can be dismissed before a new one appears.
     */
    private AlertDialog mExitWarning;

    @BindView(R.id.text_log_out)
    TextView mTextLogOut;
    @BindView(R.id.switch_maa)
    Switch mSwitchMaa;

    @BindView(R.id.image_push)
    ImageButton mImagePush;
    @BindView(R.id.image_disturbing_push)
    ImageButton mImageDisturbingPush;
    @BindView(R.id.layout_no_disturbing_push)
    RelativeLayout mLayoutNoDisturbingPush;
    @BindView(R.id.tv_push_hint)
    TextView mTvPushHint;
    @BindView(R.id.tv_no_disturbing_hint)
    TextView mTvNoDisturbingHint;

    @Nullable
    @Override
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
        // initData must run first because initView and the notification check read the preference
        // objects it creates.
        initData();
        initView();
    }

    private void initView() {
        checkNotificationEnabled();
        mLayoutCheckVersion.setText(String.format(getString(R.string.text_about_version_name), AppUtils.getVersionName()));
        mTextTitle.setText(R.string.text_setting);
        // For the channel matched by isGooglePlayData, the version row is blanked and disabled.
        // Otherwise a stored version code above 0 is used directly, and the server is asked only
        // when no version is stored.
        if (isGooglePlayData()) {
            setMetaData();
        } else if (mVersionPreferences.getVersionCode() > 0) {
            setVersionState();
        } else {
            httpGetVersion();
        }

        // Shows the image cache size, or the 'none' label when the cache string is empty.
        String cacheSize = PicassoUtils.getCacheString(getActivity());
        if (!TextUtils.isEmpty(cacheSize)) {
            mLayoutClear.setTextRight(cacheSize);
        } else {
            mLayoutClear.setTextRight(getString(R.string.text_setting_cache_none));
        }
        ReleaseManager.configMAASwitch(mSwitchMaa);
        // The network switch row is visible only while Apis.DEBUG is true.
        mChangeNet.setVisibility(Apis.DEBUG ? View.VISIBLE : View.GONE);
    }

    /**
     * 检查通知权限
     */
    private void checkNotificationEnabled() {
        // With system notifications off, the push toggle is replaced by a hint and the
        // do-not-disturb row is hidden. Neither the push preference nor JPush is touched in that
        // case.
        if (NotificationUtil.isNotificationEnabled(getContext())) {
            //开启通知权限
            isNotification(true);
            //获取是否打开免打扰模式
            isDisturbing = getDisturb();
            //是否允许推送
            mIsAllowPush = mPushPreferences.isAllowPush();
            //更新推送状态
            updatePushState(mIsAllowPush);
        } else {
            //关闭通知权限
            isNotification(false);
        }
    }

    /**
     * 是否开启通知权限
     */
    private void isNotification(boolean isNotification) {
        if (isNotification) {
            mTvPushHint.setVisibility(View.GONE);
            mImagePush.setVisibility(View.VISIBLE);
        } else {
            mTvPushHint.setVisibility(View.VISIBLE);
            mTvPushHint.setText(R.string.text_push_close);
            mImagePush.setVisibility(View.GONE);
            updateNoDisturbingLayoutState(false);
        }
    }

    /**
     * 永久更新按钮及控件状态
     */
    private void updatePushState(boolean isOn) {
        // Turning push on resumes JPush, shows the do-not-disturb row and paints its switch from
        // isDisturbing. Turning it off stops JPush and hides that row, leaving isDisturbing
        // unchanged.
        if (isOn) {
            JPushManager.resumePush(getActivity());
            mImagePush.setImageResource(R.drawable.ic_setting_on);
            updateNoDisturbingLayoutState(true);
            updateDisturbingSwitchState(isDisturbing);
        } else {
            JPushManager.stopPush(getActivity());
            mImagePush.setImageResource(R.drawable.ic_setting_off);
            updateNoDisturbingLayoutState(false);
        }
    }

    private void initData() {
        mVersionPreferences = VersionPreferences.getInstance(getActivity());
        mPushPreferences = PushPreferences.getInstance(getActivity());
        mLoginPreferences = LoginPreferences.getInstance(getActivity());
    }

    @Override public void onResume() {
        super.onResume();
        // Rechecked on each resume because logging in or out happens on other screens.
        updateLoginState(mLoginPreferences.checkLogin());
    }

    @OnClick(R.id.iv_back)
    public void clickBack(View v) {
        this.getActivity().finish();
    }

    @OnClick(R.id.image_push)
    public void onClickPush(View view) {
        // When notifications are blocked at system level, the tap opens the settings app instead
        // of flipping the preference.
        if (!NotificationUtil.isNotificationEnabled(getContext())) {
            requestPermission();
        } else {
            mIsAllowPush = !mIsAllowPush;
            //保存是否支持推送
            mPushPreferences.setAllowPush(mIsAllowPush);
            updatePushState(mIsAllowPush);
        }
    }

    @OnClick(R.id.layout_no_disturbing_push)
    public void onClickNoDisturbingPush(View v) {
        // A logged-out user is sent to login first, and the toggle is then applied in
        // onActivityResult.
        if (!mLoginPreferences.checkLogin()) {
            toLoginFragment();
        } else {
            // Passing false makes the state flip in either direction, with no guard.
            updateDisturbingPushState(false);
        }
    }

    @OnClick(R.id.layout_change_net)
    public void onClickChangeNet(View view) {
        ChangeNetDialogFragmentKt.showChangeNetDialog(this, getActivity().getFragmentManager(), "CHANGE_NET");
    }

    /**
     * 免打扰推送按钮状态
     */
    private void updateDisturbingPushState(boolean isOpenPushMethod) {
        //判断是否是免打扰模式，
        // 如果按钮并不是免打扰状态 在同步服务器状态之前 不能操作改变数据
        // 否则会造成 本地状态和服务器状态不一致 影响其他接口的获取
        if (isOpenPushMethod && isDisturbing) {
            return;
        }
        // Flips the state, tells the presenter, stores 1 for on or 2 for off, then repaints the
        // switch; for example, going from off to on sends true and stores 1. With the guard above,
        // the call made after login only ever switches the mode on; if it is already on, nothing
        // is sent.
        isDisturbing = !isDisturbing;
        getPresenter().setDisturbingPush(isDisturbing);
        LoginPreferences.getInstance(getActivity()).setDisturb(!isDisturbing ? 2 : 1);
        updateDisturbingSwitchState(isDisturbing);
    }

    /**
     * 更新免打扰开关按钮状态
     */
    private void updateDisturbingSwitchState(boolean isOn) {
        if (isOn) {
            mImageDisturbingPush.setImageResource(R.drawable.ic_setting_on);
        } else {
            mImageDisturbingPush.setImageResource(R.drawable.ic_setting_off);
        }
    }

    private void toLoginFragment() {
        Intent recommendIntent =
            ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class.getName());
        // Started for a result so onActivityResult can complete the pending do-not-disturb change.
        startActivityForResult(recommendIntent, REQUEST_CODE_LOGING, HORIZONTAL);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the login screen, and only if the login really
        // took effect. Any other result leaves do-not-disturb as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOGING) {
                if (mLoginPreferences.checkLogin()) {
                    updateDisturbingPushState(true);
                }
            }
        }
    }

    private void requestPermission() {
        // Opens the general system settings screen, not a notification page for this app.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @OnClick(R.id.layout_clear)
    public void onClickClear(View v) {
        U.o(this, "shezhi_qingchuhuancun");
        // Deletes the cache folder only while the row shows some text, then shows the 'none'
        // label.
        if (!TextUtil.isEmpty(mLayoutClear.getmTextRight().getText().toString())) {
            PicassoUtils.deleteFolderFile(
                PicassoUtils.createDefaultCacheDir(getActivity()).getPath(), false);
            mLayoutClear.setTextRight(getString(R.string.text_setting_cache_none));
        }
    }

    @OnClick(R.id.layout_give_point)
    public void onClickGivePoint(View v) {
        // Ignores a second tap in quick succession so the store is not opened twice.
        if (Utils.isFastDoubleClick()) return;
        try {
            // Builds a market URI for this app's package. If no app handles it, the
            // ActivityNotFoundException becomes a toast instead of a crash.
            String str = "market://details?id=" + getActivity().getApplication().getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            show(getString(R.string.text_about_connect_no_app_market_faild));
        }
    }

    @OnClick(R.id.layout_about_app)
    public void onClickAbout(View v) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "shezhi_guanyu");
        Intent aboutIntent =
            ActivityHelper.createIntent(getActivity(), AboutAppFragment.class.getName());
        startActivity(aboutIntent, HORIZONTAL);
    }

    @OnClick(R.id.text_log_out)
    public void onClickLogOut(View v) {
        U.o(this, "shezhi_tuichudenglu");
        exitAccountWarning();
    }

    @OnClick(R.id.layout_check_version)
    public void onClickCheckVersion(View v) {
        // Clicks do nothing until setVersionState has stored an update URL, that is, until a newer
        // version is known.
        if (Utils.isFastDoubleClick()) return;
        if (TextUtil.isEmpty(mUpdateUrl)) return;
        // The first click shows the update dialog. After its confirm button has been pressed,
        // later clicks ask whether to download again and open mUpdateUrl on confirm.
        if (!mIsClickFlag) {
            showVersionDialog();
        } else {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
            mBuilder.setMessage("您已下载过，是否再次下载？");
            mBuilder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(mUpdateUrl));
                    startActivity(in);
                }
            });
            mBuilder.setNeutralButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            mBuilder.show();
        }
    }

    private void showVersionDialog() {
        // The confirm listener sets mIsClickFlag and opens the stored version URL with
        // ACTION_VIEW.
        DialogManager.getDialog(getActivity(), mVersionPreferences.getVersonUpdateContent(),
            getActivity().getString(R.string.text_confirm),
            getActivity().getString(R.string.text_cancel),
            new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    mIsClickFlag = true;
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(mVersionPreferences.getVersionUrl()));
                    getActivity().startActivity(in);
                }
            }, null, null).show();

    }

    /**
     * Shows the logout button only while logged in.
     */
    private void updateLoginState(boolean isAdd) {
        if (isAdd) {
            mTextLogOut.setVisibility(View.VISIBLE);
        } else {
            mTextLogOut.setVisibility(View.GONE);
        }
    }

    /**
     * Switches JPush and the push icon like updatePushState, but leaves the do-not-disturb row
     * alone.
     */
    private void updateSwitchState(boolean isOn) {
        if (isOn) {
            JPushManager.resumePush(getActivity());
            mImagePush.setImageResource(R.drawable.ic_setting_on);
        } else {
            JPushManager.stopPush(getActivity());
            mImagePush.setImageResource(R.drawable.ic_setting_off);
        }
    }

    /**
     * 更新免打扰推送布局状态
     */
    private void updateNoDisturbingLayoutState(boolean isOn) {
        if (isOn) {
            mLayoutNoDisturbingPush.setVisibility(View.VISIBLE);
            mTvNoDisturbingHint.setVisibility(View.VISIBLE);
        } else {
            mLayoutNoDisturbingPush.setVisibility(View.GONE);
            mTvNoDisturbingHint.setVisibility(View.GONE);
        }
    }

    private void exitAccountWarning() {
        // Dismisses a warning that is still showing so two dialogs never stack.
        if (mExitWarning != null && mExitWarning.isShowing()) {
            mExitWarning.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.text_exit_account_warning)
            .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    // exitPush runs before the login data is cleared because it needs checkLogin
                    // to be true and reads the uid.
                    exitPush();
                    mLoginPreferences.clear();
                    // Posts a LoginEvent on the shared bus so subscribers can react to the change
                    // of login state.
                    BusProvider.getInstance()
                        .post(new PersonalCenterFragment.LoginEvent(PersonalCenterFragment.LoginEvent.ACTION_LOGIN));
                    Intent recommendIntent =
                        new Intent(getActivity(), FragmentSinaWeiboActivity.class);
                    recommendIntent.putExtra("class_name",
                        LoginFragment.class.getName());
                    // The settings activity is finished and the login screen is started in its
                    // place.
                    getActivity().finish();
                    startActivity(recommendIntent, HORIZONTAL);
                }
            })
            .setNegativeButton(R.string.text_cancel, null);
        mExitWarning = builder.create();
        mExitWarning.show();
    }

    private void exitPush() {
        // Does nothing when not logged in. Otherwise it sends an alias request carrying the uid as
        // the alias and the current city ID, if any, as tags.
        if (mLoginPreferences != null && mLoginPreferences.checkLogin()) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean =
                new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 8;
            tagAliasBean.tags = getCityId();
            // The shared sequence is bumped before use so this request gets its own number, which
            // is also passed to handleAction.
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.alias = String.valueOf(mLoginPreferences.getUid());
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance()
                .handleAction(AppUtils.getContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        }
    }

    private void setMetaData() {
        if (isGooglePlayData()) {
            mLayoutCheckVersion.setTextRight("");
            mLayoutCheckVersion.setFocusable(false);
            mLayoutCheckVersion.setClickable(false);
        }
    }

    private boolean isGooglePlayData() {
        // Compares the UMENG_CHANNEL manifest meta-data with a fixed channel value.
        if (CommonUtil.getAppMetaData(getActivity(), "UMENG_CHANNEL").equals(
            "649")) {
            return true;
        }
        return false;
    }

    private void setVersionState() {
        // Compares the stored server version code with this build. For example, stored 12 against
        // installed 11 saves the update URL and makes the row clickable, while 11 against 11 shows
        // the up-to-date label and disables the row.
        if (mVersionPreferences.getVersionCode() > AppUtils.getVersionCode()) {
            mUpdateUrl = mVersionPreferences.getVersionUrl();
            mLayoutCheckVersion.setTextRight(
                getString(R.string.text_about_version_has_new));
            mLayoutCheckVersion.setFocusable(true);
            mLayoutCheckVersion.setClickable(true);
        } else {
            mLayoutCheckVersion.setTextRight(
                getString(R.string.text_about_version_new));
            mLayoutCheckVersion.setFocusable(false);
            mLayoutCheckVersion.setClickable(false);
        }
    }

    private void httpGetVersion() {
        // Cancels a fetch that is still running so only the newest request can deliver a result.
        if (mVersionRequest != null && !mVersionRequest.isCanceled()) {
            mVersionRequest.cancel();
        }
        mVersionRequest = new PrivacyRequest<>(Apis.URL_GET_NEW_VERSION, VersionModel.class,
            new VersionCallBack());
        // Caching is turned off so each fetch asks the server.
        mVersionRequest.setShouldCache(false);
        executeRequest(mVersionRequest,this);
    }

    class VersionCallBack implements CallBack<VersionModel> {
        @Override public void onResponse(VersionModel response) {
            // A version code of 0 or below counts as no data: nothing is stored and the row keeps
            // its current text.
            if (response.getVersionCode() <= 0) {
                return;
            }
            // Because the response is stored, initView takes the stored-version branch the next
            // time the screen opens and skips the request.
            mVersionPreferences.set(response);
            setVersionState();

        }

        /**
         * Errors are ignored, leaving the version row as initView set it.
         */
        @Override public void onErrorResponse(VolleyError error) {

        }
    }

    public boolean getDisturb() {
        // A stored value of 1 means do-not-disturb is on; any other value, including 2, means off.
        return LoginPreferences.getInstance(getActivity()).getDisturb() == 1 ? true : false;
    }

    public Set<String> getCityId() {
        String cityId =
            SelectCityPreferences.getInstance(getContext().getApplicationContext()).getCityId();
        // The set is empty when no city is selected, so the alias request then carries no tags.
        Set<String> tags = new LinkedHashSet<String>();
        if (!TextUtil.isEmpty(cityId)) {
            tags.add(cityId);
        }
        return tags;
    }

    @Override public void onDestroyView() {
        // Cancels requests tagged with this fragment before the views go away, so a late version
        // response does not update views that no longer exist.
        cancelAllRequests(this);
        super.onDestroyView();
    }
}
