/*
 * Shows a screen that shares a fixed recommendation message and image through WeChat, Moments,
 * Weibo, QQ and Qzone. Each click handler reports an event tag through SensorEventReportTools,
 * then calls a share method that makes sure mBitmap exists and passes it, with string resources,
 * to ThirdLoginAndShareUtil or SinaWeiboUtil. The Weibo path needs a stored binding in
 * SinaPreferences; without one it starts authorization, and the login and name callbacks then
 * store the account data and finish the share. shareCallBack recycles the shared bitmap, so a
 * later share decodes it again in checkShareImg.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.wcl.openapi.models.User;
import com.umeng.social.ThirdLoginAndShareUtil;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.base.SinaWeiboActivity;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SinaPreferences;
import com.dorrorel.gcp.utils.sinaweibo.ShareCallBack;
import com.dorrorel.gcp.utils.sinaweibo.SinaWeiboUtil;

/**
 * 推荐给朋友
 */

public class RecommendFriendFragment extends BaseFragment implements SinaWeiboUtil.LoginSinaCallBack,
        ThirdLoginAndShareUtil.UmengShareCallBack, ShareCallBack {

    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * Holds the Weibo install flag and binding state, plus the uid, token, expiry and screen name
     * that the login callbacks store.
     */
    private SinaPreferences mSinaPreferences;

    private ThirdLoginAndShareUtil mThirdLoginAndShareUtil;
    private SinaWeiboUtil mSinaWeiboUtil;

    //分享的图片
    private Bitmap mBitmap;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_recommend_friend, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData; it only sets the title from a string resource, so it does
        // not depend on the helpers that initData creates.
        initView();
        initData();
    }

    private void initData() {

        // The default image is decoded up front, so the first share finds mBitmap set.
        // checkShareImg covers the case where shareCallBack has since recycled and cleared it.
        mBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_share_default);
        mSinaPreferences = SinaPreferences.getInstance(RecommendFriendFragment.this.getActivity());
        mThirdLoginAndShareUtil = new ThirdLoginAndShareUtil(RecommendFriendFragment.this.getActivity());
        mThirdLoginAndShareUtil.setUmShareListener(this);

        // A SinaWeiboActivity host already owns a SinaWeiboUtil, so that instance is reused rather
        // than a second one being made. In both cases this fragment is then registered as its
        // login callback.
        if (getActivity() instanceof SinaWeiboActivity) {
            mSinaWeiboUtil = ((SinaWeiboActivity) getActivity()).mSinaWeiboUtil;
        } else {
            mSinaWeiboUtil = new SinaWeiboUtil(getActivity(), this);
        }
        mSinaWeiboUtil.setLoginSinaCallBack(this);
    }

    private void initView() {
        textTitle.setText(R.string.text_recommend_friend_title);
    }


    /**
     * 点击返回
     */
    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }


    /**
     * 分享微信
     */
    @OnClick(R.id.image_weixin)
    public void clickShareWeiXin(View view) {
        SensorEventReportTools.forRecommend("wechat");
        shareWeixin();
    }

    /**
     * 分享朋友圈
     */
    @OnClick(R.id.image_friend)
    public void clickShareWeiXinFriend(View view) {
        SensorEventReportTools.forRecommend("moments");
        shareWechatFriend();
    }


    /**
     * 分享微博
     */
    @OnClick(R.id.image_weibo)
    public void clickShareWeiBo(View view) {
        SensorEventReportTools.forRecommend("webo");
        shareWeibo();
    }


    /**
     * 分享QQ
     */
    @OnClick(R.id.image_qq)
    public void clickShareQQ(View view) {
        SensorEventReportTools.forRecommend("qq");
        shareQq();
    }


    /**
     * 分享qq空间
     */

    @OnClick(R.id.image_qzone)
    public void clickShareQzone(View view) {
        SensorEventReportTools.forRecommend("qqzone");
        shareQzone();
    }


    /**
     * 检查分享的图片是否为空
     */
    private void checkShareImg() {
        // mBitmap is null after shareCallBack runs, so a share that follows a completed one (for
        // example WeChat, then QQ) decodes ic_share_default again here.
        if (mBitmap == null) {
            //图片为空 使用默认图片
            mBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_share_default);
        }
    }


    /**
     * 分享微博
     */
    private void shareWeibo() {
        // When the live install check disagrees with the stored flag, the new flag is saved and
        // any binding is cleared, so the check below falls into authorizeSina and a fresh login.
        if (mSinaWeiboUtil.isInstallWeiboApp() != mSinaPreferences.isInstallSinaApp()) {
            mSinaPreferences.setInstallSinaApp(mSinaWeiboUtil.isInstallWeiboApp());

            if (mSinaPreferences.isBoundSina())
                mSinaPreferences.clearSinaSharedPre();
        }

        if (!mSinaPreferences.isBoundSina()) {
            // Nothing is shared here; the share resumes in getSinaNameCallBack once login and the
            // name lookup succeed.
            mSinaWeiboUtil.authorizeSina();
        } else {
            String content = getString(R.string.text_share_recommend_friend_sina);
            // The space is appended only to non-empty text, so an empty resource string is sent
            // unchanged.
            if (!TextUtils.isEmpty(content)) {
                content += " ";
            }
            checkShareImg();
            mSinaWeiboUtil.shareSinaWeibo(content, mBitmap);
        }
    }


    /**
     * 分享微信
     */
    private void shareWeixin() {
        checkShareImg();
        mThirdLoginAndShareUtil.shareWeixin(getString(R.string.app_name),
                getString(R.string.text_share_recommend_friend_weixin)
                , getString(R.string.text_xcar_address), mBitmap);
    }

    /**
     * 分享微信朋友圈
     */
    private void shareWechatFriend() {
        checkShareImg();
        mThirdLoginAndShareUtil.shareWeixinFriend(getString(R.string.text_share_recommend_friend_weixin_friend)
                , getString(R.string.text_share_recommend_friend_weixin_friend)
                , getString(R.string.text_xcar_address)
                , mBitmap);
    }


    /**
     * 分享QQ
     */
    private void shareQq() {
        checkShareImg();
        mThirdLoginAndShareUtil.shareQq(getString(R.string.app_name),
                getString(R.string.text_share_recommend_friend_qq),
                getString(R.string.text_xcar_address),
                mBitmap);
    }


    /**
     * 分享qq空间
     */
    private void shareQzone() {
        checkShareImg();
        mThirdLoginAndShareUtil.shareQzone(getString(R.string.app_name)
                , getString(R.string.text_share_recommend_friend_qzone)
                , getString(R.string.text_xcar_address)
                , mBitmap);
    }


    /**
     * 新浪登录回调
     */
    @Override
    public void loginSinaCallBack(boolean isSuccess, Bundle extra) {
        // A success that arrives without an extra bundle is handled like a failure and only shows
        // the toast.
        if (isSuccess && extra != null) {
            Oauth2AccessToken accessToken = Oauth2AccessToken
                    .parseAccessToken(extra);
            // Uid, token and expiry are saved before the name lookup, so they persist even if that
            // lookup fails.
            mSinaPreferences.setUidSina(accessToken.getUid());
            mSinaPreferences.setTokenSina(accessToken.getToken());
            mSinaPreferences.setExpiresSina(String.valueOf(accessToken
                    .getExpiresTime()));

            // The uid text must hold only digits, or Long.parseLong throws NumberFormatException.
            mSinaWeiboUtil.getHttpSinaName(Long.parseLong(accessToken.getUid()));
        } else {
            UiUtils.toast(getActivity(),
                    getString(R.string.text_connect_login_sina_faild));
        }
    }


    /**
     * 获取新浪名称回调
     */
    @Override
    public void getSinaNameCallBack(boolean isSuccess, Object result) {
        // Any result that is not a User, including null, counts as failure. The success branch
        // repeats the bound branch of shareWeibo and completes the share that authorization
        // interrupted.
        if (isSuccess && result instanceof User) {
            User user = (User) result;
            mSinaPreferences.setNameSina(user.screen_name);
            String content = getString(R.string.text_share_recommend_friend_sina);
            if (!TextUtils.isEmpty(content)) {
                content += " ";
            }
            checkShareImg();
            mSinaWeiboUtil.shareSinaWeibo(content, mBitmap);
        } else {
            UiUtils.toast(getActivity(), getString(R.string.text_connect_login_sina_faild));
        }
    }


    /**
     * 分享回调
     * 清除分享的图片
     */
    @Override
    public void shareCallBack() {
        // Nulling the field after recycling lets checkShareImg see that a new bitmap must be
        // decoded before the next share.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }


    /**
     * 新浪微博登出
     */
    @Override
    public void logoutSinaCallBack(boolean isSuccess) {

    }


    /**
     * 取消新浪微博登录
     */
    @Override
    public void cancelSinaCallBack() {

    }


    /**
     * 分享结果回调
     */
    @Override
    public void shareSinaCallBack(int type, Object o) {
        processShareSinaBack(type);
    }


    // 1: 成功, 2: 失败, 3: 取消
    private void processShareSinaBack(int type) {

        // Type codes other than 1, 2 and 3 match no case, so no toast is shown.
        switch (type) {
            case 1:
                UiUtils.toast(getActivity(), getString(R.string.text_share_success));
                break;
            case 2:
                UiUtils.toast(getActivity(), getString(R.string.text_share_fail));
                break;
            case 3:
                UiUtils.toast(getActivity(), getString(R.string.text_share_cancel));
                break;
        }
    }

}
