/*
 * Shows one tab of a ranked list of car series, fetched in pages of 20 from a URL built from the
 * tab type, offset and limit. The first lazy load asks only for cached data, and the cache
 * callback then calls onSelected(true), which starts a network load unless one is running or
 * already done. processSuccess replaces the list on a refresh or cache reply and appends on
 * load-more, while AttentionCallBack rolls the offset back on failure. Offset, flags, rows and
 * scroll position are put in a Bundle for a parent TabsRestoreHelper and read back when the view
 * is recreated.
 */
package com.dorrorel.gcp.ui.brand.salesvolume;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarAttentionListModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.base.LazyFragment;
import com.dorrorel.gcp.ui.brand.adapter.CarBrandAttentionAdapter;
import com.dorrorel.gcp.ui.brand.listener.TabsRestoreHelper;
import com.dorrorel.gcp.ui.brand.salesvolume.entity.SaveData;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.ExposeUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

import java.util.ArrayList;

public class CarBrandAttentionItemFragment extends LazyFragment implements PagerSelectedListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.RefreshListener {
    /**
     * Argument key for the list type; FragmentAdapter sets it and onCreate reads it.
     */
    public static final String ARG_TYPE = "type";
    private static final String KEY_SAVE_DATA = "save_data";
    private static final String SAVE_TAG = "CarBrandAttentionItemFragment";

    /**
     * Type values go into tag() and buildUrl, and they choose the string that onSelected passes on
     * the first selection.
     */
    private static final int TYPE_ALL = 1;
    private static final int TYPE_SUV = 2;
    private static final int TYPE_SMALL = 3;
    /**
     * Page size: each load-more advances mOffset by this amount, and it is also sent as the limit
     * parameter.
     */
    private static final int LIMIT = 20;

    @BindView(R.id.swipy_refresh_car_discount)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list_car_attention)
    SwipeRefreshListView mListCarAttention;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_loading)
    View mLayoutLoading;

    /**
     * Used when the fragment gets no arguments.
     */
    private int mType = TYPE_SUV;
    private CarBrandAttentionAdapter mAdapter;
    private AttentionCallBack mCallBack;
    /**
     * mLoading is set by user refreshes and cleared when a request ends; mLoaded turns true only
     * after a network (non-cache) success, and together they gate the automatic load in
     * onSelected.
     */
    private boolean mLoaded, mLoading;
    /**
     * Row offset of the most recently requested page: 0 is the first page, each load-more adds
     * LIMIT and a failure subtracts it again.
     */
    private int mOffset = 0;
    /**
     * True when the pending reply should replace the list rather than be appended to it.
     */
    private boolean mRefresh;

    /**
     * True while the pending reply comes from the cache-only request; processSuccess and both
     * failure paths clear it.
     */
    private boolean isCache;
    /**
     * This instance is reused across saves and replaced by the deserialized copy on restore.
     */
    private SaveData mSaveDataModel = new SaveData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallBack = new AttentionCallBack();
        Bundle argument = getArguments();
        if (argument != null) {
            mType = argument.getInt(ARG_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_car_attention_item, inflater, container);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabsRestoreHelper) {
            TabsRestoreHelper tabsRestoreHelper = (TabsRestoreHelper) parentFragment;
            // A Bundle is restored only if the parent has one for this tab's tag, so a first
            // creation starts empty. restoreInstanceState works on mListCarAttention, so it runs
            // after setContentView.
            if (tabsRestoreHelper.onIViewStateRestored(tag()) != null) {
                restoreInstanceState(tabsRestoreHelper.onIViewStateRestored(tag()));
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListCarAttention.setRefreshListener(this);
        mLayoutError.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is handed to the parent instead of outState because onCreateView reads it back
        // from the parent.
        saveInstanceState();
    }

    private void saveInstanceState() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabsRestoreHelper) {
            Bundle bundle = new Bundle();
            savaData(bundle);
            ((TabsRestoreHelper) parentFragment).onISaveInstanceState(tag(), bundle);
        }
    }

    @Override
    public void onDestroyView() {
        // Requests that were executed with this fragment as their tag are cancelled before the
        // view is torn down.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * mType is part of the key so that tabs of different types keep separate state; for example,
     * type 2 gives "CarBrandAttentionItemFragment2".
     */
    private String tag() {
        return SAVE_TAG + mType;
    }

    private void savaData(Bundle outState) {
        // The page value holds the offset; the first visible position is stored separately.
        mSaveDataModel.setPage(mOffset);
        mSaveDataModel.setCache(isCache);
        mSaveDataModel.setLoadMoreFailed(mListCarAttention.isLoadMoreFailed());
        mSaveDataModel.setLoadMoreFinal(mListCarAttention.isLoadMoreFinal());
        mSaveDataModel.setInit(isInitialized());
        // Rows are saved only once an adapter exists; otherwise the reused model keeps whatever
        // list it last held.
        if (mAdapter != null) {
            mSaveDataModel.setSeriesList(mAdapter.getItems());
        }

        // The position and top value are later passed to setSelectionFromTop to put the list back
        // where it was.
        int firstVisiblePosition = mListCarAttention.getFirstVisiblePosition();
        mSaveDataModel.setPosition(firstVisiblePosition);
        int viewTop = mListCarAttention.getTop();
        mSaveDataModel.setViewtop(viewTop);
        outState.putSerializable(KEY_SAVE_DATA, mSaveDataModel);
    }

    private void restoreInstanceState(@NonNull Bundle savedInstanceState) {
        mSaveDataModel = (SaveData) savedInstanceState.getSerializable(KEY_SAVE_DATA);
        // The restored offset is the saved page offset.
        mOffset = mSaveDataModel.getPage();
        isCache = mSaveDataModel.isCache();
        // Marks the fragment initialized again only if it was initialized when it was saved.
        if (mSaveDataModel.isInit()) {
            setInitialized();
        }

        ArrayList<CarSeriesModel> seriesList = mSaveDataModel.getSeriesList();
        // With no saved rows, restoring stops here, and the scroll position and load-more flags
        // are skipped.
        if (seriesList == null || seriesList.size() <= 0) return;
        createOrUpdateAdapter(seriesList);
        final int position = mSaveDataModel.getPosition();
        final int viewTop = mSaveDataModel.getViewtop();
        // The selection is posted so that it runs later on the UI thread, after the list has taken
        // the new adapter.
        mListCarAttention.post(new Runnable() {
            @Override
            public void run() {
                mListCarAttention.setSelectionFromTop(position, viewTop);
            }
        });
        // These flags are applied after createOrUpdateAdapter so that its setLoadMoreComplete call
        // does not override them.
        if (mSaveDataModel.isLoadMoreFailed()) {
            mListCarAttention.setLoadMoreFailed();
        }
        if (mSaveDataModel.isLoadMoreFinal()) {
            mListCarAttention.setLoadMoreNothing();
        }
    }

    /**
     * On first use this creates the adapter and attaches it to the list; after that it passes the
     * rows to update and rechecks the list size.
     */
    private void createOrUpdateAdapter(ArrayList<CarSeriesModel> seriesList) {
        if (mAdapter == null) {
            mAdapter = new CarBrandAttentionAdapter(seriesList, true);
            mListCarAttention.setAdapter(mAdapter);
            mListCarAttention.setLoadMoreComplete();
        } else {
            mAdapter.update(seriesList);
            mListCarAttention.checkSize();
        }
    }


    private void initData() {
        Bundle argument = getArguments();
        if (argument != null) {
            mType = argument.getInt(ARG_TYPE);
        }
    }

    @Override
    public void onSelected(boolean isFirstSelected) {
        // Only the first selection of the tab triggers any work.
        if (isFirstSelected) {
            switch (mType) {
                case TYPE_ALL:
                    U.o(this, "xiaoliangpaihang_quanbu");
                    break;
                case TYPE_SUV:
                    U.o(this, "xiaoliangpaihang_SUV");
                    break;
                case TYPE_SMALL:
                    U.o(this, "xiaoliangpaihang_jincouxingche");
                    break;
            }

            // Skipped while a refresh is running or after a network load has succeeded. If rows
            // are already shown, for example from the cache, the list stays visible with the swipe
            // spinner; otherwise state 14 is applied.
            if (!mLoading && !mLoaded) {
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    setLayoutVisible(11);
                    mSwipeRefreshLayout.setRefreshing(true);
                } else {
                    setLayoutVisible(14);
                }
                mRefresh = true;
                httpGetAttentionList(RequestPolicy.DEFAULT);
            }
        }
    }

    @OnItemClick(R.id.list_car_attention)
    public void onItemClick(int position) {
        // Returns early when Utils.isFastDoubleClick reports a repeat tap.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "chexiye", "销量排行");
        Object object = mListCarAttention.getItemAtPosition(position);
        // Only CarSeriesModel items open the series page; any other item is ignored.
        if (object instanceof CarSeriesModel) {
            Bundle seriesBundle = new Bundle();
            CarSeriesModel model = (CarSeriesModel) object;
            // The series id and name, plus two share flags both set to 1, become the arguments for
            // CarSeriesFragment.
            seriesBundle.putInt("series_id", model.getSeriesId());
            seriesBundle.putString("series_name", model.getSeriesName());
            seriesBundle.putInt("share_show_type", 1);
            seriesBundle.putInt("share_from_type", 1);

            Intent intent = ActivityHelper.createSinaIntent(getActivity(),
                    CarSeriesFragment.class.getName(), seriesBundle);
            startActivity(intent, 1);
            // The tapped series' click exposure URLs are reported after the page is started.
            ExposeUtil.INSTANCE.exposeUrls(model.getClickExposureUrl());
        }
    }


    private void httpGetAttentionList(RequestPolicy requestPolicy) {
        // Earlier requests of this fragment are cancelled before the new one is queued, which
        // leaves the latest request as the one whose reply is expected.
        cancelAllRequests(this);
        executeRequest(buildRequest(requestPolicy), this);
    }

    /**
     * The network reply goes to mCallBack and the cache reply goes to the inner CacheCallBack;
     * caching is switched on for the request.
     */
    public PrivacyRequest<CarAttentionListModel> buildRequest(RequestPolicy requestPolicy) {
        PrivacyRequest<CarAttentionListModel> request = new PrivacyRequest<CarAttentionListModel>(
                requestPolicy,
                buildUrl(),
                CarAttentionListModel.class, mCallBack,
                new CacheCallBack<CarAttentionListModel>() {
                    @Override
                    public void onCacheResponse(CarAttentionListModel data) {
                        // A cached reply is shown at once, and then onSelected(true) starts a
                        // network load, which runs only if nothing is loading or already loaded.
                        processSuccess(data);
                        CarBrandAttentionItemFragment.this.onSelected(true);
                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError error) {
                        // When there is no usable cache, isCache is cleared and the network load
                        // is started the same way.
                        isCache = false;
                        CarBrandAttentionItemFragment.this.onSelected(true);
                    }
                });
        request.setShouldCache(true);
        return request;
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page and marks a replacing load as in progress.
        mRefresh = true;
        mLoading = true;
        mLoaded = false;
        // State 11 is applied first; if no adapter exists yet, state 14 overrides it.
        setLayoutVisible(11);
        if (mAdapter == null) {
            setLayoutVisible(14);
        }
        mOffset = 0;
        httpGetAttentionList(RequestPolicy.DEFAULT);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @OnClick(R.id.button_click)
    public void clickRefresh() {
        // Does the same reset as onRefresh, but always applies state 14 and does not start the
        // swipe spinner.
        mRefresh = true;
        mLoading = true;
        mLoaded = false;
        setLayoutVisible(14);
        mOffset = 0;
        httpGetAttentionList(RequestPolicy.DEFAULT);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page: with mOffset at 20, a call moves it to 40. With mRefresh false
        // the reply is appended, and a failure marks load-more as failed.
        mRefresh = false;
        mOffset += LIMIT;
        mSwipeRefreshLayout.setRefreshing(false);
        httpGetAttentionList(RequestPolicy.DEFAULT);
    }

    @Override
    protected void lazyLoad() {
        // isCache is set before the cache-only request, so processSuccess treats the reply as
        // cache: it replaces the list and leaves the loaded flags alone.
        isCache = true;
        httpGetAttentionList(RequestPolicy.CACHE_ONLY);
    }

    /**
     * Fills the API template with type, offset and limit in that order; for example, type 2 on the
     * second page gives "2", "20", "20".
     */
    private String buildUrl() {
        return String.format(Apis.URL_GET_CAR_ATTENTION_LIST, String.valueOf(mType),
                String.valueOf(mOffset), String.valueOf(LIMIT));
    }

    private void processSuccess(CarAttentionListModel response) {
        // Only a network reply marks the fragment initialized.
        if (!isCache) {
            setInitialized();
        }
        // Returns when any bound view is null, as happens after the view bindings are cleared.
        if (mListCarAttention == null || mLayoutError == null || mLayoutLoading == null) {
            return;
        }
        if (response != null) {
            final ArrayList<CarSeriesModel> seriesList = response.getSeriesList();
            // Refresh and cache replies replace the list; any other reply is a load-more page and
            // is appended to the existing adapter.
            if (mRefresh || isCache) {
                if (mAdapter == null) {
                    mAdapter = new CarBrandAttentionAdapter(seriesList, true);
                    mListCarAttention.setAdapter(mAdapter);
                } else {
                    mAdapter.replace(seriesList);
                    mListCarAttention.checkSize();
                }
                // An empty first page applies state 13, the same state the error callback uses.
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    setLayoutVisible(11);
                } else {
                    setLayoutVisible(13);
                }
            } else {
                mAdapter.add(seriesList);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            mListCarAttention.setLoadMoreComplete();

            // A null list, or hasMore being false, stops further load-more.
            if (seriesList == null || !response.isHasMore()) {
                mListCarAttention.setLoadMoreNothing();
            }

            // Cache replies leave mLoading and mLoaded untouched so that the follow-up network
            // load in onSelected can still run.
            if (!isCache) {
                mLoading = false;
                mLoaded = true;
            }
            isCache = false;
            // Each series received reports its exposure URLs.
            if (seriesList != null && !seriesList.isEmpty()) {
                for (CarSeriesModel model : seriesList) {
                    ExposeUtil.INSTANCE.exposeUrls(model.getExposureUrl());
                }
            }
        }
    }

    /**
     * Switches the loading and error layouts through fadeGone. State 13 passes true for the error
     * layout and false for loading, 14 does the reverse, and 11 passes false for both; any other
     * value does nothing.
     */
    private void setLayoutVisible(int type) {
        switch (type) {
            case 13: {
                fadeGone(false, mLayoutLoading);
                fadeGone(true, mLayoutError);
            }
            break;
            case 14: {
                fadeGone(false, mLayoutError);
                fadeGone(true, mLayoutLoading);
            }
            break;
            case 11: {
                fadeGone(false, mLayoutLoading, mLayoutError);
            }
            break;
        }

    }

    /**
     * Network callbacks for the list request; mRefresh is cleared after each reply, so a later
     * call that does not set it appends.
     */
    private class AttentionCallBack implements CallBack<CarAttentionListModel> {
        @Override
        public void onResponse(CarAttentionListModel response) {
            processSuccess(response);
            mRefresh = false;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Undoes the offset step of the failed page: a load-more that failed going from 20 to
            // 40 returns mOffset to 20, and a failed refresh at 0 stays at 0.
            if (mOffset > 0) {
                mOffset -= LIMIT;
            }
            show(error);
            // Error view is shown only for a refresh with no rows on screen; a failed page marks
            // load-more failed so it can be retried.
            if (mRefresh && (mAdapter == null || mAdapter.getCount() == 0)) {
                setLayoutVisible(13);
                mLoaded = false;
            } else if (!mRefresh) {
                mListCarAttention.setLoadMoreFailed();
            }
            // mLoading and isCache are cleared so that a later selection or refresh can start a
            // new request.
            mSwipeRefreshLayout.setRefreshing(false);
            mLoading = false;
            mRefresh = false;
            isCache = false;
        }
    }
}
