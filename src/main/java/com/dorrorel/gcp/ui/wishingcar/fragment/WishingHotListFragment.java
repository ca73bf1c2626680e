/*
 * Shows a paged list of popular wishes for the selected city, fetched in pages of LIMIT items with
 * a cache-then-network request. Every load path sets mFlushState and often resets mOffset before
 * calling httpWishingHotList, which shows the matching progress UI and sends the request. These
 * paths are first selection, pull-down, load more, the retry button, wish-success and city-change
 * events, and resume after a city switch. Cached and network replies go through processSuccess to
 * flushAdapter, which replaces or appends rows, advances mOffset and ends the progress UI
 * according to mFlushState; failures go to processError. Because all these paths share mFlushState
 * and mOffset, both must be set before the request is built.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.model.WishingHotListModel;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.wishingcar.adapter.WishingHotAdapter;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.List;

public class WishingHotListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.RefreshListener,
        PagerSelectedListener {
    public static final String TAG = WishingHotListFragment.class.getSimpleName();
    /**
     * Page size sent as the limit parameter; a page that comes back with exactly LIMIT items is
     * taken to mean more may follow.
     */
    public static final int LIMIT = 10;

    @InjectView(R.id.listview)
    SwipeRefreshListView mSwipeRefreshListView;

    @InjectView(R.id.swipy_refresh_layout)
    SwipeRefreshLayout mSwipyRefreshLayout;

    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;

    @InjectView(R.id.layout_refresh_click)
    LinearLayout mLayoutRefreshClick;

    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    private WishingHotAdapter mWishingHotAdapter;

    private CityDbModel mSelectCity;
    private GsonPolicyRequest<WishingHotListModel> mWishingHoListRequest;
    private final int STATE_REFRESH_CLICK = 1;
    private final int STATE_REFRESH_PULL_DOWN = 2;
    private final int STATE_REFRESH_MORE_LOAD = 3;
    /**
     * Records which of the three triggers started the current load, and decides the progress UI
     * shown in httpWishingHotList and how flushAdapter and processError finish it.
     */
    private int mFlushState;

    public static WishingHotListFragment newInstance(Bundle bundle) {
        WishingHotListFragment fragment = new WishingHotListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page index read from the arguments; only index 0 loads itself in onViewCreated.
     */
    private int mPosition;
    /**
     * Becomes true after the first network reply and stops onSelected from loading again.
     */
    private boolean mInitialized;

    /**
     * Set when a row opens the detail screen and cleared in onResume, so repeated taps before
     * returning start only one screen.
     */
    private boolean isClick;

    private SnackUtil mSnackUtil;

    /**
     * Offset of the next page to request; 0 means the first page, which is the only request marked
     * for caching.
     */
    private int mOffset = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_wishing_hot_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before any request can start, since it fills mSnackUtil and mSelectCity,
        // which the request and error paths use.
        initData();
        initView();
        // Registration lets the onEventMainThread handlers receive wish-success and city-change
        // events until onDestroyView unregisters.
        BusProvider.getInstance().register(this);

        //第一页
        if (mPosition == 0) {
            onSelected(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests for this fragment are cancelled first, along with its snack bar and bus
        // registration, before the views are released.
        cancelAllRequests(this);
        SnackHelper.getInstance().destroy(this);
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isClick re-enables row taps after returning from the detail screen.
        isClick = false;
        reloadIfNecessary();
    }

    @Override
    public void onSelected(boolean isSelected) {
        // Loads only on the first selection; if an earlier cache callback already showed rows, a
        // pull-down refresh is used instead of the full-screen loading state.
        if (isSelected && !mInitialized) {
            if(isHavaCache){
                onRefresh();
            }else{
                mFlushState=STATE_REFRESH_CLICK;
                httpWishingHotList();
            }
        }
    }

    @Override
    public void onRefresh() {
        mFlushState = STATE_REFRESH_PULL_DOWN;
        // Pull-down always restarts from the first page.
        mOffset = 0;
        httpWishingHotList();
    }

    @Override
    public void onLoadMore() {
        // mOffset is left as flushAdapter advanced it, so this requests the page after the rows
        // already shown.
        mFlushState = STATE_REFRESH_MORE_LOAD;
        httpWishingHotList();
    }

    private void initData() {
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        mOffset = 0;
        mFlushState = STATE_REFRESH_CLICK;
    }

    private void initView() {
        mSwipyRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.bg_color_blue_normal));
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshListView.setRefreshListener(this);
        mSwipeRefreshListView.setLoadMoreEnable(false);
        // The adapter outlives view recreation, so an existing one is reattached to the new list
        // view.
        if (mWishingHotAdapter != null) {
            mSwipeRefreshListView.setAdapter(mWishingHotAdapter);
        }

        //初始状态
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutRefreshClick.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_click)
    public void clickRefresh(View v) {
        // Retry restarts from the first page with the full-screen loading state, hiding the retry
        // layout first.
        mOffset = 0;
        mFlushState = STATE_REFRESH_CLICK;
        fadeGone(false, mLayoutRefreshClick);
        httpWishingHotList();
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(int position) {

        // The guard blocks further taps until onResume clears isClick.
        if (!isClick) {

            Object object = mSwipeRefreshListView.getItemAtPosition(position);
            if (object instanceof WishingHotListModel.WishingHotModel) {
                isClick = true;
                MobclickAgent.onEvent(getActivity(), "remenxuyuan_chakan");
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 1);
                // The detail screen is opened through ActivityHelper with show_type 1 and the
                // tapped row's desire id.
                bundle.putInt("desire_id", ((WishingHotListModel.WishingHotModel) object).getDesireId());
                Intent intent = ActivityHelper.createIntent(getActivity(), WishingDetailFragment.class.getName(), bundle);
                startActivity(intent, 1);
            }
        }
    }

    /**
     * True when the last cache callback delivered data during a click load; false after a cache
     * miss, a cache error or a cache reply during another kind of load.
     */
    private boolean isHavaCache;

    /**
     * Replaces the list with the retry layout when there are no rows to show.
     */
    private void showRefreshClick() {
        mSwipyRefreshLayout.setVisibility(View.GONE);
        fadeGone(false, mLayoutLoading);
        fadeGone(true, mLayoutRefreshClick);
    }


    /**
     * The first call creates the adapter with the rows; later calls append them for load-more and
     * replace them otherwise.
     */
    private void flushAdapter(List<WishingHotListModel.WishingHotModel> listModel, boolean isCache) {
        if (mWishingHotAdapter == null) {
            mWishingHotAdapter = new WishingHotAdapter(listModel);
            mSwipeRefreshListView.setAdapter(mWishingHotAdapter);
        } else {
            if (mFlushState == STATE_REFRESH_MORE_LOAD) {
                mWishingHotAdapter.addData(listModel);
            } else {
                mWishingHotAdapter.update(listModel);
            }
        }


        // With LIMIT 10, a click load whose cached copy returns 10 rows moves mOffset from 0 to
        // 10, then the network copy of that page sets it to 10 rather than 20; a load-more
        // returning 10 rows adds 10, while a short page leaves mOffset unchanged.
        if (mWishingHotAdapter != null && mWishingHotAdapter.getCount() > 0) {
            switch (mFlushState) {
                case STATE_REFRESH_CLICK:
                case STATE_REFRESH_PULL_DOWN:
                    if (isCache) {
                        if (listModel.size() == LIMIT) {
                            mOffset += listModel.size();
                        }
                    } else {
                        // When a cached copy has already been shown and has advanced mOffset, the
                        // network copy of the same first page sets the offset instead of adding
                        // LIMIT a second time.
                        if (listModel.size() == LIMIT) {
                            mOffset = listModel.size();
                        }
                    }

                    break;
                case STATE_REFRESH_MORE_LOAD:
                    if (listModel.size() == LIMIT) {
                        mOffset += listModel.size();
                    }
                    break;

            }

            if (listModel == null) {
                mSwipeRefreshListView.setLoadMoreNothing();
            } else {
                // A page shorter than LIMIT marks the end of the list, while a full page leaves
                // loading more open.
                if (listModel.size() < LIMIT) {
                    mSwipeRefreshListView.setLoadMoreNothing();
                } else {
                    mSwipeRefreshListView.setLoadMoreComplete();
                }
            }
        } else {
            // With no rows at all, the load-more footer is hidden.
            mSwipeRefreshListView.setLoadMoreGone();
        }

        // Ends the progress UI started in httpWishingHotList: a click load fades the list in and
        // hides the retry and loading layouts, and a pull-down stops the spinner.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(true, mSwipyRefreshLayout);
                fadeGone(false, mLayoutRefreshClick, mLayoutLoading);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefreshLayout.setRefreshing(false);
                break;
            case STATE_REFRESH_MORE_LOAD:
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(WishingApplyFragment.WishingSuccessEvent wishingSuccessEvent) {
        // A visible retry layout means no rows are listed, so the reload uses the full-screen
        // loading state; otherwise it shows a pull-down spinner over the current list.
        if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
            mFlushState = STATE_REFRESH_CLICK;
        } else {
            mFlushState = STATE_REFRESH_PULL_DOWN;
        }

        mOffset = 0;
        httpWishingHotList();
    }

    public void onEventMainThread(CityChooseFragment.CityChangeEvent cityChangeEvent) {
        // The new city is stored before the request is built, and the loading state is chosen as
        // in the wish-success handler.
        mSelectCity = cityChangeEvent.cityDbModel;
        if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
            mFlushState = STATE_REFRESH_CLICK;
        } else {
            mFlushState = STATE_REFRESH_PULL_DOWN;
        }
        mOffset = 0;
        httpWishingHotList();
    }



    private String buildWishingHotListUrl() {
        // The URL carries the selected city and province ids with the current mOffset and LIMIT,
        // so mSelectCity and mOffset must be set before this call.
        return String.format("http://api.example/interface/gcpapp/topDesireList.php?cityId=%1$s&provinceId=%2$s&offset=%3$s&limit=%4$s",
                mSelectCity.getCityId(), mSelectCity.getProvinceId(), mOffset, LIMIT);
    }

    private void httpWishingHotList() {
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                mLayoutRefreshClick.setVisibility(View.GONE);
                mSwipyRefreshLayout.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.VISIBLE);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefreshLayout.setRefreshing(true);
                break;
            case STATE_REFRESH_MORE_LOAD:
                break;
            default:
                break;
        }

        // A request still in flight is cancelled so that only the latest load's callbacks change
        // the list and the offset.
        if (mWishingHoListRequest != null && !mWishingHoListRequest.isCanceled()) {
            mWishingHoListRequest.cancel();
        }
        mWishingHoListRequest = new GsonPolicyRequest<>(RequestPolicy.CACHE_THEN_NET, 0, buildWishingHotListUrl(), WishingHotListModel.class,
                new CallBack<WishingHotListModel>() {
                    @Override
                    public void onResponse(WishingHotListModel response) {
                        processSuccess(response, false);
                        // Set after any network reply, even one without a list.
                        mInitialized = true;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSnackUtil.show(error);
                        processError();
                    }
                },
                new CacheCallBack<WishingHotListModel>() {

                    @Override
                    public void onCacheResponse(WishingHotListModel response) {

                        // Cached rows are shown only for a click load; during a pull-down or
                        // load-more the cache reply is ignored and only the network reply updates
                        // the list.
                        if (response != null && mFlushState == STATE_REFRESH_CLICK) {
                            isHavaCache = true;
                            processSuccess(response, true);
                        } else {
                            isHavaCache = false;
                        }
                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError error) {
                        isHavaCache = false;
                    }

                });

        // Only first-page requests are marked for caching.
        if (mOffset==0) {
            mWishingHoListRequest.setShouldCache(true);
        }else {
            mWishingHoListRequest.setShouldCache(false);
        }

        executeRequest(mWishingHoListRequest, this);

    }

    private void processSuccess(WishingHotListModel model, boolean isCache) {
        // A missing model or a missing list is handled as an error.
        if (model != null) {
            if (model.getListWishingHot() != null) {
                flushAdapter(model.getListWishingHot(), isCache);
            } else {
                processError();
            }
        } else {
            processError();
        }
    }

    private void processError() {
        // Ends the progress UI for the current trigger; a load-more failure is shown on the list
        // footer instead.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutLoading);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefreshLayout.setRefreshing(false);
                break;
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshListView.setLoadMoreFailed();
                break;
        }
        // The retry layout appears only when there are no rows, so a failed refresh keeps the
        // existing rows visible.
        if (mWishingHotAdapter == null || mWishingHotAdapter.getCount() <= 0) {
            showRefreshClick();
        }
    }

    /**
     * 如果城市切换了，重新请求网络
     */
    private void reloadIfNecessary() {
        CityDbModel mNowSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        String currentCityId = mNowSelectCity.getCityId();
        String originalCityId = mSelectCity == null ? "" : mSelectCity.getCityId();
        // The stored city id is compared case-insensitively with the one in use; an empty stored
        // id never reloads, and a null mSelectCity compares as empty, so any stored id reloads.
        if (!TextUtil.isEmpty(currentCityId) && !currentCityId.equalsIgnoreCase(originalCityId)) {
            mSelectCity = mNowSelectCity;
            // Scrolls back to the top before refreshing the first page for the new city.
            mSwipeRefreshListView.setSelection(0);
            onRefresh();
        }
    }


}
