/*
 * Shows one car-series video: it plays the video in an embedded player, fills in its title,
 * category, play count and publish date, and loads a list of related videos beneath it. The item
 * arrives as a serializable argument in onCreate. onViewCreated then fills the text, sets up and
 * starts the player, shows the loading layout and requests the related list. That list is merged
 * into the adapter after duplicate ids are removed. Tapping a related item runs the same sequence
 * for that item. A connectivity receiver and the pause and resume callbacks start, stop or hold
 * playback based on network type and the need-wifi-tip setting.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.norrarel.library.NorraRelPlayerUtil;
import com.norrarel.library.INorraRelPlayerViewUtil;
import com.norrarel.library.IBaseNorraRelPlayer;
import com.norrarel.library.IPlayListNorraRelPlayer;
import com.norrarel.library.inter.JCVideoClickListener;
import com.norrarel.library.util.JCUtils;
import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesVideoModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.car.adapter.CarVideoRelativeAdapter;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.utils.DateUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements BackPressedListener so that a back press first leaves fullscreen playback before the
 * activity is allowed to close.
 */
public class CarVideoFragment extends ShareFragment implements BackPressedListener {

    private static final String TAG = "CarVideoFragment";

    /**
     * Argument key for the CarSeriesVideoItemModel. onCreate reads it without a null check on the
     * arguments bundle, and initPlay uses the item unguarded, so the fragment must be created with
     * this argument set.
     */
    public static final String EXTRA_VIDEO_MODEL = "video_model";

    @BindView(R.id.list_video)
    ListView mListView;
    @BindView(R.id.text_category)
    TextView mTextCategory;
    @BindView(R.id.text_public_time)
    TextView mTextTime;
    @BindView(R.id.text_play_count)
    TextView mTextPlayCount;
    @BindView(R.id.video_player)
    IPlayListNorraRelPlayer mVideioPlayer;
    @BindView(R.id.image_share)
    ImageView mImageShare;
    @BindView(R.id.layout_error)
    View mLayoutError;
    @BindView(R.id.layout_loading)
    View mLayoutLoading;
    @BindView(R.id.text_video_name)
    TextView mTextVideoName;
    @BindView(R.id.layout_content)
    View mLayoutContent;

    private CarVideoRelativeAdapter mAdapter;

    private PrivacyRequest<CarSeriesVideoModel> mGetVideoListRequest;

    /**
     * The item currently shown; it is replaced when a related item is tapped and then read by
     * initView, initPlay, share and buildUrl.
     */
    private CarSeriesVideoModel.CarSeriesVideoItemModel mVideoModel;

    /**
     * Set only in onCreate from the argument item's tv id; later item taps do not change it.
     */
    private String vid = "";

    /**
     * Looked up again on every connectivity broadcast inside myNetReceiver.
     */
    protected ConnectivityManager mConnectivityManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A value of another type under this key throws ClassCastException here; a missing key
        // leaves mVideoModel null.
        mVideoModel = (CarSeriesVideoModel.CarSeriesVideoItemModel) arguments.getSerializable(EXTRA_VIDEO_MODEL);
        if (mVideoModel != null) {
            vid = mVideoModel.getTvId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_video, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initPlay();
        // 14 hides the error layout and shows loading, following the legend above
        // setLayoutVisible.
        setLayoutVisible(14);
        httpGetVideoList();
    }

    /**
     * Points the player at the item's tv link, uses the big screenshot as the thumbnail, then
     * tries to start playback through startVideo. It is called again for each tapped related item.
     */
    private void initPlay() {
        mVideioPlayer.setPlayVideoCount("");
        //增加监听
        mVideioPlayer.setVideoClickListener(new JCVideoClickListener() {
            @Override
            public void onDetailIn(View v) {

            }

            @Override
            public void goFullScreen() {
                mVideioPlayer.setVideoClickListener(this);
            }

            @Override
            public void onComplete() {

            }
        });
        String minPlayUrl = mVideoModel.getTvLink();
        String maxPlayUrl = mVideoModel.getScreenshotBig();
        // Uri.parse throws on a null string, so the item's big screenshot must be present.
        mVideioPlayer.setThumbnail(Uri.parse(maxPlayUrl));
        mVideioPlayer.setUp(minPlayUrl, 1, mVideoModel.getLongTitle());
        startVideo();
        NorraRelPlayerUtil.setVolume(100);
    }

    /**
     * 网络监听
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity so each connectivity change reaches myNetReceiver;
        // onDestroyView unregisters it. Because this broadcast is sticky, registering also
        // delivers the current state at once.
        getActivity().registerReceiver(myNetReceiver, intentFilter);

    }

    /**
     * Applies the playback rules on each connectivity change. On mobile data with the wifi tip
     * enabled, it stops playback and shows the mobile prompt; on mobile without the tip, or on
     * wifi, it starts playback unless already playing. With no usable network, it stops playback
     * and shows the error UI.
     */
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //获取联网状态的NetworkInfo对象
                mConnectivityManager = (ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (NorraRelPlayerUtil.getNeedWifiTip()) {
                            if (getMedia().isPlaying()) {
                                getMedia().stopPlay();
                            }
                            getMedia().changeUiToNeedMobile();
                        } else {
                            if (getMedia().isPlaying()) {
                                return;
                            }
                            // The start is retried once if the player throws
                            // IllegalStateException.
                            try {
                                getMedia().startPlay(true);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                getMedia().startPlay(true);
                            }
                        }
                    } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        // On wifi, the mobile-data prompt is cleared before playback restarts.
                        getMedia().hideUiNeedMobile();
                        if (getMedia().isPlaying()) {
                            return;
                        }
                        try {
                            getMedia().startPlay(true);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            getMedia().startPlay(true);
                        }

                    }
                } else {    //当前没有可用网络
                    if (getMedia().isPlaying()) {
                        getMedia().stopPlay();
                    }
                    // The state is written directly on the player before the error UI and start
                    // image are redrawn.
                    getMedia().currentState = 7;
                    getMedia().changeUiToError();
                    getMedia().updateStartImage();
                }
            }
        }
    };

    /**
     * Does nothing when no item is set, leaving the previous text in place.
     */
    private void initView() {
        if (mVideoModel != null) {
            mTextCategory.setText(mVideoModel.getCategoryName());
            mTextVideoName.setText(mVideoModel.getLongTitle());
            mTextPlayCount.setText(String.format(getString(R.string.text_car_series_video_play_count),
                    mVideoModel.getPlayCount()));
            // publicTime is in seconds; multiplying by 1000L gives the milliseconds Date expects,
            // in long arithmetic, e.g. 1000 s becomes 1,000,000 ms.
            mTextTime.setText(DateUtil.format(new Date(mVideoModel.getPublicTime() * 1000L), DateUtil.FORMAT_SHORT));
        }
    }

    /**
     * Retry handler on the error layout. Offline it only shows a message. Otherwise it redraws the
     * text, shows loading and requests the list again; the player is not restarted.
     */
    @OnClick(R.id.button_click)
    void refresh() {
        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
        } else {
            initView();
            setLayoutVisible(14);
            httpGetVideoList();
        }
    }

    @OnClick(R.id.image_back)
    public void clickBack() {
        // onBackPressed returns true only after leaving fullscreen; otherwise the activity is
        // finished.
        if (!onBackPressed()) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.image_share)
    public void share() {
        // Sharing is silently skipped when there is no connection.
        if (!NetUtils.checkConnection(getActivity())) {
            return;
        }
        U.o(this, "fenxiang", "视频详情页");
        showShareView(mVideoModel.getLongTitle(), mVideoModel.getScreenshotBig(), mVideoModel.getWebLink(), "", mVideoModel.getTvId());
    }


    @Override
    protected void onShareViewDismiss() {
        super.onShareViewDismiss();
    }

    @OnItemClick(R.id.list_video)
    void onItemClick(int position) {
        Object item = mListView.getItemAtPosition(position);
        // The instanceof check skips rows that are not video items.
        if (item instanceof CarSeriesVideoModel.CarSeriesVideoItemModel) {
            U.o(this, "shipinxiangqingye", "视频详情页");
            // Current playback is stopped before the player is set up with the new item.
            if (getMedia().isPlaying()) {
                getMedia().stopPlay();
            }
            mVideoModel = (CarSeriesVideoModel.CarSeriesVideoItemModel) item;
            initView();
            initPlay();
            setLayoutVisible(14);
            // The related list is refetched using the new item's id and category.
            httpGetVideoList();
        }
    }

    private void httpGetVideoList() {
        String mUrl = buildUrl();
        // A previous request that is still pending is cancelled so its results cannot fill the
        // list for a different item.
        if (!(mGetVideoListRequest == null || mGetVideoListRequest.isCanceled())) {
            mGetVideoListRequest.cancel();
        }
        mGetVideoListRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET,
                mUrl, CarSeriesVideoModel.class, new CallBack<CarSeriesVideoModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, the error layout appears only if nothing is listed yet;
                // otherwise the existing rows stay and only loading is hidden.
                show(error);
                if (mAdapter == null || mAdapter.getCount() <= 0) {
                    setLayoutVisible(13);
                } else {
                    setLayoutVisible(11);
                }

            }

            @Override
            public void onResponse(CarSeriesVideoModel model) {
                // A null result is ignored, which leaves the loading layout showing.
                if (model == null) {
                    return;
                }
                if (model.getStatus() == 1) {
                    List<CarSeriesVideoModel.CarSeriesVideoItemModel> list = model.getList();
                    // An empty list leaves the adapter unchanged, so rows already shown, such as
                    // cached ones, remain.
                    if (list != null && list.size() > 0) {
                        fillAdapter(list);
                    }
                    setLayoutVisible(11);
                    // The content block is hidden when there are no related videos to show.
                    if (mAdapter == null || mAdapter.getCount() <= 0) {
                        setViewVisible(mLayoutContent, View.GONE);
                    } else {
                        setViewVisible(mLayoutContent, View.VISIBLE);
                    }
                } else {
                    // For any status other than 1, the server message is shown, and the error
                    // layout appears only when nothing is listed.
                    show(model.getMsg());
                    if (mAdapter == null || mAdapter.getCount() <= 0) {
                        setLayoutVisible(13);
                    }
                }
            }
        }, new CacheCallBack<CarSeriesVideoModel>() {
            @Override
            public void onCacheResponse(CarSeriesVideoModel carSeriesVideoModel) {
                if (carSeriesVideoModel == null) {
                    return;
                }
                if (carSeriesVideoModel.getStatus() == 1) {
                    List<CarSeriesVideoModel.CarSeriesVideoItemModel> list = carSeriesVideoModel.getList();
                    if (list != null && list.size() > 0) {
                        fillAdapter(list);
                    }
                    // The cached result hides loading only when it produced rows; otherwise the
                    // view waits for the network callback.
                    if (mAdapter != null && mAdapter.getCount() > 0) {
                        setLayoutVisible(11);
                    }
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError volleyError) {

            }
        });
        mGetVideoListRequest.setShouldCache(true);
        // The request is tagged with this fragment so cancelAllRequests in onDestroyView can drop
        // it.
        executeRequest(mGetVideoListRequest, this);
    }

    private String buildUrl() {
        // Fills the URL template with the current item's id and then its category id.
        return String.format(Apis.URL_GET_SERIES_RELATIVE_LIST, mVideoModel.getId(), mVideoModel.getCategoryId());
    }

    /**
     * Removes duplicates from the given list in place, then creates the adapter on the first call
     * or passes the list to update on later calls.
     */
    public void fillAdapter(List<CarSeriesVideoModel.CarSeriesVideoItemModel> list) {
        //去除重复数据
        delRepeat(list);
        if (mAdapter == null) {
            mAdapter = new CarVideoRelativeAdapter(list);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.update(list);
        }
    }

    /**
     * 去重
     */
    private void delRepeat(List<CarSeriesVideoModel.CarSeriesVideoItemModel> list) {
        // Keeps the first item for each id and removes later ones through the iterator, which
        // avoids ConcurrentModificationException; ids [5, 7, 5] become [5, 7]. The list must
        // support removal.
        Iterator<CarSeriesVideoModel.CarSeriesVideoItemModel> iterator = list.iterator();
        Set<Integer> idSet = new HashSet<>();
        while (iterator.hasNext()) {
            Object itemModel = iterator.next();
            if (itemModel instanceof CarSeriesVideoModel.CarSeriesVideoItemModel) {
                CarSeriesVideoModel.CarSeriesVideoItemModel model = (CarSeriesVideoModel.CarSeriesVideoItemModel) itemModel;
                if (idSet.contains(model.getId())) {
                    iterator.remove();
                } else {
                    idSet.add(model.getId());
                }
            }
        }
    }

    // 11: content, 13: error, 14: loading
    private void setLayoutVisible(int layout) {
        // 11 hides both error and loading, 13 shows error and hides loading, and 14 hides error
        // and shows loading. Any other value changes nothing.
        switch (layout) {
            case 11:
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutLoading);
                break;
            case 13:
                mLayoutError.setVisibility(View.VISIBLE);
                fadeGone(false, mLayoutLoading);
                break;
            case 14:
                mLayoutError.setVisibility(View.GONE);
                //loading
                fadeGone(true, mLayoutLoading);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the share icon is hidden and lock is called; in portrait it returns and
        // unlock is called.
        if (UiUtils.isLand(newConfig)) {
            fadeGone(false, mImageShare);
            lock();
        } else {
            fadeGone(true, mImageShare);
            unlock();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Player state captured in onPause; onResume restarts playback only when it was 2.
     */
    private int mLastPlayerStatus;

    @Override
    public void onPause() {
        super.onPause();
        NorraRelPlayerUtil.abandonAudioFocus();
        // The state must be read before the player is paused or released below.
        mLastPlayerStatus = getMedia().currentState;
        // In fullscreen the player is only paused; otherwise every video is released.
        if (IBaseNorraRelPlayer.FULLSCREEN) {
            getMedia().pause();
        } else {
            INorraRelPlayerViewUtil.releaseAllVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the volume and the audio focus that onPause abandoned.
        NorraRelPlayerUtil.setVolume(100);
        NorraRelPlayerUtil.getAudioFocus();
        if (mLastPlayerStatus == 2) {
            startVideo();
        }
    }

    /**
     * Returns at once if something is already playing. On wifi it starts playback. On another
     * network it either shows the mobile prompt or starts, depending on the wifi-tip setting. With
     * no network it pauses and shows the error UI.
     */
    private void startVideo() {
        if (getMedia().isPlaying()) {
            return;
        }
        if (JCUtils.isWifiConnected(getContext())) {
            getMedia().startPlay(true);
        } else if (JCUtils.isNetAvaliable(getContext())) {
            if (NorraRelPlayerUtil.getNeedWifiTip()) {
                getMedia().changeUiToNeedMobile();
            } else {
                try {
                    getMedia().startPlay(true);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    getMedia().startPlay(true);
                }
            }
        } else {
            if (mVideioPlayer.isPlaying()) {
                getMedia().pause();
            }
            getMedia().currentState = 7;
            getMedia().changeUiToError();
            getMedia().updateStartImage();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated. Cancelling the tagged requests keeps
        // late callbacks from touching views that are being destroyed.
        if (myNetReceiver != null) {
            getActivity().unregisterReceiver(myNetReceiver);
        }
        cancelAllRequests(this);
        super.onDestroyView();
        // Players are released after the view teardown.
        INorraRelPlayerViewUtil.releaseAllVideos();
    }

    @Override
    public boolean onBackPressed() {
        if (IBaseNorraRelPlayer.FULLSCREEN) {
            getMedia().quitWindowFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Returns the player that INorraRelPlayerViewUtil reports as its first floor when there is
     * one, otherwise the embedded player, so playback commands reach that player.
     */
    private IBaseNorraRelPlayer getMedia() {
        if (INorraRelPlayerViewUtil.getFirstFloor() != null) {
            return INorraRelPlayerViewUtil.getFirstFloor();
        } else {
            return mVideioPlayer;
        }
    }
}
