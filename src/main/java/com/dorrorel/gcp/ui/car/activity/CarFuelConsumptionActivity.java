/*
 * Shows a ranked list of car series for one of three query types (1, 2 or 3) read from the
 * launching intent, and lets the user open a per-series result screen, pick a series, or ask for a
 * price. onCreate reads the extras, then initView sets the texts and the list and calls initData.
 * initData picks a cache-only request when offline and a cache-then-network request otherwise.
 * mRefreshState is set by the retry button or by pull-down; it decides which loading indicator
 * showLoading and loadFinish drive and whether cached data may fill the list. isClickable blocks a
 * second navigation until onResume clears it.
 */
package com.dorrorel.gcp.ui.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CarToolModel;
import com.dorrorel.gcp.model.CarToolSetModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.BaseGsonPolicyRequest;
import com.dorrorel.gcp.ui.adapter.CarConsumptionAdapter;
import com.dorrorel.gcp.ui.base.BaseActivity;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CarFuelConsumptionActivity extends BaseActivity implements CarConsumptionAdapter.Listener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The type extra must be 1, 2 or 3 for initView to set the texts and for toCarResult to choose
     * the result screen.
     */
    public static final String KET_QUERY_TYPE = "type";
    /**
     * These extras carry the analytics event names that are later sent with MobclickAgent on item,
     * series and price clicks.
     */
    public static final String KEY_UMENG_ITEM_CLICK = "umeng_item_click";
    public static final String KEY_UMENG_SELECT_SERIES = "umeng_select_series";
    public static final String KEY_UMENG_ALL_ASK_PRICE = "umeng_all_ask_price";
    public static final String KEY_UMENG_ASK_PRICE = "umeng_ask_price";
    public static final String KEY_UMENG_ASK_PRICE_SUCESS = "umeng_ask_price_sucess";
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.text_title)
    TextView mTvTitle;
    @InjectView(R.id.layout_error)
    RelativeLayout mLayoutError;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.layout_hot_car_top)
    LinearLayout mLayoutHotCar;
    @InjectView(R.id.ll_car_fuel)
    LinearLayout mLayoutFuelCar;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.tv_car_top)
    AutofitTextView mTvTop;
    @InjectView(R.id.tv_car_unit)
    AutofitTextView mTvUnit;
    /**
     * Created on the first non-null list and reused afterwards; while it is null, showFailView
     * knows that nothing has been shown yet.
     */
    private CarConsumptionAdapter mFuelAdapter;
    private int mQueryType;
    private CarSeriesModel mSelectCarSeries;
    /**
     * Holds the latest request, so initData can cancel one still in flight before starting
     * another.
     */
    private BaseGsonPolicyRequest<CarToolSetModel> mGsonRequest;
    /**
     * Set when a navigation starts and cleared in onResume, so repeated taps before the next
     * screen covers this one open it only once.
     */
    private boolean isClickable;
    private String mTitle;
    private String mCarTop;
    private String mCarUnit;
    /**
     * Holds STATE_REFRESH_CLICK (first load and retry button) or STATE_REFRESH_PULL_DOWN (swipe
     * gesture); this chooses the full-screen loader or the swipe spinner.
     */
    private int mRefreshState;
    private static final int STATE_REFRESH_CLICK = 1;
    private static final int STATE_REFRESH_PULL_DOWN = 2;
    private String mUmengItemClick;
    private String mUmengSelectSeries;
    private String mUmengAllAskPrice;
    private String mUmengAskPrice;
    private String mUmengAskPriceSucess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_fuel_consumption);
        initBundleData();
        initView();
    }

    /**
     * Bundle.getInt returns 0 when the type is absent, and 0 matches no branch in initView or
     * toCarResult.
     */
    private void initBundleData() {
        Bundle bundle = getIntent().getExtras();
        mQueryType = bundle.getInt(KET_QUERY_TYPE);
        mUmengItemClick = bundle.getString(KEY_UMENG_ITEM_CLICK);
        mUmengSelectSeries = bundle.getString(KEY_UMENG_SELECT_SERIES);
        mUmengAllAskPrice = bundle.getString(KEY_UMENG_ALL_ASK_PRICE);
        mUmengAskPrice = bundle.getString(KEY_UMENG_ASK_PRICE);
        mUmengAskPriceSucess = bundle.getString(KEY_UMENG_ASK_PRICE_SUCESS);
    }

    private void initView() {
        // Each type picks its screen title, its ranking header and its unit label.
        if (mQueryType == 1) {
            mTitle = getString(R.string.text_car_tool_fuel_consumption);
            mCarTop = getString(R.string.text_hot_car_fuel_sort);
            mCarUnit = getString(R.string.text_hot_car_fuel_sort_unit);
        } else if (mQueryType == 2) {
            mTitle = getString(R.string.text_car_tool_power_consumption);
            mCarTop = getString(R.string.text_hot_car_power_sort);
            mCarUnit = getString(R.string.text_hot_car_power_sort_unit);
        } else if (mQueryType == 3) {
            mTitle = getString(R.string.text_car_tool_cost_consumption);
            mCarTop = getString(R.string.text_hot_car_cost_sort);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTop.getLayoutParams();
            layoutParams.width = UiUtils.getScreenWidth(this);
            mTvUnit.setVisibility(View.GONE);
        }
        mTvTitle.setText(mTitle);
        mTvTop.setText(mCarTop);
        mTvUnit.setText(mCarUnit);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeColors(UiUtils.getColor(this, R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The first load counts as a click refresh, so showLoading uses the full-screen loader.
        mRefreshState = STATE_REFRESH_CLICK;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Swipe refresh is enabled only while the first attached child's top is at or
                // below the list's top edge. For example, a first row scrolled to top -40 disables
                // it, so pulling down scrolls the list back instead of refreshing. An empty list
                // counts as 0 and keeps refresh available.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0
                        : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        initData();
    }

    private void initData() {
        showLoading();
        boolean isOnlyReadCache = false;
        // Without a connection, only the local cache is read.
        if (!NetUtils.checkConnection(this)) {
            isOnlyReadCache = true;
        }
        // Cancelling the previous request keeps its callbacks from reaching the screen after a
        // newer request has started.
        if (mGsonRequest != null && !mGsonRequest.isCanceled()) {
            mGsonRequest.cancel();
        }
        if (isOnlyReadCache) {
            requestOnlyCacheData();
        } else {
            requestData();
        }
    }
    /**
     * 显示错误页面
     */
    private void showFailView() {
        // Acts only when no list has ever been shown; once the adapter exists, a failed reload
        // leaves the previous data visible.
        if (mFuelAdapter == null) {
            fadeGone(true, mLayoutError);
            fadeGone(false, mLayoutFuelCar, mSwipeRefreshLayout);
        }
    }


    /**
     * 仅拉取缓存数据
     */
    private void requestOnlyCacheData() {
        // Uses the same address as requestData, with mQueryType filled into the type parameter;
        // for example, 2 gives type=2.
        String requestUrl = String.format("http://mi.carapp.example/interface/gcpapp/topSeries.php?type=%1$s", mQueryType);
        // CACHE_ONLY is passed with no network callback, so this cache callback alone ends the
        // loading state.
        mGsonRequest = new BaseGsonPolicyRequest<>(RequestPolicy.CACHE_ONLY, 0, requestUrl,
                CarToolSetModel.class, null, new CacheCallBack<CarToolSetModel>() {
            @Override
            public void onCacheResponse(CarToolSetModel response) {
                if (response != null && response.getData() != null) {
                    ArrayList<CarToolModel> topList = response.getData().getTopList();
                    loadFinish();
                    fillAdapter(topList);
                } else {
                    loadFinish();
                    showFailView();
                }
                // The connection-error message is shown after both outcomes, because this path
                // runs only while offline.
                show(getString(R.string.text_net_connect_error));
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                loadFinish();
                showFailView();
                show(getString(R.string.text_net_connect_error));

            }
        });
        mGsonRequest.setShouldSign(true);
        mGsonRequest.setShouldCache(true);
        executeRequest(mGsonRequest, this);
    }


    private void requestData() {
        String requestUrl = String.format("http://mi.carapp.example/interface/gcpapp/topSeries.php?type=%1$s", mQueryType);
        // With CACHE_THEN_NET, the anonymous cache callback may fill the list first; FuelCallBack
        // then handles the network result and ends loading.
        mGsonRequest = new BaseGsonPolicyRequest<>(RequestPolicy.CACHE_THEN_NET, 0, requestUrl,
                CarToolSetModel.class, new FuelCallBack(), new CacheCallBack<CarToolSetModel>() {
            @Override
            public void onCacheResponse(CarToolSetModel response) {
                // Cached data is applied only for click loads. During a pull-down, the current
                // list stays until the network answer arrives, and the spinner is not stopped
                // here.
                if (mRefreshState == STATE_REFRESH_CLICK) {
                    if (response != null && response.getData() != null) {
                        ArrayList<CarToolModel> topList = response.getData().getTopList();
                        fillAdapter(topList);
                    }
                }
            }

            // Nothing is done on a cache error; the loading state ends only through FuelCallBack.
            @Override
            public void onCacheErrorResponse(VolleyError error) {

            }
        });
        mGsonRequest.setShouldSign(true);
        mGsonRequest.setShouldCache(true);
        executeRequest(mGsonRequest, this);
    }


    @OnClick(R.id.button_click)
    public void clickRefresh() {
        // A retry uses the full-screen loader, like the first load.
        mRefreshState = STATE_REFRESH_CLICK;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen re-arms the navigation guard set by selectCarSeries,
        // onAskPriceClicked and onItemClick.
        isClickable = false;
    }

    @OnClick(R.id.layout_title_back)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.layout_choose_car_series)
    public void selectCarSeries() {
        if (!isClickable) {
            isClickable = true;
            MobclickAgent.onEvent(CarFuelConsumptionActivity.this, mUmengSelectSeries);
            openBrandList();
        }
    }

    /*打开选择车系界面*/
    private void openBrandList() {
        Bundle args = new Bundle();
        // These args reach CarBrandFragment through the intent that ActivityHelper builds.
        args.putInt("from_type", 2);
        args.putString("title", getString(R.string.text_car_select_car_series));
        Intent intent = ActivityHelper.createIntent(this, CarBrandFragment.class.getName(), args);
        // Request code 1015 must match the check in onActivityResult, or the picked series is
        // ignored.
        startActivityForResult(intent, 1015, BaseFragment.HORIZONTAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the series-picking screen is handled.
        if (resultCode == RESULT_OK && requestCode == 1015 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // One result event is logged for the current query type before the result screen
                // opens.
                if (mQueryType == 1) {
                    MobclickAgent.onEvent(CarFuelConsumptionActivity.this, "youhaochaxun_jieguo");
                } else if (mQueryType == 2) {
                    MobclickAgent.onEvent(CarFuelConsumptionActivity.this, "donglichaxun_jieguo");
                } else if (mQueryType == 3) {
                    MobclickAgent.onEvent(CarFuelConsumptionActivity.this, "yongchefeiyongchaxun_jieguo");
                }

                // If the extra is not a CarSeriesModel, mSelectCarSeries keeps the series chosen
                // earlier.
                Serializable serializable = extras.getSerializable("select_car_series");
                if (serializable instanceof CarSeriesModel) {
                    mSelectCarSeries = (CarSeriesModel) serializable;
                }
                toCarResult(String.valueOf(mSelectCarSeries.getSeriesId()), mSelectCarSeries.getSeriesName());
            }
        }
    }

    @Override
    public void onAskPriceClicked(CarToolModel consumptionModel) {
        // Sends both ask-price events, then passes the success event name on so the price screen
        // can log it.
        if (!isClickable) {
            isClickable = true;
            MobclickAgent.onEvent(CarFuelConsumptionActivity.this, mUmengAllAskPrice);
            MobclickAgent.onEvent(CarFuelConsumptionActivity.this, mUmengAskPrice);
            Bundle args = new Bundle();
            args.putString("umeng_ask_success", mUmengAskPriceSucess);
            args.putString("select_car_name", consumptionModel.getSeriesName());
            args.putInt("select_car_series_id", consumptionModel.getSeriesId());
            Intent intent = ActivityHelper.createIntent(this, AskBottomPriceFragment.class.getName(), args);
            startActivity(intent, BaseFragment.HORIZONTAL);
        }
    }
    @Override
    public void onItemClick(CarToolModel consumptionModel) {
            // Uses the same guard as the other navigations; the item's numeric id becomes a string
            // for toCarResult.
            if (!isClickable) {
                isClickable = true;
                //友盟:点击进入图表界面
                MobclickAgent.onEvent(CarFuelConsumptionActivity.this, mUmengItemClick);
                toCarResult(String.valueOf(consumptionModel.getSeriesId()), consumptionModel.getSeriesName());
            }
    }

    /**
     * Type 1 opens CarFuelResultActivity, and types 2 and 3 share CarToolResultActivity, told
     * apart by its own type extra. For example, query type 3 sends type 2 with the cost title. The
     * series id and name are passed in both cases.
     */
    public void toCarResult(String seriesId, String seriesName) {
        if (mQueryType == 1) {
            Intent intent = new Intent(this, CarFuelResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("series_id", seriesId);
            bundle.putString("series_name", seriesName);
            intent.putExtras(bundle);
            startActivity(intent, BaseFragment.HORIZONTAL);
        } else {
            Intent intent = new Intent(this, CarToolResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("series_id", seriesId);
            bundle.putString("series_name", seriesName);
            if (mQueryType == 2) {
                bundle.putInt("type", 1);
                bundle.putString("title", getString(R.string.car_tool_power_result_title));
            } else if (mQueryType == 3) {
                bundle.putInt("type", 2);
                bundle.putString("title", getString(R.string.car_tool_cost_result_title));
            }
            intent.putExtras(bundle);
            startActivity(intent, BaseFragment.HORIZONTAL);
        }
    }
    @Override
    public void onRefresh() {
        // Pull-down sets this state, so showLoading keeps the list on screen and starts the
        // spinner.
        mRefreshState = STATE_REFRESH_PULL_DOWN;
        initData();
    }

    /**
     * Network callback for requestData. loadFinish runs first on both paths, so the indicator that
     * matches mRefreshState is stopped.
     */
    class FuelCallBack implements CallBack<CarToolSetModel> {
        @Override
        public void onErrorResponse(VolleyError error) {
            show(error);
            loadFinish();
            // Has an effect only if no list has been shown before.
            showFailView();
        }

        @Override
        public void onResponse(CarToolSetModel fuelConsumptionModel) {
            loadFinish();
            if (fuelConsumptionModel != null && fuelConsumptionModel.getData() != null) {
                ArrayList<CarToolModel> fuelConsumptionTop = fuelConsumptionModel.getData().getTopList();

                // An empty or missing ranking leaves the list container shown but removes the
                // hot-car header; a null body or null data only ends loading.
                if (fuelConsumptionTop != null && fuelConsumptionTop.size() > 0) {

                    fillAdapter(fuelConsumptionTop);
                } else {
                    fadeGone(true, mLayoutFuelCar);
                    fadeGone(false, mLayoutHotCar);
                }
            }
        }
    }
    /**
     * 显示加载中状态
     */
    private void showLoading() {
        // A click load hides the error and list areas behind the full-screen loader. A pull-down
        // load keeps the list and starts the swipe spinner.
        if (mRefreshState == STATE_REFRESH_CLICK) {
            fadeGone(false, mLayoutError, mLayoutFuelCar, mSwipeRefreshLayout);
            fadeGone(true, mLayoutLoading);
        } else if (mRefreshState == STATE_REFRESH_PULL_DOWN) {
            fadeGone(false, mLayoutLoading);
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    public void loadFinish() {
        // The swipe container is always brought back, since a click load removed it in
        // showLoading.
        fadeGone(true, mSwipeRefreshLayout);
        if (mRefreshState == STATE_REFRESH_CLICK) {
            fadeGone(false, mLayoutLoading);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void fillAdapter(List<CarToolModel> topList) {
        // A null list leaves every view as it is.
        if (topList != null) {
            fadeGone(true, mLayoutFuelCar, mLayoutHotCar, mSwipeRefreshLayout);
            fadeGone(false, mLayoutLoading);
            // The adapter is built once, with this activity as its listener; later loads pass the
            // new list to update.
            if (mFuelAdapter == null) {
                mFuelAdapter = new CarConsumptionAdapter(topList, this, this, mQueryType);
                mRecyclerView.setAdapter(mFuelAdapter);
            } else {
                mFuelAdapter.update(topList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that were passed to executeRequest together with this activity, so
        // no callback touches views after destruction.
        cancelAllRequests(this);
    }
}
