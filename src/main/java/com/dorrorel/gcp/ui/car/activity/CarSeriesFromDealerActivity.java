/*
 * Shows the displacement list for one car series at one dealer, and lets the user call the dealer,
 * ask for a price or open a car's detail. onCreate reads the series, dealer and title from the
 * intent. onPostCreate installs an empty adapter and sends a GET built by buildRequest. On success
 * the list goes to fillAdapter; on failure the retry layout and a snackbar appear. The adapter
 * reports row actions through the Listener callbacks, which share isClick so only one screen opens
 * until the activity resumes.
 */
package com.dorrorel.gcp.ui.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.tonicartos.superslim.LayoutManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarDisplacementModel;
import com.dorrorel.gcp.model.CarInfoDisplacementModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.model.DealerSellSeriesItemModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.adapter.DealerCarSeriesAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarDetailFromDealerFragment;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

/**
 * <p>经销商车系详情Activity。
 */
public class CarSeriesFromDealerActivity extends BaseActivity implements DealerCarSeriesAdapter.Listener{

    /**
     * Intent extra keys read in onCreate: an int dealer id, a parcelable series model, a
     * parcelable dealer model and a title string.
     */
    public static final String KEY_DEALER_ID = "dealerId";
    public static final String KEY_CAR_SERIES = "carSeries";
    public static final String KEY_CAR_DEALER_DETAIL = "dealerDetail";
    public static final String KEY_DEALER_NAME = "dealerName";

    @BindView(R.id.recycler_view_series)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    @BindView(R.id.text_title)
    TextView mTvTitle;

    private DealerSellSeriesItemModel mSeriesModel;
    private DealerHomeListItemModel mDealerModel;

    private SnackUtil mSnackUtil;
    private String mDealerName;
    private DealerCarSeriesAdapter mAdapter;
    private int mDealerId;
    private int mSeriesId;
    /**
     * The request currently in use; it is cancelled before a new one is built so a stale response
     * cannot fill the list.
     */
    private PrivacyRequest<CarDisplacementModel> mGsonRequest;
    /**
     * Set by the first row tap that opens another screen and cleared in onResume, so repeated taps
     * before leaving the page start only one screen.
     */
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_series_from_dealer);
        // Starts in the loading state, progress bar passed true and failure layout false, the same
        // pair buildRequest sets again.
        fadeGone(false, mLayoutFailed);
        fadeGone(true, mProgressBar);
        mRecyclerView.setLayoutManager(new LayoutManager(this));
        mSeriesModel = getIntent().getParcelableExtra(KEY_CAR_SERIES);
        mDealerModel = getIntent().getParcelableExtra(KEY_CAR_DEALER_DETAIL);
        // Reading the series id dereferences the parcelable, so the series extra is required; the
        // dealer id falls back to -1 when absent.
        mSeriesId = mSeriesModel.getSeriesId();
        mDealerId = getIntent().getIntExtra(KEY_DEALER_ID, -1);
        mDealerName = getIntent().getStringExtra(KEY_DEALER_NAME);
        mTvTitle.setText(mDealerName);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The adapter starts with a null list so the RecyclerView has an adapter before data
        // arrives; fillAdapter then takes its update branch.
        mAdapter = new DealerCarSeriesAdapter(null, mSeriesModel, mDealerModel, this);
        mRecyclerView.setAdapter(mAdapter);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, this, mLayoutSnack, R.layout.layout_snack);
        // Same cancel, build and execute sequence as clickRefresh, so the first load and a retry
        // behave alike.
        if (mGsonRequest != null && !mGsonRequest.isCanceled()) {
            mGsonRequest.cancel();
        }
        buildRequest();
        executeRequest(mGsonRequest, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isClick = false;
    }

    private void buildRequest() {
        fadeGone(false, mLayoutFailed );
        fadeGone(true, mProgressBar);
        // The URL template's placeholders are filled in order, dealer id first, then series id.
        String url = String.format(Apis.CAR_INFO_DEALER_URL, mDealerId, mSeriesId);
        // method 0: GET
        mGsonRequest = new PrivacyRequest<CarDisplacementModel>(0, RequestPolicy.DEFAULT,
                url, CarDisplacementModel.class, new CallBack<CarDisplacementModel>() {
            @Override
            public void onResponse(CarDisplacementModel response) {
                // A null response changes nothing, leaving the progress bar as it was.
                if (response != null) {
                    fillAdapter(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Switches to the failure layout, whose button is bound to clickRefresh, and shows
                // the error on a network-error background.
                fadeGone(false, mProgressBar);
                fadeGone(true, mLayoutFailed );
                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                mSnackUtil.show(error);
            }
        }, null);
        // Each load goes to the network instead of Volley's response cache.
        mGsonRequest.setShouldCache(false);
    }

    private void fillAdapter(CarDisplacementModel response) {
        // Success turns off both the progress bar and the failure layout.
        fadeGone(false, mProgressBar ,mLayoutFailed);
        if (null == mAdapter) {
            mAdapter = new DealerCarSeriesAdapter(response.getDisplacement(), mSeriesModel, mDealerModel, this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.update(response.getDisplacement());
        }
    }

    @OnClick(R.id.image_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Retry button in the failure layout; drops any pending request and loads again.
     */
    @OnClick(R.id.button_click)
    public void clickRefresh() {
        if (mGsonRequest != null && !mGsonRequest.isCanceled()) {
            mGsonRequest.cancel();
        }
        buildRequest();
        executeRequest(mGsonRequest, this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The call uses the telephone number and extension flag from the dealer extra, and passes
     * along a call record built by getHttpData.
     */
    @Override
    public void onDialClicked(CarInfoDisplacementModel dataBean) {
        PhoneUtils.dialWithWarning(this, mDealerModel.getTelephone(), mDealerModel.isExt(),
                "\u7ecf\u9500\u5546\u8f66\u7cfb\u8be6\u60c5", getHttpData(dataBean));
    }

    /**
     * Combines the dealer telephone, dealer id, series id and the tapped car's id as mid.
     */
    private PhoneRecordModel getHttpData(CarInfoDisplacementModel dataBean) {
        PhoneRecordModel httpData = new PhoneRecordModel();
        httpData.telephone = mDealerModel.getTelephone();
        httpData.did = mDealerId;
        httpData.seriesId = mSeriesId;
        httpData.mid = dataBean.getCarId();
        return httpData;
    }

    @Override
    public void onAskPriceClicked(CarInfoDisplacementModel dataBean) {
        // Ignored while an earlier tap is still pending; see isClick.
        if(isClick){
            return;
        }
        isClick = true;
        AnalyticsUtil.logEvent(this, "xundijia", "\u7ecf\u9500\u5546\u8f66\u7cfb\u8be6\u60c5");
        SensorEventReportTools.setIF("4Sdetail_series");
        Bundle bundle = new Bundle();
        bundle.putString("umeng_params", "\u7ecf\u9500\u5546\u8f66\u7cfb\u8be6\u60c5\u9875\u8be2\u4ef7");
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(this).loadPreferences());
        bundle.putInt("select_car_id", dataBean.getCarId());
        bundle.putInt("select_car_series_id", mSeriesId);
        // Joins the sub-series and model names with a space, e.g. "S" and "T" give "S T".
        String carName = dataBean.getSubSeriesName() + " " + dataBean.getName();
        bundle.putString("select_car_name", carName);
        bundle.putInt("select_dealer_id", mDealerId);
        // The ask-price screen is a fragment hosted by an activity that ActivityHelper builds from
        // the fragment's class name and this bundle, opened with the horizontal transition.
        Intent answerIntent = ActivityHelper.createIntent(this,
                AskBottomPriceFragment.class.getName(), bundle);
        startActivity(answerIntent, BaseFragment.HORIZONTAL);
    }
    @Override
    public void onItemClick(CarInfoDisplacementModel dataBean) {
        // Shares the isClick guard with onAskPriceClicked, so opening a detail also blocks an
        // ask-price tap until onResume.
        if(isClick){
            return;
        }
        isClick = true;
        CarDetailFromDealerFragment.open(this, dataBean.getCarId(), mDealerId, "\u7ecf\u9500\u5546_\u6d3b\u52a8\u4fc3\u9500");
    }
    @Override
    public void onDestroy() {
        // Releases this activity's snackbar and cancels its requests before super.onDestroy runs.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroy();
    }

}
