/*
 * Shares content to Weixin, QQ, Qzone and Sina Weibo from a nucleus presenter whose view can
 * supply its Activity. onTakeView builds the share helpers for the current activity, and onDestroy
 * releases the third-party helper, after which share() throws. A Weibo share runs as a chain:
 * shareWeibo authorizes if no account is bound, loginSinaCallBack stores the token and requests
 * the user name, getSinaNameCallBack stores that name and loads the picture, and mTarget posts the
 * message with the loaded bitmap. mMessage and mImageUrl carry the pending Weibo content between
 * these callbacks.
 */
package com.dorrorel.gcp.ui.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.wcl.openapi.models.User;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.social.ThirdLoginAndShareUtil;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.SinaWeiboActivity;
import com.dorrorel.gcp.ui.base.interactor.FragmentActivityInteractor;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SinaPreferences;
import com.dorrorel.gcp.utils.sinaweibo.ShareCallBack;
import com.dorrorel.gcp.utils.sinaweibo.SinaWeiboUtil;

import nucleus5.presenter.Presenter;

public class SharePresenter<View extends FragmentActivityInteractor> extends Presenter<View> implements
        SinaWeiboUtil.LoginSinaCallBack, ShareCallBack {

    private SinaPreferences mSinaPreferences;
    private SinaWeiboUtil mWeiboUtil;
    private ThirdLoginAndShareUtil mShareUtil;
    /**
     * Held weakly, so it does not keep the Activity reachable. onTakeView compares against it to
     * detect a view from a different activity.
     */
    private WeakReference<Activity> mActivityRef;
    private String mMessage;
    private String mImageUrl;
    /**
     * Kept in a field because Picasso holds a Target only weakly, and the field keeps it alive
     * until the load ends. A loaded bitmap is posted with mMessage. A failed load shows a toast
     * and posts nothing.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mWeiboUtil.shareSinaWeibo(mMessage, bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Context context = AppUtils.getContext();
            UiUtils.toast(context, context.getString(R.string.text_share_picture_failure));
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Helpers are created for each new activity and kept when the same activity's view is
     * attached again; the Weibo session itself is kept in preferences.
     */
    @Override
    protected void onTakeView(View view) {
        super.onTakeView(view);
        Activity activity = view.getActivity();
        // A cleared weak reference also counts as a new activity, since get() then returns null,
        // which differs from the live activity.
        boolean newActivity = mActivityRef == null || mActivityRef.get() != activity;
        mActivityRef = new WeakReference<>(activity);

        if (mShareUtil == null || newActivity) {
            // The previous helper is cleared before it is replaced.
            if (mShareUtil != null) {
                mShareUtil.clear();
            }
            mShareUtil = new ThirdLoginAndShareUtil(activity);
        }

        if (mWeiboUtil == null || newActivity) {
            // A SinaWeiboActivity's own SinaWeiboUtil is reused. The callbacks are set again in
            // both branches so that this presenter receives the login and share results.
            if (activity instanceof SinaWeiboActivity) {
                mWeiboUtil = ((SinaWeiboActivity) activity).mSinaWeiboUtil;
            } else {
                mWeiboUtil = new SinaWeiboUtil(activity, this);
            }

            mWeiboUtil.setLoginSinaCallBack(this);
            mWeiboUtil.setShareSinaCallBack(this);
        }

        // Preferences are fetched once per presenter and kept across activities.
        if (mSinaPreferences == null) {
            mSinaPreferences = SinaPreferences.getInstance(activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mShareUtil) {
            mShareUtil.clear();
        }
        // Setting the helper to null here makes any later share() call throw.
        mShareUtil = null;
    }

    /**
     * type selects the target: 1 Weixin, 2 Weixin friend, 3 Weibo, 4 QQ, 5 Qzone; any other value
     * does nothing. Weibo needs an empty title and a non-empty desc: title "" with desc "hi" goes
     * ahead, while title "t" throws.
     */
    public void share(int type, String title, String desc, String link, String picUrl) throws IllegalArgumentException {
        if (mShareUtil == null) {
            throw new IllegalArgumentException("ShareUtil已回收，无法在回收后继续进行分享");
        }
        if (type == 1) {
            mShareUtil.shareWeixin(title, desc, link, picUrl);
        } else if (type == 2) {
            mShareUtil.shareWeixinFriend(title, desc, link, picUrl);
        } else if (type == 3) {
            if (TextUtil.isEmpty(title) && !TextUtil.isEmpty(desc)) {
                // Saved for the callbacks that finish the Weibo share after login.
                mMessage = desc;
                mImageUrl = picUrl;
                shareWeibo();
            } else {
                throw new IllegalArgumentException("微博分享时title必须为空，message不能为空");
            }
        } else if (type == 4) {
            mShareUtil.shareQq(title, desc, link, picUrl);
        } else if (type == 5) {
            mShareUtil.shareQzone(title, desc, link, picUrl);
        }
    }

    @Override
    public void loginSinaCallBack(boolean result, Bundle values) {
        if (result && values != null) {
            // The uid, token and expiry time are persisted before the name request. A uid that is
            // not a decimal number makes Long.parseLong throw.
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            mSinaPreferences.setUidSina(accessToken.getUid());
            mSinaPreferences.setTokenSina(accessToken.getToken());
            mSinaPreferences.setExpiresSina(String.valueOf(accessToken.getExpiresTime()));
            mWeiboUtil.getHttpSinaName(Long.parseLong(accessToken.getUid()));
        } else {
            Context context = AppUtils.getContext();
            UiUtils.toast(context, context.getString(R.string.text_connect_login_sina_faild));
        }
    }

    @Override
    public void logoutSinaCallBack(boolean isSuccess) {

    }

    @Override
    public void cancelSinaCallBack() {

    }

    @Override
    public void getSinaNameCallBack(boolean result, Object data) {
        Context context = AppUtils.getContext();
        if (result && data instanceof User) {
            User sinaUser = (User) data;
            mSinaPreferences.setNameSina(sinaUser.screen_name);
            // Cancels any earlier load tagged with this presenter, so only the latest picture
            // reaches mTarget.
            Picasso.with(context).cancelTag(this);
            // Without an image URL nothing is posted from here, because posting happens only in
            // onBitmapLoaded.
            if (!TextUtils.isEmpty(mImageUrl)) {
                Picasso.with(context).load(mImageUrl).tag(this).into(mTarget);
            }
        } else {
            UiUtils.toast(context, context.getString(R.string.text_connect_login_sina_faild));
        }

    }

    @Override
    public void shareSinaCallBack(int result, Object values) {
        Context context = AppUtils.getContext();
        // The codes are 1 for success, 2 for failure and 3 for cancel. Any other code shows
        // nothing.
        switch (result) {
            case 1:
                UiUtils.toast(context, context.getString(R.string.text_share_success));
                break;
            case 2:
                UiUtils.toast(context, context.getString(R.string.text_share_fail));
                break;
            case 3:
                UiUtils.toast(context, context.getString(R.string.text_share_cancel));
                break;
        }
    }

    private void shareWeibo() {
        if (mWeiboUtil.isInstallWeiboApp() != mSinaPreferences.isInstallSinaApp()) {
            // 判断是否是第一次登录或者卸载
            mSinaPreferences.setInstallSinaApp(mWeiboUtil.isInstallWeiboApp());
            // A bound account is cleared, so the check below starts a new authorization.
            if (mSinaPreferences.isBoundSina()) {
                mSinaPreferences.clearSinaSharedPre();
            }
        }
        // When no account is bound, authorizeSina starts the login, whose result arrives in
        // loginSinaCallBack. When an account is bound, the picture load starts directly and login
        // is skipped.
        if (!mSinaPreferences.isBoundSina()) {
            mWeiboUtil.authorizeSina();
        } else {
            if (!TextUtils.isEmpty(mImageUrl)) {
                Picasso.with(AppUtils.getContext()).cancelTag(this);
                Picasso.with(AppUtils.getContext()).load(mImageUrl).tag(this).into(mTarget);
            }
        }
    }

}
