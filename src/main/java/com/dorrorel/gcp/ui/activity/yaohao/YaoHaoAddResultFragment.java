/*
 * Confirms a new entry and shows a list of recommended car series that can be cycled page by page.
 * `onCreate` reads the number, name, city code and from-type from the arguments and builds the
 * `YaoHaoModel` to store. `onViewCreated` finishes the activity when the number or name is empty.
 * The network-only load started in `onActivityCreated` is described by `createRequestData`. The
 * first successful load also calls `saveYaoHao`, whose insert callback posts `SCUCEED_ADD` and
 * adds a push tag, or finishes on the local count limit. `guesssChangePage` counts successful
 * loads: it picks which of three pages to request and suppresses the full-screen progress after
 * the first load.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.foolchen.volley.VolleyError;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.GuessLikeModel;
import com.dorrorel.gcp.model.YaoHaoModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.activity.yaohao.event.CommObservable;
import com.dorrorel.gcp.ui.adapter.CarGuessLikeAdapter;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.jpush.JPushManager;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.RotateImageView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class YaoHaoAddResultFragment extends AbsCacheAndNetWorkFragment<GuessLikeModel, Object, VolleyError> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String DATA_KEY_CITYCODE = "cityCode";
    private static final String DATA_KEY_NUMBER = "yaohaoNumber";
    /**
     * Per-instance tag taken from `hashCode`, used to cancel this fragment's own requests on
     * retry.
     */
    private final String LOAD_TAG = "" + hashCode();
    private static final String DATA_KEY_NAME = "name";
    private ListView mListView;
    private YaoHaoModel mSaveData;

    private String mNumber;
    private String mName;
    private int mCityCode;
    private CarGuessLikeAdapter mAdapter;
    private FrameLayout mSnackParent;
    private SnackUtil mSnackUtil;

    private View mProgressbar;
    private View mErrorView;
    private int mUid;
    private String mDivceId;
    private CityModel mSelectCity;
    /**
     * Number of successful network loads so far. At 0 nothing has been stored yet.
     */
    private int guesssChangePage;
    private RotateImageView mImageChange;
    private View mLayoutChange;
    /**
     * Event posted through `CommObservable` after a successful insert.
     */
    public static final String SCUCEED_ADD = "YaoHaoAddResultFragment_suceed";
    private static final String DATA_KEY_FROM_TYPE = "from_type";
    private int mFromType;

    /**
     * Omits the from-type, so `initData` reads 0.
     */
    public static YaoHaoAddResultFragment newInstance(String number, String name, int cityCode) {

        YaoHaoAddResultFragment fragment = new YaoHaoAddResultFragment();

        Bundle b = new Bundle();
        b.putString(DATA_KEY_NUMBER, number);
        b.putInt(DATA_KEY_CITYCODE, cityCode);
        b.putString(DATA_KEY_NAME, name);
        fragment.setArguments(b);
        return fragment;
    }

    public static YaoHaoAddResultFragment newInstance(String number, String name, int cityCode,int from) {

        YaoHaoAddResultFragment fragment = new YaoHaoAddResultFragment();

        Bundle b = new Bundle();
        b.putString(DATA_KEY_NUMBER, number);
        b.putInt(DATA_KEY_CITYCODE, cityCode);
        b.putString(DATA_KEY_NAME, name);
        b.putInt(DATA_KEY_FROM_TYPE, from);
        fragment.setArguments(b);
        return fragment;
    }

    private View createHeader(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.yaohao_add_result_header_layout, container, false);
    }

    /**
     * Runs in `onCreate` and needs non-null arguments. The request URL reads uid, device id and
     * city again in `buildChangeUrl` at request time.
     */
    private void initData() {
        mDivceId = SystemUtil.getDeviceId(getActivity());
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        mUid = LoginPreferences.getInstance(getActivity()).getUid();
        mNumber = getArguments().getString(DATA_KEY_NUMBER);
        mName = getArguments().getString(DATA_KEY_NAME);
        mCityCode = getArguments().getInt(DATA_KEY_CITYCODE);
        mFromType = getArguments().getInt(DATA_KEY_FROM_TYPE);
        mSaveData = new YaoHaoModel(mNumber, mName, "" + mCityCode, 0);
    }

    /**
     * Shows progress, then inserts. Because `saveYaoHao` is only called while `guesssChangePage`
     * is still 0, `showProgressBar` really shows here. The callback hides progress before checking
     * the activity state. OK posts the event, reveals the list, shows a success snack and adds a
     * tag such as "yh110" for city 110. `FAIL_LOCALCOUNT_MAX` shows an error and finishes the
     * activity. Any other result does nothing.
     */
    private void saveYaoHao(final YaoHaoModel data) {
        YaoHaoModel.InsertResultCallback insertResultCallback = new YaoHaoModel.InsertResultCallback() {
            @Override
            public void result(RESULT result) {
                hideProgressBar();

                if (!isCanWorkWithActivity()) {
                    return;
                }

                switch (result) {
                    case OK:
                        CommObservable.instance().post(SCUCEED_ADD);
                        fadeGone(true, mListView);
                        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_success);
                        mSnackUtil.show(R.string.yaohao_add_result_suceed);
                        JPushManager.addTags(getActivity(), "yh" + data.getCityCode());
                        break;
                    case FAIL_LOCALCOUNT_MAX:
                        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                        mSnackUtil.show(R.string.yaohao_add_result_error_max);
                        getActivity().finish();
                        break;
                }


            }
        };

        showProgressBar();
        data.insert(insertResultCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View container1 = inflater.inflate(R.layout.yaohao_add_result_fragment_layout, container, false);
        mListView = (ListView) container1.findViewById(R.id.list);
        mSnackParent = (FrameLayout) container1.findViewById(R.id.layout_snack);
        // The list is the header's layout parent but the header is not attached, then it is added
        // as a list header. This happens before `fillAdapter` sets any adapter.
        View tree = createHeader(inflater, mListView);
        TextView textView = (TextView) tree.findViewById(R.id.tv_number);
        textView.setText(mSaveData.getNumber());
        mListView.addHeaderView(tree);
        mProgressbar = container1.findViewById(R.id.layout_loading);
        mErrorView = container1.findViewById(R.id.layout_error);
        mErrorView.findViewById(R.id.button_click).setOnClickListener(this);
        // Progress, error and list all start hidden. The load and insert callbacks reveal them.
        mProgressbar.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);
        mLayoutChange = container1.findViewById(R.id.layout_change);
        mLayoutChange.setOnClickListener(this);
        mImageChange = (RotateImageView) container1.findViewById(R.id.iv_change_progress);
        return container1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mSnackParent, R.layout.layout_snack);
        // An empty or missing number or name shows an error snack and finishes the host activity.
        if (this.mNumber == null || mNumber.length() == 0) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.yaohao_add_result_error_number_null);
            getActivity().finish();
            return;
        }
        if (this.mName == null || mName.length() == 0) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.yaohao_add_result_error_name_null);
            getActivity().finish();
            return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startLoad();
    }


    /**
     * Creates and sets the adapter on the first call only; later calls swap the list contents in
     * place. Ask-price taps open `AskBottomPriceFragment` with the series name and id.
     */
    public void fillAdapter(ArrayList<CarSeriesModel> list) {
        if (mAdapter == null) {
            mAdapter = new CarGuessLikeAdapter(list, new CarGuessLikeAdapter.Listener() {
                @Override
                public void onClickAskPrice(CarSeriesModel data) {
                    Bundle bundle = new Bundle();
                    bundle.putString("select_car_name", data.getSeriesName());
                    bundle.putInt("select_car_series_id", data.getSeriesId());
                    Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
                    startActivity(intent, HORIZONTAL);
                }

            });
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.replace(list);
        }
    }

    @Override
    public AbsCacheAndNetWorkFragment<GuessLikeModel, Object, VolleyError>.RequestData createRequestData() {
        return new AbsCacheAndNetWorkFragment<GuessLikeModel, Object, VolleyError>.RequestData() {
            @Override
            public Object createLoadTag() {
                return LOAD_TAG;
            }

            @Override
            public String createRequestURL() {
                // Cycles pages 1, 2, 3, 1…: with `guesssChangePage` at 0, 1, 2, 3 the page is 1,
                // 2, 3, 1.
                return buildChangeUrl((guesssChangePage % 3) + 1);
            }

            @Override
            public Type getClassType() {
                return GuessLikeModel.class;
            }

            @Override
            public CacheRule createCacheRule() {
                return CacheRule.ONLY_NET;
            }

            @Override
            public void onLoadFromNetSucceed(GuessLikeModel data) {
                // The list is filled only when data arrives. Saving and the counter increment
                // happen regardless.
                if (data != null && data.getLikeList() != null) {
                    YaoHaoAddResultFragment.this.fillAdapter(data.getLikeList());
                }
                // The first successful load also stores the entered number
                if (guesssChangePage <= 0) {
                    saveYaoHao(mSaveData);
                }
                fadeGone(true, mListView);
                mImageChange.endRotate();
                // Incremented after the save check, so only the first success stores the entry. If
                // the first load fails, the count stays 0 and a retry still saves.
                guesssChangePage++;

            }

            @Override
            public void onLoadFromNetFail(VolleyError error) {
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                mSnackUtil.show(R.string.text_net_connect_error);

                mImageChange.endRotate();
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    hideErrorView();
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onLoadFromCacheFail(Object load_tag) {
            }

            @Override
            public void onLoadFromCacheSucceed(GuessLikeModel data) {
                // Cache results only refill the list. They never trigger the save.
                if (data != null && data.getLikeList() != null) {
                    YaoHaoAddResultFragment.this.fillAdapter(data.getLikeList());
                }
            }
        };
    }

    private String buildChangeUrl(int page) {
        // Fills `Apis.URL_GET_GUESS_LIKE` with the current uid, device id, selected city id and
        // page number.
        return String.format(Apis.URL_GET_GUESS_LIKE, LoginPreferences.getInstance(getActivity()).getUid(), SystemUtil.getDeviceId(getActivity()), SelectCityPreferences.getInstance(getActivity()).getCityId(), page);
    }

    @Override
    public void showProgressBar() {
        // Only the first load covers the screen with progress. Later page changes rely on the
        // rotating icon instead.
        if (guesssChangePage <= 0) {
            fadeGone(true, mProgressbar);
        }
    }

    @Override
    public void hideProgressBar() {
        fadeGone(false, mProgressbar);
    }

    @Override
    public void showErrorView() {
        fadeGone(true, mErrorView);
    }

    @Override
    public void hideErrorView() {
        fadeGone(false, mErrorView);
    }

    @Override
    public void onClick(View v) {
        // Retry cancels this fragment's pending network request and all cache work before loading
        // again.
        if (v == mErrorView || v.getId() == R.id.button_click) {
            cancelNetWork(LOAD_TAG);
            cancelAllCacheWork();
            startLoad();
        }
        if (v == mLayoutChange || v.getId() == R.id.layout_change) {
            // Ignores rapid repeat taps and refuses to load when offline. Otherwise it starts the
            // rotation, reloads and hides the progress layout.
            if (Utils.isFastDoubleClick())
                return;
            if (!NetUtils.checkConnection(getActivity())) {
                show(getString(R.string.text_net_connect_error));
                return;
            }
            mImageChange.startRotate();
            startLoad();
            hideProgressBar();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // `parent.getAdapter` counts the header, so a tap on it yields the header's null data and
        // returns early.
        CarSeriesModel item = (CarSeriesModel) parent.getAdapter().getItem(position);
        if (item == null) {
            return;
        }

        Bundle b = new Bundle();
        b.putInt("series_id", item.getSeriesId());
        b.putString("series_name", item.getSeriesName());
        b.putInt("share_show_type", 1);
        b.putInt("share_from_type", 1);

        // Opens `CarSeriesFragment` for the tapped series, with both share flags set to 1.
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment.class.getName(), b);
        startActivity(intent, HORIZONTAL);
    }

    private boolean isLogin() {
        // True only while attached to a usable activity and the stored login check passes.
        return isCanWorkWithActivity() && LoginPreferences.getInstance(getActivity()).checkLogin();
    }

}
