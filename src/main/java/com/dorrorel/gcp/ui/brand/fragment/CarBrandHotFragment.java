/*
 * Shows the hot car series list, loaded from one remote endpoint through a policy-driven Gson
 * request into a sectioned list with a pinned header. The first load uses the cache-then-network
 * policy, while pull-to-refresh and the error screen's retry button fetch again with the default
 * policy. Cached and network responses both pass through processSuccess, which keeps only on-sale
 * series per sub-brand, creates or updates the adapter and picks the content or error view.
 * Tapping a series logs an analytics event and opens its detail screen.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CarSubBrandListModel;
import com.dorrorel.gcp.model.CarSubBrandModel;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.brand.adapter.CarSubBrandHotAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

import java.util.ArrayList;

/**
 * Desc:热门品牌
 */
public class CarBrandHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.amazing_list_view)
    AmazingListView mAmazingListView;
    @InjectView(R.id.layout_error)
    LinearLayout mLayoutError;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mLayoutSwipeRefresh;

    /**
     * Created on the first non-empty response and only updated after that; while it is null or
     * empty, the error layout is shown instead of content.
     */
    private CarSubBrandHotAdapter mAdapter;

    /**
     * Holds the latest request so that a new fetch can cancel a pending one before replacing it.
     */
    private GsonPolicyRequest<CarSubBrandListModel> mGetHotSeriesRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_brand_hot, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData starts the fetch first; initView then shows the loading state and wires up
        // pull-to-refresh.
        initData();
        initView();
    }

    private void initData() {
        httpGetHotBrands(RequestPolicy.CACHE_THEN_NET);
    }

    private void initView() {
        setLayoutVisible(14);

        mTextTitle.setText(R.string.text_car_brand_hot);

        mLayoutSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mLayoutSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels requests registered with this fragment, the same argument httpGetHotBrands
        // passes to executeRequest, before the views are released.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @OnClick(R.id.button_click)
    public void clickRefresh() {
        setLayoutVisible(14);
        // Retry uses DEFAULT, unlike the first load, which uses CACHE_THEN_NET.
        httpGetHotBrands(RequestPolicy.DEFAULT);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View v) {
        getActivity().finish();
    }

    @OnItemClick(R.id.amazing_list_view)
    public void onItemClick(int position) {
        // Rapid repeat taps are ignored, and this check gates both the analytics event and the
        // navigation.
        if (!Utils.isFastDoubleClick()) {
            Object object = mAmazingListView.getItemAtPosition(position);
            umengAgentCar(position);
            // Items that are not a CarSeriesModel open nothing, though umengAgentCar has already
            // run for them.
            if (object instanceof CarSeriesModel) {
                Bundle args;
                Intent intent;
                args = new Bundle();
                args.putInt("series_id", ((CarSeriesModel) object).getSeriesId());
                args.putString("series_name", ((CarSeriesModel) object).getSeriesName());
                args.putInt("share_show_type", 1);
                args.putInt("share_from_type", 1);
                // The extras carry the series id and name plus both share flags set to 1; the
                // intent hosts CarSeriesFragment by class name.
                intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), args);

                startActivity(intent, 1);
            }
        }
    }

    /**
     * 用户友盟统计车系被选中
     */
    protected void umengAgentCar(int position) {
        // Finds the section title for the absolute position and, for either of the two hot
        // sections, sends an event whose name ends in the 1-based position within that section.
        // For example, relative position 2 in the SUV section sends the suv prefix followed by 3.
        // Any exception here, including one from a null adapter, is caught, so the tap still goes
        // on to navigation.
        try {
            if ("热门轿车".equals(mAdapter.getSections()[mAdapter
                    .getSectionForPosition(position)])) {
                MobclickAgent.onEvent(getActivity(), "remenche_jiaoche"
                        + (mAdapter.getRelativePosition(position) + 1));
            } else if ("热门SUV".equals(mAdapter.getSections()[mAdapter
                    .getSectionForPosition(position)])) {
                MobclickAgent.onEvent(getActivity(), "remenche_suv"
                        + (mAdapter.getRelativePosition(position) + 1));
            }
        } catch (Exception e) {

        }
    }

    private void httpGetHotBrands(RequestPolicy requestPolicy) {
        executeRequest(buildGetHotSeriesRequest(requestPolicy), this);
    }

    private Request buildGetHotSeriesRequest(RequestPolicy requestPolicy) {
        // Cancelling the previous request still in progress keeps overlapping refreshes from both
        // delivering results.
        if (mGetHotSeriesRequest != null && !mGetHotSeriesRequest.isCanceled()) {
            mGetHotSeriesRequest.cancel();
        }
        // Network results go to CarSeriesCallback; cached results go to the anonymous
        // CacheCallBack below.
        mGetHotSeriesRequest = new GsonPolicyRequest<CarSubBrandListModel>(requestPolicy, "http://api.autoportal.example/interface/gcpapp/hotSeries.php", CarSubBrandListModel.class, new CarSeriesCallback(), new CacheCallBack<CarSubBrandListModel>() {
            @Override
            public void onCacheResponse(CarSubBrandListModel response) {
                if (response != null) {
                    processSuccess(response);
                    // After cached data is drawn, the spinner is turned on because a network
                    // response may still follow, and CarSeriesCallback turns it off.
                    mLayoutSwipeRefresh.setRefreshing(true);
                }
            }

            // A cache miss or cache error does nothing, so the loading layout stays until the
            // network callback runs.
            @Override
            public void onCacheErrorResponse(VolleyError error) {

            }
        });
        // Caching stays on so that a later CACHE_THEN_NET load can find a stored response.
        mGetHotSeriesRequest.setShouldCache(true);
        return mGetHotSeriesRequest;
    }

    @Override
    public void onRefresh() {
        httpGetHotBrands(RequestPolicy.DEFAULT);
    }

    class CarSeriesCallback implements CallBack<CarSubBrandListModel> {
        @Override
        public void onResponse(CarSubBrandListModel response) {
            processSuccess(response);
            mLayoutSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The spinner stops on both success and error.
            mLayoutSwipeRefresh.setRefreshing(false);
            show(error);
            // A late error can arrive after the views are released, so the layout switch is
            // skipped then.
            if (mLayoutError == null || mLayoutLoading == null) {
                return;
            }
            // With no rows yet, the error layout is shown; if rows already exist, they stay
            // visible after the error is reported.
            if (mAdapter == null || mAdapter.getCount() <= 0) {
                setLayoutVisible(13);
            } else {
                setLayoutVisible(11);
            }
        }
    }

    private void processSuccess(CarSubBrandListModel carSubBrandListModel) {
        // When the views are gone, the response is dropped and mAdapter is left unchanged.
        if (mAmazingListView == null || mLayoutError == null || mLayoutLoading == null)
            return;

        if (carSubBrandListModel != null) {
            ArrayList<CarSubBrandModel> carSubBrandModels = carSubBrandListModel.getCarSubBrandModels();
            // A null or empty model leaves the adapter as it was, and the check below decides
            // visibility from what is already loaded.
            if (carSubBrandModels != null && carSubBrandModels.size() > 0) {
                for (CarSubBrandModel subBrandModel : carSubBrandModels) {
                    ArrayList<CarSeriesModel> tempModels = new ArrayList<CarSeriesModel>();
                    // The on-sale list is rebuilt from the full series list on every response, so
                    // a series that goes off sale drops out on the next load.
                    for (CarSeriesModel seriesModel : subBrandModel.getCarSeriesModels()) {
                        if (seriesModel.isSale()) {
                            tempModels.add(seriesModel);
                        }
                    }
                    subBrandModel.setInSaleCarSeriesModels(tempModels);
                }
                // The pinned header is inflated only with the first adapter; later responses reuse
                // the adapter through update.
                if (mAdapter == null) {
                    mAdapter = new CarSubBrandHotAdapter(carSubBrandListModel);
                    mAmazingListView.setAdapter(mAdapter);
                    View pinner = LayoutInflater.from(getActivity()).inflate(
                            R.layout.layout_pinner_gray, mAmazingListView, false);
                    mAmazingListView.setPinnedHeaderView(pinner);
                } else {
                    mAdapter.update(carSubBrandListModel, -2);
                }
            }
        }

        //显示页面
        if (mAdapter != null && mAdapter.getCount() > 0) {
            setLayoutVisible(11);
        } else {
            setLayoutVisible(13);
        }
    }

    // 11: content shown, 13: error shown, 14: loading shown
    private void setLayoutVisible(int status) {
        // Codes other than 11, 13 and 14 match no case and change nothing.
        switch (status) {
            case 11:
                mLayoutError.setVisibility(View.GONE);
                fadeGone(false, mLayoutLoading);
                break;
            case 14:
                if (mLayoutError.getVisibility() != View.GONE) {
                    mLayoutError.setVisibility(View.GONE);
                }
                fadeGone(true, mLayoutLoading);
                break;
            case 13:
                fadeGone(false, mLayoutLoading);
                if (mLayoutError.getVisibility() != View.VISIBLE) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
