/*
 * Shows one dealer's details and a paged list of its promotions, fetched as JSON in pages of LIMIT
 * items and shown through DealerAdapter. A factory method stores the arguments and onCreate reads
 * them. onViewCreated hides every view, and onResume starts load when no page is loading or
 * loaded. The request callback uses mOffset to decide whether a response replaces the list (first
 * page) or is appended, and on failure it rolls the offset back. Row clicks open promotion pages,
 * while adapter callbacks start price enquiries or dialling, each tagged with an analytics event
 * chosen by how the screen was opened.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerInfoModel;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.car.adapter.DealerAdapter;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.map.MapActivity;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.CutPriceDetailWebView;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

public class DealerFragment extends BaseFragment implements SwipeRefreshListView.RefreshListener, DealerAdapter.Listener {

    @InjectView(R.id.image_map)
    ImageView mImageMap;
    @InjectView(R.id.list_view)
    SwipeRefreshListView mListView;
    @InjectView(R.id.layout_failed)
    View mLayoutFailed;
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Argument keys. onCreate reads KEY_FROM_TYPE, but neither factory writes it, so it stays 0
     * unless a caller adds it, and 0 matches none of the VALUE_FROM constants.
     */
    public static final String KEY_CAR_ID = "CAR_ID";
    public static final String KEY_DEALER_ID = "DEALER_ID";
    public static final String KEY_SERIES_ID = "SERIES_ID";
    public static final String KEY_NAME = "NAME";
    public static final String KEY_SERIES = "SERIES";
    public static final String KEY_FROM_TYPE = "from_type";
    public static final int VALUE_FROM_MY_ASK = 0x01;
    public static final int VALUE_FROM_CAR_DISCOUNT_INFO = 0x02;
    public static final int VALUE_FROM_CUT_PRICE_DETAIL = 0x03;

    /**
     * Page size. It is sent as the limit parameter and is also the step for mOffset. A later page
     * with fewer promotions than this ends paging.
     */
    private static final int LIMIT = 10;
    private int mDealerId;
    private int mSeriesId;
    private int mCarId;
    private String mName;
    private boolean mSeries;
    private DealerAdapter mAdapter;
    private DealerInfoModel.Info mInfo;
    /**
     * Row offset of the page being requested: 0 for the first page, then 10, 20 and so on as
     * onLoadMore advances it.
     */
    private int mOffset;
    private SnackUtil mSnackUtil;
    /**
     * mLoading is true while a request is in flight. mLoaded becomes true after any successful
     * response and is cleared by a failed first page or by onDestroyView, so onResume requests
     * again only when nothing has loaded.
     */
    private boolean mLoading;
    private boolean mLoaded;
    private int mFromType;


    /**
     * Series variant. It sets KEY_SERIES to true and stores no car id, so onCreate reads mCarId as
     * -1 and onAskPrice leaves the car id out.
     */
    public static DealerFragment newInstance(int dealerId, int serialId, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DEALER_ID, dealerId);
        bundle.putInt(KEY_SERIES_ID, serialId);
        bundle.putString(KEY_NAME, name);
        bundle.putBoolean(KEY_SERIES, true);
        DealerFragment fragment = new DealerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Car variant. KEY_SERIES is absent, so mSeries reads false and onAskPrice forwards carId.
     */
    public static DealerFragment newInstance(int dealerId, int serialId, int carId, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DEALER_ID, dealerId);
        bundle.putInt(KEY_SERIES_ID, serialId);
        bundle.putInt(KEY_CAR_ID, carId);
        bundle.putString(KEY_NAME, name);
        DealerFragment fragment = new DealerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mDealerId = bundle.getInt(KEY_DEALER_ID);
        mSeriesId = bundle.getInt(KEY_SERIES_ID);
        // The -1 default applies only to the series factory, which stores no car id.
        mCarId = bundle.getInt(KEY_CAR_ID, -1);
        mSeries = bundle.getBoolean(KEY_SERIES);
        mName = bundle.getString(KEY_NAME);
        mFromType = bundle.getInt(KEY_FROM_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_dealer, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout
                .layout_snack);
        // Everything starts hidden. load shows the progress bar, and the response or error
        // callback decides what becomes visible. The map icon appears only if the first page
        // carries non-zero coordinates.
        mLayoutFailed.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mImageMap.setVisibility(View.GONE);
        mListView.setRefreshListener(this);
        mListView.setLoadMoreEnable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Avoids a duplicate request when the fragment resumes while a load is in flight or after
        // data is already shown.
        if (!mLoading && !mLoaded) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        // The new view starts empty, so the next onResume loads the first page again.
        mLoading = false;
        mLoaded = false;
        mOffset = 0;
        mAdapter = null;
        super.onDestroyView();
    }

    @OnClick(R.id.image_back)
    void close() {
        getActivity().finish();
    }

    @OnClick(R.id.image_map)
    void map() {
        Intent intent = new Intent(getActivity(), MapActivity.class);
        // mInfo is null until a first page arrives, and these fallbacks then send 0 coordinates
        // and an empty name. The icon itself is made visible only in the same branch that sets
        // mInfo.
        intent.putExtra("DEALER_LONGITUDE", mInfo == null ? 0D : mInfo.getLongitude());
        intent.putExtra("DEALER_LATITUDE", mInfo == null ? 0D : mInfo.getLatitude());
        intent.putExtra("DEALER_FULL_NAME", mInfo == null ? "" : mInfo.getFullName());
        startActivity(intent, HORIZONTAL);
    }

    @OnClick(R.id.button_click)
    void load() {
        // Requests the page at the current mOffset. After onDestroyView, or when retrying a failed
        // first page, this is 0, so the response replaces the list. The progress bar fades in
        // while the list and the failure layout fade out.
        mLoading = true;
        fadeGone(true, mProgressBar);
        fadeGone(false, mListView, mLayoutFailed);
        buildRequest(buildUrl());
    }

    @OnItemClick(R.id.list_view)
    void onItemClick(int position) {
        // Rows that are not promotions, and promotions whose id is 0, do nothing.
        Object item = mListView.getItemAtPosition(position);
        if (item instanceof DealerInfoModel.Promotion) {
            int id = ((DealerInfoModel.Promotion) item).getId();
            if (id != 0) {
                onUmengEvent("jingxiaoshangjibenxinxicuxiaohuodong");
                Bundle bundle = new Bundle();
                bundle.putInt("from_type", 3);
                bundle.putInt("dealer_id", mDealerId);
                bundle.putString("url", ((DealerInfoModel.Promotion) item).getLink());
                bundle.putString("title", getString(R.string.text_promotion_information));
                bundle.putInt("share_show_type", 2);
                bundle.putInt("share_from_type", 3);
                bundle.putString("share_title", ((DealerInfoModel.Promotion) item).getTitle());
                bundle.putString("share_url", ((DealerInfoModel.Promotion) item).getWebLink());
                Intent intent = ActivityHelper.createSinaIntent(getActivity(), CutPriceDetailWebView.class.getName(),
                        bundle);
                startActivity(intent, HORIZONTAL);
            }
        }
    }

    @Override
    public void onAskPrice(DealerInfoModel.Info info) {
        Bundle bundle = new Bundle();
        // The analytics event is chosen in this order: series mode first, then the from-type. The
        // car variant with the default from-type of 0 falls through to the final else.
        if (mSeries) {
            MobclickAgent.onEvent(getActivity(), "chexijingxiaoshang_xiangqingwendijia");
            bundle.putString("umeng_ask_success", "chexijingxiaoshang_xiangqingwendijia_tijiaochenggong");
        } else if (mFromType == VALUE_FROM_MY_ASK) {
            MobclickAgent.onEvent(getActivity(), "wodewenjia_jingxiaoshangxiangqingwendijia");
            bundle.putString("umeng_ask_success", "wodewenjia_jingxiaoshangxiangqingwendijia_tijiaochenggong");
        } else if (mFromType == VALUE_FROM_CAR_DISCOUNT_INFO) {
            MobclickAgent.onEvent(getActivity(), "cheyouhui_jingxiaoshangxinxi_wendijia");
            bundle.putString("umeng_ask_success", "cheyouhui_jingxiaoshangxinxi_wendijia_tijiaochenggong");
        } else if (mFromType == VALUE_FROM_CUT_PRICE_DETAIL) {
            MobclickAgent.onEvent(getActivity(), "jingxiaoshangwendijia");
            bundle.putString("umeng_ask_success", "jingxiaoshangxiangqingyewendijiatijiao");
        } else {
            MobclickAgent.onEvent(getActivity(), "chexingzonghe_jingxiaoshangxiangqingwendijia");
            bundle.putString("umeng_ask_success", "chexingzonghe_jingxiaoshangxiangqingwendijia_tijiaochenggong");
        }
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance
                (getActivity()).loadPreferences());
        bundle.putInt("select_car_series_id", mSeriesId);
        bundle.putInt("select_dealer_id", mDealerId);
        bundle.putString("select_car_name", mName);
        // The car id is forwarded only in car mode, because in series mode it would be the -1
        // default.
        if (!mSeries) {
            bundle.putInt("select_car_id", mCarId);
        }
        Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void onDial(DealerInfoModel.Info info) {
        // Same branch order as onAskPrice. The telephone number and extension flag come from the
        // info passed in by the adapter, not from mInfo.
        if (mSeries) {
            PhoneUtils.dialWithWarning(getActivity(), info.getTelephone(),
                    info.isExtExists(), "chexijingxiaoshang_xiangqingbodadianhua");
        } else if (mFromType == VALUE_FROM_MY_ASK) {
            PhoneUtils.dialWithWarning(getActivity(), info.getTelephone(),
                    info.isExtExists(), "wodewenjia_jingxiaoshangxiangqinglijiboda");
        } else if (mFromType == VALUE_FROM_CAR_DISCOUNT_INFO) {
            PhoneUtils.dialWithWarning(getActivity(), info.getTelephone(),
                    info.isExtExists(), "cheyouhui_jingxiaoshangxinxi_bodadianhua");
        } else if (mFromType == VALUE_FROM_CUT_PRICE_DETAIL) {
            PhoneUtils.dialWithWarning(getActivity(), info.getTelephone(),
                    info.isExtExists(), "jingxiaoshangxiangqingbodadianhua");
        } else {
            PhoneUtils.dialWithWarning(getActivity(), info.getTelephone(),
                    info.isExtExists(), "chexingzonghe_jingxiaoshangxiangqingbodadianhua");
        }
    }

    @Override
    public void onLoadMore() {
        mLoading = true;
        // Advances before the URL is built, e.g. from 0 to 10 for the second page. onErrorResponse
        // steps it back if that page fails.
        mOffset += LIMIT;
        buildRequest(buildUrl());
    }

    private void buildRequest(String url) {
        GsonRequest<DealerInfoModel> request = new GsonRequest<>(url,
                new RequestCallBack<DealerInfoModel>() {
                    @Override
                    public void onResponse(DealerInfoModel response) {
                        DealerFragment.this.fadeGone(false, mProgressBar);
                        DealerFragment.this.fadeGone(true, mListView);
                        // An mOffset of 0 marks a first-page response. The adapter is rebuilt from
                        // scratch, mInfo is replaced and the map icon is checked. Later pages are
                        // appended to the existing adapter.
                        if (mOffset == 0) {
                            mInfo = response.getInfo();
                            DealerFragment.this.mAdapter = new DealerAdapter(response, DealerFragment.this);
                            DealerFragment.this.mListView.setAdapter(mAdapter);
                            checkLongitudeAndLatitude(response);
                        } else {
                            mAdapter.add(response);
                            mListView.checkSize();
                            mListView.setLoadMoreComplete();
                            // Fewer than LIMIT promotions marks the last page. For example, 7
                            // promotions on the page at offset 20 stops further load-more.
                            if (response == null || response.getPromotions() == null || response.getPromotions()
                                    .size() < LIMIT) {
                                mListView.setLoadMoreNothing();
                            }
                        }
                        mLoading = false;
                        mLoaded = true;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fadeGone(false, mProgressBar);
                        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                        mSnackUtil.show(error);
                        mLoading = false;
                        // A failed first page clears mLoaded so the next onResume tries again. The
                        // failure layout with its retry button appears only when no adapter exists
                        // yet, so data already shown stays visible.
                        if (mOffset == 0) {
                            mLoaded = false;
                            if (mAdapter == null) {
                                fadeGone(true, mLayoutFailed);
                            }
                        } else {
                            // Step back so the failed page is requested again
                            mOffset -= LIMIT;
                            mListView.setLoadMoreFailed();
                        }
                    }
                });
        request.setAnalyst(new SimpleAnalyst<>(DealerInfoModel.class));
        // Caching is turned off, so every page is fetched from the server.
        request.setShouldCache(false);
        executeRequest(request, this);
    }

    private String buildUrl() {
        // Placeholders are filled in order from mDealerId, LIMIT, mOffset and mSeriesId, each as a
        // string. For example, the second page gives limit=10 and offset=10.
        return String.format("http://mi.dealer-api.example/interface/gcpapp/getDealerInfo.php?dealerId=%1$s&limit=%2$s" +
                "&offset=%3$s&pSeriesId=%4$s", String.valueOf(mDealerId), String.valueOf(LIMIT), String.valueOf
                (mOffset), String.valueOf(mSeriesId));
    }

    private void checkLongitudeAndLatitude(DealerInfoModel data) {
        DealerInfoModel.Info info = data == null ? null : data.getInfo();
        // A null response or info, or a coordinate of exactly 0 on either axis, counts as no
        // location, and the map icon stays hidden.
        if (info == null || info.getLongitude() == 0.0D || info.getLatitude() == 0.0D) {
            return;
        }
        mImageMap.setVisibility(View.VISIBLE);
    }
}
