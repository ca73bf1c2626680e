/*
 * Shows a paged grid of videos for one car series, whose id comes from the fragment arguments. A
 * load starts from the retry button, from the page first being selected, from pull-to-refresh, or
 * from reaching the end of the grid. Each of these sets mFlushState, and all but load-more reset
 * mOffset to 0, before httpVideoList builds a request for the current offset. Online, the request
 * carries both a cache callback and a network callback; offline, it reads the cache only. Results
 * go through flushAdapter and failures through processError, and both read mFlushState to decide
 * which indicator to stop and which view to show.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesVideoModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.activity.CarVideoPlayActivity;
import com.dorrorel.gcp.ui.car.adapter.CarSeriesVideoAdapter;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshGridView;

/**
 * 车系 视频列表
 */
public class CarSeriesVideoListFragment extends BaseFragment implements PagerSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshGridView.RefreshListener {

    @BindView(R.id.swipe_refresh_grid_view)
    SwipeRefreshGridView mSwipeRefreshGridView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    /**
     * True from httpVideoList until a success or failure handler finishes; onSelected checks it so
     * it does not start a second first load.
     */
    private boolean isHttpIng;
    /**
     * Set by the cache callbacks; when true, a later network error keeps the cached list on screen
     * instead of showing the retry view.
     */
    private boolean isHavaCache;//是否获取缓存数据成功
    /**
     * Load modes stored in mFlushState: a full-screen load with the loading layout, a pull-down
     * refresh with the spinner, and a next-page load through the grid footer.
     */
    private final int STATE_REFRESH_CLICK = 1;
    private final int STATE_REFRESH_PULL_DOWN = 2;
    private final int STATE_REFRESH_MORE_LOAD = 3;
    /**
     * Blocks further item clicks once one has opened the player; onResume clears it when the
     * fragment is shown again.
     */
    private boolean isClick;
    private int mFlushState;
    /**
     * Set once any data has been shown, so selecting the page again does not reload it.
     */
    private boolean isHavaVideoData;
    private PrivacyRequest<CarSeriesVideoModel> mVideoListRequest;
    public static final int LIMIT = 20;
    /**
     * Offset of the page to request; it advances by LIMIT only after a network page that reports
     * more rows.
     */
    private int mOffset = 0;
    private int mSeriesId;
    private CarSeriesVideoAdapter mCarSeriesVideoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_video_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        isClick = false;
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests passed to executeRequest with this fragment before its views go
        // away, so no callback touches them afterwards.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the id stays 0, and 0 is then used in the request URL.
            mSeriesId = arguments.getInt("series_id");
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshGridView.setShowFooterMinCount(10);
        mSwipeRefreshGridView.setRefreshListener(this);
        mTextEmpty.setText(getString(R.string.text_car_series_video_no_data));
        // The empty and failure layouts start hidden; the result handlers reveal them when needed.
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
    }

    @OnItemClick(R.id.swipe_refresh_grid_view)
    void onItemClickSwipeRefresh(int position) {
        if (isClick) {
            return;
        }
        Object childAt = mSwipeRefreshGridView.getItemAtPosition(position);
        if (childAt instanceof CarSeriesVideoModel.CarSeriesVideoItemModel) {
            isClick = true;
            U.o(this, "shipinxiangqingye", "\u8f66\u7cfb\u89c6\u9891\u9875");
            CarSeriesVideoModel.CarSeriesVideoItemModel carSeriesVideoItemModel = (CarSeriesVideoModel.CarSeriesVideoItemModel) childAt;
            //打开视频详情页 CarVideoFragment
            Bundle bundle = new Bundle();
            bundle.putSerializable("video_model", carSeriesVideoItemModel);
            bundle.putInt("share_show_type", 1);
            bundle.putInt("share_from_type", 8);
            Intent intent = new Intent(getActivity(), CarVideoPlayActivity.class);
            intent.putExtra("class_name", CarVideoFragment.class.getName());
            intent.putExtras(bundle);
            startActivity(intent, HORIZONTAL);
        }
    }

    @OnClick(R.id.button_click)
    public void clickRefresh(View view) {
        mFlushState = STATE_REFRESH_CLICK;
        mOffset = 0;
        httpVideoList();
    }

    @Override
    public void onSelected(boolean selected) {
        if (selected) {
            U.o(this, "chexishipinye");
            // Loads only when the page is selected with nothing yet shown and no request running.
            if (!isHavaVideoData && !isHttpIng) {
                mFlushState = STATE_REFRESH_CLICK;
                mOffset = 0;
                httpVideoList();
            }
        }
    }

    @Override
    public void onRefresh() {
        mFlushState = STATE_REFRESH_PULL_DOWN;
        mOffset = 0;
        httpVideoList();
    }

    @Override
    public void onLoadMore() {
        // Keeps mOffset unchanged, so the request asks for the page after the rows already shown.
        mFlushState = STATE_REFRESH_MORE_LOAD;
        httpVideoList();
    }

    private void flushAdapter(boolean isNetData, CarSeriesVideoModel carSeriesVideoModel) {
        if (mCarSeriesVideoAdapter == null) {
            // Horizontal inset passed to the adapter: the grid's left and right padding plus
            // 13.3dp. For example, 8px + 8px plus about 27px at density 2.0 gives about 43px.
            int padding = mSwipeRefreshGridView.getPaddingLeft() + mSwipeRefreshGridView.getPaddingRight()
                    + UiUtils.dip2px(getActivity(), 13.3f);
            // The first result creates the adapter in any mode; later results append for load-more
            // and replace the list otherwise.
            mCarSeriesVideoAdapter = new CarSeriesVideoAdapter(carSeriesVideoModel.getList(), padding);
            mSwipeRefreshGridView.setAdapter(mCarSeriesVideoAdapter);
        } else {
            if (mFlushState == STATE_REFRESH_MORE_LOAD) {
                mCarSeriesVideoAdapter.addData(carSeriesVideoModel.getList());
            } else {
                mCarSeriesVideoAdapter.update(carSeriesVideoModel.getList());
            }
        }
        if (carSeriesVideoModel.isMore()) {
            // Data passed with isNetData false does not move the offset, so the network page for
            // the same offset can replace it. Example: the cached first page leaves mOffset at 0,
            // then the network page arrives and moves it to 20.
            if (isNetData) {
                mOffset += LIMIT;
            }
            mSwipeRefreshGridView.checkSize();
            mSwipeRefreshGridView.setLoadMoreComplete();
        } else {
            // Only a first page that has no more rows calls checkSize here.
            if (mOffset == 0) {
                mSwipeRefreshGridView.checkSize();
            }
            mSwipeRefreshGridView.setLoadMoreNothing();
        }
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutLoading);
                if (!isNetData) {
                    // A cached first load becomes a pull-down refresh: the loading layout goes and
                    // the spinner shows. The network result then replaces the list and stops the
                    // spinner through the next case.
                    mFlushState = STATE_REFRESH_PULL_DOWN;
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                break;
            case STATE_REFRESH_PULL_DOWN:
                // The spinner is stopped once final data arrives; a cached result keeps it running
                // until the network result follows.
                if (isNetData) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
        }
        // Any earlier empty state is hidden and the list containers are shown again.
        if (mLayoutEmpty.getVisibility() == View.VISIBLE) {
            fadeGone(false, mLayoutEmpty);
        }
        if (mSwipeRefreshLayout.getVisibility() == View.GONE) {
            fadeGone(true, mSwipeRefreshLayout);
        }
        if (mSwipeRefreshGridView.getVisibility() == View.GONE) {
            fadeGone(true, mSwipeRefreshGridView);
        }
        isHavaVideoData = true;
    }

    private void showRefreshClick() {
        fadeGone(false, mSwipeRefreshLayout);
        fadeGone(true, mLayoutFailed);
    }

    private void showLoading() {
        // Load-more changes no view here.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                mLayoutFailed.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.VISIBLE);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipeRefreshLayout.setRefreshing(true);
                break;
        }
    }

    private void showNoDataView() {
        fadeGone(false, mLayoutLoading, mSwipeRefreshGridView);
        fadeGone(true, mLayoutEmpty);
    }

    private String buildVideoListUrl() {
        // Fills the endpoint template with series id, offset and LIMIT; for example, series 5 on
        // its second page gives 5, 20, 20.
        return String.format(Apis.URL_GET_SERIES_XTV_LIST, mSeriesId, mOffset, LIMIT);
    }

    /**
     * 缓存请求 离线
     */
    private void buildOnlyCacheRequest() {
        // Used when there is no connection; only cacheCallBack is given, with no network callback.
        mVideoListRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_ONLY,
                buildVideoListUrl(), CarSeriesVideoModel.class, null, cacheCallBack);
        mVideoListRequest.setShouldCache(true);
    }

    /**
     * 缓存加网络请求 在线
     */
    private void buildCacheAndNetRequest() {
        // Used online; the network result goes to callBack and the cached one to
        // onlineCacheCallBack.
        mVideoListRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET,
                buildVideoListUrl(), CarSeriesVideoModel.class, callBack, onlineCacheCallBack);
        mVideoListRequest.setShouldCache(true);
    }

    private void httpVideoList() {
        boolean isOffline = !NetUtils.checkConnection(getActivity());
        isHttpIng = true;
        showLoading();
        // Cancels an unfinished earlier request, whose callbacks read the shared mFlushState and
        // mOffset and would otherwise apply its result to the new load.
        if (mVideoListRequest != null && !mVideoListRequest.isCanceled()) {
            mVideoListRequest.cancel();
        }
        if (isOffline) {
            buildOnlyCacheRequest();
        } else {
            buildCacheAndNetRequest();
        }
        executeRequest(mVideoListRequest, this);
    }

    /**
     * 离线 缓存 回调
     */
    private CacheCallBack<CarSeriesVideoModel> cacheCallBack = new CacheCallBack<CarSeriesVideoModel>() {

        @Override
        public void onCacheResponse(CarSeriesVideoModel carSeriesVideoModel) {
            // Offline there is no later result, so a non-empty cached page is treated as final,
            // and an empty or missing one ends the load as an error with the retry view. The
            // connection message is shown either way.
            if (carSeriesVideoModel != null && carSeriesVideoModel.getList() != null &&
                    carSeriesVideoModel.getList().size() > 0) {
                isHavaCache = true;
                flushAdapter(true, carSeriesVideoModel);
            } else {
                isHavaCache = false;
                processError(true);
            }
            show(getString(R.string.text_net_connect_error));
            isHttpIng = false;
        }

        @Override
        public void onCacheErrorResponse(VolleyError error) {
            isHavaCache = false;
            processError(true);
            show(getString(R.string.text_net_connect_error));
        }
    };

    /**
     * 在线 缓存 回调
     */
    private CacheCallBack<CarSeriesVideoModel> onlineCacheCallBack = new CacheCallBack<CarSeriesVideoModel>() {

        @Override
        public void onCacheResponse(CarSeriesVideoModel carSeriesVideoModel) {
            if (carSeriesVideoModel != null && carSeriesVideoModel.getList() != null &&
                    carSeriesVideoModel.getList().size() > 0) {
                isHavaCache = true;
                // During load-more the cached page is not appended, so that page is added only
                // once, from the network result.
                if (mFlushState != STATE_REFRESH_MORE_LOAD) {
                    flushAdapter(false, carSeriesVideoModel);
                }
            } else {
                isHavaCache = false;
            }
        }

        @Override
        public void onCacheErrorResponse(VolleyError error) {
            isHavaCache = false;
        }
    };

    /**
     * 在线 网络 回调
     */
    private CallBack<CarSeriesVideoModel> callBack = new CallBack<CarSeriesVideoModel>() {
        @Override
        public void onResponse(CarSeriesVideoModel carSeriesVideoModel) {
            processSuccess(true, carSeriesVideoModel);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // If a cached list is already shown, the error only stops the indicator; otherwise the
            // retry view replaces the list.
            if (isHavaCache) {
                processError(false);
            } else {
                processError(true);
            }
            show(error);
        }
    };

    /**
     * 处理网络请求成功
     */
    private void processSuccess(boolean isDataFromNet, CarSeriesVideoModel carSeriesVideoModel) {
        if (carSeriesVideoModel != null && carSeriesVideoModel.getList() != null &&
                carSeriesVideoModel.getList().size() > 0) {
            flushAdapter(isDataFromNet, carSeriesVideoModel);
        } else {
            // An empty next page only marks the footer as having nothing more; an empty first or
            // refreshed page shows the empty layout.
            if (mFlushState == STATE_REFRESH_MORE_LOAD) {
                mSwipeRefreshGridView.setLoadMoreNothing();
            } else {
                showNoDataView();
            }
        }
        isHttpIng = false;
    }

    /**
     * 处理网络请求失败
     */
    private void processError(boolean isShowReFreshClickView) {
        // Stops whichever indicator the current mode started.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutLoading);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshGridView.setLoadMoreFailed();
                break;
        }
        // The retry view is never shown for load-more, so a failed next page leaves the list in
        // place.
        if (isShowReFreshClickView && mFlushState != STATE_REFRESH_MORE_LOAD) {
            showRefreshClick();
        }
        isHttpIng = false;
    }
}
