/*
 * Shows a paged list of forum posts for one car series in a pager tab, and loads the first page
 * only when the tab is first selected. Requests are built according to the show type. New-energy
 * tabs read a cached first page, either alone when offline or before the network reply, while
 * other tabs go straight to the network without caching. Responses flow through loadCache or the
 * network callbacks into loadSuccess or loadError. These share the flags mRefresh, mLoading,
 * mLoaded and isHavaCache and the paging offset, which decide whether posts replace or extend the
 * list and which placeholder layout is visible.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesForumModel;
import com.dorrorel.gcp.model.PostModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.car.adapter.CarSeriesForumAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.SnackUtilHelper;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.web.PostWebViewFragment;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.ReleaseManager;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.List;

public class CarSeriesForumFragment extends BaseFragment
        implements SwipeRefreshListView.RefreshListener, PagerSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, SnackUtilHelper {

    public static final String KEY_CLUB_ID = "club_id";
    private static final int LIMIT = 20;
    public static final int SHOW_TYPE_CAR_SERIES = 1;
    public static final int SHOW_TYPE_NEW_ENERGY = 2;
    public static String KEY_SHOW_TYPE = "show_type";
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list_view)
    SwipeRefreshListView mListView;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.image_empty)
    ImageView mImageEmpty;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    /**
     * Set when a post is opened and cleared in onResume, so further item clicks are ignored until
     * the fragment is visible again.
     */
    private boolean isClick;
    private boolean mLoading, isHavaCache;
    private CarSeriesForumAdapter mAdapter;
    private int mSeriesId;
    private boolean mLoaded;
    private SnackUtil mSnackUtil;
    /**
     * True while the running request is for the first page, whose posts replace the list. False
     * means the posts are appended.
     */
    private boolean mRefresh;
    /**
     * mOffset is the index of the first post requested and moves in steps of LIMIT. mClubId is 0
     * when no club id was passed.
     */
    private int mOffset, mClubId;
    private CallBack mCallBack;
    private int mShowType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created with an
        // arguments bundle.
        mShowType = getArguments().getInt(KEY_SHOW_TYPE, SHOW_TYPE_CAR_SERIES);
        mSeriesId = getArguments().getInt("series_id");
        mClubId = getArguments().getInt(KEY_CLUB_ID, 0);
        mCallBack = new CallBack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_forum, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);

        // Content, failed and empty layouts start hidden, and nothing is requested until
        // onSelected or the retry button calls onRefresh.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);

        mListView.setRefreshListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ActivityHelper.configSwipeRefreshLayoutSchemeColor(mSwipeRefreshLayout);
        if (mShowType == SHOW_TYPE_NEW_ENERGY)
            mListView.setFooterMessageBackgroundColor(R.drawable.drawable_gray_white_normal);
    }

    @Override
    public void onResume() {
        super.onResume();
        isClick = false;
    }

    @Override
    public void onDestroyView() {
        cancelAllRequests(this);
        SnackHelper.getInstance().destroy(this);
        super.onDestroyView();
    }

    @Override
    public void onSelected(boolean isSelected) {
        if (isSelected) {
            AnalyticsUtil.logEvent(this,"chexiluntanye");
            // After a failed first page, loadError resets mLoaded, so selecting the tab again
            // retries the load.
            if (!mLoading && !mLoaded) {
                onRefresh();
            }
        }
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        Object object = mListView.getItemAtPosition(position);
        // Items that are not PostModel are ignored, and so is any click after the first until
        // onResume resets isClick.
        if (object instanceof PostModel) {
            if (isClick) return;
            isClick = true;
            if (mShowType == SHOW_TYPE_CAR_SERIES){
                AnalyticsUtil.logEvent(this,"tiezixiangqingye", "车系论坛页");
            }
            PostModel model = (PostModel) object;
            Bundle bundle = new Bundle();
            bundle.putString("url", model.getLink());
            bundle.putString("title", getString(R.string.text_post_detail));
            bundle.putInt("newsid", model.getPostId());
            bundle.putInt("share_show_type", 2);
            bundle.putInt("share_from_type", 4);
            bundle.putString("share_title", model.getTitle());
            bundle.putString("share_url", model.getWebLink());
            bundle.putSerializable("post_model", model);

            // The bundle keys are read by the web view fragment opened through this intent.
            startActivity(ActivityHelper.createSinaIntent(getActivity(),
                    PostWebViewFragment.class.getName(), bundle), HORIZONTAL);
        }
    }

    @OnClick(R.id.button_click)
    @Override
    public void onRefresh() {
        // Serves both pull-to-refresh and the retry button, and always restarts from offset 0 in
        // replace mode.
        final boolean isOffline = !NetUtils.checkConnection(getActivity());

        mRefresh = true;
        mLoading = true;
        mLoaded = false;
        mOffset = 0;
        showLoading();
        // Pending requests are cancelled first, so a late reply from an earlier page cannot be
        // mixed into the new first page.
        cancelAllRequests(this);
        // New-energy tabs choose the cache policy by connectivity. Other show types always use the
        // uncached network request.
        if (mShowType == SHOW_TYPE_NEW_ENERGY) {
            if (isOffline)
                executeRequest(buildOnlyCacheRequest(), this);
            else {
                executeRequest(buildCacheAndNetRequest(), this);
            }
        } else {
            executeRequest(buildRequest(), this);
        }

    }

    @Override
    public void onLoadMore() {
        final boolean isOffline = !NetUtils.checkConnection(getActivity());

        mRefresh = false;
        // The offset advances before the request, for example from 20 to 40. If the request fails,
        // loadError steps it back to 20, so the next load-more asks for the same page.
        mOffset += LIMIT;
        // The swipe spinner is stopped because paging progress is shown in the list footer, not at
        // the top.
        mSwipeRefreshLayout.setRefreshing(false);
        showLoading();
        cancelAllRequests(this);
        if (mShowType == SHOW_TYPE_NEW_ENERGY) {
            if (isOffline)
                executeRequest(buildOnlyCacheRequest(), this);
            else {
                executeRequest(buildCacheAndNetRequest(), this);
            }
        } else {
            executeRequest(buildRequest(), this);
        }
    }

    // Show internal layout when request
    private void showLoading() {
        fadeGone(false, mLayoutFailed, mLayoutEmpty);
        // With no adapter there is no list on screen yet. The full-screen loader is shown only
        // when no cache exists. Otherwise the swipe spinner is used while the list stays hidden.
        if (mAdapter == null) {
            fadeGone(false, mSwipeRefreshLayout);
            if (!isHavaCache) fadeGone(true, mLayoutLoading);
            else mSwipeRefreshLayout.setRefreshing(true);
        } else {
            // With a list already shown, only a refresh turns the spinner on. Load-more leaves it
            // off.
            if (mRefresh)
                mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    private PrivacyRequest<CarSeriesForumModel> buildRequest() {
        PrivacyRequest<CarSeriesForumModel> request = new PrivacyRequest<>(buildUrl(),
                CarSeriesForumModel.class, mCallBack);
        // Responses for non-new-energy tabs are not written to the cache.
        request.setShouldCache(false);

        return request;
    }

    private PrivacyRequest<CarSeriesForumModel> buildOnlyCacheRequest() {
        // Reads the cache only, with no network callback. A hit shows the cached posts and a miss
        // shows the failed layout, and both warn the user that there is no connection.
        PrivacyRequest<CarSeriesForumModel> request = new PrivacyRequest<>(0,
                RequestPolicy.CACHE_ONLY, buildUrl(), CarSeriesForumModel.class, null,
                new CacheCallBack<CarSeriesForumModel>() {
            @Override
            public void onCacheResponse(CarSeriesForumModel response) {
                loadCache(true, response);
                UiUtils.toast(AppUtils.getContext(), getString(R.string.text_net_connect_error));
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                isHavaCache = false;
                loadError();

                UiUtils.toast(AppUtils.getContext(), getString(R.string.text_net_connect_error));
            }
        });
        request.setShouldCache(true);

        return request;
    }

    private PrivacyRequest<CarSeriesForumModel> buildCacheAndNetRequest() {
        // Captured when the request is built, so only first-page responses are written to the
        // cache, whatever mOffset becomes later.
        final boolean isFirstPage = mOffset == 0;
        PrivacyRequest<CarSeriesForumModel> request = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET,
                buildUrl(), CarSeriesForumModel.class, new com.foolchen.volley.CallBack<CarSeriesForumModel>() {
            @Override
            public void onResponse(CarSeriesForumModel response) {
                loadSuccess(false, false, response);
                mRefresh = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loadError(error);
            }
        }, new CacheCallBack<CarSeriesForumModel>() {
            @Override
            public void onCacheResponse(CarSeriesForumModel response) {
                // Cached posts are shown first. The network reply then replaces them through
                // onResponse, because mRefresh stays true until that reply arrives.
                loadCache(false, response);
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                // A cache miss here is not an error. The screen simply waits for the network
                // reply.
                isHavaCache = false;
            }
        });
        request.setShouldCache(isFirstPage);

        return request;
    }


    private String buildUrl() {
        if (ReleaseManager.DEBUG && mSeriesId == 758) {
            // In debug builds, series id 758 leaves the series slot empty and appends a fixed
            // suffix instead of the club id.
            return String.format(Apis.CAR_POST_URL, "", String.valueOf(mOffset), String.valueOf(LIMIT)) + "467";
        } else {
            if (mClubId != 0) {
                // The three arguments fill the series, offset and limit slots, and the club id is
                // appended at the end. For example, series 12, offset 40 and club 5 give the
                // formatted string followed by "5".
                return String.format(Apis.CAR_POST_URL, String.valueOf(mSeriesId), String.valueOf(mOffset), String.valueOf(LIMIT)) + mClubId;
            } else {
                return String.format(Apis.CAR_POST_URL, String.valueOf(mSeriesId), String.valueOf(mOffset), String.valueOf(LIMIT));
            }
        }
    }


    // Load cache
    private void loadCache(boolean cacheOnly, CarSeriesForumModel model) {
        // A null cached model counts as a miss. Only in cache-only mode is that an error, because
        // otherwise a network reply still follows.
        if (model != null) {
            isHavaCache = true;
            loadSuccess(true, cacheOnly, model);
        } else {
            isHavaCache = false;
            if (cacheOnly) {
                loadError();
            }
        }
    }

    // Show success layout
    private void loadSuccess(boolean fromCache, boolean cacheOnly,
                             CarSeriesForumModel model) {

        // The full-screen loader is hidden even when the model is null, which returns without
        // changing any flags.
        fadeGone(false, mLayoutLoading);
        if (model == null) return;

        List<PostModel> models = model.getPosts();
        // A first-page result creates the adapter on first use and otherwise replaces its
        // contents. Any other result is appended to the existing adapter.
        if (mRefresh) {
            if (mAdapter == null) {
                mAdapter = new CarSeriesForumAdapter(models);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.replace(models);
                mListView.checkSize();
            }

            // The spinner stops for cache-only and network results. A cached result in
            // cache-then-network mode keeps it running until the network reply.
            if (cacheOnly) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                if (!fromCache) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            // When the response reports no club, the list is hidden and the forum-not-exists empty
            // view is shown instead of the posts.
            if (model.isHasClub()) {
                fadeGone(true, mSwipeRefreshLayout);
                fadeGone(false, mLayoutEmpty);
                checkEmpty(models);
            } else {
                fadeGone(false, mSwipeRefreshLayout);
                fadeGone(true, mLayoutEmpty);
                mTextEmpty.setText(R.string.text_this_forum_is_not_exists);
                mImageEmpty.setBackgroundResource(R.drawable.ic_no_forum);
            }

        } else {
            mAdapter.add(models);
        }

        mListView.setLoadMoreComplete();
        // A page shorter than LIMIT ends paging. For example, 13 posts when 20 were requested
        // stops further load-more calls.
        if (models == null || models.size() < LIMIT) {
            mListView.setLoadMoreNothing();
        }

        // After cached data in cache-then-network mode, the list and spinner are forced visible,
        // even if checkEmpty or the missing club hid the list, to show that the network refresh is
        // still pending.
        if (mRefresh && !cacheOnly && fromCache) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(true);
        }

        mLoading = false;
        // Cached data also counts as loaded, so onSelected does not start another load.
        mLoaded = true;
    }

    // Show error snack
    private void loadError(VolleyError error) {
        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
        mSnackUtil.show(error);
        loadError();
    }

    // Show error layout
    private void loadError() {
        // Undoes the step made by onLoadMore. A failed first page stays at 0.
        if (mOffset > 0) mOffset -= LIMIT;

        // Only a first-page failure with nothing on screen shows the full failed layout. A failed
        // load-more marks the footer as failed, and a failed refresh over an existing list keeps
        // that list.
        if (mRefresh && mAdapter == null) {
            fadeGone(false, mLayoutLoading, mSwipeRefreshLayout, mLayoutEmpty);
            fadeGone(true, mLayoutFailed);
            mLoaded = false;
        } else if (!mRefresh) {
            mListView.setLoadMoreFailed();
        }
        if (isHavaCache) {
            fadeGone(false, mLayoutLoading);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading = false;
        mRefresh = false;
    }

    private void checkEmpty(List<PostModel> list) {
        // A null or empty post list shows the no-posts empty view in place of the list.
        if (list == null || list.size() == 0) {
            fadeGone(false, mSwipeRefreshLayout);
            fadeGone(true, mLayoutEmpty);
            mTextEmpty.setText(R.string.text_there_is_no_post_in_this_forum);
            mImageEmpty.setBackgroundResource(R.drawable.ic_empty_others);
        } else {
            fadeGone(true, mSwipeRefreshLayout);
            fadeGone(false, mLayoutEmpty);
        }
    }

    @Override
    public SnackUtil getSnackUtil() {
        return mSnackUtil;
    }

    /**
     * Network-only callback shared by every uncached request. After the page is shown it clears
     * mRefresh, so later results append unless onRefresh sets it again.
     */
    private class CallBack implements com.foolchen.volley.CallBack<CarSeriesForumModel> {

        @Override
        public void onResponse(CarSeriesForumModel response) {
            loadSuccess(false, false, response);
            mRefresh = false;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            loadError(error);
        }
    }
}
