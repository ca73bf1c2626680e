/*
 * Shows a ranked list of car price offers in one of two modes chosen by the KEY_SHOW_TYPE
 * argument, loading it from a URL built from the selected city, car series, brand and sort order.
 * Every reload goes through httpCutPriceList: the caller first sets mFlushState to record what
 * triggered the reload (first load, retry tap or pull-down), then the previous request is
 * cancelled and a new one is built. When offline this is a cache-only request; otherwise it shows
 * the cache first and then asks the network. The callbacks read mFlushState and isHavaCache to
 * decide which of the loading, retry, empty and list views fade in or out. City and brand choices
 * return through onActivityResult, sort choices come from a right-hand drawer holding a
 * SimpleDrawerFragment, and in cut-price mode location events can offer to switch to the located
 * city.
 */
package com.dorrorel.gcp.ui.cutprice.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.car.fragment.CarFragment;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionCarListFragment;
import com.dorrorel.gcp.ui.cutprice.Listener.CutPriceItemListener;
import com.dorrorel.gcp.ui.cutprice.adapter.CutPriceRakingAdapter;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.CutPriceHelper;
import com.dorrorel.gcp.ui.util.DealerHelper;
import com.dorrorel.gcp.ui.web.CutPriceDetailWebView;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.DialogManager;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 降价排行 和 优惠排行帮
 */
public class CutPriceListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        CutPriceItemListener, SimpleDrawerFragment.Listener, BackPressedListener {
    public static final String TAG = CutPriceListFragment.class.getSimpleName();


    //title显示内容，从上一层传过来的
    //取值：1.降价排行.   2.优惠排行帮.
    public static final String KEY_SHOW_TYPE = "show_type";
    /**
     * Values of KEY_SHOW_TYPE; initView, the click handlers and the load callbacks branch on these
     * two values only.
     */
    public static final int VALUE_SHOW_TYPE_CUT_PRICE_LIST = 1;
    public static final int VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST = 2;

    /**
     * Extras keys read from the brand screen's result (request code 1015) in onActivityResult.
     */
    public static final String KEY_SELECT_CAR_BRAND_ID = "select_car_brand_id";
    public static final String KEY_SELECT_CAR_SERIES = "select_car_series";
    /**
     * Sent for every URL parameter that has no selection: no city, no series, a negative brand id,
     * and always for carId.
     */
    private static final String HTTP_VALUE_DEFAULT = "0";
    //不同的刷新状态
    private static final int STATE_FRIST_LOAD = 1;
    /**
     * showLoading treats this state like the first load, with the full-area loading view; the
     * pull-down state only spins the swipe indicator.
     */
    private static final int STATE_REFRESH_CLICK = 2;
    private static final int STATE_REFRESH_PULL_DOWN = 3;

    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.swipe_refresh_listview)
    SwipeRefreshListView mSwipeRefreshListView;
    @InjectView(R.id.text_choose_city)
    TextView mTextChooseCity;
    @InjectView(R.id.text_brand)
    TextView mTextBrand;
    @InjectView(R.id.text_sort)
    TextView mTextSort;
    @InjectView(R.id.text_empty)
    TextView mTextEmpty;
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;//用于显示snackBar的views布局
    @InjectView(R.id.layout_choose_city)
    FrameLayout mLayoutChooseCity;
    @InjectView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @InjectView(R.id.view_choose_city_line)
    View mViewChooseCityLine;
    @InjectView(R.id.layout_tab_title)
    LinearLayout mLayoutTabTitle;

    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.layout_refresh_click)
    LinearLayout mLayoutRefreshClick;
    @InjectView(R.id.image_empty)
    ImageView mImageEmpty;


    /**
     * Created lazily by the first openSortList call and reused after that, so it stays null until
     * the sort drawer has been opened once.
     */
    private SimpleDrawerFragment mFragmentSort = null;

    protected SnackUtil mSnackUtil;
    private CutPriceRakingAdapter mCutPriceRakingAdapter;
    /**
     * Only the newest request is kept; httpCutPriceList cancels it before building a replacement,
     * so callbacks from an older query cannot overwrite a newer one.
     */
    private GsonPolicyRequest<List<CutPriceRakingModel>> mCutPriceListRequest;
    //记录状态，在网络回来时候判断问题
    private int mFlushState;
    /**
     * True when the latest cache lookup returned a non-empty list; loadError and loadSucceed then
     * keep the cached rows instead of showing the retry or empty view.
     */
    private boolean isHavaCache;
    /**
     * Guards against opening several screens from quick repeated taps; it is set before navigating
     * and cleared in onResume when this screen returns.
     */
    private boolean isClick;


    /**
     * Starts from the saved city preference and is replaced by the city chooser result or by an
     * accepted switch dialog; when null, buildUrl sends "0" for both city and province.
     */
    private CityDbModel mSelectCity;
    /**
     * Last city known to the location provider; its coordinates are used to fill in distances on
     * list items.
     */
    private CityDbModel mLocationCity;
    /**
     * Stays 0 until the brand screen returns a value; loadSucceed treats 0 or less as no brand
     * when it picks the empty-list message.
     */
    private int mSelectBrandId;
    /**
     * Null until the brand screen returns a series; only then does buildUrl send a real series id.
     */
    private CarSeriesModel mSelectCarSeries;

    private JobManager mJobManager;
    private int mShowType;
    /**
     * Sort id sent as sortType and passed to the drawer as the selected entry; initData sets it to
     * 1, and id 3 is the sort for which distances are computed.
     */
    private int mSort;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_cut_price_list, inflater, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because initView reads mShowType and mSelectCity; mFlushState
        // must be set before the request because showLoading reads it.
        initData();
        initView();
        mFlushState = STATE_FRIST_LOAD;
        //开始网络请求
        httpCutPriceList();
    }

    @Override
    public void onResume() {
        super.onResume();
        //打开定位service绑定监听
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            // Only cut-price mode listens for location events; this registration is undone in
            // onPause.
            MyLocationProvider.getInstance().register(this);
        }
        // Returning from any screen opened by a click clears the double-tap guard so the next tap
        // works again.
        isClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        //关闭定位service监听
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            MyLocationProvider.getInstance().unregister(this);
        }
    }


    @Override
    public void onDestroyView() {
        // Releases everything this fragment acquired in initData and initView before the views go
        // away.
        SnackHelper.getInstance().destroy(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        //关闭定位
        MyLocationProvider.getInstance().stop();

        // Requests are queued with this fragment as their tag in httpCutPriceList, so this drops
        // any that are still pending.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled ones: if the provider now reports a city that
        // differs by id from mLocationCity, or mLocationCity was null, the stored location is
        // replaced.
        CityDbModel locatedCity = MyLocationProvider.getInstance().getLocatedCity();
        if (locatedCity != null
                && (mLocationCity == null || (locatedCity.getCityId() != null && !locatedCity.getCityId().equalsIgnoreCase(mLocationCity.getCityId())))) {
            // Only the first change from "no location" to "located" rebuilds the drawer's sort
            // options, because isLocateSuccess now returns true.
            if (mLocationCity == null && mFragmentSort != null) {
                mFragmentSort.setData(CutPriceHelper.buildSorts(mShowType, isLocateSuccess()));//刷新范围菜单
            }
            mLocationCity = locatedCity;
        }

        // Cancelled screens only get the location refresh above; the selection handling below
        // needs RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result of clickCityChoose, which starts the city chooser with code 1014.
            case 1014:
                if (data != null) {
                    mSelectCity = (CityDbModel) data.getExtras().getSerializable("select_city");
                    if (mSelectCity != null) {
                        mTextChooseCity.setText(mSelectCity.getCityName());
                    }

                    // If the retry layout is still showing, the reload keeps the full-area loading
                    // path; otherwise it uses the pull-down indicator.
                    if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
                        mFlushState = STATE_REFRESH_CLICK;
                    } else {
                        mFlushState = STATE_REFRESH_PULL_DOWN;
                    }
                    httpCutPriceList();
                }
                break;
            // Result of openBrandList, which starts the brand screen with code 1015.
            case 1015:
                if (data != null) {
                    Bundle extraBundle = data.getExtras();
                    if (extraBundle != null) {
                        // Bundle.getInt gives 0 when the key is missing, which buildUrl sends as
                        // brand "0".
                        mSelectBrandId = extraBundle.getInt(KEY_SELECT_CAR_BRAND_ID);
                        Serializable serializableSeries = extraBundle.getSerializable(KEY_SELECT_CAR_SERIES);
                        // Only a returned series triggers a reload; if the extras carry only a
                        // brand id, mSelectBrandId changes but no request is made until the next
                        // reload.
                        if (serializableSeries instanceof CarSeriesModel) {
                            mSelectCarSeries = (CarSeriesModel) serializableSeries;
                            mTextBrand.setText(mSelectCarSeries.getSeriesName());
                            if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
                                mFlushState = STATE_REFRESH_CLICK;
                            } else {
                                mFlushState = STATE_REFRESH_PULL_DOWN;
                            }
                            httpCutPriceList();
                        }
                    }
                }
                break;
        }


    }

   //加载数据
    private void initData() {
        // Falls back to the cut-price list when the argument is missing; getArguments itself must
        // not be null.
        mShowType = getArguments().getInt(KEY_SHOW_TYPE, VALUE_SHOW_TYPE_CUT_PRICE_LIST);
        //进入本页面初始化城市信息,常用城市
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        // May be null when no location has been resolved yet; onActivityResult and openSwitchCity
        // fill it in later.
        mLocationCity = MyLocationProvider.getInstance().getLocatedCity();
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        // The returned manager is stopped in onDestroyView.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
        mSort = 1;
    }
  //加载view
    private void initView() {
        // Cut-price mode also shows the city picker and its divider and writes the city name,
        // which needs mSelectCity to be non-null here; special-offer mode keeps the picker hidden.
        switch (mShowType) {
            case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                mTextTitle.setText(R.string.text_cut_price_title);
                mLayoutChooseCity.setVisibility(View.VISIBLE);
                mViewChooseCityLine.setVisibility(View.VISIBLE);
                mTextChooseCity.setText(mSelectCity.getCityName());
                mTextEmpty.setText(R.string.text_cut_price_no_data);
                // The adapter starts with no rows; flushView fills it through update together with
                // the current sort.
                mCutPriceRakingAdapter = new CutPriceRakingAdapter(null,
                        2, 1,
                        mSwipeRefreshListView.getShowFooterMinCount(), this);
                break;
            case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                mTextTitle.setText(R.string.text_car_brand_cheap);
                mCutPriceRakingAdapter = new CutPriceRakingAdapter(null,
                        4,
                        1,
                        mSwipeRefreshListView.getShowFooterMinCount(), this);
                break;
        }
        mSwipeRefreshListView.setAdapter(mCutPriceRakingAdapter);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefresh.setOnRefreshListener(this);
        mImageEmpty.setBackgroundResource(R.drawable.ic_empty_sale);

        // All state views start hidden so showLoading, called from the first request, decides what
        // appears first.
        mLayoutTabTitle.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutRefreshClick.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);

        setupDrawer();
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            // Restarts location with this fragment as tag; onEventMainThread ignores events whose
            // tag is another object.
            MyLocationProvider.getInstance().stop().register(this).start(this);//重新定位
        }
    }

    /**
     * Makes the right drawer as wide as the screen and locks it closed, so it can only be opened
     * by openSortList, which unlocks it; CutPriceDrawerListener locks it again when it closes.
     */
    public void setupDrawer() {
        CutPriceDrawerListener drawerListener = new CutPriceDrawerListener();
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        mDrawerLayout.setDrawerListener(drawerListener);
        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(layoutParams);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Builds the "data", "id" and "title" arguments for SimpleDrawerFragment; the option list
     * depends on mShowType and on whether a location is known, and the current mSort marks the
     * selected entry.
     */
    private void initSortView(FragmentTransaction ft) {
        Bundle bundle = new Bundle();
        ArrayList<SimpleDrawerFragment.SimplePair> data = CutPriceHelper.buildSorts(mShowType, isLocateSuccess());
        bundle.putParcelableArrayList("data", data);
        bundle.putInt("id", mSort);
        bundle.putString("title", getString(R.string.text_cut_price_sort_title));

        mFragmentSort = (SimpleDrawerFragment) Fragment.instantiate(getActivity(), SimpleDrawerFragment.class.getName(), bundle);
        mFragmentSort.setListener(this);
        // The fragment is only added here; openSortList commits the transaction.
        ft.add(R.id.fragment_container_right, mFragmentSort, CarConditionCarListFragment.TAG);
    }


    /**
     * 点击事件处理部分
     *
     * @param view
     */
    @OnClick(R.id.button_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    /**
     * 选择城市
     *
     * @param view
     */
    @OnClick(R.id.layout_choose_city)
    public void clickCityChoose(View view) {
        // Ignored while another screen opened by a click is still pending.
        if (!isClick) {
            isClick = true;
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 3);
            Intent intent = ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), bundle);
            // The chosen city comes back to onActivityResult under request code 1014.
            startActivityForResult(intent, 1014, 1);
        }
    }

    /**
     * 选择品牌
     *
     * @param view
     */
    @OnClick(R.id.layout_brand)
    public void clickBrand(View view) {
        openBrandList();

    }

    /**
     * 按不同条件进行排序：1.降价幅度最高  2.新车最低价  3.附近
     * 默认选择是第一条
     */
    @OnClick(R.id.layout_sort)
    public void clickSort(View view) {
        // lock() here is matched by unlock() in CutPriceDrawerListener.onDrawerClosed, so it stays
        // in effect for as long as the drawer is open.
        lock();
        openSortList();
    }

    /**
     * 点击“重试”按钮
     *
     * @param view
     */
    @OnClick(R.id.layout_refresh_click)
    public void clickRefresh(View view) {
        // Keeps the retry state so the full-area loading view replaces the retry button during the
        // request.
        mFlushState = STATE_REFRESH_CLICK;
        httpCutPriceList();
    }

    /**
     * 下拉刷新：滚动至顶部并刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down keeps the list visible and only the swipe indicator spins.
        mFlushState = STATE_REFRESH_PULL_DOWN;
        httpCutPriceList();
    }


    /**
     * 分级列表数据选择   例如：点击排序列表
     */
    @Override
    public void onItemChosen(int type, int id, String content) {
        // Passes an event id for the chosen sort to onUmengEvent; ids not listed for the current
        // mode send no event.
        if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST) {
            switch (id){
                case 1:
                    onUmengEvent("chexing_jiangjiapaihang_anjiangfu");
                    break;
                case 2:
                    onUmengEvent("jiangjiapaihang_anjiage");
                    break;
                case 3:
                    onUmengEvent("jiangjiapaihang_anjuli");
                    break;
            }
        } else if (mShowType == VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST) {
            switch (id){
                case 1:
                    onUmengEvent("youhuipaihangbang_youhuizuigao");
                    break;
                case 2:
                    onUmengEvent("youhuipaihangbang_xianjiazuidi");
                    break;
            }
        }

        // Picking the current sort only closes the drawer; a new id updates the label and reloads
        // with the pull-down indicator, for example going from 1 to 2 sends sortType=2.
        if (mSort != id) {
            mSort = id;
            mTextSort.setText(content);

            mFlushState = STATE_REFRESH_PULL_DOWN;
            httpCutPriceList();
        }
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * 点击详情进入降价详情页面或车型页面
     *
     * @param model
     */
    @Override
    public void clickCutPrice(CutPriceRakingModel model) {

        // Blocks a second navigation until onResume clears the flag.
        if (isClick) {
            return;
        } else {
            isClick = true;
        }
        if (model != null) {
            // Cut-price items open a web detail page with dealer and share data; special-offer
            // items open the car screen with its series, car, name, price and image.
            switch (mShowType) {
                case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                    // 点击降价列表详情
                    onUmengEvent("jiangjiapaihang_liebiaoxinxi");
                    Bundle bundle = new Bundle();
                    bundle.putInt("from_type", 2);
                    bundle.putInt("dealer_id", model.getDealerId());
                    bundle.putString("url", model.getFontNormalNewsLink());

                    bundle.putString("title", getString(R.string.text_cut_price_detail_title));
                    bundle.putInt("share_show_type", 2);
                    bundle.putInt("share_from_type", 3);
                    bundle.putString("share_title", model.getNewsTitle());
                    bundle.putString("image_url", model.getCarImage());
                    bundle.putString("share_url", model.getWebLink());
                    Intent intent = ActivityHelper.createSinaIntent(getActivity(), CutPriceDetailWebView.class.getName(), bundle);
                    startActivity(intent, 1);
                    break;
                case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                    onUmengEvent("youhuipaihangbang_liebiaoxinxi");
                    Bundle bundleCar = new Bundle();
                    bundleCar.putInt("series_id", model.getSeriesId());
                    bundleCar.putInt("car_id", model.getCarId());
                    bundleCar.putString("name", model.getCarName());
                    bundleCar.putString("price", model.getGuidePrice());
                    bundleCar.putString("image", model.getCarImage());
                    Intent intentCar = ActivityHelper.createSinaIntent(getActivity(), CarFragment.class.getName(), bundleCar);
                    startActivity(intentCar, 1);
                    break;
            }
        }
    }

    @Override
    public void clickCalculator(CutPriceRakingModel model) {
        // Same double-tap guard as clickCutPrice; it shares the flag, so one pending screen blocks
        // all item actions.
        if (isClick) {
            return;
        } else {
            isClick = true;
        }
        onUmengEvent("jiangjiapaihang_liebiaogouchejisuan");
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", 5);
        bundle.putString("name", model.getCarName());
        // The car price is converted to a float by DealerHelper before being passed to the
        // calculator.
        bundle.putFloat("price", DealerHelper.getPriceFloat(model.getCarPrice()));
        bundle.putInt("dealer_id", model.getDealerId());
        bundle.putInt("series_id", model.getSeriesId());
        bundle.putInt("car_id", model.getCarId());
        Intent intent = ActivityHelper.createIntent(getActivity(), CalculatorFragment.class.getName(), bundle);
        startActivity(intent, 1);
    }

    @Override
    public void clickCallPhone(CutPriceRakingModel model) {
        // Dialling does not use the isClick guard; only the event id passed along differs between
        // modes.
        switch (mShowType) {
            case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                PhoneUtils.dialWithWarning(getActivity(), model.getDealerTel(), model.isExt(), "jiangjiapaihang_liebiaobodadianhua");
                break;
            case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                PhoneUtils.dialWithWarning(getActivity(), model.getDealerTel(), model.isExt(), "youhuipaihangbang_bodadianhua");
                break;
        }
    }

    @Override
    public void clickAskPrice(CutPriceRakingModel model) {
        if (isClick) {
            return;
        } else {
            isClick = true;
        }
        Bundle bundle = new Bundle();
        switch (mShowType) {
            case VALUE_SHOW_TYPE_CUT_PRICE_LIST:
                onUmengEvent("jiangjiapaihang_liebiaowendijia");
                bundle.putString("umeng_ask_success", "jiangjiapaihang_liebiaowendijia_tijiaochenggong");
                break;
            case VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST:
                onUmengEvent("youhuipaihangbang_wendijia");
                bundle.putString("umeng_ask_success", "youhuipaihangbang_wendijiatijiaochenggong");
                break;
        }

        bundle.putInt("select_car_id", model.getCarId());
        bundle.putInt("select_car_series_id", model.getSeriesId());
        bundle.putInt("select_dealer_id", model.getDealerId());
        bundle.putString("select_car_name", model.getCarName());
        Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
        startActivity(intent, 1);
    }


    @Override
    public boolean onBackPressed() {
        // Consumes the back press only to close an open sort drawer; otherwise the host handles
        // it.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            return true;
        }
        return false;
    }

    /**
     * Also called from clickBrand; the result returns under code 1015 and is handled in
     * onActivityResult.
     */
    public void openBrandList() {
        if (!isClick) {
            isClick = true;
            if (mShowType == VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST)
                onUmengEvent("youhuipaihangbang_pinpaichouti");
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 2);
            Intent intent = ActivityHelper.createIntent(getActivity(), CarBrandFragment.class.getName(), bundle);
            startActivityForResult(intent, 1015, 1);
        }
    }

    /**
     * The first call creates and adds the sort fragment inside the transaction; later calls reopen
     * the existing one and commit an empty transaction. The drawer is unlocked just before it
     * opens because setupDrawer and the close listener keep it locked.
     */
    public void openSortList() {
        if (mShowType == VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST)
            onUmengEvent("youhuipaihangbang_paixuchouti");
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mFragmentSort == null) {
            initSortView(ft);
        } else {
            mFragmentSort.reopen();
        }
        ft.commit();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);

    }

    /**
     * 根据定位信息，判断是否要切换城市，
     * 如果还没有提示过，就弹出dialog提示
     *
     * @param event 定位事件
     */
    private void openSwitchCity(LocateEvent event) {
        // Prompts only when the located city id differs from the saved preference, and only while
        // MyApplication.isCancelled is false; showing the dialog sets that flag, so it stays
        // silent from then on while the flag is true.
        final CityDbModel cityDbModel = event.getCity();

        if (cityDbModel != null && !cityDbModel.getCityId().equalsIgnoreCase(SelectCityPreferences.getInstance(getActivity()).getCityId())) {
            if (!MyApplication.isCancelled) {
                AlertDialog dialog = DialogManager.getDialog(
                        getActivity(),
                        getActivity().getResources().getString(R.string.text_warning_change_city), getActivity().getResources().getString(R.string.text_confirm),
                        getString(R.string.text_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting sets both the selected and the located city, saves the
                                // choice, and reloads in retry or pull-down mode depending on what
                                // is currently visible.
                                mSelectCity = cityDbModel;
                                mLocationCity = cityDbModel;
                                SelectCityPreferences.getInstance(getActivity()).savePreferences(cityDbModel);

                                if (mLayoutRefreshClick.getVisibility() == View.VISIBLE) {
                                    mFlushState = STATE_REFRESH_CLICK;
                                } else {
                                    mFlushState = STATE_REFRESH_PULL_DOWN;
                                }
                                httpCutPriceList();
                                mTextChooseCity.setText(mSelectCity.getCityName());
                            }
                        },
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        null);
                dialog.show();
                MyApplication.isCancelled = true;
            }
        }
    }

    /**
     * Reports success whenever the provider holds a located city, regardless of event state.
     */
    private boolean isLocateSuccess() {
        return MyLocationProvider.getInstance().getLocatedCity() != null;
    }


    /**
     * Undoes the lock() from clickSort and locks the drawer closed again, so it cannot be swiped
     * open.
     */
    class CutPriceDrawerListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerClosed(View drawerView) {
            unlock();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Failure view with no cached data: stops the swipe indicator, fades in the retry layout and
     * hides the loading, list, empty and tab views.
     */
    private void clearView() {
        mSwipeRefresh.setRefreshing(false);
        fadeGone(true, mLayoutRefreshClick);
        fadeGone(false, mLayoutLoading, mSwipeRefreshListView, mLayoutEmpty);
        mLayoutTabTitle.setVisibility(View.GONE);
        mSwipeRefresh.setVisibility(View.GONE);
    }


    /**
     * Updates the adapter with the sort and rows, resets the list footer and scrolls to the top,
     * then uses mFlushState to pick the views; isStopRefreshing is false while cached rows are
     * shown and the network answer is still pending.
     */
    private void flushView(boolean isStopRefreshing, List<CutPriceRakingModel> listModel) {
        mCutPriceRakingAdapter.update(mSort, listModel);

        mSwipeRefreshListView.setLoadMoreNothing();
        mSwipeRefreshListView.checkSize();// 判断是否应该去除footer
        mSwipeRefreshListView.setSelection(0);
        //判断哪些应该展示，哪些应该隐藏
        switch (mFlushState) {
            case STATE_FRIST_LOAD:
                //初始状态，loading--渐隐，mSwipeRefreshListView--显示
                fadeGone(false, mLayoutLoading, mLayoutEmpty);
                fadeGone(true, mLayoutTabTitle);
                break;
            case STATE_REFRESH_CLICK:
                //重试状态，loading--渐隐，mSwipeRefreshListView--渐入
                fadeGone(true, mLayoutTabTitle, mSwipeRefreshListView);
                fadeGone(false, mLayoutRefreshClick, mLayoutEmpty, mLayoutLoading);
                break;
            case STATE_REFRESH_PULL_DOWN:
                //下拉刷新，mSwipeRefreshListView--显示,
                fadeGone(true, mLayoutTabTitle, mSwipeRefreshListView);
                // With false the pull-down indicator keeps spinning, because the network response
                // has not arrived yet.
                if (isStopRefreshing) {
                    mSwipeRefresh.setRefreshing(false);
                } else {
                    fadeGone(false, mLayoutLoading);
                }
                fadeGone(false, mLayoutEmpty);
                break;
        }

        // The swipe layout may have been hidden by clearView or an empty result, so every
        // successful flush shows it again.
        fadeGone(true, mSwipeRefresh);
    }

    //展示loading部分
    private void showLoading() {

        // Full-area loading for first load and retry; pull-down only spins the swipe indicator,
        // which leaves any rows already shown visible.
        if (mFlushState == STATE_FRIST_LOAD || mFlushState == STATE_REFRESH_CLICK) {
            mLayoutRefreshClick.setVisibility(View.GONE);
            fadeGone(true, mLayoutLoading);
        } else if (mFlushState == STATE_REFRESH_PULL_DOWN) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    public void onEventMainThread(LocateEvent event) {
        // Location events carry the tag passed to start(this); events meant for other listeners
        // are ignored.
        if (event == null || event.getTag() != this) {
            return;
        }

        LocateEvent.LocateState state = event.getState();
        switch (state) {
            case SUCCESS:
                openSwitchCity(event);
                break;
        }
    }

    /**
     * Turns the current selections into query parameters; for example, with no city, no series,
     * brand 0 and mSort 2, every id is "0" and sortType is 2.
     */
    private String buildUrl() {

        String cityId, provinceId, seriesId, brandId, carId;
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

        if (mSelectBrandId < 0) {
            brandId = HTTP_VALUE_DEFAULT;
        } else {
            brandId = String.valueOf(mSelectBrandId);
        }

        carId = HTTP_VALUE_DEFAULT;
          /*
           cityId	String	城市Id（必填，不选默认为0）
            provinceId	String	省份Id（必填，不选默认为0）	省份Id
            seriesId	String	车系Id（必填，不选默认为0）	车系Id
            brandId	String	品牌Id（必填，不选默认为0）	品牌Id
            sortType	Int	 排序方式（必填，默认为降价幅度）	降价幅度=1
            价格从低到高=2
            carId	String	车型Id（必填，可不传，默认为0）	车型Id
            */

        return String.format("http://api.carprice.example/interface/gcpapp/getCutPriceRakingList.php?cityId=%1$s&provinceId=%2$s&seriesId=%3$s&brandId=%4$s&sortType=%5$s&carId=%6$s",
                cityId, provinceId, seriesId, brandId, mSort, carId);
    }

    /**
     * Offline path: a non-empty cached list is shown as final data unless mSort is 3, in which
     * case it goes to loadError; the connection toast is shown in every case.
     */
    private void buildOnlyCacheRequest() {
        //如果缓存中找到数据则显示，否则报错
        mCutPriceListRequest = new GsonPolicyRequest<>
                (RequestPolicy.CACHE_ONLY, 0, buildUrl(), new TypeToken<List<CutPriceRakingModel>>() {
                }.getType(), null, new CacheCallBack<List<CutPriceRakingModel>>() {
                    @Override
                    public void onCacheResponse(List<CutPriceRakingModel> listModel) {
                        // A cached list is rejected when mSort is 3, so isHavaCache becomes false
                        // and loadError may show the retry view.
                        if (listModel != null && listModel.size() != 0 && mSort != 3) {
                            isHavaCache = true;
                            flushView(true, listModel);
                        } else {
                            isHavaCache = false;
                            loadError();
                        }
                        UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_error));
                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError error) {
                        isHavaCache = false;
                        loadError();
                        UiUtils.toast(MyApplication.getContext(), getString(R.string.text_net_connect_error));
                    }
                });
        mCutPriceListRequest.setShouldCache(true);
    }

    //第一次进入分两种情况：有缓存+网络，没有缓存
    private void buildCacheAndNetRequest() {
        // Online path: the cache callback may show stored rows first, then the network callback
        // replaces them through loadSucceed or reports through loadError.
        mCutPriceListRequest = new GsonPolicyRequest<>(
                //如果有缓存加载并显示缓存，再请求新数据
                RequestPolicy.CACHE_THEN_NET, 0, buildUrl(), new TypeToken<List<CutPriceRakingModel>>() {
        }.getType(),
                new CallBack<List<CutPriceRakingModel>>() {
                    @Override
                    public void onResponse(List<CutPriceRakingModel> listModel) {
                        loadSucceed(listModel);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadError(error);
                    }
                },
                new CacheCallBack<List<CutPriceRakingModel>>() {

                    @Override
                    public void onCacheResponse(List<CutPriceRakingModel> listModel) {
                        if (listModel != null && listModel.size() != 0) {
                            isHavaCache = true;
                            //如果在重试情况下获取到缓存数据展示缓存数据
                            if (mFlushState == STATE_FRIST_LOAD || mFlushState == STATE_REFRESH_CLICK) {
                                mFlushState = STATE_REFRESH_PULL_DOWN;
                                mSwipeRefresh.setVisibility(View.VISIBLE);
                            }
                            showLoading();
                            // Cached rows get distances only for sort 3 and only when a location
                            // is known.
                            if (mSort == 3 && mLocationCity != null) {
                                CutPriceHelper.calculateDistance(listModel, mLocationCity.getLongitudeDouble(), mLocationCity.getLatitudeDouble());
                            }
                            flushView(false, listModel);
                        } else {
                            isHavaCache = false;
                            //无缓存默认展示重试按钮
                            if (mFlushState == STATE_REFRESH_PULL_DOWN) {
                                mFlushState = STATE_REFRESH_CLICK;
                                mSwipeRefresh.setRefreshing(false);
                                fadeGone(false, mLayoutTabTitle, mSwipeRefreshListView, mSwipeRefresh, mLayoutEmpty);

                            }
                            showLoading();
                        }

                    }

                    @Override
                    public void onCacheErrorResponse(VolleyError error) {
                        // The cache read failed, so the network answer alone decides what is
                        // shown.
                        isHavaCache = false;
                        //读取缓存出错，显示loading等待网络数据
                        showLoading();
                    }
                }
        );
        mCutPriceListRequest.setShouldCache(true);
    }

    /**
     * 设置请求策略
     */
    private void httpCutPriceList() {
        // When NetUtils reports no connection, the request reads only the cache.
        boolean isOnlyReadCache = false;
        if (!NetUtils.checkConnection(getActivity())) {
            isOnlyReadCache = true;
        }

        // Runs before the new request is built, so the loading views match the mFlushState the
        // caller has just set.
        showLoading();
        //如果请求正在进行取消请求
        if (mCutPriceListRequest != null && !mCutPriceListRequest.isCanceled()) {
            mCutPriceListRequest.cancel();
        }

        //如果没有网络
        if (isOnlyReadCache) {
            buildOnlyCacheRequest();
        } else {
            buildCacheAndNetRequest();
        }
        // Queued with this fragment as tag, matching cancelAllRequests in onDestroyView.
        executeRequest(mCutPriceListRequest, this);
    }

    /**
     * A non-empty network list replaces whatever is shown, with distances filled in for cut-price
     * mode when a location is known. An empty list shows the empty view only when no cached rows
     * were shown; otherwise the cached rows stay.
     */
    private void loadSucceed(List<CutPriceRakingModel> listModel) {
        if (listModel != null && listModel.size() > 0) {
            if (mShowType == VALUE_SHOW_TYPE_CUT_PRICE_LIST && mLocationCity != null) {
                CutPriceHelper.calculateDistance(listModel, mLocationCity.getLongitudeDouble(), mLocationCity.getLatitudeDouble());
            }
            flushView(true, listModel);

        } else {
            if (!isHavaCache) {
                switch (mFlushState) {
                    case STATE_FRIST_LOAD:
                    case STATE_REFRESH_CLICK:
                        fadeGone(false, mLayoutLoading, mLayoutRefreshClick);
                        break;
                    case STATE_REFRESH_PULL_DOWN:
                        mSwipeRefresh.setRefreshing(false);
                        break;
                }
                // Special-offer mode picks its empty message by brand: 0 or less gets the city
                // message, any positive id gets the brand message.
                if (mShowType == VALUE_SHOW_TYPE_SPECIAL_OFFER_LIST) {
                    if (mSelectBrandId <= 0) {
                        mTextEmpty.setText(R.string.text_car_special_offer_city_no_data);
                    } else {
                        mTextEmpty.setText(R.string.text_car_special_offer_car_brand_no_data);
                    }
                }
                fadeGone(true, mLayoutTabTitle, mLayoutEmpty);
                fadeGone(false, mSwipeRefresh);
            }
        }
    }

    /**
     * Pull-down always stops its indicator; in every state, cached rows stay visible when
     * isHavaCache is true and the retry view is shown only when it is false.
     */
    private void loadError() {
        switch (mFlushState) {
            case STATE_FRIST_LOAD:
            case STATE_REFRESH_CLICK:
                if (!isHavaCache) {
                    clearView();
                }
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipeRefresh.setRefreshing(false);
                if (!isHavaCache) {
                    clearView();
                }
                break;
        }
    }

    /**
     * Network failures also show the error in the snack bar before the view changes.
     */
    private void loadError(VolleyError error) {
        mSnackUtil.show(error);
        loadError();
    }
}
