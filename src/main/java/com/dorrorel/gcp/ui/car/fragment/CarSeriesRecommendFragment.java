/*
 * Shows recommended competitor series for the series id given in the arguments, and opens a series
 * page when a row is tapped. onViewCreated reads the id, sets up a vertical RecyclerView and
 * starts the request. Without a connection it shows a message and the failed layout instead. A
 * response counts as a success only with status 1 and a non-empty series list; anything else shows
 * the server message, or a timeout text when there is none, followed by the failed layout. isClick
 * lets through only the first row tap until the next onResume.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesCompetitorModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.car.adapter.CarSeriesRecommendAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;

import java.util.List;

public class CarSeriesRecommendFragment extends BaseFragment implements CarSeriesRecommendAdapter.CarSeriesRecommendListener {

    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    private int mSeriesId;

    public static final String KEY_SERIES_ID = "series_id";
    /**
     * Kept so that a new load can cancel the one still pending.
     */
    private PrivacyRequest<CarSeriesCompetitorModel> mRecommendListRequest;
    private CarSeriesRecommendAdapter mCarSeriesRecommendAdapter;
    /**
     * Set by the first handled row tap and cleared in onResume, so further taps are ignored until
     * the user comes back to this screen.
     */
    private boolean isClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_recommend, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        // The request starts after initData because the URL is built from mSeriesId.
        httpGetCompetitorList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 允许再次点击
        isClick = false;
    }

    @Override
    public void onDestroyView() {
        // Pairs with executeRequest(mRecommendListRequest, this), so that a response arriving late
        // does not reach views that are being destroyed.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments mSeriesId stays 0, and that 0 goes into the URL.
            mSeriesId = args.getInt(KEY_SERIES_ID);
        }
    }

    private void initView() {
        mTextTitle.setText(R.string.text_recommend_car_series);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void showLoading() {
        fadeGone(false, mLayoutFailed);
        fadeGone(true, mLayoutLoading);
    }

    private void showErrorView() {
        // The failed state also hides the list, so rows from an earlier load do not show behind
        // it.
        fadeGone(false, mLayoutLoading, mRecyclerView);
        fadeGone(true, mLayoutFailed);
    }

    /**
     * The first data creates and attaches the adapter, and later loads reuse it through upDate.
     */
    private void flushView(List<CarSeriesCompetitorModel.CarSeriesCompetitorListItemModel> models) {
        if (mCarSeriesRecommendAdapter == null) {
            mCarSeriesRecommendAdapter = new CarSeriesRecommendAdapter(models, this);
            mRecyclerView.setAdapter(mCarSeriesRecommendAdapter);
        } else {
            mCarSeriesRecommendAdapter.upDate(models);
        }
        fadeGone(false, mLayoutLoading);
        fadeGone(true, mRecyclerView);
    }

    @OnClick(R.id.layout_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.button_click)
    public void clickRefresh(View v) {
        httpGetCompetitorList();
    }

    @Override
    public void onItemClick(CarSeriesCompetitorModel.CarSeriesCompetitorListItemModel model) {
        // isClick is checked before the null check on the model, so even a tap with a null model
        // blocks further taps until onResume.
        if (isClick) {
            return;
        }
        isClick = true;
        if (model != null) {
            Bundle extra = new Bundle();
            extra.putInt("series_id", model.getSeriesId());
            extra.putString("series_name", model.getSeriesName());
            extra.putInt("share_show_type", 1);
            extra.putInt("share_from_type", 1);//分享车系来源类型
            startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), extra), HORIZONTAL);
        }
    }

    // =========== 网络请求 ==============
    private String buildUrl() {
        // No locale is passed, so String.format uses the default formatting locale for mSeriesId.
        return String.format(Apis.URL_GET_COMPETITOR_LIST, mSeriesId);
    }

    private void buildNetRequest() {
        // 0 = GET
        mRecommendListRequest = new PrivacyRequest<>(0, RequestPolicy.DEFAULT, buildUrl(),
                CarSeriesCompetitorModel.class, new CallBack<CarSeriesCompetitorModel>() {
            @Override
            public void onResponse(CarSeriesCompetitorModel response) {
                loadSuccess(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loadError(error);
            }
        }, null);
        // No cache callback is given, and Volley's response cache is switched off for this
        // request.
        mRecommendListRequest.setShouldCache(false);
    }

    private void httpGetCompetitorList() {
        // With no connection no request is built, and the message and failed view appear at once.
        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
            showErrorView();
            return;
        }
        showLoading();
        //停止上条请求
        if (mRecommendListRequest != null && !mRecommendListRequest.isCanceled()) {
            // The retry button can start a load while another is pending; cancelling the pending
            // one keeps its response from overwriting the newer one.
            mRecommendListRequest.cancel();
        }
        buildNetRequest();
        executeRequest(mRecommendListRequest, this);
    }

    private void loadSuccess(CarSeriesCompetitorModel model) {
        // All four conditions must hold: a non-null model, status 1, a non-null list and at least
        // one item. For example, status 1 with an empty list is handled as a failure.
        if (model != null && model.getStatus() == 1 && model.getSeriesList() != null && model.getSeriesList().size() > 0) {
            flushView(model.getSeriesList());
        } else {
            if (model != null && !TextUtils.isEmpty(model.getMsg())) {
                show(model.getMsg());
            } else {
                show(getString(R.string.text_net_connect_time_out));
            }
            showErrorView();
        }
    }

    //网络请求错误
    private void loadError(VolleyError error) {
        show(error);
        showErrorView();
    }

}
