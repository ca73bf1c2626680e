/*
 * Runs the splash screen: on first launch it shows a privacy dialog, then either opens an
 * introduce screen after an upgrade or fetches launch ad data and chooses between an ad screen,
 * the main screen and a city chooser. Each decision is driven by delayed runnables on one Handler,
 * racing the network request and the Picasso image load. The flags isGetAdvert and isFinishShow
 * meet so that the ad screen opens only once both the 1.5 s minimum display has passed and the
 * image is loaded. onDestroy sets isDestroy and clears the Handler so late runnables do nothing.
 */
package com.dorrorel.gcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.Config;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.LaunchModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.home.MainActivityNew;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.LaunchDataUtil;
import com.dorrorel.gcp.utils.ReleaseManager;
import com.dorrorel.gcp.utils.SharePreferenceUtil;
import com.dorrorel.gcp.utils.YaoHaoDataMigrateFromOldversion;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import org.jetbrains.annotations.NotNull;

public class LaunchActivity extends BaseActivity implements ITrackerIgnore {
    /**
     * Delays in milliseconds: MIN_DELAY is the shortest splash display and the wait before falling
     * through to the main screen; MAX_DELAY bounds both the ad request and the image download.
     */
    private static final int MIN_DELAY = 1500;
    private static final int MAX_DELAY = 3000;
    public static final String LAUNCH_AD_VERSION_CODE = "version_code";
    public static final String LAUNCH_AD_VERSION_NAME = "version_name";
    /**
     * Preference key read with a default of true, so the privacy dialog shows on each launch until
     * the user agrees and false is stored.
     */
    String USER_PRIVACY_PROTOCOL = "user_privacy_protocol";
    @BindView(R.id.image_first_issue)
    ImageView mImageFirstIssue;
    private SharedPreferences mSharedPreVersion;
    /**
     * Set once the ad image has loaded; read by LaunchMinTileRunnable.
     */
    private boolean isGetAdvert;
    /**
     * Set once the minimum display time has passed; read by LoadPicCallBack, so whichever of the
     * two finishes second opens the ad screen.
     */
    private boolean isFinishShow;
    private PrivacyRequest<LaunchModel> mLaunchRequest;
    private LaunchCallBack mLaunchCallBack;
    private DownImgRunnable mDownImgRunnable; //下载图片Runnable
    /**
     * Kept in a field because Picasso holds Target callbacks weakly; a local would let it be
     * collected before the image arrives.
     */
    private LoadPicCallBack mLoadPicCallBack;
    private GetAdvertRunnable mGetAdvertRunnable; // 获取广告数据Runnable
    private LaunchRunnable mLaunchRunnable; //首页Runnable
    private LaunchMinTileRunnable mLaunchMinTileRunnable; //广告页Runnable
    private Handler mHandler;
    private LaunchDataUtil mLaunchDataUtil;
    /**
     * Whether a city has already been chosen; false sends the fallback path to the city chooser
     * instead of the main screen.
     */
    private boolean mInitialized;
    @BindView(R.id.layout_content)
    View mLayoutContent;

    private boolean isDestroy;
    private boolean shouldShowIntroduceActivity;

    /**
     * The Handler binds to the looper of the constructing thread, which for an activity is the
     * main thread, so every runnable below runs there.
     */
    public LaunchActivity() {
        mHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lock();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        initView();
        initData();
        YaoHaoDataMigrateFromOldversion.migrateOldYaohaoData(getApplicationContext());

        if (SharePreferenceUtil.getBooleanValue(getContext(), USER_PRIVACY_PROTOCOL, true)){
            showProtocolDialog();
        }else {
            goNext();
        }
    }


    /**
     * The version check comes before any request: when the introduce screen is needed, no request
     * is sent and only LaunchMinTileRunnable is scheduled, which opens IntroduceActivity after 1.5
     * s.
     */
    private void goNext(){
        shouldShowIntroduceActivity = isBigNewVersion();
        if (!shouldShowIntroduceActivity){
            httpLaunchData();
        }else {
            mHandler.postDelayed(mLaunchMinTileRunnable, MIN_DELAY);
        }
    }



    private void showProtocolDialog(){
        UserPrivacyProtocolDialogKt.showPrivacyProtocolDialog(getFragmentManager(), "user_privacy", false,
                new UserPrivacyProtocolDialog.OnUserProtocolListener() {
                    @Override
                    public void onAgree() {
                        // Storing false makes later launches skip the dialog and go straight to
                        // goNext.
                        SharePreferenceUtil.setValue(getContext(), USER_PRIVACY_PROTOCOL, false);
                        goNext();
                    }

                    @Override
                    public void onOpenUrl(@NotNull String url) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", getString(R.string.text_title_protocol));
                        bundle.putBoolean("show_share", false);
                        Intent intent = ActivityHelper.createSinaIntent(LaunchActivity.this, SimpleWebViewFragment.class.getName(), bundle);
                        startActivity(intent, BaseFragment.HORIZONTAL);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    private void initView() {
        if (ReleaseManager.FIRST_ISSUE) {
            mImageFirstIssue.setVisibility(View.VISIBLE);
        } else {
            mImageFirstIssue.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mInitialized = SelectCityPreferences.getInstance(this).isInitialized();
        mSharedPreVersion = getSharedPreferences("version_data", Context.MODE_PRIVATE);
        mLaunchDataUtil = LaunchDataUtil.getInstance();
        // Resets the shared launch data before this launch fills it in processSuccess.
        mLaunchDataUtil.clearData();
        mLoadPicCallBack = new LoadPicCallBack();
        mGetAdvertRunnable = new GetAdvertRunnable();
        mDownImgRunnable = new DownImgRunnable();
        mLaunchRunnable = new LaunchRunnable();
        mLaunchMinTileRunnable = new LaunchMinTileRunnable();
        mLaunchCallBack = new LaunchCallBack();
    }

    /**
     * Without a connection it takes the main path after MIN_DELAY. With one, it sends the request
     * and starts two timers: at 1.5 s LaunchMinTileRunnable marks the minimum display done, and at
     * 3 s GetAdvertRunnable, unless a successful response removed it, schedules the main path 1.5
     * s later, so the worst case reaches the main screen at about 4.5 s.
     */
    private void httpLaunchData() {
        if (NetUtils.checkConnection(this)) {
            // Cancels any earlier request still pending so only one response reaches
            // mLaunchCallBack.
            if (mLaunchRequest != null && !mLaunchRequest.isCanceled()) {
                mLaunchRequest.cancel();
            }
            // 0 = GET
            mLaunchRequest = new PrivacyRequest<>(0, RequestPolicy.DEFAULT, Apis.URL_LAUNCH_INFO, LaunchModel.class, mLaunchCallBack);
            mLaunchRequest.body(LaunchArg.LAUNCH_KEY_DEVICE_TYPE, LaunchArg.LAUNCH_VALUE_DEVICE_TYPE_ANDROID);
            // Caching is off so each launch gets current ad data.
            mLaunchRequest.setShouldCache(false);
            executeRequest(mLaunchRequest, this);

            //开启广告请求计时runnable
            mHandler.postDelayed(mGetAdvertRunnable, MAX_DELAY);
            mHandler.postDelayed(mLaunchMinTileRunnable, MIN_DELAY);
        } else {
            mHandler.postDelayed(mLaunchRunnable, MIN_DELAY);
        }
    }

    /**
     * Only status 1 counts as success; null or any other status goes to the main screen after
     * MIN_DELAY. On success the timeout runnables are removed and each field is copied into
     * LaunchDataUtil. With an image URL the image is loaded under a 3 s DownImgRunnable cap;
     * without one the main path is scheduled.
     */
    private void processSuccess(LaunchModel launchModel) {
        if (launchModel != null && launchModel.getStatus() == 1) {
            //请求成功，移除消息队列
            mHandler.removeCallbacks(mGetAdvertRunnable);
            mHandler.removeCallbacks(mLaunchRunnable);
            mLaunchDataUtil.setType(launchModel.getType());
            mLaunchDataUtil.setVersion(launchModel.getVersion());
            mLaunchDataUtil.setHasUrl(launchModel.isHasUrl());
            mLaunchDataUtil.setTitle(launchModel.getTitle());
            mLaunchDataUtil.setUrl(launchModel.getUrl());
            mLaunchDataUtil.setImgUrl(launchModel.getImageUrl());
            mLaunchDataUtil.setStatisticsUrl(launchModel.getStatisticsUrl());
            mLaunchDataUtil.setAd(launchModel.isAd());
            mLaunchDataUtil.setWebLink(launchModel.getWebLink());
            mLaunchDataUtil.setExposureUrl(launchModel.getExposureUrl());
            mLaunchDataUtil.setClickExposureUrl(launchModel.getClickExposureUrl());

            if (!TextUtils.isEmpty(mLaunchDataUtil.getImgUrl())) {
                //下载图片消息队列
                mHandler.postDelayed(mDownImgRunnable, MAX_DELAY);
                // Tagged with this activity so onDestroy can cancel the load through cancelTag.
                Picasso.with(this).load(mLaunchDataUtil.getImgUrl()).tag(this).into(mLoadPicCallBack);
            } else {
                mHandler.postDelayed(mLaunchRunnable, MIN_DELAY);
            }
        } else {
            mHandler.postDelayed(mLaunchRunnable, MIN_DELAY);
        }
    }

    private void processErroe() {
        mHandler.postDelayed(mLaunchRunnable, MIN_DELAY);
    }

    public String getUid() {
        int userId = LoginPreferences.getInstance(getContext().getApplicationContext()).getUid();
        return userId + "";
    }

    /**
     * Fades the content to transparent while scaling it to 1.18 over 667 ms, then hides it and
     * resets alpha and scale to 1 so the view is left in its normal state.
     */
    private void scaleImageAndRestore() {
        float scaleRate = 1.18f;
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(mLayoutContent, "alpha", 1.0f, 0.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLayoutContent, "scaleX", 1.0f, scaleRate);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLayoutContent, "scaleY", 1.0f, scaleRate);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeout, scaleX, scaleY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLayoutContent.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(mLayoutContent, 1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutContent.setVisibility(View.GONE);
                ViewHelper.setAlpha(mLayoutContent, 1f);
                ViewHelper.setScaleX(mLayoutContent, 1f);
                ViewHelper.setScaleY(mLayoutContent, 1f);
            }
        });
        animatorSet.setDuration(667L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Removes the image timeout first so DownImgRunnable cannot also start the main screen after
     * the ad screen opens.
     */
    private void startAdvertActivitySuccess() {
        mHandler.removeCallbacks(mDownImgRunnable);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.setClass(this, AdvertActivity.class);
        startActivity(intent, BaseFragment.NONE);
        finish();
    }

    /**
     * Fallback for no ad, timeouts and failures. For example, with no city chosen yet
     * (mInitialized false) it opens CityChooseFragment inside FragmentContainerActivity with
     * from_type 1; otherwise it opens MainActivityNew.
     */
    private void startMainActivityError() {
        Intent intent = new Intent();
        if (!mInitialized) {
            intent.setClass(this, FragmentContainerActivity.class);
            intent.putExtra("class_name", CityChooseFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 1);
            intent.putExtras(bundle);
        } else {
            //没有没有广告
            intent.setClass(this, MainActivityNew.class);
        }
        startAlphaActivity(intent);
        // Runs the exit animation on the content, then this activity finishes.
        scaleImageAndRestore();
        finish();
    }

    /**
     * Reads the stored version code (0 if none) and saves the current one before deciding, so the
     * next launch compares against this version. A stored code of exactly 38 returns false without
     * comparing names. Otherwise the stored name (empty if none) and the current name go to
     * Config.shouldShowIntroduce, and when that returns true the current name is stored.
     */
    private boolean isBigNewVersion() {
        int oldVersionCode = mSharedPreVersion.getInt(LAUNCH_AD_VERSION_CODE, 0);
        saveVersionCodeIfNeed(oldVersionCode);

        if (oldVersionCode == 38) {
            return false;
        }

        String oldVersion = mSharedPreVersion.getString(LAUNCH_AD_VERSION_NAME, "");
        String newVersion = Config.getVersionName(this);
        boolean shouldShow = Config.shouldShowIntroduce(oldVersion, newVersion);
        if (shouldShow) {
            mSharedPreVersion.edit().putString(LAUNCH_AD_VERSION_NAME, newVersion).apply();
        }
        return shouldShow;
    }

    private void saveVersionCodeIfNeed(int oldVersionCode) {
        int versionCode = AppUtils.getVersionCode();
        if (oldVersionCode != versionCode) {
            mSharedPreVersion.edit().putInt(LAUNCH_AD_VERSION_CODE, AppUtils.getVersionCode()).apply();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        // Consumes Back so the splash cannot be dismissed while its timers decide where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Set so that any runnable checking it returns at once; then the image load, pending
        // requests and every queued Handler message are cancelled.
        isDestroy = true;
        Picasso.with(this).cancelTag(this);
        cancelAllRequests(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private static class LaunchArg {
        private static final String LAUNCH_KEY_DEVICE_TYPE = "deviceType";
        private static final String LAUNCH_VALUE_DEVICE_TYPE_ANDROID = "Android";
    }

    /**
     * 广告最后播放时间为1.5秒闭环 杜绝停留时间过长
     */
    private class LaunchMinTileRunnable implements Runnable {
        /**
         * Marks the minimum display as done. On the ad path it opens the ad screen only if the
         * image is already loaded; otherwise LoadPicCallBack does so when the image arrives. On
         * the introduce path it cancels the ad timeout and opens IntroduceActivity with start_up
         * set to true.
         */
        @Override
        public void run() {
            if (isDestroy) return;
            mHandler.removeCallbacks(this);
            isFinishShow = true;

            if (!shouldShowIntroduceActivity){
                if (isGetAdvert) {
                    startAdvertActivitySuccess();
                }
            }else {
                mHandler.removeCallbacks(mGetAdvertRunnable);
                Intent introduceIntent = new Intent(LaunchActivity.this, IntroduceActivity.class);
                introduceIntent.putExtra("start_up", true);
                startActivity(introduceIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }

    /**
     * 启动页Runnable
     */
    private class LaunchRunnable implements Runnable {
        @Override
        public void run() {
            if (isDestroy) return;
            // Removes the ad timeout so it cannot schedule a second main-screen start.
            mHandler.removeCallbacks(mGetAdvertRunnable);
            mHandler.removeCallbacks(this);
            startMainActivityError();
        }
    }

    /**
     * 下载广告图片runnable 暂定3秒
     */
    private class DownImgRunnable implements Runnable {
        /**
         * Fires 3 s after an image load starts if neither Picasso callback has removed it, giving
         * up on the ad.
         */
        @Override
        public void run() {
            if (isDestroy) return;
            mHandler.removeCallbacks(this);
            startMainActivityError();
        }
    }

    /**
     * GetAdvert runnable 暂定3秒
     */
    private class GetAdvertRunnable implements Runnable {
        @Override
        public void run() {
            if (isDestroy) return;
            mHandler.removeCallbacks(this);
            //广告超时,直接进入首页
            mHandler.postDelayed(mLaunchRunnable, MIN_DELAY);
        }
    }

    /**
     * 下载广告图片回调
     */
    private class LoadPicCallBack implements Target {

        /**
         * Records the loaded image in LaunchDataUtil and sets isGetAdvert. It opens the ad screen
         * now only if the minimum display time has already passed; otherwise LaunchMinTileRunnable
         * does.
         */
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            //移除消息，防止跳转失败
            if (mHandler != null) {
                mHandler.removeCallbacks(mDownImgRunnable);
            }
            if (mLaunchDataUtil != null) {
                mLaunchDataUtil.setIsDownAdvertImg(true);
            }
            isGetAdvert = true;
            if (isFinishShow && !isDestroy) {
                startAdvertActivitySuccess();
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (mHandler != null) {
                mHandler.removeCallbacks(mDownImgRunnable);
            }
            startMainActivityError();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    /**
     * 启动页请求回调
     */
    private class LaunchCallBack implements CallBack<LaunchModel> {
        @Override
        public void onResponse(LaunchModel launchModel) {
            processSuccess(launchModel);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            processErroe();
        }
    }


    @Override
    public boolean isIgnored() {
        return true;
    }
}
