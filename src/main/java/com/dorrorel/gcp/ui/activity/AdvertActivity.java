package com.dorrorel.gcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.home.MainActivityNew;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.ExposeUtil;
import com.dorrorel.gcp.utils.LaunchDataUtil;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.squareup.picasso.Picasso;

/**
 * The launch advert that LaunchActivity fetched and whose image it loaded (LaunchDataUtil). It is
 * shown for a few seconds or until skipped, and then the app goes on as LaunchActivity would: to
 * the main screen, or to the first city choice while no city is set. Tapping an advert that has a
 * link goes on the same way and opens the link's web page on top.
 */
public class AdvertActivity extends BaseActivity implements ITrackerIgnore {

    /**
     * How long the advert stays, in milliseconds.
     */
    private static final int SHOW_TIME = 3000;

    /**
     * Created during construction on the main thread, so the delayed goOn runs there.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mGoOnRunnable = new Runnable() {
        @Override
        public void run() {
            goOn();
        }
    };
    private LaunchDataUtil mLaunchData;
    /**
     * Once true, goOn and openLink do nothing, so the timer, skip and tap cannot start the next
     * screen twice.
     */
    private boolean mGone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lock();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        mLaunchData = LaunchDataUtil.getInstance();
        if (TextUtils.isEmpty(mLaunchData.getImgUrl()) || !mLaunchData.isDownAdvertImg()) {
            // Nothing to show (e.g. the process was restarted here): go straight on.
            goOn();
            return;
        }

        ImageView image = (ImageView) findViewById(R.id.image_advert);
        // LaunchActivity loaded the image already, so Picasso serves it from its cache.
        Picasso.with(this).load(mLaunchData.getImgUrl()).tag(this).into(image);
        // The advert label shows only when the launch data marks it as an ad.
        findViewById(R.id.text_advert_label).setVisibility(mLaunchData.isAd() ? View.VISIBLE : View.GONE);
        // Without a link the image ignores taps.
        if (mLaunchData.isHasUrl() && !TextUtils.isEmpty(mLaunchData.getUrl())) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink();
                }
            });
        }
        findViewById(R.id.text_advert_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
        // The display is reported once, when the advert is shown.
        ExposeUtil.INSTANCE.exposeUrls(mLaunchData.getExposureUrl());
        // After SHOW_TIME (3000 ms) the app goes on unless skip or a tap came first.
        mHandler.postDelayed(mGoOnRunnable, SHOW_TIME);
    }

    /**
     * Reports the click, goes on, and opens the web page above the next screen, so that closing the
     * page leads there.
     */
    private void openLink() {
        if (mGone) {
            return;
        }
        AppUtil.statistics(mLaunchData.getStatisticsUrl());
        ExposeUtil.INSTANCE.exposeUrls(mLaunchData.getClickExposureUrl());
        Bundle bundle = new Bundle();
        bundle.putString(SimpleWebViewFragment.KEY_URL, mLaunchData.getUrl());
        bundle.putString(SimpleWebViewFragment.KEY_TITLE, mLaunchData.getTitle());
        // Sharing is offered only when there is a web link to share.
        bundle.putBoolean(SimpleWebViewFragment.KEY_SHOW_SHARE, !TextUtils.isEmpty(mLaunchData.getWebLink()));
        bundle.putString(SimpleWebViewFragment.KEY_SHARE_TITLE, mLaunchData.getTitle());
        bundle.putString(SimpleWebViewFragment.KEY_SHARE_URL, mLaunchData.getWebLink());
        bundle.putString(SimpleWebViewFragment.KEY_IMAGE_URL, mLaunchData.getImgUrl());
        Intent web = ActivityHelper.createSinaIntent(this, SimpleWebViewFragment.class.getName(), bundle);
        // goOn starts the next screen first, so the web page opens above it; openLink already
        // passed its own mGone check.
        goOn();
        startActivity(web, BaseFragment.HORIZONTAL);
    }

    /**
     * As LaunchActivity goes home: the main screen when a city is set, else the city choice of the
     * first start (from_type 1).
     */
    private void goOn() {
        if (mGone) {
            return;
        }
        mGone = true;
        // Drops the pending timer so it cannot fire after a skip or tap.
        mHandler.removeCallbacks(mGoOnRunnable);
        Intent intent = new Intent();
        if (SelectCityPreferences.getInstance(this).isInitialized()) {
            intent.setClass(this, MainActivityNew.class);
        } else {
            intent.setClass(this, FragmentContainerActivity.class);
            intent.putExtra(ActivityHelper.CLASS_NAME, CityChooseFragment.class.getName());
            intent.putExtra(CityChooseFragment.ARG_FROM_TYPE, CityChooseFragment.VALUE_FROM_FIRST_START);
        }
        startAlphaActivity(intent);
        // Finished so that back from the next screen never returns to the advert.
        finish();
    }

    /**
     * Back does not leave the advert; it ends by itself.
     */
    @Override
    public void onBackPressedSupport() {
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback and cancels the image load, so nothing reaches a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        Picasso.with(this).cancelTag(this);
        super.onDestroy();
    }

    public boolean isIgnored() {
        // Page views of the advert are not tracked, as for the splash.
        return true;
    }
}
