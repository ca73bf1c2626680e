/*
 * Shows a paged ranking of series price cuts, loaded from a URL built from the selected city,
 * series, sort id and optional price and level filters, in one of two show types read from the
 * fragment arguments. User choices come back through onActivityResult (request codes 1014 city,
 * 1015 brand or series, 1030 conditions) and through the sort drawer's onItemChosen. A changed
 * choice resets the paging fields (OFFSET, hasMore, isLoadMore) and calls httpCutPriceList. That
 * method cancels the previous request and sends either a cache-only request when offline or a
 * cache-then-network request. mFlushState records how a load was triggered and decides which of
 * the loading, refresh-click, empty and list layouts flushView, showLoading, loadSucceed and
 * loadError fade in or out. In the cut-price show type the fragment also listens for location
 * results and offers to switch to a newly located city.
 */
package com.dorrorel.gcp.ui.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.CutPriceRakingList;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.model.SeriesCutPriceRakingModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.car.fragment.CarDetailFromDealerFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.ui.car.fragment.UserAgreementDialogFragment;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionCarListFragment;
import com.dorrorel.gcp.ui.cutprice.Listener.CutPriceItemListener;
import com.dorrorel.gcp.ui.cutprice.Listener.SeriesCutPriceItemListener;
import com.dorrorel.gcp.ui.cutprice.adapter.SeriesCutPriceRakingAdapter;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.fragment.CutPriceConditionFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.CutPriceHelper;
import com.dorrorel.gcp.utils.OverTimeUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.preferences.UserAgreePreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves as the pull-to-refresh and load-more listener, the item listener for both row
 * model types, the sort drawer's listener, the back-press handler and the user-agreement callback.
 * All of these callbacks therefore share the same paging, flush-state and click-guard fields
 * below.
 */
public class CutPriceListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CutPriceItemListener, SimpleDrawerFragment.Listener, BackPressedListener, SeriesCutPriceItemListener, SwipeRefreshListView.RefreshListener, UserAgreementListener {
    public static final String TAG = "CutPriceListFragment";

    /**
     * Sent in the URL for city, province and series when nothing is selected, and for the brand id
     * when it is negative.
     */
    private static final String HTTP_VALUE_DEFAULT = "0";

    /**
     * Show-type values read from KEY_SHOW_TYPE; initData falls back to the cut-price list when the
     * argument is absent.
     */
    public static final int VALUE_SHOW_TYPE_CUT_PRICE_LIST = 1;//降价排行
    public static final int VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST = 2;//车系最优惠经销商

    /**
     * KEY_SHOW_TYPE is a fragment argument; the two KEY_SELECT_CAR_* keys are read from the brand
     * screen's result extras in the 1015 branch.
     */
    public static final String KEY_SHOW_TYPE = "show_type";
    public static final String KEY_SELECT_CAR_BRAND_ID = "select_car_brand_id";
    public static final String KEY_SELECT_CAR_SERIES = "select_car_series";
    /**
     * Created in initView with a mode value that differs per show type; flushView replaces its
     * rows and loadSucceed appends pages to it.
     */
    private SeriesCutPriceRakingAdapter mCutPriceRakingAdapter;
    /**
     * Flush states tell the layout code how the current load started: the first load and a
     * refresh-button click use the full-screen loading page, while pull-down uses the swipe
     * spinner.
     */
    private static final int STATE_FRIST_LOAD = 1; //第一次加载
    private static final int STATE_REFRESH_CLICK = 2; //点击刷新
    private static final int STATE_REFRESH_PULL_DOWN = 3; //下拉刷新

    /**
     * The request in flight; httpCutPriceList cancels it before building a new one, so a response
     * to an older filter cannot overwrite the newer list.
     */
    private PrivacyRequest<CutPriceRakingList> mCutPriceListRequest;
    /**
     * Created lazily by openSortList on first use and reused afterwards through reopen().
     */
    private SimpleDrawerFragment mFragmentSort = null;
    protected SnackUtil mSnackUtil;
    /**
     * Zero means all brands. After a series is picked it holds that series id, and the 1015 branch
     * compares incoming ids against it to skip an unchanged pick. In the special-offer type, a
     * value of zero or less selects the city-wide empty message in loadSucceed.
     */
    private int mSelectBrandId = 0;
    private CityModel mSelectCity;
    private CarSeriesModel mSelectCarSeries;
    private int mShowType;
    /**
     * Underscore-joined filter strings built in the 1030 branch; the empty string means no filter,
     * and buildUrl appends them only when non-empty.
     */
    private String mPriceCondition = "";
    private String mLevelCondition = "";
    private JobManager mJobManager;
    /**
     * Sort id, initialised to 1 in initData and replaced from the drawer. A cache-only response is
     * treated as empty when it is 3.
     */
    private int mSort;//排序类型
    /**
     * Set when the page becomes visible before the first onResume, so that onResume performs the
     * saved-city check that setUserVisibleHint could not.
     */
    private boolean updateCityIfNeed;

    /**
     * Number of rows already loaded. Each successful response adds its row count, and every fresh
     * load resets it to 0 before requesting.
     */
    private int OFFSET = 0;
    /**
     * Page size sent with every request; a page shorter than this ends load-more in loadSucceed.
     */
    private int LIMIT = 20;
    /**
     * True while the pending request appends a page rather than replacing the list; it selects the
     * DEFAULT-policy request and the append path.
     */
    private boolean isLoadMore = false;
    /**
     * True during a pull-down refresh. The cache callback then skips the cached copy, and
     * loadError leaves the layouts alone.
     */
    private boolean isRefresh = false;
    /**
     * Server's has-more flag from the last response; 0 makes onLoadMore return without a request.
     */
    private int hasMore = 1;

    /**
     * Distinguishes visibility changes that arrive before the first onResume from later ones.
     */
    private boolean hasResume;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @BindView(R.id.layout_choose_city)
    FrameLayout mLayoutChooseCity;
    @BindView(R.id.text_choose_city)
    TextView mTextChooseCity;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.text_brand)
    TextView mTextBrand;
    @BindView(R.id.swipe_refresh_listview)
    SwipeRefreshListView mSwipeRefreshListView;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_refresh_click)
    LinearLayout mLayoutRefreshClick;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.text_sort)
    TextView mTextSort;

    @BindView(R.id.image_empty)
    ImageView mImageEmpty;
    /**
     * Last located city, compared in onActivityResult to detect that location has changed.
     */
    private CityModel mLocationCity;

    /**
     * One of the STATE_* values; several callbacks rewrite it while a single load is in progress.
     */
    private int mFlushState; //刷新状态
    /**
     * Together with isLoadDataComplete, lets setUserVisibleHint retry a load that finished without
     * network data.
     */
    private boolean isLoadFromNetSuccess;
    private boolean isLoadDataComplete;
    @BindView(R.id.layout_tab_title)
    LinearLayout mLayoutTabTitle;
    @BindView(R.id.layout_title_back)
    View mVBack;
    @BindView(R.id.view_choose_city_line)
    View mViewChooseCityLine;
    /**
     * Click guard for screens opened from this page; set by each opener and cleared in onResume
     * once the user returns.
     */
    private boolean isClick;
    /**
     * isHavaCache records that a cached list is on screen, so that empty or failed network results
     * keep it instead of showing the empty or error page. cacheSuccess is passed on to
     * onLoadDataFromNetFail.
     */
    private boolean isHavaCache;
    private boolean cacheSuccess;


    public CutPriceListFragment() {
    }

    /**
     * Runs when the page is shown in a pager. After the first resume it first checks whether the
     * saved city changed and stops if that started a reload; before the first resume it defers
     * that check to onResume. It then retries only when the last load finished, did not get
     * network data and a connection is available. For example, a load that failed offline followed
     * by a return to this tab while online leads to onRefresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (hasResume){
                if (cityUpdateIfNeed()) {
                    return;
                }
            }else{
                updateCityIfNeed = true;
            }
            if (!isLoadDataComplete){
                return;
            }
            if (isLoadFromNetSuccess){
                return;
            }
            if (!NetUtils.checkConnection(getActivity())) {
                show(getString(R.string.text_net_connect_error));
                return;
            }
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_cut_price_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData must run before initView because initView reads mShowType and mSelectCity.
        // mFlushState is set before the request so that showLoading shows the full loading page.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        mFlushState = STATE_FRIST_LOAD;
        httpCutPriceList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            MyLocationProvider.getInstance().register(this);
        }
        if (updateCityIfNeed) {
            cityUpdateIfNeed();
        }
        hasResume = true;
        isClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            MyLocationProvider.getInstance().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: snack bar, job queue, location provider, then every request executed
        // with this fragment as its tag (httpCutPriceList passes this to executeRequest), all
        // before the views are unbound.
        SnackHelper.getInstance().destroy(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        MyLocationProvider.getInstance().stop();
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //定位城市发生变化时同步
        CityModel city = MyLocationProvider.getInstance().getLocatedCity();
        if (city != null  && (mLocationCity == null || (city.getCityId()!=null && !city.getCityId().equalsIgnoreCase(mLocationCity.getCityId())))) {
            if (mLocationCity == null && mFragmentSort != null){
                mFragmentSort.setData(CutPriceHelper.buildSorts(mShowType));
            }
            mLocationCity = city;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //选择城市
                case 1014:
                    if (data != null) {
                        CityModel selectCity = data.getExtras().getParcelable("select_city");
                        if (TextUtils.equals(mSelectCity.getCityId(), selectCity.getCityId())) {
                            return;
                        }
                        mSelectCity = selectCity;
                        if (mSelectCity != null) {
                            mTextChooseCity.setText(mSelectCity.getCityName());
                        }
                        if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
                            mFlushState = STATE_REFRESH_CLICK;
                        } else {
                            mFlushState = STATE_REFRESH_PULL_DOWN;
                        }
                        hasMore = 1;
                        isLoadMore = false;
                        OFFSET = 0;
                        httpCutPriceList();
                    }
                    break;
                //品牌选择
                case 1015:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            int brandId = extras.getInt(KEY_SELECT_CAR_BRAND_ID);
                            if (brandId == 0) {//车品牌全选 车系置空
                                mTextBrand.setText(R.string.text_all_brand);
                                hasMore = 1;
                                isLoadMore = false;
                                OFFSET = 0;
                                mSelectCarSeries = null;
                                if (brandId == mSelectBrandId) {
                                    return;
                                }
                                mSelectBrandId = brandId;
                                httpCutPriceList();
                            } else {
                                // A non-zero id must carry a CarSeriesModel. The reload happens
                                // only when its series id differs from mSelectBrandId.
                                Serializable series = extras.getSerializable(KEY_SELECT_CAR_SERIES);
                                if (series instanceof CarSeriesModel) {
                                    mSelectCarSeries = (CarSeriesModel) series;
                                    if (mSelectCarSeries.getSeriesId() == mSelectBrandId) {
                                        return;
                                    }

                                    mSelectBrandId = mSelectCarSeries.getSeriesId();
                                    mTextBrand.setText(mSelectCarSeries.getSeriesName());
                                    if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
                                        mFlushState = STATE_REFRESH_CLICK;
                                    } else {
                                        mFlushState = STATE_REFRESH_PULL_DOWN;
                                    }

                                    hasMore = 1;
                                    isLoadMore = false;
                                    OFFSET = 0;
                                    httpCutPriceList();
                                    return;
                                }
                            }
                        }
                    }
                    break;
                //降价排行条件
                case 1030:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            ArrayList<String> priceCondition = extras.getStringArrayList("price");
                            ArrayList<String> levelCondition = extras.getStringArrayList("level");
                            String realPriceCondition = "";
                            if (priceCondition != null && priceCondition.size() > 0) {
                                if (priceCondition.size() == 1) {
                                    realPriceCondition = realPriceCondition + priceCondition.get(0);
                                } else if (priceCondition.size() == 2) {
                                    realPriceCondition = priceCondition.get(0) + "_" + priceCondition.get(1);
                                }
                            }
                            String realLevelCondition = "";
                            if (levelCondition.size() > 0) {
                                String tempLevel = "";
                                for (int i = 0; i < levelCondition.size(); i++) {
                                    tempLevel = tempLevel + levelCondition.get(i) + "_";
                                }
                                realLevelCondition = tempLevel.substring(0, tempLevel.length() - 1);
                            }

                            if (realPriceCondition.equals(mPriceCondition) && realLevelCondition.equals(mLevelCondition)) {
                                return;
                            }
                            mPriceCondition = realPriceCondition;
                            mLevelCondition = realLevelCondition;
                        }
                        if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
                            mFlushState = STATE_REFRESH_CLICK;
                        } else {
                            mFlushState = STATE_REFRESH_PULL_DOWN;
                        }
                        hasMore = 1;
                        isLoadMore = false;
                        OFFSET = 0;
                        httpCutPriceList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compares the in-memory city id with the one in saved preferences. On a difference it updates
     * the label, resets paging, cancels every request tagged with this fragment and reloads. It
     * returns true so that setUserVisibleHint skips its own retry.
     */
    private boolean cityUpdateIfNeed() {
        CityModel cityModel = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        if (!mSelectCity.getCityId().equals(cityModel.getCityId())) {
            mSelectCity = cityModel;
            updateView();
            if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
                mFlushState = STATE_REFRESH_CLICK;
            } else {
                mFlushState = STATE_REFRESH_PULL_DOWN;
            }
            hasMore = 1;
            isLoadMore = false;
            OFFSET = 0;
            cancelAllRequests(this);
            httpCutPriceList();
            return true;
        }
        return false;
    }

    private void updateView() {
        // Returns when the city label is not bound, for example when called before the views
        // exist.
        if (mTextChooseCity == null){
            return;
        }
        mTextChooseCity.setText(mSelectCity.getCityName());
        // Text size follows the name length: up to 2 characters is large, 3 is normal, and 4 or
        // more is small.
        if (mSelectCity.getCityName().length() <= 2) {
            mTextChooseCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_title_text_large_size));
        } else if (mSelectCity.getCityName().length() <= 3) {
            mTextChooseCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_title_text_normal_size));
        } else {
            mTextChooseCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_title_text_small_size));
        }
    }


    /**
     * These hooks only record load progress for setUserVisibleHint; onLoadDataFromNetFail ignores
     * its argument.
     */
    protected void onStartLoadData() {
        isLoadDataComplete = false;
    }

    protected void onEndLoadData() {
        isLoadDataComplete = true;
    }

    protected void onLoadDataFromNetFail(boolean isCacheSuccess) {
        isLoadFromNetSuccess = false;
    }

    protected void onLoadDataFromNetSuccess() {
        isLoadFromNetSuccess = true;
    }

    /****************************************************************************************************
     * 初始化
     ****************************************************************************************************/
    private void initData() {
        mShowType = getArguments().getInt(KEY_SHOW_TYPE, VALUE_SHOW_TYPE_CUT_PRICE_LIST);
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        mLocationCity = MyLocationProvider.getInstance().getLocatedCity();
        // The snack bar is keyed by this fragment and released in onDestroyView.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
        // Initial sort id; it is also passed to the adapter and to the sort drawer as the selected
        // entry.
        mSort = 1;
    }

    private void initView() {
        // Only the cut-price type shows the city chooser and its divider and hides the back
        // button. The two types also pass different mode values to the adapter.
        switch (mShowType) {
            case VALUE_SHOW_TYPE_CUT_PRICE_LIST: {
                mTextTitle.setText(R.string.text_cut_price_title);
                mLayoutChooseCity.setVisibility(View.VISIBLE);
                mViewChooseCityLine.setVisibility(View.VISIBLE);
                mTextChooseCity.setText(mSelectCity.getCityName());
                mTextEmpty.setText(R.string.text_cut_price_no_data);
                mCutPriceRakingAdapter = new SeriesCutPriceRakingAdapter(null, 2, mSort, mSwipeRefreshListView.getShowFooterMinCount(), this);
                mVBack.setVisibility(View.GONE);
            }
            break;
            case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST: {
                mTextTitle.setText(R.string.text_car_brand_cheap);
                mCutPriceRakingAdapter = new SeriesCutPriceRakingAdapter(null, 4, mSort, mSwipeRefreshListView.getShowFooterMinCount(), this);
            }
            break;
        }
        mSwipeRefreshListView.setAdapter(mCutPriceRakingAdapter);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefreshListView.setRefreshListener(this);
        mImageEmpty.setBackgroundResource(R.drawable.ic_empty_sale);
        // All state layouts start hidden; the request callbacks decide which one to show.
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutRefreshClick.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        setupDrawer();
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            // The provider is stopped, then restarted with this fragment as the tag, and its
            // result arrives as a LocateEvent in onEventMainThread.
            MyLocationProvider.getInstance().stop().register(this).start(this);
        }
    }

    /**
     * Makes the right drawer as wide as the screen and locks it closed. It then can be opened only
     * through openSortList, and CutPriceDrawerListener locks it again on close.
     */
    public void setupDrawer() {
        CutPriceDrawerListener cutPriceDrawerListener = new CutPriceDrawerListener();
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        mDrawerLayout.setDrawerListener(cutPriceDrawerListener);
        ViewGroup.LayoutParams layoutParams;
        layoutParams = mDrawerRight.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(layoutParams);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Builds the drawer's arguments from the current show type and sort id and adds it to the
     * right-hand container under CarConditionCarListFragment.TAG.
     */
    private void initSortView(FragmentTransaction transaction) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", CutPriceHelper.buildSorts(mShowType));
        bundle.putInt("id", mSort);
        bundle.putString("umeng_param", "降价排行选排序抽屉");
        bundle.putString("title", getString(R.string.text_cut_price_sort_title));
        mFragmentSort = (SimpleDrawerFragment) SimpleDrawerFragment.instantiate(getActivity(), SimpleDrawerFragment.class.getName(), bundle);
        mFragmentSort.setListener(this);
        transaction.add(R.id.fragment_container_right, mFragmentSort, CarConditionCarListFragment.TAG);
    }

    /*****************************************************************************************************
     * 点击  统一使用ButterKnife   控件点击事件添加到下面     方法名规范: click开头+按钮所属组件名
     ******************************************************************************************************/
    //点击左上角返回键
    @OnClick(R.id.layout_title_back)
    public void clickBack(View v) {
        // Finishes the host activity; the back button is visible only in the special-offer type.
        getActivity().finish();
    }

    //点击选择城市
    @OnClick(R.id.layout_choose_city)
    public void clickCityChoose(View v) {
        // Ignored while another screen is being opened; the result comes back as request 1014.
        if (isClick) {
            return;
        }
        U.o(this, "chengshi", "降价排行");
        isClick = true;
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 3);
        Intent intent = ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), bundle);
        startActivityForResult(intent, 1014, HORIZONTAL);
    }

    //点击选择品牌
    @OnClick(R.id.layout_brand)
    public void clickBrand(View v) {
        openBrandList();
    }

    //点击选择优惠条件
    @OnClick(R.id.layout_condition)
    public void clickCondition(View v) {
        openCondition();
    }

    //点击选择排序
    @OnClick(R.id.layout_sort)
    public void clickSort(View v) {
        lock();
        openSortList();
    }

    //点击刷新
    @OnClick(R.id.layout_refresh_click)
    public void clickRefresh(View v) {
        // Keeps OFFSET and the filters as they are; the click state makes showLoading show the
        // full loading page.
        mFlushState = STATE_REFRESH_CLICK;
        httpCutPriceList();
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page. isRefresh makes the cache callback skip the cached
        // copy, and it makes httpCutPriceList stop the spinner and return when offline.
        mFlushState = STATE_REFRESH_PULL_DOWN;
        OFFSET = 0;
        isLoadMore = false;
        isRefresh = true ;
        httpCutPriceList();
    }

    /****************************************************************************************************
     * 底部抽屉
     ****************************************************************************************************/
    @Override
    public void onItemChosen(int position, int id, String title) {
        // The switch only records tracking calls; the special-offer branch does nothing.
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            switch (id) {
                case 1:
                    U.o(this, "anjiangfu", "降价排行选排序抽屉");
                    break;
                case 2:
                    U.o(this, "anjiage", "降价排行选排序抽屉");
                    break;
                case 3:
                    U.o(this, "anjuli", "降价排行选排序抽屉");
                    break;
            }
        } else if (mShowType == VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST) {

        }
        // Reloads only when the sort id changed, always with the pull-down state. The drawer is
        // closed in both cases.
        if (mSort != id) {
            mSort = id;
            Log.e("TAG sortId", mSort + "");
            mTextSort.setText(title);
            mFlushState = STATE_REFRESH_PULL_DOWN;
            hasMore = 1;
            isLoadMore = false;
            OFFSET = 0;
            httpCutPriceList();
        }
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    /****************************************************************************************************
     * 子项点击事件  (单个车型查看详情 单个车系查看详情 打电话  询底价 )
     ****************************************************************************************************/
    @Override
    public void clickCutPrice(CutPriceRakingModel model) {
        // The guard is set before the null check, so it stays set until the next onResume even for
        // a null model. The cut-price type opens the dealer detail; the special-offer type opens
        // the summary screen with the car image.
        if (isClick) {
            return;
        }
        isClick = true;
        if (model != null) {
            switch (mShowType) {
                case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                    U.o(this, "jiangjiaxiangqingye", "降价排行");
                    CarDetailFromDealerFragment.open(this, model.getCarId(), model.getDealerId(), "首页_降价详情");
                    break;
                case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                    Bundle extras = new Bundle();
                    extras.putInt("series_id", model.getSeriesId());
                    extras.putInt("car_id", model.getCarId());
                    extras.putString("name", model.getCarName());
                    extras.putString("price", model.getGuidePrice());
                    extras.putString("image", model.getCarImage());
                    startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSummaryFragment.class.getName(), extras), HORIZONTAL);
                    break;
            }
        }
    }

    @Override
    public void clickCallPhone(CutPriceRakingModel model) {
        //打电话
        switch (mShowType) {
            case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                PhoneUtils.dialWithWarning(getActivity(), model.getDealerTel(), model.isExt(), "降价排行", getHttpData(model));
                break;
            case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                PhoneUtils.dialWithWarning(getActivity(), model.getDealerTel(), model.isExt(), "youhuipaihangbang_bodadianhua", getHttpData(model));
                break;
        }
    }

    /**
     * Call record for the older row model; unlike the series overload, it leaves isExtExists
     * unset.
     */
    private PhoneRecordModel getHttpData(CutPriceRakingModel model) {
        PhoneRecordModel httpData = new PhoneRecordModel();
        httpData.telephone = model.getDealerTel();
        httpData.did = model.getDealerId();
        httpData.seriesId = model.getSeriesId();
        httpData.mid = model.getCarId();
        return httpData;
    }

    @Override
    public void clickAskPrice(CutPriceRakingModel model) {
        //询底价
        if (isClick) {
            return;
        }
        isClick = true;
        Bundle bundle = new Bundle();
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            U.o(this, "xundijia", "降价排行");
            SensorEventReportTools.setIF("saleList");
            bundle.putString("umeng_params", "降价排行询价");
        }
        bundle.putInt("select_car_id", model.getCarId());
        bundle.putInt("select_car_series_id", model.getSeriesId());
        bundle.putInt("select_dealer_id", model.getDealerId());
        bundle.putString("select_car_name", model.getCarName());
        startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public boolean onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            return true;
        }
        return false;
    }


    /****************************************************************************************************
     * 工具方法
     ****************************************************************************************************/
    //品牌选择
    public void openBrandList() {
        // Brand picker with from_type 2; its result is handled as request 1015.
        if (isClick) {
            return;
        }
        isClick = true;
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            U.o(this, "xuanpinpai", "降价排行");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 2);
        bundle.putString("title", "选择品牌");
        Intent intent = ActivityHelper.createIntent(getActivity(), CarBrandFragment.class.getName(), bundle);
        startActivityForResult(intent, 1015, HORIZONTAL);
    }

    //价格、级别选择
    private void openCondition() {
        // Passes the saved filters back to the condition screen so it can show them. "10_20"
        // becomes min 10 and max 20 (the last part), and a single value sets only the minimum.
        if (isClick) {
            return;
        }
        isClick = true;
        Bundle bundle = new Bundle();
        Intent intent = ActivityHelper.createIntent(getActivity(), CutPriceConditionFragment.class.getName(), bundle);
        if (!TextUtil.isEmpty(mPriceCondition)) {
            String[] priceSplit = mPriceCondition.split("_");
            if (priceSplit.length >= 2) {
                intent.putExtra("min_price", priceSplit[0]);
                intent.putExtra("max_price", priceSplit[priceSplit.length - 1]);
            } else if (priceSplit.length == 1) {
                intent.putExtra("min_price", priceSplit[0]);
            }
        }
        // The level string is split back into a list; an empty condition sends an empty list
        // rather than no extra.
        List<String> levelList = new ArrayList<>();
        if (!mLevelCondition.equals("")) {
            String[] levelSplit = mLevelCondition.split("_");
            for (int i = 0; i < levelSplit.length; i++) {
                levelList.add(levelSplit[i]);
            }
        }
        intent.putStringArrayListExtra("level", (ArrayList<String>) levelList);
        startActivityForResult(intent, 1030, HORIZONTAL);
    }

    /**
     * The drawer fragment is created on first use or reopened, so mFragmentSort is non-null before
     * setFrameDrawer. The drawer is unlocked before openDrawer because setupDrawer keeps it locked
     * closed.
     */
    public void openSortList() {
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            U.o(this, "xuanpaixu", "降价排行");
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mFragmentSort == null) {
            initSortView(transaction);
        } else {
            mFragmentSort.reopen();
        }
        mFragmentSort.setFrameDrawer(mDrawerLayout, mDrawerRight);
        transaction.commit();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /****************************************************************************************************
     * 和定位结合业务
     ****************************************************************************************************/
    private void openSwitchCity(LocateEvent event) {
        // Acts only when the located city differs from the saved one. Once the dialog has been
        // shown, the static MyApplication.isCancelled flag is set, so later location results do
        // not show it again while that flag stays true.
        final CityModel cityDbModel = event.getCity();
        if (cityDbModel != null && !cityDbModel.getCityId().equalsIgnoreCase(SelectCityPreferences.getInstance(getActivity()).getCityId())) {
            if (MyApplication.isCancelled) {
                return;
            }
            DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming saves the located city as the selection, resets paging and
                    // reloads with the flush state chosen by the error page's visibility;
                    // cancelling only dismisses.
                    mSelectCity = cityDbModel;
                    mLocationCity = cityDbModel;
                    SelectCityPreferences.getInstance(getActivity()).savePreferences(cityDbModel);
                    if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
                        mFlushState = STATE_REFRESH_CLICK;
                    } else {
                        mFlushState = STATE_REFRESH_PULL_DOWN;
                    }
                    hasMore = 1;
                    isLoadMore = false;
                    OFFSET = 0;
                    httpCutPriceList();
                    mTextChooseCity.setText(mSelectCity.getCityName());
                }
            };
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            DialogManager.getDialog(getActivity(), getActivity().getResources().getString(R.string.text_warning_change_city), getActivity().getResources().getString(R.string.text_confirm), getString(R.string.text_cancel), confirmListener, cancelListener, null).show();
            MyApplication.isCancelled = true;
        }
    }

    /**
     * True when the location provider currently holds a located city.
     */
    private boolean isLocateSuccess() {
        CityModel city = MyLocationProvider.getInstance().getLocatedCity();
        if (city == null) {
            return false;
        }
        return true;
    }

    /****************************************************************************************************
     * 刷新结果集的 接口实现
     ****************************************************************************************************/
    private void clearView() {
        // Error view: the refresh-click layout is the only one left showing, and the spinner is
        // stopped.
        mSwipeRefresh.setRefreshing(false);
        fadeGone(true, mLayoutRefreshClick);
        fadeGone(false, mLayoutLoading, mSwipeRefreshListView, mLayoutEmpty);
        mSwipeRefresh.setVisibility(View.GONE);
    }

    /**
     * Replaces all rows using the current sort and scrolls to the top. It then hides layouts
     * according to the flush state. With isCacheSuccess false (called from the cache callback) the
     * loading page is faded out; with true the pull-down spinner is stopped.
     */
    private void flushView(boolean isCacheSuccess, List<SeriesCutPriceRakingModel> modelList) {
        mCutPriceRakingAdapter.update(mSort, modelList);
        mSwipeRefreshListView.setLoadMoreEnable(true);
        mSwipeRefreshListView.checkSize();
        mSwipeRefreshListView.setSelection(0);

        switch (mFlushState) {
            //第一次刷新 只管加载页出现 和 列表显示
            case STATE_FRIST_LOAD:
                fadeGone(false, mLayoutLoading, mLayoutEmpty);
                break;
            //点击按钮  需要关闭刷新点击页  其他一样得出现
            case STATE_REFRESH_CLICK:
                fadeGone(true, mSwipeRefreshListView);
                fadeGone(false, mLayoutRefreshClick, mLayoutEmpty, mLayoutLoading);
                break;
            case STATE_REFRESH_PULL_DOWN:
                fadeGone(true, mSwipeRefreshListView);
                if (!isCacheSuccess) {
                    fadeGone(false, mLayoutLoading);
                } else {
                    mSwipeRefresh.setRefreshing(false);
                }
                fadeGone(false, mLayoutEmpty);
                break;
        }

        fadeGone(true, mSwipeRefresh);
    }

    private void showLoading() {
        // The first-load and click states hide the error page and show the full loading page; the
        // pull-down state only starts the swipe spinner.
        Log.e("TAG mFlushState", mFlushState+"");
        switch (mFlushState) {
            case STATE_FRIST_LOAD:
            case STATE_REFRESH_CLICK:
                mLayoutRefreshClick.setVisibility(View.GONE);
                fadeGone(true, mLayoutLoading);//展示加载页
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipeRefresh.setRefreshing(true);//展示下拉刷新
                break;
        }
    }

    /****************************************************************************************************
     * 车系最优惠查看抽屉
     ****************************************************************************************************/
    @Override
    public void clickCutPrice(SeriesCutPriceRakingModel model) {
        // Same routing as the older row type, but the summary screen gets the colour image.
        if (isClick) {
            return;
        }
        isClick = true;
        if (model != null) {
            switch (mShowType) {
                case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                    U.o(this, "jiangjiaxiangqingye", "降价排行");
                    CarDetailFromDealerFragment.open(this, model.getCarId(), model.getDealerId(), "首页_降价详情");
                    break;
                case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                    Bundle extras = new Bundle();
                    extras.putInt("series_id", model.getSeriesId());
                    extras.putInt("car_id", model.getCarId());
                    extras.putString("name", model.getCarName());
                    extras.putString("price", model.getGuidePrice());
                    extras.putString("image", model.getColorImage());
                    startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSummaryFragment.class.getName(), extras), HORIZONTAL);
                    break;
            }
        }
    }

    @Override
    public void clickCallPhone(SeriesCutPriceRakingModel model) {
        // Rapid repeat taps are dropped. Rows with a non-zero hidden flag require the user
        // agreement first; the dialog then carries the call record back through onAgreeClick.
        if (OverTimeUtil.isFastClick()){
            return;
        }
        if (model.getHidden() !=0 && !UserAgreePreferences.getInstance(getContext()).isUserAgree()) {
            UserAgreementDialogFragment.showUserAgreementDialog(getChildFragmentManager(), getHttpData(model));
        } else {
            //打电话
            switch (mShowType) {
                case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                    PhoneUtils.dialWithWarning(getActivity(), model.getTelephone(), model.isExt(), "降价排行", getHttpData(model));
                    break;
                case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                    PhoneUtils.dialWithWarning(getActivity(), model.getTelephone(), model.isExt(), "youhuipaihangbang_bodadianhua", getHttpData(model));
                    break;
            }
        }
    }

    /**
     * Includes isExtExists, which onAgreeClick reads when dialing after the agreement.
     */
    private PhoneRecordModel getHttpData(SeriesCutPriceRakingModel model) {
        PhoneRecordModel httpData = new PhoneRecordModel();
        httpData.telephone = model.getTelephone();
        httpData.isExtExists = model.isExt();
        httpData.did = model.getDealerId();
        httpData.seriesId = model.getSeriesId();
        httpData.mid = model.getCarId();
        return httpData;
    }

    @Override
    public void clickAskPrice(SeriesCutPriceRakingModel model) {
        //询底价
        if (isClick) {
            return;
        }
        isClick = true;
        Bundle bundle = new Bundle();
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            U.o(this, "xundijia", "降价排行");
            SensorEventReportTools.setIF("saleList");
            bundle.putString("umeng_params", "降价排行询价");
        }
        bundle.putInt("select_car_id", model.getCarId());
        bundle.putInt("select_car_series_id", model.getSeriesId());
        bundle.putInt("select_dealer_id", model.getDealerId());
        bundle.putString("select_car_name", model.getCarYear() + model.getSeriesName() + " " + model.getCarName());
        startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onLoadMore() {
        // With no more pages it clears isLoadMore and sends nothing; otherwise it requests the
        // next page from the current OFFSET.
        if (hasMore == 0) {
            isLoadMore = false;
            return;
        }
        isLoadMore = true;
        httpCutPriceList();
    }

    /****************************************************************************************************
     * eventbus接收消息
     ****************************************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocateEvent event) {
        //定位事件处理
        if (event != null && event.getTag() == this) {
            LocateEvent.LocateState state = event.getState();
            switch (state) {
                case SUCCESS:
                    openSwitchCity(event);
                    break;
            }
        }
    }

    /****************************************************************************************************
     *  获取列表数据方法
     ****************************************************************************************************/
    private String buildUrl() {
        String cityId, provinceId, brandId, seriesId, format;
        if (mSelectCity == null) {
            cityId = HTTP_VALUE_DEFAULT;
            provinceId = HTTP_VALUE_DEFAULT;
        } else {
            cityId = mSelectCity.getCityId();
            provinceId = mSelectCity.getProvinceId();
        }
        if (mSelectCarSeries == null) {
            seriesId = HTTP_VALUE_DEFAULT;
        } else {
            seriesId = String.valueOf(mSelectCarSeries.getSeriesId());
        }

        // Negative brand ids fall back to the default; this value is not put into the formatted
        // URL.
        brandId = (mSelectBrandId >= 0 ? String.valueOf(mSelectBrandId) : HTTP_VALUE_DEFAULT);

        format = Apis.URL_SERIES_CUT_PRICE_RAKING_LIST;

        String format1 = String.format(format, cityId, seriesId, mSort);
        if (!mPriceCondition.equals("")) {
            format1 = format1 + "&price=" + mPriceCondition;
        }
        if (!mLevelCondition.equals("")) {
            format1 = format1 + "&level=" + mLevelCondition;
        }
        format1 = format1 + "&offset=" + OFFSET + "&limit=" + LIMIT;
        Log.e("TAG url",format1);
        return format1;
    }


    /**
     * Offline path: a null or empty cached list, or sort 3, counts as no cache and leads to the
     * error page through loadError. Otherwise the cached list is shown. Both outcomes toast the
     * connection error and mark the load as not from network, so becoming visible later can retry.
     */
    private void buildOnlyCacheRequest() {
        mCutPriceListRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_ONLY, buildUrl(), CutPriceRakingList.class, null, new CacheCallBack<CutPriceRakingList>() {
            @Override
            public void onCacheResponse(CutPriceRakingList response) {
                CutPriceListFragment.this.onEndLoadData();
                if (response == null || response.getSeriesList() == null || response.getSeriesList().size() == 0 || mSort == 3){
                    isHavaCache = false ;
                    cacheSuccess = false;
                    loadError();
                }else{
                    cacheSuccess = true ;
                    isHavaCache = true;
                    flushView(true,response.getSeriesList());
                    CutPriceListFragment.this.onLoadDataFromNetFail(true);
                }
                UiUtils.toast(AppUtils.getContext(),getString(R.string.text_net_connect_error));
                CutPriceListFragment.this.onLoadDataFromNetFail(cacheSuccess);
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                CutPriceListFragment.this.onEndLoadData();
                isHavaCache = false ;
                cacheSuccess = false;
                loadError();
                UiUtils.toast(AppUtils.getContext(),getString(R.string.text_net_connect_error));
                CutPriceListFragment.this.onLoadDataFromNetFail(cacheSuccess);
            }
        });
        mCutPriceListRequest.setShouldCache(true);
    }

    /**
     * A load-more uses the DEFAULT policy with only a network callback, and hasMore 0 marks the
     * footer as ended. A first page uses CACHE_THEN_NET: the cache callback may show the cached
     * list first, and the network callback then goes through loadSucceed.
     */
    private void buildCacheAndNetRequest() {
        if (isLoadMore) {
            mCutPriceListRequest = new PrivacyRequest<>(0, RequestPolicy.DEFAULT, buildUrl(), CutPriceRakingList.class, new CallBack<CutPriceRakingList>() {
                @Override
                public void onResponse(CutPriceRakingList response) {
                    hasMore = response.getHasMore();
                    if (hasMore == 0) {
                        mSwipeRefreshListView.setLoadMoreNothing();
                    }
                    CutPriceListFragment.this.onEndLoadData();
                    loadSucceed(response);
                    CutPriceListFragment.this.onLoadDataFromNetSuccess();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    CutPriceListFragment.this.onEndLoadData();
                    loadError(error);
                    CutPriceListFragment.this.onLoadDataFromNetFail(cacheSuccess);
                }
            });
        } else {
            mCutPriceListRequest = new PrivacyRequest<>(0, RequestPolicy.CACHE_THEN_NET, buildUrl(), CutPriceRakingList.class, new CallBack<CutPriceRakingList>() {
                @Override
                public void onResponse(CutPriceRakingList response) {
                    hasMore = response.getHasMore();
                    CutPriceListFragment.this.onEndLoadData();
                    loadSucceed(response);
                    CutPriceListFragment.this.onLoadDataFromNetSuccess();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    CutPriceListFragment.this.onEndLoadData();
                    loadError(error);
                    CutPriceListFragment.this.onLoadDataFromNetFail(cacheSuccess);
                }
            }, new CacheCallBack<CutPriceRakingList>() {
                @Override
                public void onCacheResponse(CutPriceRakingList response) {
                    // A pull-down refresh skips the cached copy, clearing isRefresh so later cache
                    // results are handled normally.
                    if (isRefresh){
                        isRefresh =false;
                        return;
                    }
                    if (response != null && response.getSeriesList() != null && response.getSeriesList().size() != 0){
                        cacheSuccess =true;
                        isHavaCache = true ;
                        // When a cached list is available, the first-load and click states become
                        // pull-down. showLoading then shows the spinner over the cached rows
                        // instead of the full loading page.
                        if (mFlushState == STATE_FRIST_LOAD || mFlushState == STATE_REFRESH_CLICK){
                            mFlushState = STATE_REFRESH_PULL_DOWN;
                            mSwipeRefresh.setVisibility(View.VISIBLE);
                        }
                        showLoading();
                        if (!isLoadMore){
                            flushView(false,response.getSeriesList());
                        }
                    }else {
                        isHavaCache = false;
                        cacheSuccess = false;
                        // With no cache while in the pull-down state, the state becomes click and
                        // the list is hidden, so showLoading shows the full loading page instead.
                        if (mFlushState == STATE_REFRESH_PULL_DOWN){
                            mFlushState = STATE_REFRESH_CLICK;
                            mSwipeRefresh.setRefreshing(false);
                            fadeGone(false, mSwipeRefreshListView, mSwipeRefresh, mLayoutEmpty);
                        }
                        showLoading();
                    }
                }

                @Override
                public void onCacheErrorResponse(VolleyError error) {
                    isHavaCache = false ;
                    showLoading();
                }
            });
            mCutPriceListRequest.setShouldCache(true);
        }
    }

    /**
     * Every load goes through here. Offline, a load-more or pull-down refresh ends at once with
     * its failure indicator, while other loads continue to the cache-only request. The loading
     * state is shown only for non-load-more requests. The old request is cancelled before the new
     * one is built.
     */
    private void httpCutPriceList() {
        onStartLoadData();
        int networkState = 0;
        if (!NetUtils.checkConnection(getActivity())) { // 判断当前网络只能作加载缓存处理
            networkState = 1;
            UiUtils.toast(AppUtils.getContext(), getString(R.string.text_net_connect_error));
            if (isLoadMore) {
                isLoadMore = false;
                mSwipeRefreshListView.setLoadMoreFailed();
                return;
            }
            if (isRefresh) {
                isRefresh = false;
                mSwipeRefresh.setRefreshing(false);
                return;
            }
        }
        if (!isLoadMore) {
            showLoading();
        }
        if (mCutPriceListRequest != null && !mCutPriceListRequest.isCanceled()) {
            mCutPriceListRequest.cancel();
        }
        if (networkState != 0) { // 无网络状态，只作缓存读取
            buildOnlyCacheRequest();
        } else {
            buildCacheAndNetRequest();
        }
        // Executed with this fragment as tag, matching cancelAllRequests(this) in onDestroyView
        // and cityUpdateIfNeed.
        executeRequest(mCutPriceListRequest, this);
    }

    private void loadSucceed(CutPriceRakingList response) {
        // A null response or missing list returns without touching any layout or OFFSET.
        if (response == null || response.getSeriesList() == null) {
            return;
        }
        mSwipeRefreshListView.setLoadMoreEnable(response.getSeriesList().size() == 0 ? false : true);
        // OFFSET advances by the returned row count: from 0, a page of 20 rows makes the next
        // request use offset=20.
        OFFSET = OFFSET + response.getSeriesList().size();
        mSwipeRefresh.setRefreshing(false);
        if (isLoadMore) {
            if (mCutPriceRakingAdapter == null) {
                mCutPriceRakingAdapter = new SeriesCutPriceRakingAdapter(response.getSeriesList(), this);
                mSwipeRefreshListView.setAdapter(mCutPriceRakingAdapter);
            } else {
                mCutPriceRakingAdapter.addData(response.getSeriesList());
            }
            // A short page ends paging: 7 rows against LIMIT 20 sets the footer to nothing-more
            // and clears isLoadMore.
            if (response.getSeriesList().size() < LIMIT) {
                mSwipeRefreshListView.setLoadMoreNothing();
                isLoadMore = false;
            } else {
                mSwipeRefreshListView.setLoadMoreComplete();
                isLoadMore = true;
            }
        } else {
            // A refresh first clears the old view, then shows the new rows. An empty result shows
            // the empty page only when no cached list is on screen; otherwise the cached rows
            // stay.
            if (isRefresh) {
                clearView();  //清除原来展示的东西
            }
            if (response != null && response.getSeriesList().size() > 0) {
                flushView(true, response.getSeriesList());
            } else if (!isHavaCache) {   //判断数据是否为空  --有缓存成功优先执行 --为空执行 无数据页
                switch (mFlushState) {
                    case STATE_FRIST_LOAD:
                        fadeGone(false, mLayoutLoading, mLayoutRefreshClick);
                        break;
                    case STATE_REFRESH_CLICK:
                        fadeGone(false, mLayoutLoading, mLayoutRefreshClick);
                        break;
                    case STATE_REFRESH_PULL_DOWN:
                        mSwipeRefresh.setRefreshing(false);
                        break;
                }
                // Only the special-offer type changes the empty message, choosing between the
                // city-wide and the brand-specific text by mSelectBrandId.
                if (mShowType == VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST) {
                    if (mSelectBrandId <= 0) {
                        mTextEmpty.setText(R.string.text_car_special_offer_city_no_data);
                    } else {
                        mTextEmpty.setText(R.string.text_car_special_offer_car_brand_no_data);
                    }
                }
                fadeGone(true, mLayoutEmpty);
                fadeGone(false, mSwipeRefresh);
            }
        }
        // Applied after both paths, so a has-more flag of 0 ends the footer even when the page was
        // full.
        if (hasMore == 0) {
            mSwipeRefreshListView.setLoadMoreNothing();
        }
    }

    /**
     * Shared failure handling for the cache-only path and for network errors. The spinner is
     * stopped and load-more is marked failed. During a refresh the layouts stay as they are;
     * otherwise the error page appears only when no cached list is showing.
     */
    private void loadError() {
        mSwipeRefresh.setRefreshing(false);
        if (isLoadMore) {
            mSwipeRefreshListView.setLoadMoreFailed();
        }
        if (isRefresh){
            return;
        }
        switch (mFlushState){
            case STATE_FRIST_LOAD:
            case STATE_REFRESH_CLICK:
                if (!isHavaCache){
                    clearView();
                }
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipeRefresh.setRefreshing(false);
                if (!isHavaCache){
                    clearView();
                }
                break;
        }
    }

    /**
     * Network failure: outside a refresh the error goes to the snack bar. A failed page append
     * only marks the footer, while a first-page failure goes through loadError().
     */
    private void loadError(VolleyError error) {
        mSwipeRefresh.setRefreshing(false);
        if (isRefresh){
            return;
        }
        mSnackUtil.show(error);
        if (isLoadMore) {
            mSwipeRefreshListView.setLoadMoreFailed();
        }else{
            loadError();
        }
    }

    @Override
    public void onAgreeClick(PhoneRecordModel model) {
        if (model!= null){
            switch (mShowType) {
                case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                    PhoneUtils.dialWithWarning(getActivity(), model.telephone, model.isExtExists, "降价排行", model);
                    break;
                case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                    PhoneUtils.dialWithWarning(getActivity(), model.telephone, model.isExtExists, "youhuipaihangbang_bodadianhua", model);
                    break;
            }
        }
    }

    /**
     * Locks the drawer closed again after any close, so it cannot be swiped open; openSortList is
     * the only place that unlocks it.
     */
    class CutPriceDrawerListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerClosed(View drawerView) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
