/*
 * Shows a list of car series fetched from a JSON endpoint, with pull-to-refresh and overlay
 * layouts for the loading, empty and error states. When the view is created it requests with
 * CACHE_THEN_NET, so a cached list can appear first while the spinner keeps turning until
 * BrandNewCallback gets the network answer. Cache and network results both go through
 * processSuccess, which creates or refills the adapter and picks a state code for
 * setLayoutVisible. Tapping a row opens the series detail screen with that series' id and name.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarAttentionListModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.brand.adapter.CarBrandAttentionAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;

public class CarBrandNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.layout_swipe_refresh)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.list_car_new)
    ListView mListCarNew;
    @InjectView(R.id.layout_error)
    LinearLayout mLayoutError;
    @InjectView(R.id.layout_loading)
    View mLayoutLoading;
    @InjectView(R.id.layout_empty)
    View mLayoutEmpty;
    private CarBrandAttentionAdapter mAdapter;
    /**
     * Created once in onCreate and shared by every request this fragment builds.
     */
    private BrandNewCallback mBrandNewCallback;
    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.image_empty)
    ImageView mImageEmpty;
    @InjectView(R.id.text_empty)
    TextView mTextEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBrandNewCallback = new BrandNewCallback();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = setContentView(R.layout.fragment_car_brand_new, inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initView();
        initData();
    }

    private void initView() {
        mLayoutError.setVisibility(View.GONE);
        mImageEmpty.setBackgroundResource(R.drawable.ic_empty_favorite);
        mTextEmpty.setText(getString(R.string.text_car_new_none));
        mLayoutEmpty.setVisibility(View.GONE);
        mTextTitle.setText(getString(R.string.text_car_new_title));
        // The adapter is not cleared in onDestroyView, so a recreated ListView gets the already
        // loaded rows back at once.
        if (mAdapter != null)
            mListCarNew.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        // Requests tagged with this fragment are cancelled before the views are torn down, because
        // the callbacks update those views.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    private void initData() {
        httpGetNewList(RequestPolicy.CACHE_THEN_NET);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnItemClick(R.id.list_car_new)
    public void onItemClick(int position) {
        // Taps that Utils.isFastDoubleClick reports as a quick repeat are ignored.
        if (!Utils.isFastDoubleClick()) {
            // Um统计
            onUmengEvent("xincheshangshi_liebiaoxinxi");
            Object object = mListCarNew.getItemAtPosition(position);
            // Rows whose item is not a CarSeriesModel open nothing.
            if (object instanceof CarSeriesModel) {
                Bundle bundle = new Bundle();
                bundle.putInt("series_id", ((CarSeriesModel) object).getSeriesId());// 车系ID
                bundle.putString("series_name", ((CarSeriesModel) object).getSeriesName());// 车系名称
                bundle.putInt("share_show_type", 1);
                bundle.putInt("share_from_type", 1);
                Intent toDetail = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), bundle);
                startActivity(toDetail, 1);
            }
        }
    }

    private void httpGetNewList(RequestPolicy policy) {
        // Earlier requests tagged with this fragment are cancelled before the new one is sent.
        cancelAllRequests(this);
        executeRequest(buildRequest(policy), this);
    }

    public GsonPolicyRequest<CarAttentionListModel> buildRequest(RequestPolicy policy) {
        GsonPolicyRequest<CarAttentionListModel> request = new GsonPolicyRequest<>(
                policy, "http://api.example/interface/app/newCarList.php", CarAttentionListModel.class,
                mBrandNewCallback, new CacheCallBack<CarAttentionListModel>() {
            @Override
            public void onCacheResponse(CarAttentionListModel carAttentionListModel) {
                if (carAttentionListModel != null) {
                    processSuccess(carAttentionListModel);
                    // After a non-null cache hit the spinner is switched back on, because
                    // processSuccess has just stopped it and the network request is still to come.
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }

            // Cache failures are ignored; the network callback decides the screen state.
            @Override
            public void onCacheErrorResponse(VolleyError volleyError) {

            }
        });
        // Caching is turned on so that a later CACHE_THEN_NET request has a stored response to
        // show first.
        request.setShouldCache(true);
        return request;
    }

    @Override
    public void onRefresh() {
        // With no data yet the loading layout is shown; when rows already exist they stay visible
        // under the spinner.
        if (mAdapter == null)
            setLayoutVisible(14);
        httpGetNewList(RequestPolicy.DEFAULT);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @OnClick(R.id.button_click)
    public void clickRefresh() {
        // Unlike onRefresh, this always switches to the loading layout and does not start the
        // swipe spinner.
        setLayoutVisible(14);
        httpGetNewList(RequestPolicy.DEFAULT);
    }

    private class BrandNewCallback implements CallBack<CarAttentionListModel> {

        @Override
        public void onResponse(CarAttentionListModel carAttentionListModel) {
            processSuccess(carAttentionListModel);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            show(volleyError);
            // The error layout appears only when nothing is listed; existing rows stay visible,
            // with the error passed to show().
            if (mAdapter == null || mAdapter.getCount() <= 0)
                setLayoutVisible(13);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void processSuccess(CarAttentionListModel carAttentionListModel) {
        // Returns early once the views are gone, for example when a response arrives after
        // onDestroyView; the spinner is left untouched in that case.
        if ((mListCarNew == null) || (mLayoutError == null) || (mLayoutLoading == null)) {
            return;
        }
        if (null != carAttentionListModel) {
            ArrayList<CarSeriesModel> mListData = carAttentionListModel.getSeriesList();
            // Status 1 means success. For example, status 1 with an empty list gives code 12 (the
            // empty layout). Any other status gives 13 (the error layout) when no rows are shown,
            // and 11 when earlier rows remain.
            if (carAttentionListModel.getStatus() == 1) {
                if (mAdapter == null) {
                    // The first successful result creates the adapter; later ones replace its
                    // data, so the list keeps the same adapter.
                    mAdapter = new CarBrandAttentionAdapter(mListData);
                    mListCarNew.setAdapter(mAdapter);
                } else {
                    mAdapter.replace(mListData);
                }
                if (mAdapter == null || mAdapter.getCount() <= 0)
                    setLayoutVisible(12);
                else
                    setLayoutVisible(11);
            } else {
                if (mAdapter == null || mAdapter.getCount() <= 0)
                    setLayoutVisible(13);
                else
                    setLayoutVisible(11);
            }
        }
        // Also runs for a null model, so the spinner stops either way.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Codes are 14 for loading, 11 for content, 12 for empty and 13 for error, and any other code
     * changes nothing. Each case passes the other overlays to fadeGone with false and its own
     * overlay with true. Content hides all three overlays so the list shows.
     */
    private void setLayoutVisible(int visibility) {
        switch (visibility) {
            case 14: // loading
                fadeGone(false, mLayoutError, mLayoutEmpty);
                fadeGone(true, mLayoutLoading);
                break;
            case 11: // content
                fadeGone(false, mLayoutLoading, mLayoutError, mLayoutEmpty);
                break;
            case 12: // empty
                fadeGone(false, mLayoutLoading, mLayoutError);
                fadeGone(true, mLayoutEmpty);
                break;
            case 13: // error
                fadeGone(false, mLayoutLoading, mLayoutEmpty);
                fadeGone(true, mLayoutError);
                break;
        }
    }
}
