/*
 * Shows fuel consumption results for one car series and lets the user switch to another series.
 * onCreate reads the series id from the intent extras and calls initView, which sets up the title,
 * the empty-state text and a linear list, then starts the first query. requestData switches among
 * four views: loading, failed, empty and the result list. The response callback fills the list
 * with a CarFuelResultAdapter. Tapping the right image opens a series picker with request code
 * 1015, and onActivityResult replaces mSeriesId with the picked series and queries again.
 */
package com.dorrorel.gcp.ui.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.FuelConsumptionResultModel;
import com.dorrorel.gcp.model.FuelConsumptionResultSetModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.BaseGsonPolicyRequest;
import com.dorrorel.gcp.ui.adapter.CarFuelResultAdapter;
import com.dorrorel.gcp.ui.base.BaseActivity;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class CarFuelResultActivity extends BaseActivity {
    public static final String KEY_SERIES_ID = "series_id";
    public static final String KEY_SERIES_NAME = "series_name";
    @InjectView(R.id.text_title)
    TextView mTvTitle;
    @InjectView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.text_empty)
    TextView mTvEmpty;
    @InjectView(R.id.recycler_view_fuel)
    RecyclerView mRecyclerView;
    @InjectView(R.id.image_right)
    ImageView mImageRight;
    @InjectView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    /**
     * Series id substituted into the query URL; it comes from the intent first and from each
     * series picked later.
     */
    private String mSeriesId;
    private CarFuelResultAdapter mAdapter;
    private CarSeriesModel mSelectCarSeries;
    /**
     * Kept so that a new query can cancel one still in flight from an earlier retry or series
     * change.
     */
    private BaseGsonPolicyRequest<FuelConsumptionResultSetModel> mFuelQueryRequest;
    /**
     * Set to true when the picker is launched and reset in onResume, so repeated taps before
     * returning open only one picker.
     */
    private boolean isClickable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_fuel_result);
        Bundle bundle = getIntent().getExtras();
        mSeriesId = bundle.getString(KEY_SERIES_ID);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here re-enables the picker once this activity is back in the
        // foreground, including after the picker closes.
        isClickable = false;
    }

    private void initView() {
        mTvTitle.setText(getString(R.string.text_car_fuel_query_result_title));
        mImageRight.setImageResource(R.drawable.ic_dealer_car_brand);
        // fadeGone is called with true for views to show and false for views to hide throughout
        // this class.
        fadeGone(true, mImageRight);
        mTvEmpty.setText(getString(R.string.text_car_fuel_query_data_empty));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestData();
    }

    private void requestData() {
        // Every query starts with only the loading view showing, so a retry clears any earlier
        // failed, empty or list state.
        fadeGone(true, mLayoutLoading);
        fadeGone(false, mLayoutFailed, mLayoutEmpty, mRecyclerView);
        // With no connection, a message is shown and the failed view replaces loading; no request
        // is sent.
        if (!NetUtils.checkConnection(this)) {
            show(getString(R.string.text_net_connect_error));
            showFailedView();
        } else {
            // Cancelling the previous request keeps its callback from overwriting the views after
            // a newer query has started.
            if (mFuelQueryRequest != null && !mFuelQueryRequest.isCanceled()) {
                mFuelQueryRequest.cancel();
            }

            // %1$s puts mSeriesId into the seriesId parameter, so id "123" gives seriesId=123.
            String requestUrl = String.format("http://mi.autoquery.example/interface/gcpapp/fuelConsumptionQuery.php?seriesId=%1$s", mSeriesId);

            // Method 0 is Volley's GET; the response body is parsed into
            // FuelConsumptionResultSetModel.
            mFuelQueryRequest = new BaseGsonPolicyRequest<FuelConsumptionResultSetModel>(RequestPolicy.DEFAULT, 0, requestUrl, FuelConsumptionResultSetModel.class, new CallBack<FuelConsumptionResultSetModel>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    show(error);
                    showFailedView();
                }

                @Override
                public void onResponse(FuelConsumptionResultSetModel response) {
                    fadeGone(false, mLayoutLoading);
                    // With a null response or data, loading is hidden and nothing else is shown.
                    if (response == null || response.getData() == null) {
                        return;
                    }
                    ArrayList<FuelConsumptionResultModel> seriesList = response.getData().getCarList();
                    // An empty or null car list shows the empty layout with the text set in
                    // initView.
                    if (seriesList == null || seriesList.size() == 0) {
                        fadeGone(true, mLayoutEmpty);
                        return;
                    }
                    fadeGone(true, mRecyclerView);
                    // A new adapter is built for each successful response, replacing any earlier
                    // one.
                    mAdapter = new CarFuelResultAdapter(seriesList);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }, null);
            mFuelQueryRequest.setShouldSign(true);
            // Caching is off, so every query, including a retry, goes to the network.
            mFuelQueryRequest.setShouldCache(false);
            // The activity is passed as the second argument, the same value given to
            // cancelAllRequests in onDestroy.
            executeRequest(mFuelQueryRequest, this);
        }
    }

    /**
     * Shared by the offline case and the error callback to swap loading for the failed view.
     */
    private void showFailedView() {
        fadeGone(false, mLayoutLoading);
        fadeGone(true, mLayoutFailed);
    }

    @OnClick(R.id.image_right)
    public void selectSeries() {
        openBrandList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1015 is the request code openBrandList uses when starting the picker.
        if (resultCode == RESULT_OK && requestCode == 1015) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    MobclickAgent.onEvent(this, "youhaochaxun_jieguo");
                    // The picker returns the chosen series as a Serializable under
                    // "select_car_series".
                    Serializable serializable = bundle.getSerializable("select_car_series");
                    if (serializable instanceof CarSeriesModel) {
                        mSelectCarSeries = (CarSeriesModel) serializable;
                    }
                    // The numeric series id becomes a String for the URL format, and the query
                    // reruns for the new series.
                    mSeriesId = String.valueOf(mSelectCarSeries.getSeriesId());
                    requestData();
                }
            }
        }
    }

    @OnClick(R.id.layout_title_back)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.button_click)
    public void refreshClick() {
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests started with this activity, so their callbacks do not touch views
        // after destruction.
        cancelAllRequests(this);
    }

    private void openBrandList() {
        // Guard against launching the picker twice before onResume clears the flag.
        if (!isClickable) {
            isClickable = true;
            MobclickAgent.onEvent(this, "youhaochaxun_xuanzechexi");
            Bundle bundle = new Bundle();
            // from_type 2 and a title are passed to CarBrandFragment in the bundle of the intent
            // that ActivityHelper builds.
            bundle.putInt("from_type", 2);
            bundle.putString("title", getString(R.string.text_car_select_car_series));
            Intent intent = ActivityHelper.createIntent(this, CarBrandFragment.class.getName(), bundle);
            startActivityForResult(intent, 1015, BaseFragment.HORIZONTAL);
        }
    }
}
