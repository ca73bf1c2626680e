/*
 * Shows a paged list of new-energy news in a pull-to-refresh list, fetching pages as JSON through
 * GsonPolicyRequest and opening a tapped item in a news web view. Every fetch goes through
 * httpNewsList, triggered by the retry button, a pull-down, load-more or the pager selecting this
 * page; each trigger first sets mFlushState and, except load-more, resets mOffset to 0. Online,
 * the cached copy is delivered first and then the network result; offline, only the cache is read.
 * Results land in flushView, showNoDataView or showFailedView, which switch on mFlushState to
 * choose between the full-screen loading, empty and failed layouts and the refresh spinner or list
 * footer.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesNewsItemModel;
import com.dorrorel.gcp.model.NewEnergyNewsListModel;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.car.adapter.CarSeriesNewsAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.web.NewsWebViewFragment;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

import java.util.List;

/**
 * 新能源新闻列表页
 *
 */
public class NewEnergyNewsListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.RefreshListener, PagerSelectedListener {

    /**
     * Bound by the injector to views in fragment_new_energy_news; the injector's reset sets them
     * back to null.
     */
    @InjectView(R.id.swipe_refresh_listview)
    SwipeRefreshListView mSwipeRefreshListview;
    @InjectView(R.id.swipy_refresh)
    SwipeRefreshLayout mSwipyRefresh;
    @InjectView(R.id.text_empty)
    TextView mTextEmpty;
    @InjectView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    /**
     * Bound to layout_refresh_click and shown by showFailedView as the full-screen failure state.
     */
    @InjectView(R.id.layout_refresh_click)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;

    /**
     * The current request; httpNewsList cancels a live one before building its replacement, so an
     * older fetch does not keep feeding the callbacks.
     */
    private GsonPolicyRequest<NewEnergyNewsListModel> mNewEnergyNewsListRequest;
    /**
     * 防止重复点击
     */
    private boolean isClick;
    /**
     * True once a cache read returned a non-empty list; while set, network pages do not advance
     * mOffset because the cached page already did.
     */
    private boolean isHavaCache;
    /**
     * Set after any network response or an offline cache hit; while true, onSelected skips
     * refetching.
     */
    private boolean isHaveNewsList;
    /**
     * 是否正在请求数据
     */
    private boolean isGetDataIng;

    /**
     * Created from the first delivered page and then reused; it outlives the view so initView can
     * reattach it.
     */
    private CarSeriesNewsAdapter mCarSeriesNewsAdapter;
    /**
     * 刷新状态
     */
    private int mFlushState;
    /**
     * 偏移量
     */
    private int mOffset;
    /**
     * 刷新状态类型
     */
    private final int STATE_REFRESH_CLICK = 1;
    private final int STATE_REFRESH_PULL_DOWN = 2;
    private final int STATE_REFRESH_MORE_LOAD = 3;
    /**
     * Page size sent as the limit query parameter.
     */
    public final int LIMIT = 20;

    public static NewEnergyNewsListFragment newInstance(Bundle args) {
        NewEnergyNewsListFragment fragment = new NewEnergyNewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = setContentView(R.layout.fragment_new_energy_news, inflater, container);
        return contentView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mSwipyRefresh.setColorSchemeColors(getResources()
                .getColor(R.color.bg_color_blue_normal));
        mSwipyRefresh.setOnRefreshListener(this);

        mTextEmpty.setText(getString(R.string.text_car_series_news_no_data));
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mSwipeRefreshListview.setFooterMessageBackgroundColor(R.drawable.drawable_gray_white_normal);
        mSwipeRefreshListview.setLoadMoreEnable(false);
        mSwipeRefreshListview.setRefreshListener(this);
        // The adapter survives onDestroyView, so a recreated view gets the already-loaded list
        // back without a refetch.
        if (mCarSeriesNewsAdapter != null) {
            mSwipeRefreshListview.setAdapter(mCarSeriesNewsAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms item taps, which onItemClick locks after opening one article until the fragment
        // resumes again.
        isClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels this fragment's requests before the views their callbacks update are torn down.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * Retry button: restarts from the first page with the full-screen loading state.
     */
    @OnClick(R.id.button_click)
    public void clickRefresh() {
        mOffset = 0;
        mFlushState = STATE_REFRESH_CLICK;
        httpNewsList();
    }

    @OnItemClick(R.id.swipe_refresh_listview)
    public void onItemClick(int position) {
        Object object = mSwipeRefreshListview.getItemAtPosition(position);
        if (object instanceof CarSeriesNewsItemModel && !isClick) {
            isClick = true;
            onUmengEvent("xinnengyuan_xinwen_liebiaoxinxi");
            CarSeriesNewsItemModel mCarSeriesNewsItemModel =
                    (CarSeriesNewsItemModel) object;
            // The bundle carries the link, title, image and share link plus the whole item for the
            // web view screen; the numeric share keys are passed as they stand.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_get_news_data", true);
            bundle.putInt("share_show_type", 2);
            bundle.putInt("share_from_type", 6);
            bundle.putString("url", mCarSeriesNewsItemModel.getNewsLink());
            bundle.putString("share_title",
                    mCarSeriesNewsItemModel.getNewsTitle());
            bundle.putString("image_url", mCarSeriesNewsItemModel.getNewsImage());
            bundle.putString("share_url",
                    mCarSeriesNewsItemModel.getNewsWebLink());
            bundle.putSerializable("news_model", mCarSeriesNewsItemModel);
            Intent intent = ActivityHelper.createSinaIntent(getActivity(),
                    NewsWebViewFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    /**
     * 刷新view
     *
     * @param isCache           是不是缓存
     * @param isOnlyReadCache   是否只读缓存
     * @param isHasMore         是否还有更多
     * @param listModel         新闻数据
     */
    private void flushView(boolean isCache, boolean isOnlyReadCache,
                           boolean isHasMore, List<CarSeriesNewsItemModel> listModel) {
        // The first delivered page creates the adapter whatever the state; later pages are
        // appended only for load-more and replace the list otherwise.
        if (mCarSeriesNewsAdapter == null) {
            mCarSeriesNewsAdapter = new CarSeriesNewsAdapter(2, listModel);
            mSwipeRefreshListview.setAdapter(mCarSeriesNewsAdapter);
        } else {
            if (mFlushState == STATE_REFRESH_MORE_LOAD) {
                mCarSeriesNewsAdapter.addData(listModel);
            } else {
                mCarSeriesNewsAdapter.update(listModel);
            }
        }

        // Example: an online first load with 20 cached items and hasMore adds 20 to mOffset on the
        // cache pass; the network pass then sees isHavaCache true and leaves it at 20, so the next
        // load-more asks for offset 20 rather than 40.
        if (isHasMore) {
            if (isCache) {
                mOffset += listModel.size();
            } else {
                if (!isHavaCache) {
                    mOffset += listModel.size();
                }
            }
            mSwipeRefreshListview.setLoadMoreComplete();
        } else {
            // With no further pages the footer is marked done; mOffset is still 0 only when the
            // first page was also the last, and only then is checkSize called.
            mSwipeRefreshListview.setLoadMoreNothing();
            if (mOffset == 0) {
                mSwipeRefreshListview.checkSize();
            }
        }

        // A click-started load reveals the list; if this data came from the cache while a network
        // response is still due, the state turns into pull-down so the spinner stays up until the
        // network result stops it.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutEmpty, mLayoutLoading);
                fadeGone(true, mSwipeRefreshListview);
                mSwipyRefresh.setVisibility(View.VISIBLE);
                if (!isOnlyReadCache && isCache) {
                    mFlushState = STATE_REFRESH_PULL_DOWN;
                    mSwipyRefresh.setRefreshing(true);
                }
                break;
            // The spinner stops on the network result, or on the cache result when offline, since
            // no network result follows then.
            case STATE_REFRESH_PULL_DOWN:
                if (isOnlyReadCache) {
                    mSwipyRefresh.setRefreshing(false);
                } else {
                    if (!isCache) {
                        mSwipyRefresh.setRefreshing(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 无数据显示数据
     */
    private void showNoDataView() {
        // For load-more an empty page only ends the footer; the click and pull-down cases show the
        // empty layout.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutLoading);
                fadeGone(true, mLayoutEmpty);
                mSwipyRefresh.setVisibility(View.VISIBLE);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefresh.setRefreshing(false);
                fadeGone(true, mLayoutEmpty);
                break;
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshListview.setLoadMoreNothing();
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载失败布局
     */
    private void showFailedView() {
        // Click-started failures replace the whole screen with the failed layout; pull-down and
        // load-more keep the shown list and only stop the spinner or mark the footer failed.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutLoading, mLayoutEmpty);
                fadeGone(true, mLayoutFailed);
                mSwipyRefresh.setVisibility(View.GONE);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefresh.setRefreshing(false);
                break;
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshListview.setLoadMoreFailed();
                break;
            default:
                break;

        }
    }

    /**
     * 显示加载loading
     */
    private void showLoading() {
        // Load-more changes nothing here.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutFailed);
                fadeGone(true, mLayoutLoading);
                mSwipyRefresh.setVisibility(View.GONE);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefresh.setRefreshing(true);
                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts from offset 0, so the adapter's list is replaced rather than
        // extended.
        mFlushState = STATE_REFRESH_PULL_DOWN;
        mOffset = 0;
        httpNewsList();
    }

    @Override
    public void onLoadMore() {
        // Keeps mOffset, so the request continues after the items already counted.
        mFlushState = STATE_REFRESH_MORE_LOAD;
        httpNewsList();
    }

    /**
     * ViewPager切换时重新请求数据
     *
     * @param selected
     */
    @Override
    public void onSelected(boolean selected) {
        // Fetches only when this page becomes selected, no fetch is running and no list has been
        // obtained yet.
        if (selected && !isGetDataIng && !isHaveNewsList) {
            mOffset = 0;
            mFlushState = STATE_REFRESH_CLICK;
            httpNewsList();
        }
    }

    /**
     * 网络请求链接
     */
    private String buildUrl() {
        // Offset and limit are formatted into the query, so each page has a distinct URL.
        return String
                .format("http://mi.dorrorel.com.cn/interface/gcpapp/getEnergyNews.php?offset=%1$s&limit=%2$s&type=%3$s",
                        mOffset, LIMIT, "1");
    }

    /**
     * 只读缓存，不读网络
     */
    private void buildOnlyCacheRequest() {
        // Offline path: the cached response is shown, or the failure state if there is none, and a
        // connection-error toast appears either way.
        mNewEnergyNewsListRequest = new GsonPolicyRequest<NewEnergyNewsListModel>(
                RequestPolicy.CACHE_ONLY, 0, buildUrl(),
                NewEnergyNewsListModel.class, null,
                new CacheCallBack<NewEnergyNewsListModel>() {

                    @Override
                    public void onCacheResponse(
                            NewEnergyNewsListModel carNewEnergyNewsList) {
                        // Passes true, so loadCache treats an empty cache as a failure and
                        // flushView stops the spinner on this result.
                        loadCache(true, carNewEnergyNewsList);
                        UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_error));

                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError error) {
                        isHavaCache = false;
                        loadError();
                        UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_error));
                    }
                });
        mNewEnergyNewsListRequest.setShouldCache(true);
    }

    /**
     * 先读缓存。在读网络
     */
    private void buildCacheAndNetRequest() {
        // Only the first page is cached; for later pages caching is off and isHavaCache is
        // cleared, so flushView adds each network page's size to mOffset.
        boolean isShouldCache = true;
        if (mOffset != 0) {
            isShouldCache = false;
            isHavaCache = false;
        }
        mNewEnergyNewsListRequest = new GsonPolicyRequest<NewEnergyNewsListModel>(
                RequestPolicy.CACHE_THEN_NET, 0, buildUrl(),
                NewEnergyNewsListModel.class,
                new CallBack<NewEnergyNewsListModel>() {

                    @Override
                    public void onResponse(NewEnergyNewsListModel carNewEnergyNewsList) {
                        loadSuccess(carNewEnergyNewsList);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadError(error);
                    }
                },
                new CacheCallBack<NewEnergyNewsListModel>() {

                    @Override
                    public void onCacheResponse(
                            NewEnergyNewsListModel carNewEnergyNewsList) {
                        // Passes false: an empty cache is not an error here because the network
                        // result still follows.
                        loadCache(false, carNewEnergyNewsList);
                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError error) {
                        // A missing cache only clears the flag; the network callback decides what
                        // is shown.
                        isHavaCache = false;
                    }
                });
        mNewEnergyNewsListRequest.setShouldCache(isShouldCache);
    }

    /**
     * 网络请求
     */
    private void httpNewsList() {
        boolean isOnlyReadCache = false;
        // Without a connection only the cache can be read.
        if (!NetUtils.checkConnection(getActivity())) {
            isOnlyReadCache = true;
        }
        isGetDataIng = true;
        // showLoading reads the mFlushState set by the caller, so every caller sets it before
        // calling here.
        showLoading();
        // Cancels the previous request only when one exists and is still live, so its late
        // callbacks cannot overwrite the new state.
        if (mNewEnergyNewsListRequest == null
                || mNewEnergyNewsListRequest.isCanceled()) {
        } else {
            mNewEnergyNewsListRequest.cancel();
        }

        if (isOnlyReadCache) {
            buildOnlyCacheRequest();
        } else {
            buildCacheAndNetRequest();
        }
        executeRequest(mNewEnergyNewsListRequest, this);
    }

    /**
     * 读取缓存数据
     *
     * @param isOnlyReadCache
     * @param newEnergyNewsListModel
     */
    private void loadCache(boolean isOnlyReadCache,
                           NewEnergyNewsListModel newEnergyNewsListModel) {
        // A null model, data or list, or an empty list, counts as no cache.
        if (newEnergyNewsListModel == null
                || newEnergyNewsListModel.getData() == null
                || newEnergyNewsListModel.getData().getNewsList() == null
                || newEnergyNewsListModel.getData().getNewsList().size() <= 0) {
            isHavaCache = false;
            if (isOnlyReadCache) {
                loadError();
            }
        } else {
            isHavaCache = true;
            if (isOnlyReadCache) {
                // Offline cache hits count as having a list so onSelected does not retry; online
                // cache hits wait for the network result.
                isHaveNewsList = true;
            }
            flushView(true, isOnlyReadCache, newEnergyNewsListModel.getData().isHasMore(),
                    newEnergyNewsListModel.getData().getNewsList());
        }
    }

    /**
     * 请求网络数据成功
     *
     * @param newEnergyNewsListModel
     */
    private void loadSuccess(NewEnergyNewsListModel newEnergyNewsListModel) {
        if (newEnergyNewsListModel != null) {
            // Status 1 is treated as success; any other status shows the server message, or a
            // timeout message when it is empty, and then the failed view.
            if (newEnergyNewsListModel.getStatus() == 1) {
                if (newEnergyNewsListModel.getData() == null
                        || newEnergyNewsListModel.getData().getNewsList() == null
                        || newEnergyNewsListModel.getData().getNewsList().size() <= 0) {
                    //没有新闻
                    showNoDataView();
                } else {
                    //有新闻
                    flushView(false,false, newEnergyNewsListModel.getData().isHasMore(), newEnergyNewsListModel.getData().getNewsList());
                }
            } else {
                //接口返回错误，显示失败布局，有缓存不影响
                if (!TextUtil.isEmpty(newEnergyNewsListModel.getMsg())) {
                    UiUtils.toast(MyApplication.getContext(), newEnergyNewsListModel.getMsg());
                } else {
                    UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_time_out));
                }
                showFailedView();
            }
        } else {
            //返回数据为空
            UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_time_out));
            showFailedView();
        }
        // Set whatever the outcome, so onSelected will not refetch after any network response;
        // pull-down and the retry button still can.
        isHaveNewsList = true;
        isGetDataIng = false;
    }

    /**
     * 请求失败
     */
    private void loadError() {
        showFailedView();
        // A list shown from the cache still counts as present, so onSelected does not refetch over
        // it.
        if (!isHavaCache) {
            isHaveNewsList = false;
        }
        isGetDataIng = false;
    }

    /**
     * 请求失败
     *
     * @param error
     */
    private void loadError(VolleyError error) {
        // Reports the Volley error through show, then runs the shared failure path.
        show(error);
        loadError();
    }

}
