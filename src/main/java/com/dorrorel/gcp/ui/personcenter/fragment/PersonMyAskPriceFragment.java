/*
 * Shows the user's price-inquiry records in a sectioned, pull-to-refresh list, and routes taps to
 * a car series, dealer detail, new-inquiry, inquiry or phone-dial screen. Every fetch goes through
 * httpGetAskPrice. It replaces any pending request with a cache-then-network request whose URL
 * holds the login uid, device id and selected city. Cached data fills the adapter early through
 * the cache callback, and the network result arrives through GetAskPriceCallback. setLayoutVisible
 * switches among the loading, content, empty and error panels. An AskEvent from the event bus, or
 * a change of the saved city, triggers a refetch on the next onResume. onViewCreated must load the
 * login and city before onResume compares cities or buildUrl reads them.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.PolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.MyAskPriceCarListModel;
import com.dorrorel.gcp.model.MyAskPriceCarModel;
import com.dorrorel.gcp.model.RecommendDealerModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.DealerDetailNewFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.personcenter.adapter.MyAskPriceAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心--我的询价
 */
public class PersonMyAskPriceFragment extends BaseFragment
        implements MyAskPriceAdapter.MyAskPriceListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_right)
    ImageView mImageAdd;
    @BindView(R.id.list_ask_price)
    AmazingListView mListAskPrice;
    @BindView(R.id.layout_no_data)
    View mLayoutNoData;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_loading)
    View mLayoutLoading;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private static final int DELETE_TYPE_ASK = 1;
    /**
     * Null until the first non-null response arrives; several methods test it and its count to
     * choose between the content and empty or error states.
     */
    private MyAskPriceAdapter mAdapter;

    /**
     * City used in the request URL; onResume compares it with the saved city to detect a change.
     */
    private CityModel mSelectCity;
    private LoginModel mLoginModel;
    /**
     * The single tracked fetch; each new fetch replaces it.
     */
    private PrivacyRequest<MyAskPriceCarListModel> mGetAskPriceRequest;
    /**
     * Set by AskEvent and cleared by onResume, which then refetches.
     */
    private boolean isNeedRefresh;
    /**
     * Stopped in onDestroyView.
     */
    private JobManager mJobManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_my_ask_price, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading panel is shown before initData starts the first request, so the screen is
        // never blank while it waits.
        setLayoutVisible(14);
        initData();
        initView();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so an AskEvent posted while another screen is in front still
        // sets isNeedRefresh for the next onResume.
        BusProvider.getInstance().register(this);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, so a city picked on another screen is noticed here.
        CityModel tempCityModel = SelectCityPreferences.getInstance(getActivity()).loadPreferences();

        // On first display onResume follows onViewCreated, which has just loaded the same city, so
        // the ids match, isNeedRefresh is false and no second request is sent; after the user
        // switches from city A to city B, the ids differ and the list is fetched again.
        if (!mSelectCity.getCityId().equals(tempCityModel.getCityId()) || isNeedRefresh) { //选择城市有变更或需要刷新
            isNeedRefresh = false;
            mSelectCity = tempCityModel;

            // With rows already shown, the list stays visible with the swipe spinner; with none,
            // the full loading panel is shown instead.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mSwipeRefreshLayout.setRefreshing(true);
            } else {
                setLayoutVisible(14);
            }

            httpGetAskPrice(RequestPolicy.CACHE_THEN_NET);
        }
    }

    private void initData() {

        // Read once per view creation; buildUrl uses its uid, and this method does not re-read it
        // on resume.
        mLoginModel = LoginPreferences.getInstance(getActivity()).get();
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        httpGetAskPrice(RequestPolicy.CACHE_THEN_NET);
    }

    private void initView() {
        mTextTitle.setText(R.string.text_person_center_my_ask_price_new);
        mImageAdd.setVisibility(View.VISIBLE);
        mImageAdd.setImageResource(R.drawable.ic_add);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @OnClick(R.id.image_title_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.layout_right)
    public void clickAskPrice() {
        // Returns early when Utils.isFastDoubleClick reports a repeated tap, so one tap opens one
        // screen.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        AnalyticsUtil.logEvent(this, "xundijia", "我的问价_有问价");
        // The flag picks which of two umeng_params labels the inquiry screen receives; here it is
        // the dealer-ask label.
        goToNewAskrPrice(true);
    }

    @OnClick(R.id.layout_no_data_normal)
    public void clickNoneAskPrice(View v) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        AnalyticsUtil.logEvent(this, "xundijia", "我的问价_无问价");
        goToNewAskrPrice(false);
    }

    @OnClick(R.id.image_refresh)
    public void clickRefresh() {
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // Retry from the error panel: show loading, then fetch again.
        setLayoutVisible(14);
        httpGetAskPrice(RequestPolicy.CACHE_THEN_NET);
    }

    @OnItemClick(R.id.list_ask_price)
    public void onItemClickDealer(int position) {
        if (mAdapter != null) {
            if (Utils.isFastDoubleClick()) {
                return;
            }

            Bundle bundle = new Bundle();
            // Rows are grouped in sections, and the object for the row's section decides the
            // target. A RecommendDealerModel opens the car series page with its series id and name
            // and both share flags set to 1. A MyAskPriceCarModel opens dealer detail. Any other
            // object does nothing.
            int section = mAdapter.getSectionForPosition(position);
            Object obj = mAdapter.getItemFromSection(section);
            if (obj instanceof RecommendDealerModel) {
                RecommendDealerModel model = (RecommendDealerModel) obj;
                bundle.putInt("series_id", model.getSeriesId());
                bundle.putString("series_name", model.getSeriesName());
                bundle.putInt("share_show_type", 1);
                bundle.putInt("share_from_type", 1);
                startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), bundle), HORIZONTAL);
            } else {
                // The dealer id comes from the row item at position, while the series and car ids
                // come from the section object, so both must be present.
                if (obj instanceof MyAskPriceCarModel && mAdapter.getItem(position) != null) {
                    AnalyticsUtil.logEvent(this, "jingxiaoshangxiangqingye", "我的问价_单条问价");
                    Bundle bundleToDealerDetail = new Bundle();
                    bundleToDealerDetail.putInt("dealer_id", mAdapter.getItem(position).getDealerId());
                    MyAskPriceCarModel carAskPriceModel = (MyAskPriceCarModel) obj;
                    bundleToDealerDetail.putInt("series_id", carAskPriceModel.getSeriesId());
                    bundleToDealerDetail.putInt("car_id", carAskPriceModel.getCarId());
                    startActivity(ActivityHelper.createIntent(getActivity(), DealerDetailNewFragment.class.getName(), bundleToDealerDetail), HORIZONTAL);
                }
            }

        }
    }

    private void goToAskrPrice(boolean isDealerAsk) {
        Bundle bundle = new Bundle();
        if (isDealerAsk) {
            bundle.putString("umeng_params", "询价记录经销商询价");
        } else {
            bundle.putString("umeng_params", "询价记录询价");
        }
        startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    /**
     * Opens AskPriceFragment; the flag only selects the umeng_params label.
     */
    private void goToNewAskrPrice(boolean isDealerAsk) {
        Bundle bundle = new Bundle();
        if (isDealerAsk) {
            bundle.putString("umeng_params", "询价记录经销商询价");
        } else {
            bundle.putString("umeng_params", "询价记录询价");
        }
        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    // Subscribe to the event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AskEvent event) {
        // Only ACTION_ASK_SUC counts; the refetch waits for onResume instead of starting here.
        if (event != null && event.action == AskEvent.ACTION_ASK_SUC) {
            isNeedRefresh = true;
        }
    }

    private void httpGetAskPrice(RequestPolicy policy) {
        executeRequest(buildGetAskPriceRequest(policy), this);
    }

    private PolicyRequest buildGetAskPriceRequest(RequestPolicy policy) {
        // An earlier request that is not yet canceled is canceled before being replaced, so the
        // field tracks one request at a time.
        if (mGetAskPriceRequest != null && !mGetAskPriceRequest.isCanceled()) {
            mGetAskPriceRequest.cancel();
        }

        mGetAskPriceRequest = new PrivacyRequest<>(0, policy, buildUrl(),
                MyAskPriceCarListModel.class, new GetAskPriceCallback(), new CacheCallBack<MyAskPriceCarListModel>() {
            @Override
            public void onCacheResponse(MyAskPriceCarListModel response) {
                // A non-empty cached list replaces the loading panel with the list and starts the
                // spinner while the network part runs; an empty or missing cache keeps the loader
                // up. fillAdapter runs either way and ignores null.
                if (response != null && response.getMyAskPriceCarModels() != null
                        && response.getMyAskPriceCarModels().size() > 0) {

                    setViewVisible(mLayoutLoading, View.GONE);
                    setViewVisible(mSwipeRefreshLayout, View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(true);
                } else {
                    setViewVisible(mLayoutLoading, View.VISIBLE);
                }

                fillAdapter(response);
            }

            @Override
            public void onCacheErrorResponse(VolleyError retCode) {

            }
        });

        // Caching is enabled, so this response can serve as the cached data for a later
        // cache-then-network fetch.
        mGetAskPriceRequest.setShouldCache(true);
        return mGetAskPriceRequest;
    }

    private String buildUrl() {
        // A uid of 0 goes into the URL as an empty string, so uid 0 gives "" and uid 1234 gives
        // "1234". The device id, city id and province id fill the remaining format arguments in
        // that order.
        int uid = mLoginModel.getUid();
        return String.format(Apis.URL_GET_MY_ASK_PRICE, uid != 0 ? String.valueOf(uid) : "",
                SystemUtil.getDeviceId(getActivity()),
                mSelectCity.getCityId(), mSelectCity.getProvinceId());
    }

    /**
     * Carries an action code that onEvent reads through the package-private field.
     */
    public static class AskEvent {
        public static final int ACTION_ASK_SUC = 1;
        int action;

        public AskEvent(int action) {
            this.action = action;
        }
    }

    class GetAskPriceCallback implements CallBack<MyAskPriceCarListModel> {
        @Override
        public void onResponse(MyAskPriceCarListModel response) {
            processSuccess(response);

        }

        /**
         * The spinner stops and the error is shown. If rows already exist they stay on screen
         * (code 11), so a failed refresh over cached data keeps that data; otherwise the error
         * panel replaces the list (code 13).
         */
        @Override
        public void onErrorResponse(VolleyError retCode) {
            mSwipeRefreshLayout.setRefreshing(false);
            PersonMyAskPriceFragment.this.show(retCode);

            if (mAdapter != null && mAdapter.getCount() > 0) {
                setLayoutVisible(11);
            } else {
                setLayoutVisible(13);
            }

        }
    }


    //**********************************事件处理***********************************

    /**
     * 拨打电话
     */
    @Override
    public void onDial(DealerModel dealerModel, Object extra) {
        // The only difference between the branches is the analytics label: recommended dealers get
        // their own label, and inquiry records get the single-inquiry one.
        if (dealerModel instanceof RecommendDealerModel) {
            PhoneUtils.dialWithWarning(getActivity(), dealerModel.getDealerTel(), dealerModel.isExtExists(), "wodewenjia_tuijianbodadianhua", getHttpData(dealerModel, extra));
        } else {
            PhoneUtils.dialWithWarning(getActivity(), dealerModel.getDealerTel(), dealerModel.isExtExists(), "我的问价_单条问价", getHttpData(dealerModel, extra));
        }
    }

    /**
     * The phone and dealer id are always set. Car id and series id come from extra when it is a
     * MyAskPriceCarModel; otherwise a recommended dealer supplies only its series id. When neither
     * applies, only the phone and dealer id are filled.
     */
    private PhoneRecordModel getHttpData(DealerModel dealerModel, Object extra) {
        PhoneRecordModel model = new PhoneRecordModel();
        model.telephone = dealerModel.getDealerTel();
        model.did = dealerModel.getDealerId();

        if (extra instanceof MyAskPriceCarModel) {
            MyAskPriceCarModel carAskPriceModel = (MyAskPriceCarModel) extra;
            model.mid = carAskPriceModel.getCarId();
            model.seriesId = carAskPriceModel.getSeriesId();
        } else if (dealerModel instanceof RecommendDealerModel) {
            RecommendDealerModel recommendDealerModel = (RecommendDealerModel) dealerModel;
            model.seriesId = recommendDealerModel.getSeriesId();
        }
        return model;
    }

    @Override
    public void onItemClick(DealerModel dealerModel) {

    }

    /**
     * 问价
     */
    @Override
    public void onAskPrice(Object data, int section) {
        Bundle bundle = new Bundle();

        // A recommended dealer supplies series id, series name and dealer id; any other type that
        // is not a MyAskPriceCarModel still opens the screen, with an empty bundle.
        if (data instanceof RecommendDealerModel) {
            RecommendDealerModel model = (RecommendDealerModel) data;
            bundle.putInt("select_car_series_id", model.getSeriesId());
            bundle.putString("select_car_name", model.getSeriesName());
            bundle.putInt("select_dealer_id", model.getDealerId());
        } else {
            if (data instanceof MyAskPriceCarModel) {
                AnalyticsUtil.logEvent(this, "xundijia", "我的问价_单条问价");
                MyAskPriceCarModel myAskPriceCarModel = (MyAskPriceCarModel) data;
                String carName;
                // An empty or null car name falls back to the series name. For example, a null car
                // name becomes "", which fails the check below, so the series name is sent.
                if (TextUtils.isEmpty(myAskPriceCarModel.getCarName())) {
                    carName = "";
                } else {
                    carName = myAskPriceCarModel.getCarName();
                }
                bundle.putInt("select_car_series_id", myAskPriceCarModel.getSeriesId());
                bundle.putInt("select_car_id", myAskPriceCarModel.getCarId());
                bundle.putString("select_car_name", TextUtils.isEmpty(carName) ? myAskPriceCarModel.getSeriesName() : carName);
                bundle.putInt("select_dealer_id", section);
            }

        }

        startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same cache-then-network fetch, so cached rows may appear again
        // before the network result.
        httpGetAskPrice(RequestPolicy.CACHE_THEN_NET);
    }

    private void processSuccess(MyAskPriceCarListModel response) {

        // The spinner is stopped before the adapter is filled. If the adapter is still null or
        // empty afterwards, including after a null response on first load, the empty panel shows
        // and the add button is hidden.
        mSwipeRefreshLayout.setRefreshing(false);
        fillAdapter(response);
        if (mAdapter != null && mAdapter.getCount() > 0) {
            setViewVisible(mSwipeRefreshLayout, View.VISIBLE);
            setLayoutVisible(11);
            mImageAdd.setVisibility(View.VISIBLE);
        } else {
            setLayoutVisible(12);
            mImageAdd.setVisibility(View.GONE);
        }

    }

    private void fillAdapter(MyAskPriceCarListModel content) {
        // A null response leaves the list untouched. The first non-null response creates and
        // attaches the adapter, and later ones update it in place.
        if (content != null) {
            if (mAdapter == null) {
                mAdapter = new MyAskPriceAdapter(getActivity(), content, this);
                mListAskPrice.setAdapter(mAdapter);
            } else {
                mAdapter.update(content);
            }
        }
    }

    // 11: content, 12: no data, 13: error, 14: loading
    private void setLayoutVisible(int visibleType) {

        // Only code 14 passes true to fadeGone. Codes 11 and 14 leave the swipe layout's
        // visibility to the caller, while codes 12 and 13 hide it.
        switch (visibleType) {
            case 12:
                mLayoutError.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(View.VISIBLE);
                fadeGone(false, mLayoutLoading);

                setViewVisible(mSwipeRefreshLayout, View.GONE);

                break;
            case 14:
                mLayoutError.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(View.GONE);
                fadeGone(true, mLayoutLoading);

                break;
            case 13:
                mLayoutError.setVisibility(View.VISIBLE);
                mLayoutNoData.setVisibility(View.GONE);
                fadeGone(false, mLayoutLoading);

                setViewVisible(mSwipeRefreshLayout, View.GONE);
                break;
            case 11:
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutNoData);
                fadeGone(false, mLayoutLoading);

                break;
            default:
                break;
        }
    }


    @Override
    public void onItemDelete(int deleteId, int deleteType) {

    }

    @Override
    public void onDestroyView() {
        // Leaving the event bus and canceling this fragment's requests here keeps callbacks and
        // events from reaching views that are being destroyed.
        BusProvider.getInstance().unregister(this);
        cancelAllRequests(this);

        if (mJobManager != null) {
            mJobManager.stop();
        }
        super.onDestroyView();
    }


}
