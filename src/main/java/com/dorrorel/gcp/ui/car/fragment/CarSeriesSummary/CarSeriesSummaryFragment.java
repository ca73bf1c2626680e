/*
 * Shows the summary of one car series, loaded by a single network request keyed by series id, user
 * id, province id and city id, and routes the many taps inside its list and bottom bar to other
 * screens. The three city fields start from the stored city preference. They are replaced when the
 * user picks a city, when the stored city differs on resume or selection, or when the user accepts
 * the located city in a warning dialog, and each of these paths ends in load(). A successful
 * response builds the adapter once and later only updates it, and queues a background job that
 * records the series locally. mLoading and mLoaded guard against duplicate loads, and isClick
 * blocks repeated navigation until the next onResume. A favourite tapped while logged out waits in
 * mResumeActions until resume() runs it after login.
 */
package com.dorrorel.gcp.ui.car.fragment.CarSeriesSummary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CarSeriesSummary;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.SecondHandCarListFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.action.FavoriteAction;
import com.dorrorel.gcp.request.action.ResumeAction;
import com.dorrorel.gcp.request.volley.FavoriteRequest;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.car.activity.CarSeriesParameterActivity;
import com.dorrorel.gcp.ui.car.adapter.CarSeriesSummaryAdapter;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesParameterFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.car.fragment.comparision.ComparisionFragment;
import com.dorrorel.gcp.ui.car.fragment.images.CarSeriesImageSummaryFragment;
import com.dorrorel.gcp.ui.car.helper.ChooseCityHelper;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DealerHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.util.anim.NumberRiseUtil;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SPManager;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Nucleus annotation that ties this fragment to CarSeriesSummaryPresenter, the presenter that
 * getPresenter() returns in onViewCreated.
 */
@RequiresPresenter(CarSeriesSummaryPresenter.class)
public class CarSeriesSummaryFragment extends BaseFragment<CarSeriesSummaryPresenter> implements CarSeriesSummaryAdapter.Listener, PagerSelectedListener, CompareUtil.Listener, ChooseCityHelper {


    /**
     * Runs when the hosting pager changes this page's visibility. The city name falls back to the
     * stored preference if it is empty. The observer is then told to show the city menu with that
     * name when the page is visible, and to hide the menu otherwise.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (TextUtil.isEmpty(mCityName)) {
            mCityName = getCityUtil().getCityName();
        }
        if (mShowChooseCityMenu != null) {
            if (isVisibleToUser) {
                mShowChooseCityMenu.onShowCityMenu(mCityName);
            } else {
                mShowChooseCityMenu.onHideCityMenu();
            }
        }
    }

    /**
     * Receives the loaded summary after the first successful response; goShare also casts it to
     * CarSeriesFragment to trigger sharing.
     */
    private CarSeriesListener mCarSeriesListener;
    /**
     * Compared cars shown by the adapter. The list is replaced from CompareUtil in onComplete and
     * appended to in onAddCompareClicked, and it is passed to the adapter constructor. Each change
     * is followed by notifyDataSetChanged.
     */
    private List<Comparision> mCompareIndexModels = new ArrayList<>();

    public interface CarSeriesListener {
        void onFinishLoadCarSeries(CarSeriesSummary seriesSummary);
    }

    /**
     * Read from the fragment arguments in onCreate, then used in the request URL, the saved
     * record, the favourite action and the navigation bundles.
     */
    private int mSeriesId;
    private String mSeriesName;

    /**
     * City id used in the request URL; it is replaced together with the city name and province id
     * whenever the city changes, so the three stay consistent.
     */
    private String mCityId;

    private String mCityName;
    private String mProvinceId;


    private CarSeriesSummaryAdapter mAdapter;
    private AlertDialog mAlertDialog;
    private NumberRiseUtil mNumberRiseUtil;

    /**
     * True between load() and its response or error.
     */
    private boolean mLoading;
    /**
     * True only after a successful response, and reset by both load() and loadError(). onSelected
     * and the dialog buttons start a load only when this flag and mLoading are both false.
     */
    private boolean mLoaded;
    /**
     * Set when a city comes back from the chooser, so the onResume that follows skips loadOrNot,
     * since onCityChosen has already called load(); onResume clears it again.
     */
    private boolean mCityChosen;


    // 收藏
    private JobManager mJobManager;

    @BindView(R.id.image_favorite_series)
    ImageView mImageFavorite;
    @BindView(R.id.text_favorite_series)
    TextView mTvFavorite;
    @BindView(R.id.progressbar_favorite_series)
    ProgressBar mProgressBarFavorite;
    /**
     * True while a favourite request runs, between the action's start and finish callbacks;
     * favorite() ignores logged-in taps while it is set.
     */
    private boolean mFavoriteExecuting;

    /**
     * Series image written by the background job in saveData and passed to the car summary screen
     * in onItemClick; it stays null until that job has run.
     */
    private String mSaveImgUrl;

    // 未登录时操作需要登录成功后在onResume中进行的
    private final List<ResumeAction> mResumeActions = new ArrayList<>();

    @BindView(R.id.button_ask_price)
    TextView mAskPrice;

    /**
     * Type read from the arguments; when it is above zero, onViewCreated asks the presenter to
     * clear unread messages of that type.
     */
    private int mStype = 0;

    @BindView(R.id.frame_compare_container)
    FrameLayout mFrameCompareContainer;
    @BindView(R.id.image_number_rise)
    ImageView mImageNumberRise;
    @BindView(R.id.text_compare_number)
    TextView mTextCompareNumber;

    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.layout_loans)
    RelativeLayout mLayoutLoans;
    @BindView(R.id.view_line_loans)
    View mViewLineLoans;
    @BindView(R.id.list_view)
    AmazingListView mListView;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;


    /**
     * Last non-null response. The loans and bottom ask-price taps need it and do nothing while it
     * is null.
     */
    private CarSeriesSummary mCarSeriesSummaryModel;
    /**
     * Single-tap guard for the navigation handlers: each returns early if it is already set,
     * otherwise sets it before starting a screen. onResume resets it, so a second tap before the
     * new screen appears is ignored.
     */
    private boolean isClick;

    // 弹出下拉
    private OnShowCityMenuObserver mShowChooseCityMenu;

    /**
     * Implemented by the host that owns the city drop-down. onCityChanged is called on each path
     * in this class that changes mCityName.
     */
    public interface OnShowCityMenuObserver {
        void onShowCityMenu(String city);

        void onHideCityMenu();

        void onCityChanged(String city);
    }

    /**
     * Reads series id, name and stype from the arguments, which must be present, and seeds the
     * three city fields from the stored preference before any load. The job manager is configured
     * here, but it is only started in onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mSeriesId = bundle.getInt("series_id");
        mSeriesName = bundle.getString("series_name");
        mStype = bundle.getInt("stype");
        mCityId = getCityUtil().getCityId();
        mCityName = getCityUtil().getCityName();
        mProvinceId = getCityUtil().getProvinceId();
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_summary, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mStype > 0)
            getPresenter().clearUnreadMsg(mStype);

        // Everything except the progress indicator starts hidden; load() and its callbacks later
        // reveal either the list and bottom bar or the failure layout.
        mListView.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
        loanOpenStatus();
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        if (mJobManager != null) {
            mJobManager.start();
        }
        // Treats the page as selected on creation, which starts the first load and the location
        // lookup.
        onSelected(true);
        // Animates the compare counter towards a target X of 73dp converted to pixels for the
        // screen.
        mNumberRiseUtil = new NumberRiseUtil(getActivity(), mFrameCompareContainer,
                mImageNumberRise, mTextCompareNumber, mLayoutBottom);
        mNumberRiseUtil.setTargetX(UiUtils.dip2px(getActivity(), 73));
        mNumberRiseUtil.setListener(new NumberRiseUtil.Listener() {
            // When the fly animation ends, the shown count goes up by one, so "3" becomes "4".
            // Text that fails to parse counts as 0 and becomes "1".
            @Override
            public void onBezierEnd() {
                CharSequence text = mTextCompareNumber.getText();
                int count = 0;
                try {
                    count = Integer.parseInt(text.toString());
                } catch (Exception e) {
                }
                mTextCompareNumber.setText(String.valueOf(++count));
            }
        });
    }

    /**
     * 贷款是否开放
     */
    private void loanOpenStatus() {
        // The loans row and its divider are shown only when the boolean "loanOpen" in the
        // gcp_sp_data preferences is true. The preference is read separately for each view.
        mLayoutLoans.setVisibility(getBooleanFromSP("loanOpen") ? View.VISIBLE : View.GONE);
        mViewLineLoans.setVisibility(getBooleanFromSP("loanOpen") ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取SharedPreferences中的键值对
     */
    private boolean getBooleanFromSP(String key) {
        return SPManager.getInstance().getBooleanFromPreferences(getActivity(), "gcp_sp_data", key);
    }

    @Override
    public void onDestroyView() {
        // Cancels the animation, the snack bar, pending requests and the job queue. It then
        // cancels any queued login-pending actions through destroy() before the base teardown.
        mNumberRiseUtil.cancel();
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        destroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location listening is paired with the unregister call in onPause.
        getLocationProvider().register(this);
        //登录去收藏操作
        resume();
        // Skips the city check right after a chooser result, because onCityChosen already loaded
        // the new city. Otherwise a city changed on another screen triggers a reload when this
        // page is selected.
        if (mSelected && !mCityChosen) {
            loadOrNot();
        }
        mCityChosen = false;
        // Registering with CompareUtil and asking for data leads to onComplete, which refreshes
        // the compare count and the compare list.
        CompareUtil.getInstance().register(this).getData();
        // Returning to this screen re-enables the single-tap guard.
        isClick = false;
        UiUtils.hideSoftInput(getContext(), mRlLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        getLocationProvider().unregister(this);
        if (mNumberRiseUtil != null) {
            mNumberRiseUtil.cancel();
        }
        CompareUtil.getInstance().unregister(this);
    }

    @Override
    public void onOpenCityChoose() {
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 3);
        startActivityForResult(ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), bundle), 1010, HORIZONTAL);
    }

    /**
     * 传递CarSeriesListener
     */
    public void setCarSeriesListener(CarSeriesListener carSeriesListener) {
        this.mCarSeriesListener = carSeriesListener;
    }

    /**
     * 传递ShowChooseCityMenuObserver
     */
    public void setShowChooseCityMenuObserver(OnShowCityMenuObserver menuObserver) {
        this.mShowChooseCityMenu = menuObserver;
    }

    private boolean mLocateFinished, mSelected;
    private SnackUtil mSnackUtil;


    @Override
    public void onSelected(boolean selected) {
        if (selected) {
            AnalyticsUtil.logEvent(this, "chexiye", "车系页tab");
            if (!mLoading && !mLoaded) {
                load();
            } else {
                loadOrNot();
            }
            if (!mLocateFinished)
                getLocationProvider().start(this);
        } else {
            if (!mLocateFinished)
                getLocationProvider().stop();
        }
        this.mSelected = selected;
    }

    @OnClick(R.id.image_favorite_series)
    void favorite() {
        AnalyticsUtil.logEvent(this, "shoucang", "车系页");
        if (!LoginPreferences.getInstance(getActivity()).checkLogin()) {
            startActivity(ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class.getName()), HORIZONTAL);
            mResumeActions.add(createFavoriteAction());
            return;
        }
        if (mFavoriteExecuting)
            return;
        SensorEventReportTools.forFavorite(mSeriesId, "series");
        createFavoriteAction().action();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city chooser result is handled; a result without extras leaves the city
        // unchanged.
        if (requestCode == 1010) {
            if (data != null && data.getExtras() != null) {
                onCityChosen((CityModel) data.getExtras().getParcelable("select_city"));
            }
        }
    }

    /**
     * 选择城市prcovinceId和 cityId
     */
    private void onCityChosen(CityModel cityModel) {
        // mCityChosen is set before load() so that the onResume following this result does not run
        // loadOrNot again.
        mCityChosen = true;
        mCityId = cityModel.getCityId();
        mCityName = cityModel.getCityName();
        mProvinceId = cityModel.getProvinceId();
        if (mShowChooseCityMenu != null) {
            mShowChooseCityMenu.onCityChanged(mCityName);
        }
        load();
    }

    /**
     * Show the {@link AlertDialog} widget and echo user choice.
     */
    private void createAndDisplayWarning() {
        // Closes any warning still showing, so only one is on screen.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.text_warning_change_city);
        builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirm saves the located city as the stored city and copies it back into the
                // fields. Later loadOrNot calls then find no difference.
                getCityUtil().savePreferences(getLocationProvider().getLocatedCity());
                mCityId = getCityUtil().getCityId();
                mCityName = getCityUtil().getCityName();
                mProvinceId = getCityUtil().getProvinceId();
                if (mShowChooseCityMenu != null) {
                    mShowChooseCityMenu.onCityChanged(mCityName);
                }
                load();
            }
        }).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            // Declining keeps the current city and loads only if no load has run or is running.
            public void onClick(DialogInterface dialog, int which) {
                if (!mLoading && !mLoaded) {
                    load();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Dismissing the dialog is treated like declining.
                if (!mLoading && !mLoaded) {
                    load();
                }
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
        // Sets the global flag that onEvent checks, so the warning is not offered again while it
        // stays true, whichever button is chosen.
        MyApplication.isCancelled = true;
    }

    /**
     * 创建收藏的实体类
     *
     * @return FavoriteAction
     */
    private FavoriteAction createFavoriteAction() {
        // The listener swaps the favourite icon and label for a progress bar during the request
        // and restores them at the end; collectSuccess does nothing here.
        FavoriteAction action = new FavoriteAction(new FavoriteAction.Listener() {
            @Override
            public void start() {
                mFavoriteExecuting = true;
                mImageFavorite.setVisibility(View.GONE);
                mTvFavorite.setVisibility(View.INVISIBLE);
                mProgressBarFavorite.setVisibility(View.VISIBLE);
            }

            @Override
            public void finish() {
                mFavoriteExecuting = false;
                setViewVisible(mProgressBarFavorite, View.GONE);
                setViewVisible(mImageFavorite, View.VISIBLE);
                setViewVisible(mTvFavorite, View.VISIBLE);
            }

            @Override
            public void collectSuccess(boolean success) {

            }
        }, mImageFavorite, FavoriteRequest.Type.SERIES, mSeriesId);
        action.setSnackUtil(mSnackUtil);
        return action;
    }

    /**
     * handle favorite load success
     *
     * @param isCollected : is favorite yet.
     */
    private void onFavoriteLoaded(boolean isCollected) {
        // The icon's selected state marks the series as already favourited, taken from the
        // response.
        mImageFavorite.setSelected(isCollected);
    }

    @OnClick(R.id.image_share_series)
    public void goShare() {
        // Sharing works only when the listener is the CarSeriesFragment host; any other listener
        // makes the tap do nothing.
        if (mCarSeriesListener != null
                && mCarSeriesListener instanceof CarSeriesFragment) {
            ((CarSeriesFragment) mCarSeriesListener).share();
        }
    }

    @OnClick(R.id.layout_compare)
    public void goCompare() {
        if (isClick) {
            return;
        }
        isClick = true;
        AnalyticsUtil.logEvent(this, "duibiye", "车系页");
        ComparisionFragment.open(this);
    }

    @OnClick(R.id.layout_loans)
    public void goLoans() {
        if (isClick) {
            return;
        }
        isClick = true;
        // A tap before the first response still sets isClick but opens nothing, so further taps
        // wait until the next onResume.
        if (mCarSeriesSummaryModel != null) {
            toLoansPage(mCarSeriesSummaryModel.getLoansUrl());
        }
    }

    /**
     * Opens the loans URL in a web view with the loans title and sharing turned off.
     */
    private void toLoansPage(String loansUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", loansUrl);
        bundle.putString("title", getString(R.string.text_loans_title));
        bundle.putBoolean("show_share", false);
        startActivity(ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(), bundle), HORIZONTAL);
    }

    /**
     * 保存数据(收藏,历史等)
     *
     * @param data 车系简介model
     */
    public void saveData(final CarSeriesSummary data) {
        // Runs in the job queue. It loads the stored series by id or creates a new one, overwrites
        // the name, guide price, image and current time, then inserts or updates the record.
        // Nothing is saved if the job manager is null.
        if (mJobManager != null) {
            mJobManager.addJobInBackground(new BaseJob() {
                @Override
                public void onRun() throws Throwable {
                    CarSeriesModel carSeriesModel = CarSeriesModel.get(mSeriesId);
                    if (carSeriesModel == null) {
                        carSeriesModel = new CarSeriesModel();
                    }
                    carSeriesModel.setSeriesId(mSeriesId);
                    carSeriesModel.setSeriesName(data.getSeriesName());
                    carSeriesModel.setSeriesPrice(data.getGuidePrice());
                    carSeriesModel.setTimestamp(System.currentTimeMillis());
                    mSaveImgUrl = data.getSeriesImage();
                    carSeriesModel.setIconUrl(mSaveImgUrl);
                    carSeriesModel.insertOrUpdate();
                }
            });
        }
    }

    @OnClick(R.id.button_ask_price)
    void clickCarAskPrice() {
        // Needs a loaded summary. The series name fills both the car name and the series name
        // keys, because no single car is chosen here.
        if (!isClick && mCarSeriesSummaryModel != null) {
            isClick = true;
            AnalyticsUtil.logEvent(this, "xundijia", "车系页-浮层");
            SensorEventReportTools.setIF("serdetail_float");
            Bundle bundle = new Bundle();
            bundle.putString("umeng_params", "车系浮层询价");
            bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
            bundle.putInt("select_car_series_id", mSeriesId);
            bundle.putString("select_car_name", mCarSeriesSummaryModel.getSeriesName());
            bundle.putString("select_car_series_name", mCarSeriesSummaryModel.getSeriesName());
            startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName(), bundle),
                    HORIZONTAL);
        }
    }

    @OnClick(R.id.button_reload)
    public void load() {
        mLoading = true;
        mLoaded = false;
        fadeGone(false, mListView, mLayoutFailed);
        fadeGone(true, mProgressBar);
        cancelAllRequests(this);
        PrivacyRequest request = new PrivacyRequest<>(buildUrl(), CarSeriesSummary.class,
                new CallBack<CarSeriesSummary>() {
                    @Override
                    public void onResponse(CarSeriesSummary car) {
                        mLoading = false;
                        mLoaded = true;
                        fadeGone(true, mListView, mLayoutBottom);
                        fadeGone(false, mProgressBar);
                        // A null body leaves the previous model in place.
                        if (car != null) {
                            mCarSeriesSummaryModel = car;
                        }
                        // The adapter, pinned header, favourite state, listener callback and
                        // ask-price state are set only on the first success; later loads only pass
                        // the new data to update(). Ask price is enabled for sale type 1 or 2 and
                        // disabled otherwise.
                        if (mAdapter == null) {
                            mAdapter = new CarSeriesSummaryAdapter(car, mCompareIndexModels, CarSeriesSummaryFragment.this);
                            mListView.setAdapter(mAdapter);
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.car_series_summary_pinner, mListView, false);
                            mListView.setPinnedHeaderView(view);
                            if (car != null) {
                                onFavoriteLoaded(car.isCollected());

                                if (mCarSeriesListener != null) {
                                    mCarSeriesListener.onFinishLoadCarSeries(car);
                                }

                                if (car.getSaleType() == 1 || car.getSaleType() == 2) {
                                    mAskPrice.setEnabled(true);
                                } else {
                                    mAskPrice.setEnabled(false);
                                }
                            }
                        } else {
                            mAdapter.update(car);
                        }
                        // Each success queues the save job.
                        saveData(car);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadError(error);
                    }
                });
        request.setShouldCache(false);
        request.needCookie();
        executeRequest(request, this);
    }

    private void loadError(VolleyError volleyError) {
        // Clears both flags so that a later selection or dialog choice can start a new load, and
        // shows the failure layout with an error snack.
        mLoading = false;
        mLoaded = false;
        fadeGone(false, mListView, mProgressBar);
        fadeGone(true, mLayoutFailed);
        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
        mSnackUtil.show(volleyError);
    }

    private String buildUrl() {
        // Fills Apis.CAR_SERIES_INFO_URL with series id, user id, province id and city id, in that
        // order. For example, series 12 and uid 5 are passed as the strings "12" and "5".
        int uid = LoginPreferences.getInstance(getActivity()).getUid();
        return String.format(Apis.CAR_SERIES_INFO_URL, String.valueOf(mSeriesId), String.valueOf(uid), mProvinceId, mCityId);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        // Only CarModel rows open a car. Rows with car id 0 return before the tap guard, so they
        // do not block later taps.
        Object item = mListView.getItemAtPosition(position);
        if (item instanceof CarModel) {
            AnalyticsUtil.logEvent(this, "chexingye", "车系页");
            CarModel car = (CarModel) item;
            if (car.getCarId() == 0) return;
            if (isClick) {
                return;
            }
            isClick = true;
            Bundle bundle = new Bundle();
            bundle.putInt("series_id", mSeriesId);
            bundle.putInt("car_id", car.getCarId());
            bundle.putString("name", car.getName());
            bundle.putString("price", car.getGuidePrice());
            bundle.putString("image", mSaveImgUrl);
            startActivity(ActivityHelper.createSinaIntent(getActivity(),
                    CarSummaryFragment.class.getName(), bundle), HORIZONTAL);
        }
    }

    @Override
    public void onRecommendCarSeries(CarSeriesSummary.RecommendSeries series) {
        if (isClick) {
            return;
        }
        AnalyticsUtil.logEvent(this, "chexiye", "车系页");
        isClick = true;
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", series.getSeriesId());
        bundle.putString("series_name", series.getSeriesName());
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        startActivity(ActivityHelper.createSinaIntent(getActivity(),
                CarSeriesFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onSecondHandCarClicked(int brandId, String brandName, int seriesId, String seriesName) {
        Bundle bundle = new Bundle();
        bundle.putInt("brandId", brandId);
        bundle.putString("brandName", brandName);
        bundle.putInt("seriesId", seriesId);
        bundle.putString("seriesName", seriesName);
        startActivity(ActivityHelper.createSinaIntent(getActivity(), SecondHandCarListFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onLoansClicked(CarModel carModel) {
        toLoansPage(carModel.getLoansUrl());
    }

    @Override
    public void onConfigClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", mSeriesId);
        startActivity(ActivityHelper.createIntent(getActivity(), CarSeriesParameterActivity.class,
                CarSeriesParameterFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onVehicalDetailClicked(String vehicalTaxUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", vehicalTaxUrl);
        bundle.putString("title", getString(R.string.text_vehical_detal));
        bundle.putBoolean("show_share", false);
        startActivity(ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onImageClicked(CarSeriesSummary carSeriesSummary) {
        AnalyticsUtil.logEvent(this, "chexitupianye", "车系页引导图");
        CarSeriesImageSummaryFragment.open(this, mSeriesId, mSeriesName);
    }

    @Override
    public boolean onAddCompareClicked(CarModel carModel) {
        AnalyticsUtil.logEvent(this, "jiaduibi", "车系页");
        if (mCompareIndexModels.size() >= 20) {
            mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
            mSnackUtil.show(getString(R.string.text_comparision_max_count_mask, 20));
            return false;
        }
        mNumberRiseUtil.execute();
        Comparision model = new Comparision(carModel);
        CompareUtil.getInstance().add(model);

        Comparision comparision = new Comparision(carModel);
        mCompareIndexModels.add(comparision);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onCalculatorClicked(CarModel carModel) {
        if (isClick) {
            return;
        }
        isClick = true;
        AnalyticsUtil.logEvent(this, "gouchejisuan", "车系页");
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", 2);

        // Price stays 0 unless the sale type is 1, which uses the lowest price, or the guide type
        // is 1 or 7, which uses the guide price; the sale type is checked first.
        float price = 0;
        if (carModel.getSaleType() == 1) {
            price = DealerHelper.getPriceFloat(carModel.getLowestPrice());
        } else if (carModel.getGuideType() == 1 || carModel.getGuideType() == 7) {
            price = DealerHelper.getPriceFloat(carModel.getGuidePrice());
        }

        bundle.putFloat("price", price);
        // Joins year, sub-series and a space before the car name; for example year A, sub-series B
        // and name C give "AB C".
        bundle.putString("name", carModel.getCarYear() + carModel.getSubSeriesName() + " " + carModel.getName());
        bundle.putInt("series_id", mSeriesId);
        bundle.putString("series_name", mSeriesName);
        bundle.putInt("car_id", carModel.getCarId());
        bundle.putString("displacement", carModel.getDisplacement());
        bundle.putInt("car_chair", carModel.getChairCount());
        startActivity(ActivityHelper.createIntent(getActivity(), CalculatorFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onAskPriceClicked(CarModel carModel) {
        if (isClick) {
            return;
        }
        isClick = true;
        AnalyticsUtil.logEvent(this, "xundijia", "车系页");
        SensorEventReportTools.setIF("serdetail_carlist");
        Bundle bundle = new Bundle();
        bundle.putString("umeng_params", "车系车型列表询价");
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
        bundle.putInt("select_car_id", carModel.getCarId());
        bundle.putInt("select_car_series_id", mSeriesId);
        // Uses the same year, sub-series and name pattern as the calculator. The series name key
        // gets the sub-series name rather than mSeriesName.
        bundle.putString("select_car_name", carModel.getCarYear() + carModel.getSubSeriesName() + " " + carModel.getName());
        bundle.putString("select_car_series_name", carModel.getSubSeriesName());
        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    /**
     * Reloads only when the stored city id and mCityId are both non-empty and differ, ignoring
     * case; it then adopts the stored id, province and name. When either id is empty, nothing
     * changes, so an unset city never triggers a load here.
     */
    private void loadOrNot() {
        final SelectCityPreferences cityHelper = getCityUtil();
        final String cityId = cityHelper.getCityId();
        if (TextUtil.isEmpty(cityId) && TextUtil.isEmpty(mCityId)) {
            return;
        }
        if (!TextUtil.isEmpty(cityId) && !TextUtil.isEmpty(mCityId) && !cityId.equalsIgnoreCase(mCityId)) {
            mCityId = cityId;
            mProvinceId = getCityUtil().getProvinceId();
            mCityName = getCityUtil().getCityName();
            if (mShowChooseCityMenu != null) {
                mShowChooseCityMenu.onCityChanged(mCityName);
            }
            CarSeriesSummaryFragment.this.load();
        }
    }


    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }

    private MyLocationProvider getLocationProvider() {
        return MyLocationProvider.getInstance();
    }

    @Override
    public void onComplete(int type, int count, List<Comparision> compareIndexModels) {
        if (type != 3) {
            if (count <= 0) {
                mTextCompareNumber.setText(R.string.text_compare_number_zero);
            } else {
                mTextCompareNumber.setText(String.valueOf(count));
            }
        }
        if (compareIndexModels != null) {
            if (mCompareIndexModels.size() > 0) {
                mCompareIndexModels.clear();
            }
            mCompareIndexModels.addAll(compareIndexModels);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            compareIndexModels.clear();
        }
    }

    /**
     * 未登录的情况，登录成功后展开的操作，目前只有收藏
     */
    private void resume() {
        // Queued actions run only if the user is now logged in. The queue is cleared either way,
        // so a login that was abandoned drops the queued favourite.
        if (LoginPreferences.getInstance(getActivity()).checkLogin() && mResumeActions.size() > 0) {
            for (ResumeAction action : mResumeActions) {
                action.action();
            }
        }
        mResumeActions.clear();
    }

    /**
     * Cancels queued actions on view teardown; the list itself is not cleared here.
     */
    private void destroy() {
        if (mResumeActions.size() > 0) {
            for (ResumeAction action : mResumeActions) {
                action.cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LocateEvent event) {
        if (event == null) return;
        if (event.getTag() == this) {
            LocateEvent.LocateState locateState = event.getState();
            switch (locateState) {
                case SUCCESS:
                    String cityId;
                    CityModel locatedCity = getLocationProvider().getLocatedCity();
                    if (locatedCity == null) {
                        cityId = "";
                    } else {
                        cityId = locatedCity.getCityId();
                    }
                    if (!TextUtil.isEmpty(cityId) && !mCityId.equalsIgnoreCase(cityId) && !MyApplication.isCancelled) {
                        createAndDisplayWarning();
                    }
                    mLocateFinished = true;
                    break;
                case FAILED:
                    mLocateFinished = true;
                    break;
                default:
                    break;
            }
        }
    }
}
