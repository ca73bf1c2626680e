/*
 * Fragment that shows one type of paged car-series list and drives its loading, error and content
 * views. onViewCreated calls initData, which reads the first page from cache only; the cache
 * callback fills the list and, for TYPE_ALL, calls onSelected(true) to start a network load. Pager
 * selection, pull-to-refresh, the retry button and load-more each set mOffset and the flags, then
 * send a request whose result reaches processSuccess or AttentionCallBack.onErrorResponse. The
 * flags mRefresh, isCache, mLoading and mLoaded decide whether a result replaces or appends rows
 * and whether a selection still needs to load.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarAttentionListModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.brand.adapter.CarBrandAttentionAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

import java.util.ArrayList;

public class CarBrandAttentionItemFragment extends BaseFragment implements PagerSelectedListener, SwipeRefreshLayout.OnRefreshListener
        , SwipeRefreshListView.RefreshListener {

    @InjectView(R.id.swipy_refresh_car_discount)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.list_car_attention)
    SwipeRefreshListView mListCarAttention;
    @InjectView(R.id.layout_error)
    LinearLayout mLayoutError;
    @InjectView(R.id.layout_loading)
    View mLayoutLoading;

    /**
     * Created in onCreate before any request is built; every request from this fragment reports
     * network results to this one instance.
     */
    private AttentionCallBack mCallBack;

    private CarBrandAttentionAdapter mAdapter;
    public static final String ARG_TYPE = "type";
    /**
     * Replaced from ARG_TYPE in initData; it fills the type query parameter and picks which event
     * name is logged.
     */
    private int mType = TYPE_ALL;
    /**
     * mLoading is set by refresh and retry and cleared by a network success or an error; mLoaded
     * is set only by a network success and stops onSelected from loading again.
     */
    private boolean mLoaded, mLoading;
    /**
     * True means the next result replaces the rows; false means it is appended.
     */
    private boolean mRefresh;
    /**
     * True while the cache-only read is pending, so its rows replace the list without marking it
     * loaded.
     */
    private boolean isCache;
    /**
     * Grows by LIMIT on each load-more (0, 20, 40…), goes back to 0 on refresh or retry, and steps
     * back one page on error.
     */
    private int mOffset = 0;
    private static final int LIMIT = 20;
    private static final int TYPE_ALL = 1;//全部
    private static final int TYPE_SUV = 2;//SUV
    private static final int TYPE_SMALL = 3;//紧凑型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallBack = new AttentionCallBack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_attention_item, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListCarAttention.setRefreshListener(this);
        mLayoutError.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        // Runs after the listeners are set so that cached rows can fill the list at once.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests executed with this fragment before its views are released.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    private void initData() {
        Bundle args = getArguments();
        // Without arguments, nothing loads here and mType stays TYPE_ALL until a selection or
        // refresh.
        if (args != null) {
            mType = args.getInt(ARG_TYPE);
            isCache = true;
            httpGetAttentionList(RequestPolicy.CACHE_ONLY);
        }
    }

    @Override
    public void onSelected(boolean fromLeft) {
        // A call with fromLeft false does nothing.
        if (fromLeft) {
            switch (mType) {
                case TYPE_ALL:
                    onUmengEvent("guanzhupaihangbang_qicheguanzhupaihangbang");
                    break;
                case TYPE_SUV:
                    onUmengEvent("guanzhupaihangbang_SUVguanzhupaihangbang");
                    break;
                case TYPE_SMALL:
                    onUmengEvent("guanzhupaihangbang_jincouxingcheguanzhupaihangbang");
                    break;
                default:
                    break;
            }
            // A selection loads only once: a network load that is in flight or has already
            // succeeded skips the request.
            if (mLoading || mLoaded) {
                return;
            }
            // Rows already there, for example from cache, stay visible under the spinner; an empty
            // list shows the loading view instead.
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

    @OnItemClick(R.id.list_car_attention)
    public void onItemClick(int position) {
        // A click is ignored while Utils.isFastDoubleClick reports a quick repeat.
        if (!Utils.isFastDoubleClick()) {
            switch (mType) {
                case TYPE_ALL:
                    onUmengEvent("guanzhupaihangbang_liebiaoxinxi");
                    break;
                case TYPE_SUV:
                    onUmengEvent("SUVguanzhupaihangbang_liebiaoxinxi");
                    break;
                case TYPE_SMALL:
                    onUmengEvent("jincouxingcheguanzhupaihangbang_liebiaoxinxi");
                    break;
                default:
                    break;
            }
            Object object = mListCarAttention.getItemAtPosition(position);
            // Rows that are not CarSeriesModel are ignored.
            if (object instanceof CarSeriesModel) {
                Bundle args = new Bundle();
                args.putInt("series_id", ((CarSeriesModel) object).getSeriesId());
                args.putString("series_name", ((CarSeriesModel) object).getSeriesName());
                args.putInt("share_show_type", 1);
                args.putInt("share_from_type", 1);
                Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), args);
                startActivity(intent, 1);
            }
        }
    }

    private void httpGetAttentionList(RequestPolicy policy) {
        // Requests from this fragment still pending are cancelled before the new one is executed.
        cancelAllRequests(this);
        executeRequest(buildRequest(policy), this);
    }

    public GsonPolicyRequest<CarAttentionListModel> buildRequest(RequestPolicy policy) {
        GsonPolicyRequest<CarAttentionListModel> request = new GsonPolicyRequest<>(policy,
                buildUrl(), CarAttentionListModel.class, mCallBack, new CacheCallBack<CarAttentionListModel>() {
            @Override
            public void onCacheResponse(CarAttentionListModel response) {
                // For TYPE_ALL, cache success and cache failure both go on to onSelected(true).
                // processSuccess clears isCache without setting mLoaded, so that call still starts
                // a network load.
                processSuccess(response);
                if (mType == TYPE_ALL) {
                    onSelected(true);
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                // With no cached data, the network result must be treated as a normal first load.
                isCache = false;
                if (mType == TYPE_ALL) {
                    onSelected(true);
                }
            }
        });
        // Network responses are stored so that a later CACHE_ONLY read can find them.
        request.setShouldCache(true);
        return request;
    }

    @Override
    public void onRefresh() {
        mRefresh = true;
        mLoading = true;
        mLoaded = false;
        // The second call overrides the first when there is no adapter yet, so the loading view
        // shows.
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
        mRefresh = true;
        mLoading = true;
        mLoaded = false;
        setLayoutVisible(14);
        mOffset = 0;
        httpGetAttentionList(RequestPolicy.DEFAULT);
    }

    @Override
    public void onLoadMore() {
        // Appending: offset 0 becomes 20 before buildRequest puts it into the URL.
        mRefresh = false;
        mOffset += LIMIT;
        mSwipeRefreshLayout.setRefreshing(false);
        httpGetAttentionList(RequestPolicy.DEFAULT);
    }

    private class AttentionCallBack implements CallBack<CarAttentionListModel> {
        @Override
        public void onResponse(CarAttentionListModel response) {

            processSuccess(response);
            // Cleared only after processSuccess has used it, so later pages append.
            mRefresh = false;

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (mOffset > 0) {
                // Undoes the load-more step, for example 20 back to 0, so the next try asks for
                // the same page; after a refresh it is already 0.
                mOffset = mOffset - LIMIT;
            }
            CarBrandAttentionItemFragment.this.show(error);
            // A failed refresh with no rows on screen gets the error view; a failed load-more
            // only marks the list footer.
            if (mRefresh && (mAdapter == null || mAdapter.getCount() == 0)) {
                setLayoutVisible(13);
                mLoaded = false;
            } else if (!mRefresh) {
                mListCarAttention.setLoadMoreFailed();
            }

            mSwipeRefreshLayout.setRefreshing(false);
            mLoading = false;
            mRefresh = false;
            // The flags are reset for either failure path, so refresh, retry or selection can load
            // again.
            isCache = false;
        }
    }

    private String buildUrl() {
        // The query carries type, offset and page size, for example type=2, offset=40 and
        // limit=20.
        return String.format("http://api.example/interface/gcpapp/followCarList.php?type=%1$s&offset=%2$s&limit=%3$s",
                String.valueOf(mType), String.valueOf(mOffset), String.valueOf(LIMIT));
    }

    private void processSuccess(CarAttentionListModel response) {
        // Returns early once the views are released by onDestroyView or the body is null, leaving
        // every flag untouched.
        if (mListCarAttention == null || mLayoutError == null || mLayoutLoading == null || response == null) {
            return;
        }
        ArrayList<CarSeriesModel> list = response.getSeriesList();
        // A refresh or cache result swaps in the new rows; any other result is a load-more page
        // added after the rows on screen.
        if (mRefresh || isCache) {
            if (mAdapter == null) {
                mAdapter = new CarBrandAttentionAdapter(list, true);
                mListCarAttention.setAdapter(mAdapter);
            } else {
                mAdapter.replace(list);
                mListCarAttention.checkSize();
            }
            // An empty first page shows the error view rather than an empty list.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                setLayoutVisible(11);
            } else {
                setLayoutVisible(13);
            }
        } else {
            mAdapter.add(list);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mListCarAttention.setLoadMoreComplete();
        // A null list or a false hasMore marks the footer as having nothing more.
        if (list == null || !response.isHasMore()) {
            mListCarAttention.setLoadMoreNothing();
        }
        // Cache results leave mLoading and mLoaded as they were, so the network load that follows
        // is not blocked.
        if (!isCache) {
            mLoading = false;
            mLoaded = true;
        }
        isCache = false;
    }

    // 11: content, 13: error, 14: loading
    private void setLayoutVisible(int status) {
        // Each status hides the overlay views it does not need; any value other than 11, 13 or 14
        // changes nothing.
        switch (status) {
            case 11:
                fadeGone(false, mLayoutLoading, mLayoutError);
                break;
            case 13:
                fadeGone(false, mLayoutLoading);
                fadeGone(true, mLayoutError);
                break;
            case 14:
                fadeGone(false, mLayoutError);
                fadeGone(true, mLayoutLoading);
                break;
            default:
                break;
        }
    }


}
