/*
 * Shows a paged list of car dealers for the city saved in the city preferences, optionally
 * filtered by a brand picked on another screen, with distances when a located position is known.
 * Every load goes through httpDealerList, which shows the loading UI for mRefreshState, sends a
 * request built from city, brand, mOffset and LIMIT, and routes the reply to loadSuccess or
 * loadError. Callers set mRefreshState and mOffset first, because together they decide the query
 * and whether the list is replaced or extended. A successful LocateEvent for this fragment updates
 * the address line and reloads from the first page. The isClick flag blocks opening a second
 * screen until onResume resets it.
 */
package com.dorrorel.gcp.ui.dealer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.model.HomeDealerListDataModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.DealerDetailNewFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.dealer.adapter.HomeDealerListAdapter;
import com.dorrorel.gcp.ui.dealer.util.DealerListDataHolder;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.HomeDealerHelper;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.RotateImageView;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDealerListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.RefreshListener {

    /**
     * CLICK uses the full-screen loading, empty and failed layouts, PULL_DOWN uses the swipe
     * spinner, and MORE_LOAD appends through the list footer.
     */
    private static final int STATE_REFRESH_CLICK = 1;
    private static final int STATE_REFRESH_PULL_DOWN = 2;
    private static final int STATE_REFRESH_MORE_LOAD = 3;
    /**
     * Page size sent with every request.
     */
    public static final int LIMIT = 100;

    @BindView(R.id.swipe_refresh_listview)
    SwipeRefreshListView mSwipeRefreshListview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.text_locate_address)
    TextView mTextLocateAddress;
    @BindView(R.id.layout_locate)
    RelativeLayout mLayoutLocate;
    @BindView(R.id.image_right)
    ImageView mImageRight;
    @BindView(R.id.image_middle)
    ImageView mImageMiddle;
    @BindView(R.id.image_locate_refresh)
    RotateImageView mImageLocateRefresh;

    /**
     * Decides which loading, empty and error views are used and whether a response replaces or
     * extends the adapter data.
     */
    private int mRefreshState;
    private int mSelectBrandId;
    /**
     * Dealers handed to the map screen; filled only from responses that arrive while mOffset is 0
     * and cleared when the next such response arrives.
     */
    private List<DealerHomeListItemModel> mListDealerModel = new ArrayList<>();
    private HomeDealerListAdapter mHomeDealerListAdapter;
    private CityModel mLocationCity;
    /**
     * True while a request is in flight; refreshLocateView reads it to pick the refresh state.
     */
    private boolean isLoading;
    /**
     * True between the START event and the SUCCESS or FAILED event of a locate run;
     * checkLocateText reads it.
     */
    private boolean isLocateing;
    /**
     * Number of dealers already loaded, used as the query offset; 0 means the next response is
     * treated as a first page.
     */
    private int mOffset;
    /**
     * Set when a detail, brand or map screen is opened, so a double tap opens only one.
     */
    private boolean isClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_home_dealer_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        // The first load uses the full-screen loading layout.
        mRefreshState = STATE_REFRESH_CLICK;
        httpDealerList();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLocationProvider.getInstance().register(this);
        // Returning from an opened screen allows the next click.
        isClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLocationProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Stops locating, cancels requests tagged with this fragment so their callbacks do not
        // reach torn-down views, and clears the list shared with the map screen.
        MyLocationProvider.getInstance().stop();
        cancelAllRequests(this);
        DealerListDataHolder.getDataInstance().destroyData();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1027 matches the request code used by openBrandList.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1027 && null != data) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    // Bundle.getInt yields 0 when the key is absent, so the reload then sends
                    // brand id 0.
                    mSelectBrandId = bundle.getInt("select_car_brand_id");
                    mRefreshState = STATE_REFRESH_CLICK;
                    mOffset = 0;
                    httpDealerList();
                }
            }
        }
    }

    private void initData() {
        mLocationCity = MyLocationProvider.getInstance().getLocatedCity();
    }

    private void initView() {
        mTextTitle.setText(getString(R.string.text_dealer_list_title));
        mImageRight.setImageResource(R.drawable.ic_dealer_car_brand);
        // This call replaces the image set on the line above, so the right-hand button shows the
        // map icon; its click opens the map.
        mImageRight.setImageResource(com.dorrorel.gcp.R.drawable.ic_map);
        mTextEmpty.setText(getString(R.string.text_dealer_list_no_data));
        mImageMiddle.setVisibility(View.VISIBLE);
        mImageRight.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshListview.setRefreshListener(this);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.layout_brand)
    public void clickBrand(View view) {
        openBrandList();
    }

    @OnClick(R.id.image_right)
    public void clickMap(View view) {
        openDealerMap();
    }

    @OnClick(R.id.layout_locate)
    public void clickLocateRefresh(View view) {
        // Offline, no locate is started: with GPS off the locate error is shown, otherwise the
        // network error.
        if (!NetUtils.checkConnection(getActivity())) {
            if (!MyLocationProvider.isGpsEnabled(getActivity())) {
                show(getString(R.string.text_dealer_list_locate_error));
            } else {
                show(getString(R.string.text_net_connect_error));
            }
            return;
        }
        U.o(this, "jingxiaoshang_chongxindingwei");
        if (mImageLocateRefresh != null) {
            mImageLocateRefresh.startRotate();
        }
        // Restarts locating with this fragment as tag; the outcome returns as a LocateEvent
        // handled in onEventMainThread.
        MyLocationProvider.getInstance().stop().register(this).start(this);
    }

    @OnClick(R.id.text_refresh)
    public void clickRefresh(View view) {
        mRefreshState = STATE_REFRESH_CLICK;
        mOffset = 0;
        httpDealerList();
    }

    @OnItemClick(R.id.swipe_refresh_listview)
    public void onItemClick(int position) {
        // Only rows that hold a dealer model open the detail screen; other rows are ignored.
        Object object = mSwipeRefreshListview.getItemAtPosition(position);
        if (object instanceof DealerHomeListItemModel) {
            if (isClick) return;
            isClick = true;
            DealerHomeListItemModel dealerHomeListItemModel = (DealerHomeListItemModel) object;
            U.o(this, "jingxiaoshangxiangqingye", "经销商");
            Bundle bundle = new Bundle();
            bundle.putInt("dealer_id", dealerHomeListItemModel.getDealerId());
            startActivity(ActivityHelper.createIntent(getActivity(), DealerDetailNewFragment.class.getName(), bundle), HORIZONTAL);
        }
    }

    public void openBrandList() {
        if (isClick) return;
        isClick = true;
        U.o(this, "xuanpinpai", "经销商");
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.text_dealer_list_brand_list_title));
        bundle.putInt("from_type", 6);
        startActivityForResult(ActivityHelper.createIntent(getActivity(), CarBrandFragment.class.getName(), bundle), 1027, HORIZONTAL);
    }

    public void openDealerMap() {
        if (isClick) return;
        isClick = true;

        U.o(this, "ditu", "经销商");
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 2);
        // The list is passed through a shared holder instead of the bundle; onDestroyView clears
        // it.
        DealerListDataHolder.getDataInstance().setListDealerModel(mListDealerModel);
        startActivity(ActivityHelper.createIntent(getActivity(), DealerMapFragment.class.getName(), bundle), HORIZONTAL);
    }

    private void showLoading() {
        // Load-more shows nothing here because the list footer shows its own progress.
        if (mRefreshState == STATE_REFRESH_CLICK) {
            fadeGone(false, mLayoutFailed, mLayoutEmpty, mSwipeRefreshLayout);
            fadeGone(true, mLayoutLoading);
        } else if (mRefreshState == STATE_REFRESH_PULL_DOWN) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    private void showNoDataView() {
        if (mSwipeRefreshListview == null) {
            return;
        }
        switch (mRefreshState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutLoading, mSwipeRefreshLayout);
                fadeGone(true, mLayoutEmpty);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipeRefreshLayout.setRefreshing(false);
                fadeGone(false, mSwipeRefreshLayout);
                fadeGone(true, mLayoutEmpty);
                break;
            // An empty page during load-more only marks the footer as having nothing more and
            // keeps the shown list.
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshListview.setLoadMoreNothing();
                break;
            default:
                break;
        }
    }

    /**
     * Used for a failed first load or no connection: only the failed layout with its refresh
     * button stays visible.
     */
    private void clearView() {
        mSwipeRefreshLayout.setRefreshing(false);
        fadeGone(true, mLayoutFailed);
        fadeGone(false, mLayoutLoading, mSwipeRefreshLayout, mLayoutEmpty);
    }

    private void refreshView(HomeDealerListDataModel model, boolean addDistance) {
        if (mSwipeRefreshListview == null) {
            return;
        }
        if (mOffset == 0) {
            mListDealerModel.addAll(model.getDealerList());
        }
        // The first successful response creates the adapter; later ones append for load-more or
        // replace the data and scroll to the top.
        if (mHomeDealerListAdapter == null) {
            mHomeDealerListAdapter = new HomeDealerListAdapter(model, addDistance);
            mSwipeRefreshListview.setAdapter(mHomeDealerListAdapter);
        } else {
            if (mRefreshState == STATE_REFRESH_MORE_LOAD) {
                mHomeDealerListAdapter.addData(model, addDistance);
            } else {
                mHomeDealerListAdapter.update(model, addDistance);
                mSwipeRefreshListview.setSelection(0);
            }
        }

        // Example: offset 0 and a page of 100 dealers with more left gives offset 100 for the next
        // load-more.
        if (model.isHasMore()) {
            if (model.getDealerList() != null) {
                mOffset += model.getDealerList().size();
            }
            mSwipeRefreshListview.setLoadMoreComplete();
        } else {
            mSwipeRefreshListview.setLoadMoreNothing();
            // When the only page already holds everything, the list checks its size; the exact
            // effect lives in SwipeRefreshListView.
            if (mOffset == 0) {
                mSwipeRefreshListview.checkSize();
            }
        }

        // Load-more leaves the layouts alone because the list is already on screen.
        if (mRefreshState == STATE_REFRESH_CLICK || mRefreshState == STATE_REFRESH_PULL_DOWN) {
            fadeGone(false, mLayoutEmpty, mLayoutLoading);
            fadeGone(true, mSwipeRefreshLayout);
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (mLocationCity != null && !TextUtils.isEmpty(mLocationCity.getAddress())) {
            mTextLocateAddress.setText(mLocationCity.getAddress());
        } else {
            mTextLocateAddress.setText(R.string.text_dealer_list_locate_failed);
        }

        // Reported as a message only; the received dealers are still shown.
        if (!model.isCurrentCity()) {
            show(getString(R.string.text_dealer_list_city_no_data));
        }
    }

    /**
     * Swaps a leftover loading label for the failed text when no locate run is active, for example
     * after a load failed while offline.
     */
    private void checkLocateText() {
        if (!isLocateing && getString(R.string.text_dealer_list_locate_loading).equalsIgnoreCase(mTextLocateAddress.getText().toString())) {
            mTextLocateAddress.setText(R.string.text_dealer_list_locate_failed);
        }
    }

    private String buildUrl() {
        CityModel cityModel = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        // Format arguments in order: selected city id, brand id (0 until a brand is chosen),
        // offset and page size.
        return String.format(Apis.URL_DEALER_LIST, cityModel.getCityId(), mSelectBrandId, mOffset, LIMIT);
    }

    private PrivacyRequest<HomeDealerListDataModel> buildNetRequest() {
        // 0 is a GET request
        PrivacyRequest request = new PrivacyRequest<>(0,
                RequestPolicy.DEFAULT, buildUrl(), HomeDealerListDataModel.class, new CallBack<HomeDealerListDataModel>() {
            @Override
            public void onResponse(HomeDealerListDataModel response) {
                Log.e("TAG", String.valueOf(response));
                loadSuccess(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loadError(error);
            }
        });
        // Each reload fetches fresh data instead of a cached response.
        request.setShouldCache(false);

        return request;
    }

    private void httpDealerList() {
        // Runs before the connection check so clearView can replace the loading view when offline.
        showLoading();
        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
            clearView();
            checkLocateText();
            return;
        }
        isLoading = true;
        // Locate and map buttons stay disabled until loadSuccess or loadError enables them.
        mLayoutLocate.setEnabled(false);
        mImageRight.setEnabled(false);
        // Drops earlier requests so only the latest reply updates the views, for example when a
        // pull-down interrupts a load-more.
        cancelAllRequests(this);
        executeRequest(buildNetRequest(), this);
    }

    private void loadSuccess(HomeDealerListDataModel response) {
        // The shared list is cleared when the first page arrives, not when it is requested, so
        // until then it keeps the previous dealers.
        if (mOffset == 0 && mListDealerModel.size() > 0) {
            mListDealerModel.clear();
        }
        if (response == null
                || response.getDealerList() == null || response.getDealerList().size() <= 0) {
            showNoDataView();
        } else {
            boolean addDistance = addDistance(response);
            refreshView(response, addDistance);
        }
        isLoading = false;
        mImageRight.setEnabled(true);
        mLayoutLocate.setEnabled(true);
    }

    private void loadError(VolleyError e) {
        show(e);
        // Applies the state-specific error view after the error message.
        loadError();
        isLoading = false;
        mImageRight.setEnabled(true);
        mLayoutLocate.setEnabled(true);
        checkLocateText();
    }

    private void loadError() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        switch (mRefreshState) {
            case STATE_REFRESH_CLICK:
                clearView();
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case STATE_REFRESH_MORE_LOAD:
                mSwipeRefreshListview.setLoadMoreFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads the located city; a longitude or latitude of exactly 0 counts as no position, and
     * then no distances are computed and the adapter is told to omit them.
     */
    private boolean addDistance(HomeDealerListDataModel response) {
        boolean add = false;
        mLocationCity = MyLocationProvider.getInstance().getLocatedCity();
        if (mLocationCity != null && mLocationCity.getLongitudeDouble() != 0 && mLocationCity.getLatitudeDouble() != 0) {
            add = true;
            HomeDealerHelper.calculateDistance(response.getDealerList(), mLocationCity.getLongitudeDouble(), mLocationCity.getLatitudeDouble());
        }

        return add;
    }

    private void refreshLocateView(CityModel model) {
        // A failed list goes back to the full loading view; otherwise a new pull-down replaces an
        // idle list or an in-flight load-more.
        if (model != null) {
            // After a failed load the full loading view is used again; during a first or pull-down
            // load the state is left unchanged; the request is restarted from the first page, so a
            // load-more in flight turns into a pull-down that replaces the list.
            if (mLayoutFailed.getVisibility() == View.VISIBLE) {
                mRefreshState = STATE_REFRESH_CLICK;
            } else if (!isLoading || mRefreshState == STATE_REFRESH_MORE_LOAD) {
                mRefreshState = STATE_REFRESH_PULL_DOWN;
            }
            mOffset = 0;
            httpDealerList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocateEvent event) {
        // Events tagged with another object are ignored.
        if (event != null && event.getTag() == this) {
            LocateEvent.LocateState state = event.getState();
            switch (state) {
                case START:
                    mTextLocateAddress.setText(R.string.text_dealer_list_locate_loading);
                    isLocateing = true;
                    break;
                case SUCCESS:
                    mLocationCity = event.getCity();
                    // The new city is stored before the reload so refreshView shows its address.
                    refreshLocateView(event.getCity());
                    isLocateing = false;
                    break;
                case FAILED:
                    mTextLocateAddress.setText(getString(R.string.text_dealer_list_locate_failed));
                    isLocateing = false;
                    break;
            }
            // The rotation started by clickLocateRefresh ends after every handled state.
            if (mImageLocateRefresh != null) {
                mImageLocateRefresh.endRotate();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts from the first page and replaces the list.
        mRefreshState = STATE_REFRESH_PULL_DOWN;
        mOffset = 0;
        httpDealerList();
    }

    @Override
    public void onLoadMore() {
        // mOffset is kept so the request continues after the dealers already loaded.
        mRefreshState = STATE_REFRESH_MORE_LOAD;
        httpDealerList();
    }
}
