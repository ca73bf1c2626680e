/*
 * Shows the user's saved lottery numbers grouped by city in a pull-to-refresh list, with a header
 * of this month's winning numbers and a guess-like list below them. Loading starts from the local
 * database: queryDatabase reads the stored numbers and packs them into request fields, and
 * httpGetLot posts them, showing a cached result first and the network result after. A successful
 * lot response becomes mLottoryModel, the model that the adapter, the delete dialog and the
 * guess-like callbacks all read and change, and it also starts a guess-like request whose list is
 * copied into that model. setLayoutVisible switches between the state layouts, and changes to the
 * model are redrawn through processSuccess or fillAdapter.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.GuessLikeModel;
import com.dorrorel.gcp.model.LotNumberSimpleModel;
import com.dorrorel.gcp.model.MyLottoryModel;
import com.dorrorel.gcp.model.YaoHaoModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.activity.YaoHaoAddActivity;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.personcenter.adapter.MyLotNumberAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.jpush.JPushManager;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.PushPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.DialogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the swipe refresh listener and as the adapter's listener, so
 * change-guess-like and ask-price clicks in list rows come back here.
 */
public class MyLotNumberFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, MyLotNumberAdapter.MyLotNumberListener {
    private static final String TAG = "MyLotNumberFragment";
    public static final String DATA_MONTH_DAY = "MM.dd";
    public static final String DATA_YEAR_MONTH_DAY = "yyyy.MM.dd";
    /**
     * Counter behind the guess-like page. It is reset to 0 on each lot response and raised by 1
     * per change click, and the page sent is counter % 3 + 1, so counters 0, 1, 2 and 3 give pages
     * 1, 2, 3 and 1 again.
     */
    private int guesssChangePage;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_my_lot_number, inflater, container);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opening the screen clears the new-lot push flag. onRefresh clears it again.
        PushPreferences.getInstance(getActivity()).setLotPushNew(false);
        // The database query is asynchronous, so its result arrives after initView has added the
        // header and footer. The adapter is only attached later, in fillAdapter.
        initData();
        initView();
    }
    private void initData() {
        setLayoutVisible(14);
        queryDatabase();
    }
    private AsyncTask mQueryDatabaseTask;
    private void initView() {
        // Footer row with a button that opens the add screen under request code 1020, the code
        // onActivityResult checks for a reload.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_footer_send_lot, mListView, false);
        view.findViewById(R.id.text_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YaoHaoAddActivity.openForResult(MyLotNumberFragment.this,
                        1020,
                        475, 1);
            }
        });
        // The header is inflated once and kept, so showHeaderView can refill its content later. It
        // stays hidden until a response contains winning numbers.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lot_success_header_view, mListView, false);
        mLayoutHeader = headerView.findViewById(R.id.layout_header_success);
        mListView.addHeaderView(headerView);
        mListView.addFooterView(view);
        mLayoutHeader.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mImageNone.setImageResource(R.drawable.ic_blank_lot_number);
        mTextTitle.setText(R.string.text_person_center_my_lot_number);
        mTextNoneDesc.setText(R.string.text_lot_number_none_desc);
        mButtonClickGo.setText(R.string.text_lot_go);
    }
    @OnClick(R.id.back_layout)
    public void clickBack(View v) {
        getActivity().finish();
    }
    @OnClick(R.id.image_btn_add)
    public void clickAdd(View v) {
        AnalyticsUtil.logEvent(this, "wodeyaohao_tianjiashenqing");
        YaoHaoAddActivity.openForResult(MyLotNumberFragment.this,
                1020,
                475, 1);
    }
    @OnClick(R.id.layout_error)
    public void clickRefresh(View v) {
        // Retry from the error layout: shows the loading layout and runs the whole load again from
        // the database.
        setLayoutVisible(14);
        queryDatabase();
    }
    /**
     * 长按删除摇号信息
     */
    @OnItemLongClick(R.id.list_lot_number)
    public boolean onItemLongDeletClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        // The list has a header view, so the adapter position is one more than the row index the
        // lottery adapter uses. For example, tapping adapter position 3 passes row 2 to the
        // dialog.
        position = (position - 1);
        if (obj instanceof MyLottoryModel.LottoryRollModel) {
            showDeleteDialog(position, (MyLottoryModel.LottoryRollModel) obj);
        }
        return true;
    }
    /**
     * 点击条目
     */
    @OnItemClick(R.id.list_lot_number)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof CarSeriesModel) {
            Bundle bundle = new Bundle();
            CarSeriesModel carSeriesModel = (CarSeriesModel) obj;
            bundle.putInt("series_id", carSeriesModel.getSeriesId());
            bundle.putString("series_name", carSeriesModel.getSeriesName());
            bundle.putInt("share_show_type", 1);
            bundle.putInt("share_from_type", 1);
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), bundle);
            startActivity(intent, HORIZONTAL);

        }
    }
    private void showDeleteDialog(final int position, final MyLottoryModel.LottoryRollModel rollModel) {
        DialogManager.getDialog(getActivity(),
                getString(R.string.yaohao_main_delete_msg),
                getString(R.string.text_confirm),
                getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getCityPosition maps the flat row index to its city group. A negative
                        // result, or no model yet, leaves everything unchanged.
                        int parentPosition = mAdapter.getCityPosition(position);
                        if (parentPosition < 0 || mLottoryModel == null) return;
                        int cityId = mLottoryModel.getResultModel().get(parentPosition).getCityId();
                        // A city id of 0 means the number is deleted by its lottery number alone
                        // rather than by city and number.
                        if (cityId != 0) {
                            YaoHaoModel.deleteByCode(String.valueOf(cityId), rollModel.getLotteryNumber());
                        } else {
                            YaoHaoModel.deleteByCode(rollModel.getLotteryNumber());
                        }
                        // The roll is removed from the in-memory model as well, so the list
                        // redraws without a new server request.
                        mLottoryModel.getResultModel().get(parentPosition).getRollList().remove(rollModel);
                        //删除该城市中最后1个摇号，解除和该城市的关联
                        if (!mLottoryModel.isExistCityLot(cityId)) {
                            JPushManager.removeTags(getActivity(), "yh" + cityId);
                        }
                        processSuccess(mLottoryModel);
                        show(getString(R.string.yaohao_main_delete_sucees));
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                null
        ).show();
    }
    public void queryDatabase() {
        // Cancels an unfinished query so that only the latest callback updates the screen.
        if (null != mQueryDatabaseTask) {
            mQueryDatabaseTask.cancel(true);
            mQueryDatabaseTask = null;
        }
        mQueryDatabaseTask = YaoHaoModel.getAllFromDatabase(new YaoHaoModel.QueryResultCallback() {
            @Override
            public void result(List<YaoHaoModel> list) {
                // Clearing the field marks that no query is running, so the next queryDatabase and
                // onDestroyView have nothing to cancel.
                mQueryDatabaseTask = null;
                if (null != list && list.size() > 0) {
                    mAllLocalNumberInfo = list;
                    // Both request fields are rebuilt from scratch on each query.
                    mRollnumbers = "";
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (YaoHaoModel yaoHaoModel : list) {
                            JSONObject object = new JSONObject();
                            object.put("cityId", yaoHaoModel.getCityCode());
                            object.put(GetLotArg.ARG_ROLL_NUMBERS, yaoHaoModel.getNumber());
                            jsonArray.put(object);
                            // Each number is appended with an underscore separator. Numbers A1 and
                            // B2 build "A1_B2_".
                            mRollnumbers += yaoHaoModel.getNumber() + "_";

                        }

                        // The result has the form {"myRolls":[{"cityId":...,"rollNumbers":...},
                        // ...]} and is sent as one body field.
                        mRolls = new JSONObject().put(GetLotArg.ARG_MY_ROLLS, jsonArray).toString();
                        Logger.d(TAG, "mrolls = " + mRolls);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Drops the trailing separator, turning "A1_B2_" into "A1_B2".
                    if (mRollnumbers.length() != 0) {
                        mRollnumbers = mRollnumbers.substring(0, mRollnumbers.length() - 1);
                    }
                    // The cached answer is shown first through onCacheResponse, and GetLotCallBack
                    // then handles the network answer.
                    httpGetLot(RequestPolicy.CACHE_THEN_NET);
                } else {
                    // No stored numbers: the request fields are cleared, the spinner stops, the
                    // empty layout shows and any existing adapter is emptied and its list hidden.
                    mRollnumbers = "";
                    mAllLocalNumberInfo = null;
                    mSwipeRefreshLayout.setRefreshing(false);
                    setLayoutVisible(12);
                    if (null != mAdapter) {
                        mAdapter.update(null);
                        mListView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    private void httpGetLot(RequestPolicy policy) {
        executeRequest(buildGetLotRequest(policy), this);
    }
    private void httpGetGuessLike(int page, View view) {
        // The automatic load after a lot response passes no view and uses cache-then-network. A
        // click passes its view and uses the default policy.
        RequestPolicy requestPolicy= RequestPolicy.CACHE_THEN_NET;
        if(null != view) requestPolicy = RequestPolicy.DEFAULT;
        mGetGUessLikeRequest = new PrivacyRequest<GuessLikeModel>(requestPolicy
                , buildChangeUrl(page), GuessLikeModel.class, new GetGuessLikeCallBack(view), new CacheCallBack<GuessLikeModel>() {
            @Override
            public void onCacheResponse(GuessLikeModel response) {
                // The guess-like list lives inside the lot model, so a cached guess-like answer is
                // dropped while there is no lot model to hold it.
                if (null == response || mLottoryModel == null) return;
                mLottoryModel.setLikeList(response.getLikeList());
                processSuccess(mLottoryModel);
            }
            @Override
            public void onCacheErrorResponse(VolleyError error) {
            }
        });
        mGetGUessLikeRequest.setShouldCache(true);
        executeRequest(mGetGUessLikeRequest, this);
    }

    /**
     * Latest guess-like request. Its callback copies the list into mLottoryModel.
     */
    private PrivacyRequest<GuessLikeModel> mGetGUessLikeRequest;

    /**
     * Stored numbers joined with underscores, built by queryDatabase and sent by
     * buildGetLotRequest.
     */
    private String mRollnumbers = "";
    /**
     * JSON of city ids and numbers, built by queryDatabase and sent as the myRolls body field.
     */
    private String mRolls = "";

    /**
     * Current lot model shared by the adapter, the delete dialog and both request callbacks. Each
     * new lot response replaces it but keeps the previous guess-like list.
     */
    private MyLottoryModel mLottoryModel;
    private View headerView;
    private View mLayoutHeader;
    /**
     * Winning numbers for the current month, filled by buildLotSuccessModel and drawn by
     * showHeaderView.
     */
    private List<LotNumberSimpleModel> lotNumberSimpleModels;
    private MyLotNumberAdapter mAdapter;
    List<YaoHaoModel> mAllLocalNumberInfo;
    @BindView(R.id.list_lot_number)
    ListView mListView;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_icon_none)
    ImageView mImageNone;
    @BindView(R.id.text_desc)
    TextView mTextNoneDesc;
    @BindView(R.id.button_click_go)
    Button mButtonClickGo;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_none)
    RelativeLayout mLayoutNone;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private PrivacyRequest<MyLottoryModel> mGetLotRequest;

    /**
     * Fills the guess-like URL template in this order: user id, device id, selected city id, page.
     */
    private String buildChangeUrl(int page) {
        return String.format(Apis.URL_GET_GUESS_LIKE, LoginPreferences.getInstance(getActivity()).getUid(),
                SystemUtil.getDeviceId(getActivity()),
                SelectCityPreferences.getInstance(getActivity()).getCityId(),
                page);
    }
    private Request buildGetLotRequest(RequestPolicy policy) {
        // Cancels a still-running lot request before making a new one, so only one is in flight.
        if (mGetLotRequest != null && !mGetLotRequest.isCanceled())
            mGetLotRequest.cancel();
        mGetLotRequest = new PrivacyRequest<>(Request.Method.POST, policy, Apis.URL_MY_LOT_NUMBER,
                MyLottoryModel.class, new GetLotCallBack(), new CacheCallBack<MyLottoryModel>() {
            @Override
            public void onCacheResponse(MyLottoryModel response) {
                // An empty cached answer changes no state. fillAdapter is still called and returns
                // at once on null.
                if (response == null || response.getResultModel() == null) {
                } else {
                    if (null != mLottoryModel) {
                        // The lot response has no guess-like list of its own, so the one already
                        // loaded is carried over.
                        response.setLikeList(mLottoryModel.getLikeList());
                    }
                    mLottoryModel = response;
                    mLayoutLoading.setVisibility(View.GONE);
                    // Keeps the refresh spinner running while the network half of the request is
                    // still pending.
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                fillAdapter(response);
            }
            @Override
            public void onCacheErrorResponse(VolleyError error) {
            }
        });
        // Body fields of the POST. The two roll fields come from the last queryDatabase run.
        mGetLotRequest.body(GetLotArg.ARG_DEVICE_ID, SystemUtil.getDeviceId(getActivity()));
        mGetLotRequest.body(GetLotArg.ARG_DEVICE_TYPE, GetLotArg.DEVICE_TYPE_ANDROID);
        mGetLotRequest.body(GetLotArg.ARG_MY_ROLLS, mRolls);
        mGetLotRequest.body(GetLotArg.ARG_ROLL_NUMBERS, mRollnumbers);
        mGetLotRequest.setShouldCache(true);
        return mGetLotRequest;
    }

    class GetLotCallBack implements CallBack<MyLottoryModel> {
        @Override
        public void onResponse(MyLottoryModel response) {
            mSwipeRefreshLayout.setRefreshing(false);
            // A null or result-less network answer only stops the spinner and leaves the current
            // screen as it is.
            if (response == null || response.getResultModel() == null) {
            } else {
                if (null != mLottoryModel) {
                    response.setLikeList(mLottoryModel.getLikeList());
                }
                mLottoryModel = response;
                //显示中奖提示
                buildLotSuccessModel(response);
                if (lotNumberSimpleModels != null && lotNumberSimpleModels.size() > 0) {
                    mLottoryModel.setIsLotSuccess(true);
                    showHeaderView();
                } else {
                    hideHeaderView();
                }
                // Each fresh lot response restarts the guess-like pages at page 1.
                guesssChangePage = 0;
                httpGetGuessLike(guesssChangePage % 3 + 1, null);
                processSuccess(response);
            }
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            show(error);
            mSwipeRefreshLayout.setRefreshing(false);
            // If rows are already shown they stay visible with the content layout. Otherwise the
            // list is hidden and the error layout is shown.
            if (null != mAdapter && mAdapter.getCount() > 0) {
                setLayoutVisible(11);
            } else {
                mListView.setVisibility(View.GONE);
                setLayoutVisible(13);
            }
        }
    }
    class GetGuessLikeCallBack implements CallBack<GuessLikeModel> {
        //标识是否是点击事件，是的话，得到该view
        private View mClickView = null;
        public GetGuessLikeCallBack(View view) {
            mClickView = view;
        }

        @Override
        public void onResponse(GuessLikeModel response) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (null != response && mLottoryModel != null) {
                mLottoryModel.setLikeList(response.getLikeList());
                processSuccess(mLottoryModel);
            }
            // The change icon started rotating in clickChangeGuessLike and is stopped here on
            // success, and in onErrorResponse on failure.
            if (null != mClickView) {
                MyLotNumberAdapter.RecommendViewHolder viewHolder = (MyLotNumberAdapter.RecommendViewHolder) mClickView.getTag();
                viewHolder.mImageChange.endRotate();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            show(error);
            if (null != mClickView) {
                MyLotNumberAdapter.RecommendViewHolder viewHolder = (MyLotNumberAdapter.RecommendViewHolder) mClickView.getTag();
                viewHolder.mImageChange.endRotate();
            }
        }
    }
    @Override
    public void onRefresh() {
        PushPreferences.getInstance(getActivity()).setLotPushNew(false);
        queryDatabase();
    }

    @Override
    public void clickChangeGuessLike(View view, int position) {
        // Ignores rapid repeat taps. Without a connection only a message is shown and the page
        // counter is not raised.
        if (Utils.isFastDoubleClick()) return;
        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
        } else {
            MyLotNumberAdapter.RecommendViewHolder viewHolder = (MyLotNumberAdapter.RecommendViewHolder) view.getTag();
            viewHolder.mImageChange.startRotate();
            // For example, after a fresh lot response the counter is 0, and the first click makes
            // it 1 and asks for page 2.
            guesssChangePage += 1;
            httpGetGuessLike(guesssChangePage % 3 + 1, view);
        }
    }

    @Override
    public void onClickAskPrice(CarSeriesModel carSeriesModel) {
        Bundle bundle = new Bundle();
        bundle.putString("select_car_name", carSeriesModel.getSeriesName());
        bundle.putInt("select_car_series_id", carSeriesModel.getSeriesId());
        Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
        startActivity(intent, HORIZONTAL);
    }

    private void hideHeaderView() {
        mLayoutHeader.setVisibility(View.GONE);
    }
    private void showHeaderView() {
        // The content rows are removed before refilling, so repeated responses do not stack
        // duplicate rows.
        LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.layout_success_content);
        linearLayout.removeAllViews();
        for (LotNumberSimpleModel lotNumberSimpleModel : lotNumberSimpleModels) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lot_number_success, null);
            TextView textCity = (TextView) view.findViewById(R.id.text_lot_city);
            TextView textTime = (TextView) view.findViewById(R.id.text_lot_time);
            TextView textNumber = (TextView) view.findViewById(R.id.text_lot_number);
            textCity.setText(lotNumberSimpleModel.getCityName());
            textNumber.setText(lotNumberSimpleModel.getLotteryNumber());
            Date date = new Date();
            // The obtain date is a count of seconds, multiplied by 1000 to get the milliseconds
            // Date expects, then shown as month.day, for example 03.15.
            date.setTime((long) (lotNumberSimpleModel.getObtainDate() * 1000L));
            textTime.setText(new SimpleDateFormat(DATA_MONTH_DAY).format(date));
            linearLayout.addView(view);
        }
        mLayoutHeader.setVisibility(View.VISIBLE);
    }
    /**
     * 处理成功之后的数据
     */
    private void buildLotSuccessModel(MyLottoryModel lottoryModel) {
        // With no city results, nothing is built here.
        if (null == lottoryModel || null == lottoryModel.getResultModel() || lottoryModel.getResultModel().size() <= 0)
            return;
        lotNumberSimpleModels = new ArrayList<>();
        for (MyLottoryModel.LottoryResultModel resultModel : lottoryModel.getResultModel()) {
            if (null == resultModel.getRollList() || resultModel.getRollList().size() <= 0)
                continue;
            for (MyLottoryModel.LottoryRollModel rollModel : resultModel.getRollList()) {
                Date date = new Date();
                date.setTime((long) (rollModel.getObtainDate() * 1000L));
                Date nowDate = new Date();
                // The comparison uses the server timestamp from the response, not the device
                // clock.
                nowDate.setTime((long) (lottoryModel.getTimestamp() * 1000L));
                // A roll counts only if its result flag is set and CommonUtil.isLotSameMonth
                // accepts its obtain date against the server timestamp.
                if (rollModel.isResult() && CommonUtil.isLotSameMonth(date, nowDate)) {
                    LotNumberSimpleModel model = new LotNumberSimpleModel();
                    model.setCityName(resultModel.getCityName());
                    model.setLotteryNumber(rollModel.getLotteryNumber());
                    model.setObtainDate(rollModel.getObtainDate());
                    lotNumberSimpleModels.add(model);
                }
            }
        }
    }
    /**
     * 处理数据
     */
    private void processSuccess(MyLottoryModel lottoryModel) {
        fillAdapter(lottoryModel);
        // After filling, an adapter with no rows shows the empty layout. Otherwise the content
        // layout and the list are made visible.
        if (mAdapter.getCount() <= 0) {
            mListView.setVisibility(View.GONE);
            setLayoutVisible(12);
        } else {
            setLayoutVisible(11);
            if (mListView.getVisibility() != View.VISIBLE)
                mListView.setVisibility(View.VISIBLE);
        }
    }
    private void fillAdapter(MyLottoryModel lottoryModel) {
        if (null == lottoryModel) return;
        // The adapter is created on the first non-null model and updated after that, so it is
        // attached after the header and footer were added.
        if (null == mAdapter){
            mAdapter = new MyLotNumberAdapter(lottoryModel, this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.update(lottoryModel);
        }
    }
    // 11: content, 12: empty, 13: error, 14: loading
    private void setLayoutVisible(int show) {
        switch (show) {
            case 14:
                // For loading, the error and empty layouts are hidden at once. The other states
                // pass each layout through fadeGone.
                mLayoutError.setVisibility(View.GONE);
                mLayoutNone.setVisibility(View.GONE);
                fadeGone(true, mLayoutLoading);
                break;
            case 11:
                fadeGone(false, mLayoutError);
                fadeGone(false, mLayoutNone);
                fadeGone(false, mLayoutLoading);
                break;
            case 13:
                fadeGone(true, mLayoutError);
                fadeGone(false, mLayoutNone);
                fadeGone(false, mLayoutLoading);
                break;
            case 12:
                fadeGone(false, mLayoutError);
                fadeGone(true, mLayoutNone);
                fadeGone(false, mLayoutLoading);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The database task and all requests of this fragment are cancelled before the views go
        // away, so no late callback runs for this view.
        if (null != mQueryDatabaseTask) {
            mQueryDatabaseTask.cancel(true);
            mQueryDatabaseTask = null;
        }
        cancelAllRequests(this);
        super.onDestroyView();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1020 is the request code passed when the add screen opens. Other codes and cancelled
        // results are ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 1020) {
            // With rows on screen only the pull spinner shows. Otherwise the full loading layout
            // is shown.
            if (null != mAdapter && mAdapter.getCount() > 0) {
                mSwipeRefreshLayout.setRefreshing(true);
            } else {
                setLayoutVisible(14);
            }
            queryDatabase();
            // Jumps back to the top of the list while the reload runs.
            mListView.setSelection(0);
        }
    }

    /**
     * Body field names and the device type value for the lot request. The roll keys are also used
     * as JSON keys in queryDatabase.
     */
    class GetLotArg {

        public static final String ARG_DEVICE_ID = "deviceId";
        public static final String ARG_DEVICE_TYPE = "deviceType";
        public static final String ARG_MY_ROLLS = "myRolls";
        public static final String ARG_ROLL_NUMBERS = "rollNumbers";
        public static final String DEVICE_TYPE_ANDROID = "0";
    }
}
