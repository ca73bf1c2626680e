/*
 * Shows either power or running-cost results for one car series, chosen by an integer mode in the
 * intent extras. initBundleData reads the mode, series id and title; initView picks a layout
 * manager for the mode and calls requestData. requestData checks the connection and then calls
 * requestPowerData or requestCostData. Each of these builds its own request, with its own URL,
 * response model and adapter, and switches among the loading, failed, empty and list views. A mode
 * other than KEY_POWER or KEY_COST sets no layout manager and sends no request, so only the
 * loading view stays visible. The series picker flow with request code 1015 and the isClickable
 * guard work the same way for both modes.
 */
package com.dorrorel.gcp.ui.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.RequestPolicy;
import com.tonicartos.superslim.LayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarCostDataModel;
import com.dorrorel.gcp.model.CarCostDisplacementModel;
import com.dorrorel.gcp.model.CarCostSetModel;
import com.dorrorel.gcp.model.CarPowerDataModel;
import com.dorrorel.gcp.model.CarPowerListModel;
import com.dorrorel.gcp.model.CarPowerSetModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.BaseGsonPolicyRequest;
import com.dorrorel.gcp.ui.base.BaseActivity;
import com.dorrorel.gcp.ui.car.adapter.CarToolCostResultAdapter;
import com.dorrorel.gcp.ui.car.adapter.CarToolResultAdapter;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class CarToolResultActivity extends BaseActivity {
    /**
     * Intent extra keys read in initBundleData.
     */
    public static final String KEY_FROM_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SERIES_ID = "series_id";
    public static final String KEY_SERIES_NAME = "series_name";
    public static final int KEY_POWER = 1; //动力
    public static final int KEY_COST = 2; //用车费用
    @InjectView(R.id.text_title)
    TextView mTvTitle;
    @InjectView(R.id.image_right)
    ImageView mImageSelectSeries;
    @InjectView(R.id.recycler_view_result)
    RecyclerView mRecyclerView;
    @InjectView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.text_empty)
    TextView mTvEmpty;
    /**
     * Mode read once from the intent; Bundle.getInt returns 0 for a missing key, which matches
     * neither mode.
     */
    private int mFromType;
    private String mSeriesId;
    private String mTitleName;
    /**
     * Each mode keeps its own request so it can be cancelled before that mode is queried again.
     */
    private BaseGsonPolicyRequest<CarPowerSetModel> mPowerRequest;
    private BaseGsonPolicyRequest<CarCostSetModel> mCostRequest;
    private CarSeriesModel mSelectCarSeries;
    /**
     * True while the picker launched from openBrandList is open; onResume clears it.
     */
    private boolean isClickable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_tool_result);
        initBundleData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the picker when this activity returns to the foreground.
        isClickable = false;
    }

    private void initBundleData() {
        Bundle bundle = getIntent().getExtras();
        mFromType = bundle.getInt(KEY_FROM_TYPE);
        mSeriesId = bundle.getString(KEY_SERIES_ID);
        mTitleName = bundle.getString(KEY_TITLE);
    }

    private void initView() {
        mTvTitle.setText(mTitleName);
        mImageSelectSeries.setImageResource(R.drawable.ic_dealer_car_brand);
        // Shown directly rather than faded in.
        mImageSelectSeries.setVisibility(View.VISIBLE);
        if (mFromType == KEY_POWER) {
            // Power results use the SuperSLiM LayoutManager for a sectioned list, and cost results
            // use a plain linear list. The adapter set in each callback matches its layout
            // manager.
            mRecyclerView.setLayoutManager(new LayoutManager(this));
        } else if (mFromType == KEY_COST) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        mLayoutFailed.setVisibility(View.GONE);
        requestData();
    }

    private void requestData() {
        // Each query starts with only the loading view showing, which clears the state left by an
        // earlier result.
        fadeGone(true, mLayoutLoading);
        fadeGone(false, mLayoutEmpty, mLayoutFailed, mRecyclerView);
        // Offline: a message is shown and the failed view replaces loading, without sending a
        // request.
        if (!NetUtils.checkConnection(this)) {
            show(getString(R.string.text_net_connect_error));
            fadeGone(true, mLayoutFailed);
            fadeGone(false, mLayoutLoading);
        } else {
            // The mode picks which endpoint and callback are used.
            if (mFromType == KEY_POWER) {
                requestPowerData();
            } else if (mFromType == KEY_COST) {
                requestCostData();
            }

        }
    }

    private void requestPowerData() {
        // Cancels an in-flight power query so its callback cannot overwrite a newer one.
        if (mPowerRequest != null && !mPowerRequest.isCanceled()) {
            mPowerRequest.cancel();
        }

        // mSeriesId fills the seriesId parameter; id "123" gives seriesId=123.
        String requestUrl = String.format("http://mi.autoquery.example/interface/gcpapp/powerQuery.php?seriesId=%1$s", mSeriesId);
        // Method 0 is Volley's GET; the body is parsed into CarPowerSetModel.
        mPowerRequest = new BaseGsonPolicyRequest<CarPowerSetModel>(RequestPolicy.DEFAULT, 0, requestUrl, CarPowerSetModel.class, new CallBack<CarPowerSetModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                show(error);
                fadeGone(true, mLayoutFailed);
                fadeGone(false, mLayoutLoading);
            }

            @Override
            public void onResponse(CarPowerSetModel response) {
                fadeGone(false, mLayoutLoading);
                // With a null response or data, loading is hidden and no other view is shown.
                if (response == null || response.getData() == null) {
                    return;
                }
                CarPowerDataModel responseData = response.getData();
                ArrayList<CarPowerListModel> carList = responseData.getCarList();
                // mTvEmpty is shared by both modes, so the power empty text is set here before the
                // empty layout is shown.
                if (carList == null || carList.size() <= 0) {
                    if (mFromType == KEY_POWER) {
                        mTvEmpty.setText(getString(R.string.text_car_power_query_data_empty));
                    }
                    fadeGone(true, mLayoutEmpty);
                    return;
                }
                fadeGone(true, mRecyclerView);
                // The adapter receives the whole data model, not only the car list checked above.
                CarToolResultAdapter toolResultAdapter = new CarToolResultAdapter(responseData);
                mRecyclerView.setAdapter(toolResultAdapter);
            }
        }, null);
        // Caching is off, so a retry or a series change always refetches.
        mPowerRequest.setShouldCache(false);
        mPowerRequest.setShouldSign(true);
        // Tagged with this activity, the same value onDestroy passes to cancelAllRequests.
        executeRequest(mPowerRequest, this);
    }

    private void requestCostData() {
        // Cancels an in-flight cost query before a new one starts.
        if (mCostRequest != null && !mCostRequest.isCanceled()) {
            mCostRequest.cancel();
        }

        String requestUrl = String.format("http://mi.autoquery.example/interface/gcpapp/costQuery.php?seriesId=%1$s", mSeriesId);
        // GET request whose body is parsed into CarCostSetModel.
        mCostRequest = new BaseGsonPolicyRequest<CarCostSetModel>(RequestPolicy.DEFAULT, 0, requestUrl, CarCostSetModel.class, new CallBack<CarCostSetModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                show(error);
                fadeGone(true, mLayoutFailed);
                fadeGone(false, mLayoutLoading);
            }

            @Override
            public void onResponse(CarCostSetModel response) {
                fadeGone(false, mLayoutLoading);
                if (response == null || response.getData() == null) {
                    return;
                }
                CarCostDataModel responseData = response.getData();
                // In cost mode, emptiness is judged by the displacement list.
                ArrayList<CarCostDisplacementModel> carList = responseData.getDisplacementList();
                if (carList == null || carList.size() <= 0) {
                    // Sets the cost empty text in the shared mTvEmpty before the empty layout is
                    // shown.
                    mTvEmpty.setText(getString(R.string.text_car_cost_query_data_empty));
                    fadeGone(true, mLayoutEmpty);
                    return;
                }
                fadeGone(true, mRecyclerView);
                // The cost adapter is also given the full data model.
                CarToolCostResultAdapter toolResultAdapter = new CarToolCostResultAdapter(responseData);
                mRecyclerView.setAdapter(toolResultAdapter);
            }
        }, null);
        mCostRequest.setShouldCache(false);
        mCostRequest.setShouldSign(true);
        executeRequest(mCostRequest, this);
    }

    @OnClick(R.id.layout_title_back)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.button_click)
    public void refreshClick() {
        requestData();
    }

    @OnClick(R.id.image_right)
    public void selectSeries() {
        openBrandList();
    }

    private void openBrandList() {
        // Only the first tap until onResume opens the picker.
        if (!isClickable) {
            isClickable = true;
            // The analytics event id depends on the mode; other modes log nothing.
            if (mFromType == KEY_POWER) {
                MobclickAgent.onEvent(this, "donglichaxun_xuanzechexi");
            } else if (mFromType == KEY_COST) {
                MobclickAgent.onEvent(this, "yongchefeiyong_xuanzechexi");
            }
            Bundle bundle = new Bundle();
            // from_type 2 and the title are passed to CarBrandFragment in the bundle of the intent
            // that ActivityHelper builds.
            bundle.putInt("from_type", 2);
            bundle.putString("title", getString(R.string.text_car_select_car_series));
            Intent intent = ActivityHelper.createIntent(this, CarBrandFragment.class.getName(), bundle);
            // Request code 1015 is matched in onActivityResult.
            startActivityForResult(intent, 1015, BaseFragment.HORIZONTAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the picker started with code 1015.
        if (resultCode == RESULT_OK && requestCode == 1015) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Logs the mode's result event before the picked series is applied.
                    if (mFromType == KEY_POWER) {
                        MobclickAgent.onEvent(this, "donglichaxun_jieguo");
                    } else if (mFromType == KEY_COST) {
                        MobclickAgent.onEvent(this, "yongchefeiyongchaxun_jieguo");
                    }

                    // The picked series arrives as a Serializable under "select_car_series".
                    Serializable serializable = bundle.getSerializable("select_car_series");
                    if (serializable instanceof CarSeriesModel) {
                        mSelectCarSeries = (CarSeriesModel) serializable;
                    }
                    // The series id becomes a String for the URL, and the current mode is queried
                    // again.
                    mSeriesId = String.valueOf(mSelectCarSeries.getSeriesId());
                    requestData();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so no callback updates views after
        // destruction.
        cancelAllRequests(this);
    }
}
