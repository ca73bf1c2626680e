/*
 * Shows a paged list of new car market entries, switching between loading, error, empty and list
 * views, filled first from cache and then from the network. initData queues a cache-only request.
 * If a cached reply arrives it is shown and a pull-down refresh starts at once; otherwise the
 * network path runs with the full-screen loading view. httpNewCarMarketList builds each network
 * request from page and mRefreshState, and the replies go through loadSuccess and refreshView.
 * These either replace or append adapter items and tell the list whether more pages remain.
 * Tapping an item opens a car series screen or a news web page.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.umeng.socialize.utils.DeviceConfig;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.NewCarMarketItemModel;
import com.dorrorel.gcp.model.NewCarMarketRespModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.adapter.NewCarMarketAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.NewsWebViewFragment;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

/**
 * Acts as both the pull-down listener and the adapter's item click listener; the state fields
 * below are shared by every request callback and decide how each reply is applied.
 */
public class NewCarMarketFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        NewCarMarketAdapter.NewCarMarketItemClickListener {

    /**
     * Tags the cache-only request, so onDestroyView can cancel it apart from network requests,
     * which are tagged with the fragment itself.
     */
    public static final String TAG = "NewCarMarketFragment";

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_empty)
    ImageView mImageEmpty;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_new_car)
    LoadMoreRecyclerView mRvNewCar;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    /**
     * Obtained in initData and used to show network errors; released through SnackHelper in
     * onDestroyView.
     */
    protected SnackUtil mSnackUtil;
    private NewCarMarketAdapter mAdapter;

    /**
     * Request-origin states stored in mRefreshState; only the pull-down and load-more states
     * change how the URL, page and reply are handled, while the first-load and click states take
     * the replace-list path.
     */
    private static final int STATE_FRIST_LOAD = 1;

    private static final int STATE_REFRESH_CLICK = 2;

    private static final int STATE_REFRESH_PULL_DOWN = 3;
    //  加载更多
    private static final int STATE_REFRESH_MORE_LOAD = 4;

    /**
     * Set just before each request and read in its callbacks, so a reply is applied according to
     * the most recent trigger.
     */
    private int mRefreshState;

    /**
     * Next page to request for anything but a pull-down; starts at 1 and is moved only by
     * getPageIndex after a network reply.
     */
    private int page = 1;
    //  判断是否加载到最后一页
    private boolean hasMoreItems;
    //  判断缓存是否存在
    private boolean cacheSuccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_brand_new_car_market, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Set after initData has queued the cache request; a cache hit calls onRefresh, which
        // switches this to the pull-down state.
        mRefreshState = STATE_FRIST_LOAD;
    }

    @Override
    public void onDestroyView() {
        // Both tags are cancelled so no request callback touches views after they are released:
        // TAG covers the cache-only request, this covers network requests.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(TAG);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * Shows the loading view only when nothing is on screen yet, then either reports a missing
     * connection or sends a new network request. Without a connection the spinner is hidden, the
     * load-more footer is marked failed and the error layout appears only if no data is shown.
     */
    private void httpNewCarMarketList() {
        if (!cacheSuccess) {
            fadeGone(true, mLayoutLoading);
            fadeGone(false, mRvNewCar, mSwipeRefreshLayout, mLayoutError);
        }
        if (!NetUtils.checkConnection(getActivity())) {
            hideSwipeRefresh();
            fadeGone(false, mLayoutLoading);
            mRvNewCar.loadMoreFailed();
            if (!cacheSuccess)
                fadeGone(true, mLayoutError);
            show(getString(R.string.text_net_connect_error));
            return;
        }
        // Resets the footer before sending; LoadMoreRequest calls startLoadMore after this method
        // returns.
        mRvNewCar.stopLoadMore();
        // Earlier requests under this fragment's tag are cancelled before the new one is sent, so
        // a reply from an earlier trigger is not applied under the new mRefreshState.
        cancelAllRequests(this);
        executeRequest(buildNetRequest(), this);
    }

    /**
     * Fills the page number into the URL template, for example page 3 during a load-more when page
     * is 3.
     */
    private String buildUrl() {
        // A pull-down always asks for page 1, leaving page as it is until its reply.
        return String.format(Apis.URL_GET_NEW_CAR_MARKET,
                String.valueOf(mRefreshState == STATE_REFRESH_PULL_DOWN ? 1 : page));
    }

    /**
     * Reads only the cache for the current URL. A non-null hit is shown at once and followed by a
     * pull-down refresh; a null hit or a cache error falls through to the network path.
     */
    private Request<?> buildOnlyCacheRequest() {
        PrivacyRequest<NewCarMarketRespModel> cacheRequest = new PrivacyRequest<>(Request.Method.GET,
                RequestPolicy.CACHE_ONLY, buildUrl(), NewCarMarketRespModel.class, null,
                new CacheCallBack<NewCarMarketRespModel>() {
                    @Override
                    public void onCacheResponse(NewCarMarketRespModel response) {
                        if (null != response) {
                            cacheSuccess = true;
                            fadeGone(false, mLayoutLoading);
                            fadeGone(false, mLayoutError);
                            loadSuccess(response);

                            // Shows the spinner for the refresh started next; the network reply or
                            // error later hides it through hideSwipeRefresh.
                            mSwipeRefreshLayout.setRefreshing(true);
                            onRefresh();
                            fadeGone(true, mSwipeRefreshLayout);
                        } else {
                            // Leaving cacheSuccess false makes httpNewCarMarketList show the
                            // full-screen loading view.
                            cacheSuccess = false;
                            httpNewCarMarketList();
                        }
                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError error) {
                        httpNewCarMarketList();
                    }
                }
        );
        cacheRequest.setShouldCache(true);
        return cacheRequest;
    }

    /**
     * Uses the default policy with caching on, so a network reply can be stored for the next
     * cache-only read.
     */
    private PrivacyRequest<NewCarMarketRespModel> buildNetRequest() {
        PrivacyRequest<NewCarMarketRespModel> cacheRequest = new PrivacyRequest<>(Request.Method.GET,
                RequestPolicy.DEFAULT, buildUrl(), NewCarMarketRespModel.class,
                new CallBack<NewCarMarketRespModel>() {
                    @Override
                    public void onResponse(NewCarMarketRespModel response) {
                        if (null != response) {
                            cacheSuccess = true;
                            fadeGone(true, mSwipeRefreshLayout);
                            fadeGone(false, mLayoutLoading);
                            fadeGone(false, mLayoutError);
                            loadSuccess(response);

                            // Page moves on only after a non-null reply, so a failed request asks
                            // for the same page again.
                            getPageIndex(true);
                        } else {
                            cacheSuccess = false;
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getPageIndex(false) leaves page as is, except after a pull-down, where
                        // it still sets page to 2. With data already shown only the load-more
                        // footer reports failure; otherwise the full error layout with its retry
                        // button appears.
                        hideSwipeRefresh();
                        fadeGone(false, mLayoutLoading);
                        getPageIndex(false);
                        if (cacheSuccess) {
                            fadeGone(false, mLayoutError);
                            mRvNewCar.loadMoreFailed();
                        } else {
                            fadeGone(true, mLayoutError);
                        }
                        mSnackUtil.show(error);
                    }
                }
        );
        cacheRequest.setShouldCache(true);
        return cacheRequest;
    }

    /**
     * An empty or null list clears the adapter and shows the empty view in place of the list,
     * except on a load-more, which keeps the loaded items and ends paging.
     */
    private void loadSuccess(NewCarMarketRespModel response) {
        hideSwipeRefresh();
        fadeGone(true, mSwipeRefreshLayout, mRvNewCar);
        if (response.getList() != null && response.getList().size() > 0) {
            fadeGone(false, mLayoutEmpty);
            refreshView(response);
        } else if (mRefreshState == STATE_REFRESH_MORE_LOAD) {
            hasMoreItems = false;
            mRvNewCar.hasNoMore();
        } else {
            mAdapter.setList(null);
            fadeGone(false, mRvNewCar);
            fadeGone(true, mLayoutEmpty);
        }
    }

    /**
     * Appends for a load-more and replaces the list in every other state. Only a hasMore of 1
     * keeps paging open. Example: a load-more reply of 10 items with hasMore 0 appends the 10 and
     * shows the no-more footer.
     */
    private void refreshView(NewCarMarketRespModel response) {
        hasMoreItems = response.getHasMore() == 1;
        if (mRefreshState == STATE_REFRESH_MORE_LOAD) {
            mAdapter.addList(response.getList());
        } else {
            mAdapter.setList(response.getList());
        }
        if (hasMoreItems) {
            mRvNewCar.stopLoadMore();
        } else {
            mRvNewCar.hasNoMore();
        }
    }

    private void hideSwipeRefresh() {
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    private void initData() {
        // mSnackUtil has to exist before any network error callback, and the cache-only request
        // queued next can lead to one.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        executeRequest(buildOnlyCacheRequest(), TAG);

        mAdapter = new NewCarMarketAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DeviceConfig.context);
        mRvNewCar.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvNewCar.setAdapter(mAdapter);
        mAdapter.setNewCarMarketClickListener(this);
        // Load-more reaches LoadMoreRequest both through this listener and through the fragment's
        // own onLoadMore.
        mRvNewCar.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadMoreRequest();
            }
        });
    }

    /**
     * Fetches the next page only while the last reply said more exist; otherwise just shows the
     * no-more footer. The footer is started only with a connection, since without one
     * httpNewCarMarketList has already marked load-more as failed.
     */
    private void LoadMoreRequest() {
        if (hasMoreItems) {
            mRefreshState = STATE_REFRESH_MORE_LOAD;
            httpNewCarMarketList();
            if (NetUtils.checkConnection(getActivity()))
                mRvNewCar.startLoadMore();
        } else {
            mRvNewCar.hasNoMore();
        }
    }

    /**
     * Empty, error and loading layouts start hidden; the request callbacks decide which one
     * appears.
     */
    private void initView() {
        mTextTitle.setText(R.string.text_car_new_title);
        mImageEmpty.setBackgroundResource(R.drawable.ic_blank_collect);
        mTextEmpty.setText(R.string.text_car_new_no_data_of_month);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A pull-down asks for page 1, and its reply replaces the list.
        mRefreshState = STATE_REFRESH_PULL_DOWN;
        httpNewCarMarketList();
    }

    /**
     * Advances the page after a successful load. A pull-down always leaves it at 2, because its
     * response is page 1. Example: page 1 pull-down then load-more gives
     * page 2 next, then 3. A pull-down while page is 4 asks for page 1, and afterward page
     * is 2.
     */
    public int getPageIndex(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        }
        if (mRefreshState == STATE_REFRESH_PULL_DOWN) {
            page = 2;
        }
        return page;
    }

    @OnClick(R.id.button_click)
    public void clickRefresh(View v) {
        // Retry from the error layout's button: requests the current page value, and its reply
        // replaces the list.
        mRefreshState = STATE_REFRESH_CLICK;
        httpNewCarMarketList();
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View v) {
        getActivity().finish();
    }

    @Override
    public void onClickBody(NewCarMarketItemModel model) {
        // Null items are ignored; otherwise the series id and name are passed with fixed share
        // values to the car series screen, opened with HORIZONTAL.
        if (model == null) return;
        U.o(getContext(), "chexiye", "新车上市");
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", model.getSeriesId());
        bundle.putString("series_name", model.getSeriesName());
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        startActivity(ActivityHelper.createSinaIntent(getContext(), CarSeriesFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onClickTitle(NewCarMarketItemModel model) {
        // Opens the item's news URL in the web view screen; share title and link come from the
        // same item, with the image URL taken from getImageColor.
        if (model == null) return;

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_get_news_data", true);
        bundle.putInt("share_show_type", 2);
        bundle.putInt("share_from_type", 6);
        bundle.putString("url", model.getNewsUrl());
        bundle.putString("share_title", model.getTitle());
        bundle.putString("image_url", model.getImageColor());
        bundle.putString("share_url", model.getWebLink());
        startActivity(ActivityHelper.createSinaIntent(getContext(), NewsWebViewFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onLoadMore() {
        // Same entry point as the list's load-more listener set in initData.
        LoadMoreRequest();
    }
}
