/*
 * Shows the user's paged list of car wishes and lets the user retry, pull to refresh, load more,
 * open a wish or add a new one. Every load goes through httpWishingMyList, which builds a signed
 * URL from the login uid, device id, selected city and mOffset. Its callbacks feed processSuccess
 * or processError, and these branch on mFlushState to choose among the loading, failed, empty and
 * list layouts. A cached first page can appear before the network answer; isHavaCache tracks this
 * so the offset is not advanced twice. Selection, resume, a city change and a saved-wish bus event
 * all start reloads.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.model.DeleteRecordModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.MyWishingModel;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.BaseGsonPolicyRequest;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.car.fragment.CarFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyWishFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.wishingcar.adapter.WishingMyAdapter;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.lang.reflect.Type;
import java.util.List;

public class WishingMyListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.RefreshListener,
        WishingMyAdapter.WishingMyListener, PagerSelectedListener {
    /**
     * Page size sent as the limit parameter. A page holding exactly LIMIT items is taken to mean
     * more may follow, so mOffset advances by it.
     */
    public static final int LIMIT = 10;

    /**
     * Argument key read in initData. Its two values below choose which analytics call
     * clickAddWishing makes; any other value makes none.
     */
    public static final String KEY_FROM_TYPE = "from_type";
    public static final int VALUE_FROM_TYPE_MY_WISHING = 1;
    public static final int VALUE_FROM_TYPE_PERSON_MY_WISHING = 2;
    public static final String TAG = WishingMyListFragment.class.getSimpleName();

    /**
     * Sent as the type parameter of the delete URL in buildDelUrl.
     */
    private static final int DELETE_TYPE_WISH = 2;

    @InjectView(R.id.layout_wishing_no_data)
    LinearLayout mLayoutNoData;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    @InjectView(R.id.listview)
    SwipeRefreshListView mListView;
    @InjectView(R.id.swipy_refresh_layout)
    SwipeRefreshLayout mSwipyRefreshLayout;

    //set once the list has been loaded from the network
    private boolean mInitialized;
    private SnackUtil mSnackUtil;
    private CityDbModel mSelectCity;
    private WishingMyAdapter mWishingMyAdapter;
    private AddButtonDisplayListener mListener;
    /**
     * Set by the add and item click handlers and cleared only in onResume, so further taps are
     * ignored until the user returns to this screen.
     */
    private boolean isClick;

    /**
     * Read from the "position" argument. A value of 0 makes onViewCreated treat the fragment as
     * already selected and load at once.
     */
    private int mPosition;
    /**
     * Parent screen whose add button is shown or hidden; it is only used when it is a
     * PersonMyWishFragment.
     */
    private Fragment mPersonWishFragment;

    private BaseGsonPolicyRequest<List<MyWishingModel>> mWishingMyListRequest;

    private int mFromType;
    /**
     * True while a cached first page is on screen for a click load. Both network callbacks reset
     * it to false, but only after they have handled the result.
     */
    private boolean isHavaCache;

    /**
     * Kind of load in flight: click (full-screen load or retry), pull-down refresh or load more.
     * It selects the UI branch in showLoading, flushAdapter, processSuccess and processError, and
     * decides whether cached data is used.
     */
    private int mFlushState;
    private final int STATE_REFRESH_CLICK = 1;
    private final int STATE_REFRESH_PULL_DOWN = 2;
    private final int STATE_REFRESH_MORE_LOAD = 3;

    /**
     * Index of the next item to request. Zero means the first page, which is also the only page
     * written to the cache.
     */
    private int mOffset = 0;

    /**
     * initData reads getArguments() without a null check, so the fragment must be built with a
     * bundle; KEY_FROM_TYPE and "position" are read from it.
     */
    public static WishingMyListFragment newInstance(Bundle args) {
        WishingMyListFragment fragment = new WishingMyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return setContentView(R.layout.fragment_wishing_my_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first so that mSelectCity and mFlushState are set before the load that
        // onSelected(true) may start below.
        initData();
        initView();
        BusProvider.getInstance().register(this);

        if (mPosition == 0) {
            onSelected(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Requests were sent with this fragment as their tag, and are cancelled here together with
        // the snack bar and the bus registration taken in onViewCreated.
        cancelAllRequests(this);
        SnackHelper.getInstance().destroy(this);
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a screen opened by a tap re-enables the click handlers, then the
        // selected city is checked again.
        isClick = false;
        reloadIfNecessary();
    }

    @Override
    public void onSelected(boolean isSelected) {
        // The first selection starts the initial load. If a cached page is already showing, it
        // refreshes like a pull-down (offset 0, spinner only); otherwise it does a full-screen
        // click load. Once a network success sets mInitialized, later selections only update the
        // add button.
        if (isSelected && !mInitialized) {
            if (isHavaCache) {
                onRefresh();
            } else {
                mFlushState = STATE_REFRESH_CLICK;
                httpWishingMyList();
            }
        }

        if (isSelected) {
            checkEmpty();
        } else {
            // Leaving the page hides the host's add button, whatever the list holds.
            if (mListener != null) {
                mListener.onDisplay(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        mFlushState = STATE_REFRESH_PULL_DOWN;
        // The offset is reset so the refresh asks for the first page and its result replaces the
        // adapter data.
        mOffset = 0;
        httpWishingMyList();
    }

    @Override
    public void onLoadMore() {
        // mOffset stays where the previous full page left it, so this asks for the next LIMIT
        // items, and flushAdapter appends them.
        mFlushState = STATE_REFRESH_MORE_LOAD;
        httpWishingMyList();
    }

    private void initData() {
        mFromType = getArguments().getInt(KEY_FROM_TYPE);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack,
                R.layout.layout_snack);
        // Kept so that reloadIfNecessary can detect a later city change.
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        mOffset = 0;
        mFlushState = STATE_REFRESH_CLICK;
    }

    private void initView() {
        mSwipyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color
                .bg_color_blue_normal));
        mSwipyRefreshLayout.setOnRefreshListener(this);

        mListView.setRefreshListener(this);
        mListView.setLoadMoreEnable(false);
        // The adapter field outlives the view, so rows from an earlier load are reattached as soon
        // as the view is recreated.
        if (mWishingMyAdapter != null) {
            mListView.setAdapter(mWishingMyAdapter);
        }

        mLayoutNoData.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_click)
    public void clickRefresh(View view) {
        // Retry from the failed layout restarts from the first page using the full-screen loading
        // state.
        mOffset = 0;
        mFlushState = STATE_REFRESH_CLICK;
        fadeGone(false, mLayoutFailed);
        httpWishingMyList();
    }

    @OnClick(R.id.button_add_wishing)
    public void clickAddWishing(View view) {
        // Only the first tap between resumes opens the detail screen; the analytics event depends
        // on mFromType.
        if (!isClick) {
            isClick = true;
            switch (mFromType) {
                case VALUE_FROM_TYPE_MY_WISHING:
                    MobclickAgent.onEvent(getActivity(), "wodexuyuan_tianjia");
                    break;
                case VALUE_FROM_TYPE_PERSON_MY_WISHING:
                    onUmengEvent("wodexuyuantianjia");
                    break;
            }
            Bundle args = new Bundle();
            args.putInt("show_type", 2);
            args.putInt("from_type", 3);
            Intent intent = ActivityHelper.createIntent(getActivity(), WishingDetailFragment.class
                    .getName(), args);
            startActivity(intent, 1);
        }
    }

    /**
     * Confirming calls httpDelRecord with the adapter position and the server record id;
     * cancelling only dismisses the dialog.
     */
    private void showDeleteDialog(final int position, final int recordId) {
        String message = getString(R.string.text_warning_delete_ask_price);
        String positive = getString(R.string.text_confirm);
        String negative = getString(R.string.text_cancel);
        AlertDialog dialog = DialogManager.getDialog(getActivity(), message, positive, negative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        httpDelRecord(position, recordId);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null);
        dialog.show();
    }

    private void httpDelRecord(final int itemId, int recordId) {
        // Without a connection nothing is sent and only a message is shown.
        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
        } else {
            fadeGone(true, mLayoutLoading);
            BaseGsonPolicyRequest<DeleteRecordModel> request = new BaseGsonPolicyRequest<>(
                    buildDelUrl(recordId), DeleteRecordModel.class,
                    new CallBack<DeleteRecordModel>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            fadeGone(false, mLayoutLoading);
                            show(error);
                        }

                        @Override
                        public void onResponse(DeleteRecordModel response) {
                            fadeGone(false, mLayoutLoading);
                            if (response != null) {
                                // A row is removed only when status is 1 and the delete flag is
                                // set. Status 0 shows the server's message; any other failure
                                // shows the generic text, for example status 1 with the delete
                                // flag false.
                                if (response.getStatus() == 1 && response.isDeleteSuccess()) {
                                    mWishingMyAdapter.delItem(itemId);
                                } else {
                                    if (response.getStatus() == 0) {
                                        show(response.getMsg());
                                    } else {
                                        show(getString(R.string.text_warning_delete_fail));
                                    }
                                }
                            }

                            // This runs after every response, including a failed or null one, so
                            // deleting the last row switches to the empty layout.
                            if (mWishingMyAdapter == null || mWishingMyAdapter.getCount() <= 0) {
                                showNoData();
                            }
                        }
                    });
            // Deletes are never cached and are signed like the list request.
            request.setShouldCache(false);
            request.setShouldSign(true);
            executeRequest(request, this);
        }
    }

    private String buildDelUrl(int recordId) {
        // Both placeholders take the decimal text of the ints; for example, record 57 gives
        // type=2&recordId=57.
        return String.format("http://api.carwish.example/interface/gcpapp/deleteRecord.php?type=%1$s&recordId=%2$s",
                DELETE_TYPE_WISH, recordId);
    }

    /**
     * checkEmpty passes true when the list adapter holds at least one row; onSelected(false)
     * passes false.
     */
    public interface AddButtonDisplayListener {
        void onDisplay(boolean isDisplay);
    }

    @Override
    public void clickWishing(MyWishingModel mWishingModel) {
        if (!isClick) {
            isClick = true;
            onUmengEvent("wodexuyuanxinxi");
            Bundle args = new Bundle();
            args.putInt("series_id", mWishingModel.getSeriesId());
            args.putInt("car_id", mWishingModel.getCarId());
            args.putString("name", mWishingModel.getCarName());
            args.putString("price", mWishingModel.getGuidePrice());
            args.putString("image", mWishingModel.getImageUrl());
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarFragment.class
                    .getName(), args);
            startActivity(intent, 1);
        }
    }

    @Override
    public void clickLowestPrice(MyWishingModel mWishingModel) {
        if (!isClick) {
            isClick = true;
            Bundle args = new Bundle();
            args.putInt("series_id", mWishingModel.getSeriesId());
            args.putInt("car_id", mWishingModel.getCarId());
            args.putString("name", mWishingModel.getCarName());
            args.putString("price", mWishingModel.getGuidePrice());
            args.putString("image", mWishingModel.getImageUrl());
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarFragment.class
                    .getName(), args);
            startActivity(intent, 1);
        }
    }

    @Override
    public void clickDeleteRecord(int position) {

    }

    public void setWishingCarFragment(Fragment fragment) {
        this.mPersonWishFragment = fragment;
    }

    /**
     * Failure state for a click load: the list container and the loading view give way to the
     * retry layout with button_click.
     */
    private void showRefreshClick() {
        mSwipyRefreshLayout.setVisibility(View.GONE);
        fadeGone(false, mLayoutLoading);
        fadeGone(true, mLayoutFailed);
    }

    /**
     * Empty state: hides the list and tells a PersonMyWishFragment parent to hide its add button
     * before the no-data layout appears.
     */
    private void showNoData() {
        mSwipyRefreshLayout.setVisibility(View.GONE);
        fadeGone(false, mListView);
        if (mPersonWishFragment != null && mPersonWishFragment instanceof PersonMyWishFragment) {
            ((PersonMyWishFragment) (mPersonWishFragment)).setAddShow(View.GONE);
        }
        fadeGone(true, mLayoutNoData);
    }

    private void showLoading() {
        // A click load hides the list container and shows either the spinner, when a cached page
        // exists, or the full-screen loading layout. A pull-down load only starts the spinner, and
        // load-more changes nothing here.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                mLayoutFailed.setVisibility(View.GONE);
                mSwipyRefreshLayout.setVisibility(View.GONE);
                if (isHavaCache) {
                    mSwipyRefreshLayout.setRefreshing(true);
                } else {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefreshLayout.setRefreshing(true);
                break;
        }

    }

    private void flushAdapter(List<MyWishingModel> listModel, boolean isCache) {
        // The first non-empty result creates the adapter. Later results are appended for load-more
        // and replace the data for click and pull-down loads.
        if (mWishingMyAdapter == null) {
            mWishingMyAdapter = new WishingMyAdapter(listModel, this);
            mListView.setAdapter(mWishingMyAdapter);
        } else {
            if (mFlushState == STATE_REFRESH_MORE_LOAD) {
                mWishingMyAdapter.addData(listModel);
            } else {
                mWishingMyAdapter.update(listModel);
            }

        }

        if (mPersonWishFragment != null && mPersonWishFragment instanceof PersonMyWishFragment) {
            ((PersonMyWishFragment) (mPersonWishFragment)).setAddShow(View.VISIBLE);
        }

        if (mWishingMyAdapter == null || mWishingMyAdapter.getCount() <= 0) {
            mListView.setLoadMoreGone();
        } else {
            // The offset advances only by a full page. For click and pull-down loads, a cached
            // page advances it, and the network page does so only if no cache was shown, since
            // isHavaCache is still true while onResponse runs processSuccess. Example: the cache
            // returns 10 rows and mOffset goes from 0 to 10; the network then returns 10 rows with
            // isHavaCache true, so mOffset stays 10 rather than 20.
            switch (mFlushState) {
                case STATE_REFRESH_CLICK:
                case STATE_REFRESH_PULL_DOWN:
                    if (isCache) {
                        if (listModel.size() == LIMIT) {
                            mOffset += listModel.size();
                        }
                    } else {
                        if (!isHavaCache) {
                            if (listModel.size() == LIMIT) {
                                mOffset += listModel.size();
                            }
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
                mListView.setLoadMoreNothing();
            } else {
                // Fewer than 10 rows sets the footer to its nothing-more state; a full page keeps
                // load-more available.
                if (listModel.size() < 10) {
                    mListView.setLoadMoreNothing();
                } else {
                    mListView.setLoadMoreComplete();
                }
            }
        }

        // A click load ends by showing the list and hiding the failed, empty and loading layouts;
        // a pull-down load only stops the spinner.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(true, mListView);
                fadeGone(false, mLayoutFailed, mLayoutNoData);
                mSwipyRefreshLayout.setVisibility(View.VISIBLE);
                fadeGone(false, mLayoutLoading);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefreshLayout.setRefreshing(false);
                fadeGone(false, mLayoutLoading);
                break;
        }
    }

    /**
     * After a new wish is saved, reload from the start; if the empty or retry view was showing,
     * use the full-screen load path so the list is brought back into view.
     */
    public void onEventMainThread(WishingApplyFragment.WishingSuccessEvent success) {
        if (mLayoutNoData.getVisibility() == View.VISIBLE || mLayoutFailed.getVisibility() == View.VISIBLE) {
            mFlushState = STATE_REFRESH_CLICK;
        } else {
            mFlushState = STATE_REFRESH_PULL_DOWN;
        }

        mOffset = 0;
        httpWishingMyList();
    }

    private void reloadIfNecessary() {
        CityDbModel item1 =
                SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        String currentCityId =
                item1.getCityId();
        String cityId = mSelectCity == null ? "" : mSelectCity
                .getCityId();
        // A saved city with no id never triggers a reload. The comparison ignores case, and a
        // missing stored city compares as empty, so any id then counts as a change.
        if (TextUtil.isEmpty(currentCityId)) return;

        if (!currentCityId.equalsIgnoreCase(cityId)) {
            mSelectCity = item1;
            // Scrolls to the top before the list is replaced with the new city's first page.
            mListView.setSelection(0);
            onRefresh();
        }
    }

    private String buildWishingMyListUrl() {
        LoginModel loginModel = LoginPreferences.getInstance(getActivity()).get();

        String uid;

        // A uid of 0 is sent as an empty value.
        if (loginModel.getUid() == 0) {
            uid = "";
        } else {
            uid = String.valueOf(loginModel.getUid());
        }

        // mSelectCity must be non-null here; it is loaded in initData and replaced in
        // reloadIfNecessary.
        return String.format("http://api.carwish.example/interface/gcpapp/desireListSign.php?uid=%1$s&deviceId=%2$s&provinceId=%3$s&cityId=%4$s&offset=%5$s&limit=%6$s",
                uid, SystemUtil.getDeviceId(getActivity()),
                mSelectCity.getProvinceId(), mSelectCity.getCityId(), mOffset, LIMIT);
    }

    private void httpWishingMyList() {
        showLoading();
        // Starting a new load cancels any list request still pending, so only one is active at a
        // time.
        if (mWishingMyListRequest != null && !mWishingMyListRequest.isCanceled()) {
            mWishingMyListRequest.cancel();
        }
        Type type = new TypeToken<List<MyWishingModel>>() {
        }.getType();
        mWishingMyListRequest = new BaseGsonPolicyRequest<>(RequestPolicy.CACHE_THEN_NET,
                0, buildWishingMyListUrl(), type,
                new CallBack<List<MyWishingModel>>() {
                    @Override
                    public void onResponse(List<MyWishingModel> response) {
                        processSuccess(response, false);
                        // mInitialized is set only after a network success, so a first load that
                        // fails or only returns cache is tried again on the next selection.
                        mInitialized = true;
                        isHavaCache = false;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        processError(error);
                        isHavaCache = false;
                    }
                }, new CacheCallBack<List<MyWishingModel>>() {
            @Override
            public void onCacheResponse(List<MyWishingModel> response) {
                // Cached data is shown only for click loads; for pull-down and load-more it is
                // ignored and isHavaCache is cleared.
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

        // Only first-page requests are written to the cache.
        if (mOffset == 0) {
            mWishingMyListRequest.setShouldCache(true);
        } else {
            mWishingMyListRequest.setShouldCache(false);
        }
        mWishingMyListRequest.setShouldSign(true);
        executeRequest(mWishingMyListRequest, this);
    }

    private void processSuccess(List<MyWishingModel> listModel, boolean isCache) {
        // A null or empty result shows the empty state for click and pull-down loads, and marks
        // the footer failed for load-more.
        if (listModel != null && listModel.size() > 0) {
            flushAdapter(listModel, isCache);

        } else {
            switch (mFlushState) {
                case STATE_REFRESH_CLICK:
                    fadeGone(false, mLayoutLoading);
                    showNoData();
                    break;
                case STATE_REFRESH_PULL_DOWN:
                    mSwipyRefreshLayout.setRefreshing(false);
                    fadeGone(false, mLayoutLoading);
                    showNoData();
                    break;
                case STATE_REFRESH_MORE_LOAD:
                    mListView.setLoadMoreFailed();
                    break;
            }

            // The list is null or empty here, so the footer always ends in the nothing-more state,
            // replacing the failed state set just above for load-more.
            if (listModel == null) {
                mListView.setLoadMoreNothing();
            } else {
                if (listModel.size() < 10) {
                    mListView.setLoadMoreNothing();
                } else {
                    mListView.setLoadMoreComplete();
                }
            }
        }

        checkEmpty();
    }

    private void processError(VolleyError error) {
        // Every error is reported in the snack bar, whatever the load type.
        mSnackUtil.show(error);
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutLoading);
                // If a cached page is on screen, a failed click load keeps it and only shows the
                // snack message; without a cache, the retry layout replaces the list.
                if (!isHavaCache) {
                    fadeGone(false, mListView);
                    showRefreshClick();
                }
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefreshLayout.setRefreshing(false);
                fadeGone(false, mLayoutLoading);
                break;
            case STATE_REFRESH_MORE_LOAD:
                mListView.setLoadMoreFailed();
                break;
        }

        checkEmpty();
    }

    /**
     * Only informs the host listener; this fragment's own layouts are left unchanged.
     */
    private void checkEmpty() {
        if (mListener != null) {
            ListAdapter listAdapter = mListView.getAdapter();
            mListener.onDisplay(listAdapter != null && listAdapter.getCount() != 0);
        }
    }

    public void setAddButtonDisplayListener(AddButtonDisplayListener mListener) {
        this.mListener = mListener;
    }
}
