/*
 * Loads go one at a time, and mFlushState records why the current one started: a click or first
 * load, a pull-down, or a load-more. That state picks the offset sent, how loading is shown, how
 * rows are merged and how failure is shown. mOffset counts the articles held, so a load-more asks
 * for the page after them. The adapter outlives the view, so a recreated view shows the old rows
 * without a request. The first load waits until the page is selected and has a view. After that,
 * mLoaded keeps later selections from fetching again.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.Article;
import com.dorrorel.gcp.model.CarSeriesNewsListModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.car.adapter.CarSeriesNewsAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.web.NewsWebViewFragment;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

import java.util.List;

/**
 * A series' articles of one category, newest first, paged by pulling down (first page again) and
 * scrolling to the end (next page). Its first row is left blank for the category tabs that
 * CarSeriesNewsFragment lays over the list. An article opens in NewsWebViewFragment.
 */
public class CarSeriesNewsListFragment extends BaseFragment implements PagerSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.RefreshListener {

    public static final String KEY_SERIES_ID = "series_id";
    /**
     * setType also writes this key, so onCreate and the parent's tab strip read the current
     * category after re-creation.
     */
    public static final String KEY_TYPE = "type";

    /** A series' articles: series id, category (0: all), offset, page size. */
    private static final String URL_SERIES_NEWS = Apis.BASE_URL
            + "gcps/News/seriesNews?seriesId=%1$s&type=%2$s&offset=%3$s&limit=%4$s";
    private static final int LIMIT = 20;

    /**
     * Why the current load started; read by showLoading, showNews, showEmpty and showFailed to
     * decide what changes on screen.
     */
    private static final int STATE_REFRESH_CLICK = 1;
    private static final int STATE_REFRESH_PULL_DOWN = 2;
    private static final int STATE_REFRESH_MORE_LOAD = 3;

    SwipeRefreshListView mSwipeRefreshListview;
    SwipeRefreshLayout mSwipyRefresh;
    LinearLayout mLayoutEmpty;
    TextView mTextEmpty;
    LinearLayout mLayoutFailed;
    RelativeLayout mLayoutLoading;

    private int mSeriesId;
    private int mType;
    /**
     * Articles held so far, and so the offset of the next load-more page.
     */
    private int mOffset;
    private int mFlushState;
    private boolean mLoading;
    /**
     * True after any successful response, even an empty one. It is cleared when a category change
     * or a new view must fetch again.
     */
    private boolean mLoaded;
    private boolean mSelected;
    /**
     * Blocks a second article from opening until the fragment resumes again, so a double tap
     * starts one page only.
     */
    private boolean isClick;
    private CarSeriesNewsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mSeriesId = args.getInt(KEY_SERIES_ID);
        mType = args.getInt(KEY_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_news_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipyRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipyRefresh.setOnRefreshListener(this);
        mSwipeRefreshListview.setRefreshListener(this);
        // Load-more stays off until a page of articles has arrived.
        mSwipeRefreshListview.setLoadMoreEnable(false);
        mTextEmpty.setText(R.string.text_car_series_news_no_data);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        if (mAdapter != null) {
            // The view was made again: the articles already loaded are shown again.
            mSwipeRefreshListview.setAdapter(mAdapter);
            mSwipeRefreshListview.setLoadMoreEnable(true);
        } else if (mSelected && !mLoading) {
            clickRefresh();
        } else {
            // Not selected yet: marking the list unloaded lets the next onSelected(true) fetch it.
            mLoaded = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isClick = false;
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps late responses away from views that are going away. mLoading is cleared
        // so the next view is free to load.
        cancelAllRequests(this);
        mLoading = false;
        super.onDestroyView();
    }

    /**
     * The first selection loads the list; later ones keep what is shown.
     */
    @Override
    public void onSelected(boolean selected) {
        mSelected = selected;
        // All four must hold: selected, a view exists, nothing is running and nothing has loaded
        // yet.
        if (selected && getView() != null && !mLoading && !mLoaded) {
            clickRefresh();
        }
    }

    /**
     * Shows another category of the series' articles, from its first page.
     */
    public void setType(int type) {
        if (type == mType) {
            return;
        }
        mType = type;
        // Stored in the arguments so the category survives re-creation.
        getArguments().putInt(KEY_TYPE, type);
        if (getView() != null) {
            clickRefresh();
        } else {
            // Without a view the fetch is deferred: the next onSelected(true) that finds a view
            // reloads.
            mLoaded = false;
        }
    }

    public void clickRefresh() {
        mFlushState = STATE_REFRESH_CLICK;
        // A click refresh always restarts from the first page.
        mOffset = 0;
        load();
    }

    @Override
    public void onRefresh() {
        // mOffset is left alone here. load sends 0 for a pull-down and showNews resets the count
        // only on success, so a failed pull-down keeps the old offset for load-more.
        mFlushState = STATE_REFRESH_PULL_DOWN;
        load();
    }

    @Override
    public void onLoadMore() {
        // Sends the current mOffset; for example, after two full pages of 20 the request asks from
        // offset 40.
        mFlushState = STATE_REFRESH_MORE_LOAD;
        load();
    }

    public void onItemClick(int position) {
        Object item = mSwipeRefreshListview.getItemAtPosition(position);
        // Rows that do not hold an Article are ignored.
        if (!(item instanceof Article) || isClick) {
            return;
        }
        isClick = true;
        AnalyticsUtil.logEvent(this, "wenzhangxiangqingye", "车系资讯页");
        Article article = (Article) item;
        Bundle bundle = new Bundle();
        bundle.putBoolean(NewsWebViewFragment.KEY_IS_GET_NEWS_DATA, true);
        bundle.putInt(NewsWebViewFragment.KEY_NEWSID, article.getNewsId());
        bundle.putInt(NewsWebViewFragment.KEY_PUT_TIME, article.getNewsCreateTime());
        bundle.putInt("share_show_type", 2);
        bundle.putInt("share_from_type", 6);
        bundle.putString("url", article.getNewsLink());
        bundle.putString("share_title", article.getNewsTitle());
        bundle.putString("image_url", article.getNewsImage());
        bundle.putString("share_url", article.getNewsWebLink());
        bundle.putSerializable(NewsWebViewFragment.KEY_NEWS_MODEL, article);
        startActivity(ActivityHelper.createSinaIntent(getActivity(), NewsWebViewFragment.class.getName(), bundle), HORIZONTAL);
    }

    private void load() {
        // A newer request replaces one still running, so a late page cannot land on another one.
        cancelAllRequests(this);
        // Stays true until the response, the error or onDestroyView clears it.
        mLoading = true;
        showLoading();
        // For example, series 12, type 2 and offset 40 give seriesId=12&type=2&offset=40&limit=20.
        // A pull-down always asks from 0.
        String url = String.format(URL_SERIES_NEWS, mSeriesId, mType,
                mFlushState == STATE_REFRESH_PULL_DOWN ? 0 : mOffset, LIMIT);
        PrivacyRequest<CarSeriesNewsListModel> request = new PrivacyRequest<>(url, CarSeriesNewsListModel.class,
                new CallBack<CarSeriesNewsListModel>() {
                    @Override
                    public void onResponse(CarSeriesNewsListModel model) {
                        mLoading = false;
                        // Any status other than 1 counts as failure. The server's message, if
                        // there is one, is shown before the failure state.
                        if (model == null || model.getStatus() != 1) {
                            if (model != null && !TextUtils.isEmpty(model.getMsg())) {
                                show(model.getMsg());
                            }
                            showFailed();
                            return;
                        }
                        // Set even for an empty result, so reselecting the page does not refetch
                        // an empty category.
                        mLoaded = true;
                        List<Article> news = model.getListNews();
                        if (news == null || news.isEmpty()) {
                            showEmpty();
                        } else {
                            showNews(news, model.isHasMore());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoading = false;
                        show(error);
                        showFailed();
                    }
                });
        // The request queue does not cache the response, so each load reaches the server.
        request.setShouldCache(false);
        executeRequest(request, this);
    }

    private void showLoading() {
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                // A click refresh hides the list, empty and failed views and shows the full-screen
                // loader. A load-more changes nothing here.
                fadeGone(false, mLayoutFailed, mLayoutEmpty, mSwipyRefresh);
                fadeGone(true, mLayoutLoading);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefresh.setRefreshing(true);
                break;
            default:
                break;
        }
    }

    private void showNews(List<Article> news, boolean hasMore) {
        // The first data creates the adapter. After that, a load-more appends rows, while a click
        // or pull-down replaces them and scrolls to the top.
        if (mAdapter == null) {
            mAdapter = new CarSeriesNewsAdapter(CarSeriesNewsAdapter.SHOW_TYPE_CAR_SERIES_NEWS, news);
            mSwipeRefreshListview.setAdapter(mAdapter);
        } else if (mFlushState == STATE_REFRESH_MORE_LOAD) {
            mAdapter.addData(news);
        } else {
            mAdapter.update(news);
            mSwipeRefreshListview.setSelection(0);
        }
        // A pull-down fetched from 0, so counting restarts; for example, 40 held plus a 20-article
        // pull-down leaves mOffset at 20.
        if (mFlushState == STATE_REFRESH_PULL_DOWN) {
            mOffset = 0;
        }
        mOffset += news.size();
        mSwipeRefreshListview.setLoadMoreEnable(true);
        // When the server reports no more pages, the list stops offering load-more.
        if (hasMore) {
            mSwipeRefreshListview.setLoadMoreComplete();
        } else {
            mSwipeRefreshListview.setLoadMoreNothing();
        }
        mSwipyRefresh.setRefreshing(false);
        fadeGone(false, mLayoutLoading, mLayoutEmpty, mLayoutFailed);
        fadeGone(true, mSwipyRefresh);
    }

    private void showEmpty() {
        // An empty load-more page keeps the rows shown and only ends paging.
        if (mFlushState == STATE_REFRESH_MORE_LOAD) {
            mSwipeRefreshListview.setLoadMoreNothing();
            return;
        }
        if (mAdapter != null) {
            // Rows from an earlier category or page are dropped, so a view rebuilt on this adapter
            // shows no stale articles.
            mAdapter.update(null);
        }
        mSwipyRefresh.setRefreshing(false);
        fadeGone(false, mLayoutLoading, mLayoutFailed, mSwipyRefresh);
        fadeGone(true, mLayoutEmpty);
    }

    private void showFailed() {
        switch (mFlushState) {
            // A failed load-more marks only the list's load-more state. A failed pull-down only
            // stops the spinner and keeps the rows. A click refresh swaps in the failure view.
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshListview.setLoadMoreFailed();
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefresh.setRefreshing(false);
                break;
            default:
                fadeGone(false, mLayoutLoading, mLayoutEmpty, mSwipyRefresh);
                fadeGone(true, mLayoutFailed);
                break;
        }
    }
}
