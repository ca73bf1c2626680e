/*
 * Shows a paged list of dealer price cuts for one car series in the selected city, with
 * pull-to-refresh, load-more, a sort drawer, and loading, empty and retry layouts.
 * httpCutPriceList builds a request from the city, series id, offset and limit. Its callback goes
 * to loadSucceed or loadError, and these, with clearView and flushView, pick which layout shows
 * according to mFlushState. Located and selected cities are compared in onSelected,
 * onActivityResult and loadOrNot; a mismatch can prompt a switch, and a changed city reloads from
 * the first row. isLoadMore and isRefresh must be set before httpCutPriceList runs, and are reset
 * with isGetDataIng once its response or error is handled.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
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

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.CutPriceRakingList;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.model.SeriesCutPriceRakingModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.CommResultFactory;
import com.dorrorel.gcp.ui.car.adapter.slide.SimpleSlideCreator;
import com.dorrorel.gcp.ui.car.adapter.tab.SnackUtilHelper;
import com.dorrorel.gcp.ui.car.helper.ChooseCityHelper;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.cutprice.Listener.CutPriceItemListener;
import com.dorrorel.gcp.ui.cutprice.Listener.SeriesCutPriceItemListener;
import com.dorrorel.gcp.ui.cutprice.adapter.SeriesCutPriceRakingAdapter;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.CutPriceHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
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

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listener interfaces so that the list adapter, the sort drawer, the pager, the
 * city chooser, the agreement dialog and the paging list view can each call straight back into
 * this fragment.
 */
public class CarSeriesCutPriceListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CutPriceItemListener, DrawerLayoutHelperInjector,
        SimpleDrawerFragment.Listener, BackPressedListener, PagerSelectedListener, SnackUtilHelper, ChooseCityHelper, SeriesCutPriceItemListener,
        SwipeRefreshListView.RefreshListener, UserAgreementListener {

    /**
     * Argument keys read in initData; a missing key reads as 0 through Bundle.getInt.
     */
    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_CAR_SERIES_ID = "arg_car_series_id";
    public static final String ARG_CAR_ID = "arg_car_id";
    /**
     * mType is compared against these two values only to choose which label strings the tap
     * handlers pass along; VALUE_TYPE_CAR_SERIES also feeds the sort list, and VALUE_TYPE_CAR is a
     * format argument in buildUrl.
     */
    public static final int VALUE_TYPE_CAR_SERIES = 1;
    public static final int VALUE_TYPE_CAR = 2;

    public static final String TAG = "CarSeriesCutPriceListFragment";

    /**
     * Last located city known to this fragment; when it first becomes non-null the sort menu is
     * built again, and later it changes only when the located city id differs.
     */
    private CityModel mLocationCity;

    private SeriesCutPriceRakingAdapter mCutPriceRakingAdapter;

    /**
     * Set after a SUCCESS or FAILED location event; until then onSelected starts locating when the
     * page is shown and stops it when the page is hidden.
     */
    private boolean mLocateFinished;

    private int mType;
    /**
     * Sort position chosen in the drawer, starting at 1; it is the default id of the sort menu and
     * is passed to the adapter on each update.
     */
    private int mSort;
    private int mSeriesId;
    private int mCarId;

    private Fragment mFragmentSort;
    @BindView(R.id.swipy_refresh)
    SwipeRefreshLayout mSwipyRefresh;

    private DrawerLayoutHelper mDrawerLayoutHelper;

    /**
     * City whose id goes into the request URL; when null the URL uses city id "0".
     */
    private CityModel mSelectCity;

    /**
     * Which action started the current load; clearView, flushView and loadSucceed each pick the
     * layouts to show by this value.
     */
    private final int STATE_REFRESH_CLICK = 1;
    private final int STATE_REFRESH_PULL_DOWN = 2;
    private final int STATE_CHOOSE_FLUSH = 3;

    private int mFlushState;

    /**
     * Blocks a second detail or ask-price tap from opening another screen; it is cleared only in
     * onResume, when the user comes back.
     */
    private boolean isClick;

    /**
     * True once a non-paged response has been handled, even when its list was empty; false after a
     * failed non-paged load, so onSelected and cityChangeCancel know a first load is still needed.
     */
    private boolean isHavaCutPrice;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_refresh_click)
    LinearLayout mLayoutRefreshClick;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.image_empty)
    ImageView mImageEmpty;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.swipe_refresh_listview)
    SwipeRefreshListView mSwipeRefreshListView;
    private SnackUtil mSnackUtil;
    /**
     * True while a list request is in flight; it is set only after the connection check passes.
     */
    private boolean isGetDataIng = false;

    /**
     * Paging state: offset counts rows already loaded and grows by each page's size, limit is the
     * page size, and hasMore is the server's flag, where 0 stops onLoadMore. After two full pages
     * offset is 40, so the next URL ends with "&offset=40&limit=20".
     */
    private int offset = 0;
    private int limit = 20;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private int hasMore = 1;

    @Override
    public void clickCutPrice(SeriesCutPriceRakingModel _mSeriesCutPriceRakingModel) {
        // A repeated tap is ignored until onResume clears the flag.
        if (isClick) return;
        isClick = true;
        SeriesCutPriceRakingModel mSeriesCutPriceRakingModel = _mSeriesCutPriceRakingModel;
        if (mSeriesCutPriceRakingModel != null) {
            switch (mType) {
                case VALUE_TYPE_CAR_SERIES:
                    U.o(this, "jiangjiaxiangqingye", "车系降价页");
                    break;
                case VALUE_TYPE_CAR:
                    U.o(this, "jiangjiaxiangqingye", "车型降价页");
                    break;
            }
            CarDetailFromDealerFragment.open(this, mSeriesCutPriceRakingModel.getCarId(), mSeriesCutPriceRakingModel.getDealerId(),
                    "车系_降价详情");
        }
    }

    @Override
    public void clickCallPhone(SeriesCutPriceRakingModel _mSeriesCutPriceRakingModel) {
        // Time-based guard so that a quick double tap does not start two calls.
        if (OverTimeUtil.isFastClick()) return;
        SeriesCutPriceRakingModel mSeriesCutPriceRakingModel = _mSeriesCutPriceRakingModel;
        // A row with a non-zero hidden value needs the user's agreement first; the dialog carries
        // the prepared call record, and onAgreeClick dials with it after the user agrees.
        if (mSeriesCutPriceRakingModel.getHidden() != 0 && !UserAgreePreferences.getInstance(getContext()).isUserAgree()) {
            UserAgreementDialogFragment.showUserAgreementDialog(getChildFragmentManager(), getHttpData(mSeriesCutPriceRakingModel));
        } else {
            switch (mType) {
                case VALUE_TYPE_CAR_SERIES:
                    PhoneUtils.dialWithWarning(getActivity(), mSeriesCutPriceRakingModel.getTelephone(), mSeriesCutPriceRakingModel.isExt(),
                            "车系降价页", getHttpData(mSeriesCutPriceRakingModel));
                    break;
                case VALUE_TYPE_CAR:
                    PhoneUtils.dialWithWarning(getActivity(), mSeriesCutPriceRakingModel.getTelephone(), mSeriesCutPriceRakingModel.isExt(),
                            "车型降价页", getHttpData(mSeriesCutPriceRakingModel));
                    break;
            }
        }
    }

    /**
     * Copies the phone number, dealer, series and car ids and the extension flag into the record
     * that goes along with the dial.
     */
    private PhoneRecordModel getHttpData(SeriesCutPriceRakingModel _mSeriesCutPriceRakingModel) {
        PhoneRecordModel httpModel = new PhoneRecordModel();
        SeriesCutPriceRakingModel mSeriesCutPriceRakingModel = _mSeriesCutPriceRakingModel;
        httpModel.telephone = mSeriesCutPriceRakingModel.getTelephone();
        httpModel.did = mSeriesCutPriceRakingModel.getDealerId();
        httpModel.seriesId = mSeriesCutPriceRakingModel.getSeriesId();
        httpModel.mid = _mSeriesCutPriceRakingModel.getCarId();
        httpModel.isExtExists = _mSeriesCutPriceRakingModel.isExt();

        return httpModel;
    }

    @Override
    public void clickAskPrice(SeriesCutPriceRakingModel _mSeriesCutPriceRakingModel) {
        if (isClick) return;
        isClick = true;
        // Same flow as the other clickAskPrice overload, except that the car name shown on the
        // ask-price screen is built from the year, series name and car name.
        SensorEventReportTools.setIF("serdetail_sale");
        Bundle bundle = new Bundle();
        SeriesCutPriceRakingModel model = _mSeriesCutPriceRakingModel;
        switch (mType) {
            case VALUE_TYPE_CAR_SERIES:
                U.o(this, "xundijia", "车系降价页");
                bundle.putString("umeng_params", "车系降价页询价");
                break;
            case VALUE_TYPE_CAR:
                U.o(this, "xundijia", "车型降价页");
                bundle.putString("umeng_params", "车型降价页询价");
                break;
        }
        bundle.putInt("select_car_id", model.getCarId());
        bundle.putInt("select_car_series_id", model.getSeriesId());
        bundle.putInt("select_dealer_id", model.getDealerId());
        // Joins the parts with a space only before the car name, so year "2020", series "X" and
        // car "Y" give "2020X Y".
        bundle.putString("select_car_name", model.getCarYear() + model.getSeriesName() + " " + model.getCarName());
        Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
        startActivity(intent, HORIZONTAL);
    }

    /**
     * The observer is told the city name when this page becomes visible or the city changes, and
     * is told to hide its menu when the page is hidden.
     */
    public void setShowChooseCityMenuObserver(OnShowCityMenuObserver observer) {
        this.mShowChooseCityMenu = observer;
    }

    /**
     * set whether the menu is visible
     * when method {@code setUserVisibleHint} is visible called ,make
     * the menu visible
     *
     * @param isVisibleToUser visible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Without an observer the visibility change does nothing here; when visible, the name
        // comes from the saved city preference.
        if (mShowChooseCityMenu != null) {
            if (isVisibleToUser) {
                mShowChooseCityMenu.onShowCityMenu(getCityUtil().getCityName());
            } else {
                mShowChooseCityMenu.onHideCityMenu();
            }
        }
    }

    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return setContentView(R.layout.fragment_car_series_cut_price_list, inflater, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because initView ends in initSortCreator, which reads mSort,
        // set in initData.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location events reach onEvent only while the fragment is resumed; onEvent also ignores
        // events whose tag is not this fragment.
        MyLocationProvider.getInstance().register(this);
        // Coming back from a detail or ask-price screen allows taps again.
        isClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLocationProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels this fragment's requests before the base class tears the views down, since the
        // callbacks update those views.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新定位城市，和之前的定位城市id做判断
        CityModel cityModel = MyLocationProvider.getInstance().getLocatedCity();
        if (cityModel != null) {
            if (mLocationCity == null) {//No located city yet, the sort menu is created again
                initSortCreator();
                mLocationCity = cityModel;
            } else {
                // The city ids are compared ignoring case; a null current id leaves the stored
                // city as it was.
                String currCityId = cityModel.getCityId();
                if (currCityId != null && !currCityId.equalsIgnoreCase(mLocationCity.getCityId())) {
                    mLocationCity = cityModel;
                }
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // 1023 is the request code that onOpenCityChoose uses to open the city chooser.
            if (requestCode == 1023) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The chooser returns the picked city under "select_city"; if it is
                        // absent, nothing reloads and the observer is not told.
                        mSelectCity = bundle.getParcelable("select_city");
                        if (mSelectCity != null) {
                            // A city change reloads from the first row with the loading layout,
                            // then tells the observer the new name.
                            mFlushState = STATE_CHOOSE_FLUSH;

                            // 获取当前页面的最新纪录。
                            isLoadMore = false;
                            offset = 0;
                            httpCutPriceList();

                            if (mShowChooseCityMenu != null) {
                                mShowChooseCityMenu.onCityChanged(mSelectCity.getCityName());
                            }
                        }
                    }
                }
            }
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Expects arguments to be set when the fragment is created.
        mType = bundle.getInt(ARG_TYPE);
        mSeriesId = bundle.getInt(ARG_CAR_SERIES_ID);
        mCarId = bundle.getInt(ARG_CAR_ID);

        // The starting city is the saved preference, not the located one; a differing located city
        // is reconciled later in loadOrNot.
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();

        mLocationCity = MyLocationProvider.getInstance().getLocatedCity();

        mSort = 1;

        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
    }

    private void initView() {
        // All state layouts start hidden; the first load chooses which one appears.
        mSwipyRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipyRefresh.setOnRefreshListener(this);
        mSwipeRefreshListView.setRefreshListener(this);
        mImageEmpty.setBackgroundResource(R.drawable.ic_empty_sale);
        mTextEmpty.setText(R.string.text_car_series_cut_price_no_data);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutRefreshClick.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        initSortCreator();
    }


    /**
     * 初始化筛选菜单属性
     */
    public void initSortCreator() {
        // 用 Bundle 传递参数创建排序菜单
        Bundle args = new Bundle();
        // 设置数据源
        args.putParcelableArrayList("data", CutPriceHelper.buildSorts(VALUE_TYPE_CAR_SERIES));
        // 设置默认选中项 id
        args.putInt("id", mSort);
        // 设置标题
        args.putString("title", getString(R.string.text_cut_price_sort_title));
        // Called again from onActivityResult and onSelected when a located city first appears, so
        // the menu is rebuilt then.
        mFragmentSort = new SimpleSlideCreator(getActivity(), args, this).createIfNecessary();
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper) {
        this.mDrawerLayoutHelper = drawerLayoutHelper;
    }

    @OnClick(R.id.tv_refresh_same)
    public void clickRefresh(View view) {
        // Retry tap: STATE_REFRESH_CLICK makes clearView show the loading layout in place of the
        // retry layout.
        mFlushState = STATE_REFRESH_CLICK;
        httpCutPriceList();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // isRefresh marks a pull-down, so the offline and error paths keep the current list and
        // only stop the spinner.
        mFlushState = STATE_REFRESH_PULL_DOWN;
        offset = 0;
        isLoadMore = false;
        isRefresh = true;
        httpCutPriceList();
    }

    @Override
    public void onItemChosen(int id, int position, String content) {
        // The drawer's position, not its id, is stored as the sort; picking the current position
        // again does nothing.
        if (mSort != position) {
            mSort = position;
            if (mType == VALUE_TYPE_CAR_SERIES) {
                switch (mSort) {
                    case 1:
                        U.o(this, "anjiangfu", "车系降价页选排序抽屉");
                        break;
                    case 2:
                        U.o(this, "anjiage", "车系降价页选排序抽屉");
                        break;
                    case 3:
                        U.o(this, "anjuli", "车系降价页选排序抽屉");
                        break;
                }
            } else if (mType == VALUE_TYPE_CAR) {
                switch (mSort) {
                    case 1:
                        U.o(this, "anjiangfu", "车型降价页选排序抽屉");
                        break;
                    case 2:
                        U.o(this, "anjiage", "车型降价页选排序抽屉");
                        break;
                    case 3:
                        U.o(this, "anjuli", "车型降价页选排序抽屉");
                        break;
                }
            }
            // Reloads from the first row, because httpCutPriceList resets offset whenever
            // isLoadMore is false.
            mFlushState = STATE_CHOOSE_FLUSH;
            isLoadMore = false;
            httpCutPriceList();
        }
    }

    @Override
    public void closeDrawer() {
        if (mType == VALUE_TYPE_CAR_SERIES) {
            U.o(this, "guanbi", "车系降价页选排序抽屉");
        }
        // The drawer helper arrives through setDrawerLayoutHelper; until then closing does
        // nothing.
        if (mDrawerLayoutHelper != null) {
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
        }
    }

    @Override
    public void clickCutPrice(CutPriceRakingModel _mCutPriceRakingModel) {
        if (isClick) return;
        isClick = true;
        CutPriceRakingModel mCutPriceRakingModel = _mCutPriceRakingModel;
        // Tapping a row opens the car detail for that row's car and dealer, as in the
        // SeriesCutPriceRakingModel overload.
        if (mCutPriceRakingModel != null) {
            switch (mType) {
                case VALUE_TYPE_CAR_SERIES:
                    U.o(this, "jiangjiaxiangqingye", "车系降价页");
                    break;
                case VALUE_TYPE_CAR:
                    U.o(this, "jiangjiaxiangqingye", "车型降价页");
                    break;
            }
            CarDetailFromDealerFragment.open(this, mCutPriceRakingModel.getCarId(), mCutPriceRakingModel.getDealerId(),
                    "车系_降价详情");
        }
    }

    @Override
    public void clickAskPrice(CutPriceRakingModel _mCutPriceRakingModel) {
        if (isClick) return;
        isClick = true;
        SensorEventReportTools.setIF("serdetail_sale");
        Bundle bundle = new Bundle();
        CutPriceRakingModel model = _mCutPriceRakingModel;
        switch (mType) {
            case VALUE_TYPE_CAR_SERIES:
                U.o(this, "xundijia", "车系降价页");
                bundle.putString("umeng_params", "车系降价页询价");
                break;
            case VALUE_TYPE_CAR:
                U.o(this, "xundijia", "车型降价页");
                bundle.putString("umeng_params", "车型降价页询价");
                break;
        }
        bundle.putInt("select_car_id", model.getCarId());
        bundle.putInt("select_car_series_id", model.getSeriesId());
        bundle.putInt("select_dealer_id", model.getDealerId());
        bundle.putString("select_car_name", model.getCarName());
        Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void clickCallPhone(CutPriceRakingModel _mCutPriceRakingModel) {
        // This overload has no agreement check and dials straight away with the dealer phone.
        switch (mType) {
            case VALUE_TYPE_CAR_SERIES:
                CutPriceRakingModel mCutPriceRakingModel = _mCutPriceRakingModel;
                PhoneUtils.dialWithWarning(getActivity(), mCutPriceRakingModel.getDealerTel(), mCutPriceRakingModel.isExt(),
                        "车系降价页", getHttpData(mCutPriceRakingModel));
                break;
            case VALUE_TYPE_CAR:
                CutPriceRakingModel model = _mCutPriceRakingModel;
                PhoneUtils.dialWithWarning(getActivity(), model.getDealerTel(), model.isExt(),
                        "车型降价页", getHttpData(model));
                break;
        }
    }

    /**
     * Fills only phone, dealer and series; the car id and extension flag stay at the record's
     * defaults.
     */
    private PhoneRecordModel getHttpData(CutPriceRakingModel _mCutPriceRakingModel) {
        PhoneRecordModel httpModel = new PhoneRecordModel();
        CutPriceRakingModel mCutPriceRakingModel = _mCutPriceRakingModel;
        httpModel.telephone = mCutPriceRakingModel.getDealerTel();
        httpModel.did = mCutPriceRakingModel.getDealerId();
        httpModel.seriesId = mCutPriceRakingModel.getSeriesId();

        return httpModel;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only to close an open end drawer; returning false lets the host
        // handle it.
        if (mDrawerLayoutHelper != null &&
                mDrawerLayoutHelper.getDrawerLayout() != null &&
                mDrawerLayoutHelper.getDrawerLayout().isDrawerOpen(Gravity.END)) {
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onSelected(boolean isSelected) {
        // Runs each time this pager page is shown or hidden.
        if (isSelected) {
            switch (mType) {
                case VALUE_TYPE_CAR_SERIES:
                    U.o(this, "chexijiangjiaye");
                    break;
                case VALUE_TYPE_CAR:
                    U.o(this, "chexingjiangjiaye");
                    break;
            }
            // cityModel is the saved preference, which another screen may have changed while this
            // page was hidden.
            CityModel cityModel = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
            //刷新定位城市，和之前的定位城市id做判断
            CityModel locatedCity = MyLocationProvider.getInstance().getLocatedCity();
            if (locatedCity != null) {
                if (mLocationCity == null) {//No located city yet, the sort menu is created again
                    initSortCreator();
                    mLocationCity = locatedCity;
                } else {
                    String currCityId = locatedCity.getCityId();
                    if (currCityId != null && !currCityId.equalsIgnoreCase(mLocationCity.getCityId())) {
                        mLocationCity = locatedCity;
                    }
                }
            }


            // Loads when nothing is loading and nothing has been loaded, or when the saved city id
            // differs from mSelectCity, ignoring case; for example, selected "1" and saved "2"
            // switch to the saved city and reload.
            if ((!isGetDataIng && !isHavaCutPrice) || (cityModel != null && mSelectCity != null
                    && !cityModel.getCityId().equalsIgnoreCase(mSelectCity.getCityId()))) {
                mSelectCity = cityModel;
                mFlushState = STATE_CHOOSE_FLUSH;
                httpCutPriceList();
            }

            // The first show starts locating, and the result arrives in onEvent; once locating is
            // done and a list exists, loadOrNot checks the cities again directly.
            if (!mLocateFinished) {
                MyLocationProvider.getInstance().start(this);
            } else if (isHavaCutPrice) {
                loadOrNot();
            }
        } else {
            // Hiding the page stops a location request that has not finished yet.
            if (!mLocateFinished) {
                MyLocationProvider.getInstance().stop();
            }
        }
    }

    /**
     * True when the location provider has a located city.
     */
    private boolean isLocateSuccess() {
        return MyLocationProvider.getInstance().getLocatedCity() != null;
    }

    /**
     * Hides the swipe container, so the retry layout is the only thing shown.
     */
    private void showRefreshClick() {
        mSwipyRefresh.setVisibility(View.GONE);
        fadeGone(true, mLayoutRefreshClick);
    }

    /**
     * With true, shows the retry layout, and a pull-down also stops its spinner. With false, a
     * retry tap or city change shows the loading layout, while a pull-down keeps the list under
     * its spinner.
     */
    private void clearView(boolean isLoadFailed) {
        if (isLoadFailed) {
            switch (mFlushState) {
                case STATE_REFRESH_CLICK:
                case STATE_CHOOSE_FLUSH:
                    fadeGone(false, mLayoutEmpty, mLayoutLoading, mSwipeRefreshListView);
                    showRefreshClick();
                    break;
                case STATE_REFRESH_PULL_DOWN:
                    fadeGone(false, mLayoutEmpty, mSwipeRefreshListView);
                    mSwipyRefresh.setRefreshing(false);
                    showRefreshClick();
                    break;
            }

            // A failed non-paged load marks the list as absent, so showing the page again reloads.
            isHavaCutPrice = false;

        } else {
            switch (mFlushState) {
                case STATE_REFRESH_CLICK:
                    fadeGone(false, mLayoutRefreshClick);

                    fadeGone(true, mLayoutLoading);
                    mSwipyRefresh.setVisibility(View.GONE);
                    break;
                case STATE_CHOOSE_FLUSH:
                    fadeGone(false, mLayoutRefreshClick, mLayoutEmpty);
                    fadeGone(true, mLayoutLoading);
                    break;
            }
        }

        // Any city or sort change hides the old list so that rows from the previous query are not
        // shown during the load.
        if (mFlushState == STATE_CHOOSE_FLUSH) {
            if (mSwipeRefreshListView.getVisibility() == View.VISIBLE) {
                mSwipeRefreshListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first call creates and attaches the adapter. Later calls replace its data with the
     * current sort and scroll back to the top, so a new query does not open at the old scroll
     * position.
     */
    private void flushView(List<SeriesCutPriceRakingModel> mCutPriceRakingList) {
        boolean listNotify = false;
        if (mCutPriceRakingAdapter == null) {
            mCutPriceRakingAdapter = new SeriesCutPriceRakingAdapter(mCutPriceRakingList, 3, 1, mSwipeRefreshListView.getShowFooterMinCount(), this);
            mSwipeRefreshListView.setAdapter(mCutPriceRakingAdapter);
        } else {
            mCutPriceRakingAdapter.update(mSort, mCutPriceRakingList);
            listNotify = true;
        }
        // Load-more is enabled again after every non-paged load, even after a short page.
        mSwipeRefreshListView.setLoadMoreEnable(true);
        mSwipeRefreshListView.checkSize();
        if (listNotify) {
            mSwipeRefreshListView.setSelection(0);
        }
        // Pull-down keeps the list in place and only stops the spinner; the other states fade out
        // the loading, empty and retry layouts and fade the list in.
        switch (mFlushState) {
            case STATE_REFRESH_CLICK:
                fadeGone(false, mLayoutRefreshClick, mLayoutEmpty, mLayoutLoading);
                fadeGone(true, mSwipeRefreshListView);
                break;
            case STATE_REFRESH_PULL_DOWN:
                mSwipyRefresh.setRefreshing(false);
                fadeGone(false, mLayoutEmpty);

                if (mSwipeRefreshListView.getVisibility() == View.GONE) {
                    mSwipeRefreshListView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_CHOOSE_FLUSH:
                fadeGone(false, mLayoutEmpty, mLayoutLoading);
                fadeGone(true, mSwipeRefreshListView);
                break;
        }
        // The swipe container is shown in every state, since showRefreshClick or a retry-tap
        // clearView may have hidden it.
        fadeGone(true, mSwipyRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocateEvent event) {
        // Only events tagged with this fragment count; SUCCESS runs loadOrNot before locating is
        // marked finished, and FAILED just marks it finished.
        if (event != null && event.getTag() == this) {
            LocateEvent.LocateState state = event.getState();
            switch (state) {
                case SUCCESS:
                    loadOrNot();
                    mLocateFinished = true;
                    break;
                case FAILED:
                    mLocateFinished = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the located city, then makes two separate checks against mSelectCity, which must be
     * non-null here. A located id that differs from the selected id brings up the switch prompt. A
     * saved preference id that differs from the selected id reloads with the saved city. For
     * example, located "A", selected "B" and saved "B" prompt but do not reload.
     */
    private void loadOrNot() {
        mLocationCity = MyLocationProvider.getInstance().getLocatedCity();
        String currCityId = (mLocationCity == null) ? "" : mLocationCity.getCityId();
        if (!TextUtil.isEmpty(currCityId) && !TextUtil.isEmpty(mSelectCity.getCityId()) && !mSelectCity.getCityId().equalsIgnoreCase(currCityId)) {
            // createAndDisplayWarning sets MyApplication.isCancelled, so while that flag stays set
            // no further prompt appears.
            if (!MyApplication.isCancelled) {
                createAndDisplayWarning();
            }
        }
        currCityId = SelectCityPreferences.getInstance(getActivity()).getCityId();
        if (!TextUtil.isEmpty(currCityId)
                && !TextUtil.isEmpty(mSelectCity.getCityId())
                && !mSelectCity.getCityId().equalsIgnoreCase(currCityId)) {
            mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();

            mFlushState = STATE_CHOOSE_FLUSH;//更改城市状态
            httpCutPriceList();
        }
    }


    /**
     * 定位城市与当前城市不相同提示框
     */
    private void createAndDisplayWarning() {
        // Confirm switches to the located city; the cancel button and dismissing the dialog both
        // go to cityChangeCancel.
        DialogManager.getDialog(getActivity(), getString(R.string.text_warning_change_city),
                getString(R.string.text_confirm), getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cityChangeConfirm();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cityChangeCancel();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cityChangeCancel();
                    }
                }).show();
        MyApplication.isCancelled = true;
    }

    /**
     * 确定切换定位城市
     */
    private void cityChangeConfirm() {
        // Saving the located city as the preference makes the later preference checks in
        // onSelected and loadOrNot match, so they do not reload again.
        SelectCityPreferences.getInstance(getActivity()).savePreferences(mLocationCity);

        mSelectCity = mLocationCity;
        mFlushState = STATE_CHOOSE_FLUSH;
        httpCutPriceList();

        if (mShowChooseCityMenu != null) {
            mShowChooseCityMenu.onCityChanged(mSelectCity.getCityName());
        }
    }

    /**
     * 取消切换定位城市
     */
    private void cityChangeCancel() {
        // Keeps the current city and loads only if no list is loaded and no request is in flight,
        // so declining the prompt before the first load still fills the page.
        if (!isGetDataIng && !isHavaCutPrice) {
            //切换城市刷新
            mFlushState = STATE_CHOOSE_FLUSH;
            httpCutPriceList();
        }
    }

    /**
     * Fills the series list URL template with the city id, the series id and VALUE_TYPE_CAR, then
     * appends the paging values. City "12", series 5 and offset 20 give the formatted URL followed
     * by "&offset=20&limit=20". Negative ids are clamped to 0 in the fields themselves.
     */
    private String buildUrl() {
        String url;
        String cityId;
        if (mSelectCity == null) {
            cityId = "0";
        } else {
            cityId = mSelectCity.getCityId();
            mSelectCity.getProvinceId();
        }
        if (mSeriesId < 0) {
            mSeriesId = 0;
        }
        if (mCarId < 0) {
            mCarId = 0;
        }

        String apiurl = Apis.URL_SERIES_CUT_PRICE_RAKING_LIST;
        url = String.format(apiurl, cityId, mSeriesId, VALUE_TYPE_CAR);

        String addUrl = url + "&offset=" + offset + "&limit=" + limit;
        Log.e("TAG url", addUrl);
        return addUrl;
    }

    /**
     * The single current list request; each rebuild cancels the previous one if it is still live,
     * so at most one list request stays active.
     */
    private PrivacyRequest<CutPriceRakingList> mCutPriceListRequest;

    private PrivacyRequest<CutPriceRakingList> buildCutPriceListRequest() {
        if (mCutPriceListRequest != null) {
            if (!mCutPriceListRequest.isCanceled()) {
                mCutPriceListRequest.cancel();
            }
        }
        // The response is parsed as CutPriceRakingList and delivered to CutPriceListCallBack.
        mCutPriceListRequest = new PrivacyRequest<>(buildUrl(), CutPriceRakingList.class, new CutPriceListCallBack());

        return mCutPriceListRequest;
    }

    private void httpCutPriceList() {
        // A load-more keeps the visible list. Only the other paths start again at the first row and
        // switch to the loading layout first.
        if (!isLoadMore) {
            offset = 0;
            clearView(false);
        }
        boolean netConnected = NetUtils.checkConnection(getActivity());
        // When offline, no request is sent and isGetDataIng stays false. Only the spinner, the
        // footer, the retry layout and the toast react.
        if (!netConnected) {
            mSwipyRefresh.setRefreshing(false);
            if (isLoadMore) {
                isLoadMore = false;
                mSwipeRefreshListView.setLoadMoreFailed();
                UiUtils.toast(AppUtils.getContext(), getString(R.string.text_net_connect_error));
                return;
            }
            if (isRefresh) {
                isRefresh = false;
                mSwipyRefresh.setRefreshing(false);
                UiUtils.toast(AppUtils.getContext(), getString(R.string.text_net_connect_error));
                return;
            }
            clearView(true);
            UiUtils.toast(AppUtils.getContext(), getString(R.string.text_net_connect_error));
            return;
        }
        // Set only here, once a request is really about to go out.
        isGetDataIng = true;
        if (mCutPriceListRequest != null) {
            if (!mCutPriceListRequest.isCanceled()) {
                mCutPriceListRequest.cancel();
            }
        }
        mCutPriceListRequest = buildCutPriceListRequest();
        // Wraps the common result factory to log the raw JSON and then parse it exactly as the
        // base factory does.
        mCutPriceListRequest.resultFactoryTry(new CommResultFactory() {
            @Override
            public <T> T parse(Type type, String input) {
                Log.e("TAG json", input.toString());
                return super.parse(type, input);
            }
        });
        // Caching is off, so every refresh and page reads the server.
        mCutPriceListRequest.setShouldCache(false);
        // Passes this fragment along, the same object onDestroyView gives to cancelAllRequests.
        executeRequest(mCutPriceListRequest, this);
    }

    /**
     * Forwards a parsed response to loadSucceed and any Volley error to loadError.
     */
    private class CutPriceListCallBack implements CallBack<CutPriceRakingList> {

        @Override
        public void onResponse(CutPriceRakingList response) {
            loadSucceed(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            loadError();
        }
    }

    /**
     * An empty page turns load-more off, and offset advances by the page size. From offset 20, a
     * full page of 20 gives 40; a page of 7 gives 27 and, since 7 is less than limit, shows the
     * no-more footer.
     */
    private void loadSucceed(CutPriceRakingList mCutPriceRakingList) {
        mSwipeRefreshListView.setLoadMoreEnable(mCutPriceRakingList.getSeriesList().size() != 0);
        offset += mCutPriceRakingList.getSeriesList().size();
        hasMore = mCutPriceRakingList.getHasMore();
        if (isLoadMore) {
            //加载更多
            mSwipyRefresh.setRefreshing(false);

            // A load-more appends to the adapter, creating it with the two-argument constructor if
            // no refresh ever made one.
            if (mCutPriceRakingAdapter == null) {
                mCutPriceRakingAdapter = new SeriesCutPriceRakingAdapter(mCutPriceRakingList.getSeriesList(), this);
                mSwipeRefreshListView.setAdapter(mCutPriceRakingAdapter);
            } else {
                mCutPriceRakingAdapter.addData(mCutPriceRakingList.getSeriesList());
            }
            if (mCutPriceRakingList.getSeriesList().size() < limit) {
                mSwipeRefreshListView.setLoadMoreNothing();
            } else {
                mSwipeRefreshListView.setLoadMoreComplete();
            }
        } else {
            //刷新
            if (mCutPriceRakingList != null && mCutPriceRakingList.getSeriesList().size() > 0) {
                isHavaCutPrice = true;
                isGetDataIng = false;
                flushView(mCutPriceRakingList.getSeriesList());
            } else {
                switch (mFlushState) {
                    case STATE_REFRESH_CLICK:
                    case STATE_CHOOSE_FLUSH:
                        // An empty result from a retry tap or city change shows the swipe
                        // container again, so a pull-down can retry; a pull-down only stops its
                        // spinner.
                        mSwipyRefresh.setVisibility(View.VISIBLE);
                        break;
                    case STATE_REFRESH_PULL_DOWN:
                        mSwipyRefresh.setRefreshing(false);
                        break;
                }

                fadeGone(false, mLayoutLoading);
                fadeGone(true, mLayoutEmpty);
                isHavaCutPrice = true;
            }
        }
        // Every successful response resets these flags, so the next call starts as a plain refresh
        // unless its caller sets them again.
        isGetDataIng = false;
        isRefresh = false;
        isLoadMore = false;
    }

    /**
     * During a pull-down refresh or a load-more the current list is kept and only the toast is
     * shown. Otherwise clearView(true) swaps in the tap-to-retry layout.
     */
    private void loadError() {
        UiUtils.toast(AppUtils.getContext(), getString(R.string.text_net_connect_time_out));
        if (isLoadMore) {
            isLoadMore = false;
            mSwipeRefreshListView.setLoadMoreFailed();
            isGetDataIng = false;
            return;
        }
        // isRefresh is cleared whenever a request finishes, so it only marks a pending
        // pull-down refresh.
        if (isRefresh) {
            isRefresh = false;
            mSwipyRefresh.setRefreshing(false);
            isGetDataIng = false;
            return;
        }
        // A failed non-paged load swaps in the retry layout and clears isHavaCutPrice, so the next
        // onSelected or declined city prompt loads again.
        clearView(true);
        isHavaCutPrice = false;
        isGetDataIng = false;
    }

    @Override
    public SnackUtil getSnackUtil() {
        return mSnackUtil;
    }

    @Override
    public void onOpenCityChoose() {
        // The chooser result comes back to onActivityResult under request code 1023.
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 3);
        Intent intent = ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), bundle);
        startActivityForResult(intent, 1023, HORIZONTAL);
    }

    @Override
    public void onLoadMore() {
        // The server's last page said there is no more, so the footer is set to its end state
        // without sending a request.
        if (hasMore == 0) {
            mSwipeRefreshListView.setLoadMoreNothing();
            return;
        }
        // Marks the request as a page append, so httpCutPriceList keeps offset and the visible
        // list.
        isLoadMore = true;
        httpCutPriceList();
    }

    @Override
    public void onAgreeClick(PhoneRecordModel model) {
        // The record is the one getHttpData built when the agreement dialog was opened; a null
        // record does not dial.
        if (model != null) {
            switch (mType) {
                case VALUE_TYPE_CAR_SERIES:
                    PhoneUtils.dialWithWarning(getActivity(), model.telephone, model.isExtExists, "车系降价页", model);
                    break;
                case VALUE_TYPE_CAR:
                    PhoneUtils.dialWithWarning(getActivity(), model.telephone, model.isExtExists, "车型降价页", model);
                    break;
            }
        }
    }

    /**
     * Callbacks for a host city menu: show it with the name when this page becomes visible, rename
     * it after a city change, and hide it when the page is hidden.
     */
    public interface OnShowCityMenuObserver {
        void onShowCityMenu(String cityName);

        void onCityChanged(String cityName);

        void onHideCityMenu();
    }

    /**
     * Stays null until setShowChooseCityMenuObserver is called, and each caller checks for null
     * before using it.
     */
    private OnShowCityMenuObserver mShowChooseCityMenu;
}
