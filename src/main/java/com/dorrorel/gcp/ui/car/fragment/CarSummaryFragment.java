/*
 * Shows one car's summary page: it loads car info and nearby dealers over HTTP, shows them through
 * a CarSummaryAdapter, and keeps a local record of the car through a background job. Loading is
 * driven by pager selection (onSelected), onResume and location results (onEvent). These share the
 * flags mLoading, mLoaded, mLocateFinished and mCityChosen to decide whether to locate first,
 * load, or compare the located city with the chosen one. Adapter callbacks open other screens,
 * guarded by isClick against double taps, and drive the dealer-type and sort drawers. Favoriting,
 * the comparison count and login-deferred actions are kept in sync through FavoriteAction,
 * CompareUtil callbacks (onComplete) and the mResumeActions queue.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.foolchen.volley.VolleyError;
import com.google.gson.Gson;
import com.path.android.jobqueue.JobManager;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarInfoModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSummaryModel;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.model.CompareModel;
import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.request.action.FavoriteAction;
import com.dorrorel.gcp.request.action.ResumeAction;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.volley.FavoriteRequest;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.car.adapter.CarSummaryAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.SimpleSlideCreator;
import com.dorrorel.gcp.ui.car.listener.CarMainListener;
import com.dorrorel.gcp.ui.dealer.fragment.DealerDetailFragment;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.fragment.LoginFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DealerHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.util.anim.NumberRiseUtil;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>Package</b> com.dorrorel.gcp.ui.car.fragment
 * <p><b>Project</b> gcp
 * <p><b>Classname</b> CarSummaryFragment
 */
public class CarSummaryFragment extends BaseFragment implements PagerSelectedListener, DrawerLayoutHelperInjector,
        CarSeriesDealerAdapter.Listener, SimpleDrawerFragment.Listener, CityChooseFragment.ChooseListener,
        CarSummaryAdapter.Listener, CompareUtil.Listener {

    /**
     * Stores the listener told when summary info arrives and when compare data is refreshed; it
     * may stay null, and both call sites check for that.
     */
    public void setCarMainListener(CarMainListener carMainListener){
        mCarMainListener = carMainListener;
    }
    /**
     * Minimum time in milliseconds that the favorite spinner stays visible, posted through
     * mHandler when a favorite action starts.
     */
    public static final int PROGRESS_BAR_FAVORITE_SHOW_TIME = 1000;
    /**
     * Becomes true once the minimum spinner time has passed; together with mFavoriteExecuting it
     * decides whether this runnable or finish() restores the favorite views.
     */
    private boolean isProgressBarShowFinish;
    /**
     * Whichever of this runnable and finish() comes second restores the views. If the request ends
     * at 300 ms, finish() sees the flag false and leaves the spinner, and this restores the views
     * at 1000 ms. If the request ends at 1500 ms, this only sets the flag and finish() restores
     * them.
     */
    class ProgressBarRunnable implements Runnable{
        @Override
        public void run() {
            isProgressBarShowFinish = true;
            if(!mFavoriteExecuting){
                mProgressBarFavoriteCar.setVisibility(View.GONE);
                mImageFavoriteCar.setVisibility(View.VISIBLE);
                setViewVisible(mTvFavorite, View.VISIBLE);
            }
        }
    }

    /**
     * Views bound by ButterKnife from the inflated layout; they are only valid between view
     * creation and onDestroyView.
     */
    @InjectView(R.id.recycler_view)RecyclerView mRecyclerView;
    @InjectView(R.id.layout_failed)View mLayoutFailed;
    @InjectView(R.id.progress_bar)ProgressBar mProgressBar;
    @InjectView(R.id.layout_bottom)LinearLayout mLayoutBottom;

    /**
     * The image's selected state mirrors the server's favorite flag, and the spinner replaces the
     * image and text while a favorite request runs.
     */
    @InjectView(R.id.image_favorite_series)ImageView mImageFavoriteCar;
    @InjectView(R.id.progressbar_favorite_series)ProgressBar mProgressBarFavoriteCar;
    @InjectView(R.id.text_favorite_series)TextView mTvFavorite;

    /**
     * The compare count is kept as text and parsed back to an int in onBezierEnd and
     * onAddToCompare, where anything non-numeric counts as 0.
     */
    @InjectView(R.id.layout_snack)FrameLayout mLayoutSnack;
    @InjectView(R.id.text_compare_number)TextView mTextCompareNumber;

    /**
     * Supplied by the host through setFrameCompareContainer; like mImageNumberRise it must be set
     * before onViewCreated, which hands both to NumberRiseUtil.
     */
    private FrameLayout mFrameCompareContainer;
    private DrawerLayoutHelper mDrawerLayoutHelper;

    private SnackUtil mSnackUtil;

    /**
     * Drawer creators built lazily on first use (type 1 dealer, type 2 sort) and then reused with
     * refreshed arguments.
     */
    private SimpleSlideCreator mDealerCreator;
    private SimpleSlideCreator mSortCreator;

    /**
     * load() sets mLoading; success sets mLoaded, while failure clears both so later paths
     * (location result, dialog buttons, onSelected) load again. mSelected records whether this
     * page is the selected pager page.
     */
    private boolean mLoading;
    private boolean mLoaded;
    private boolean mSelected;

    /**
     * Configured in onCreate and stopped in onDestroyView; saveData queues nothing when it is
     * null.
     */
    private JobManager mJobManager;
    /**
     * True from FavoriteAction start() until finish(); while true, a tap on favorite by a
     * logged-in user is ignored.
     */
    private boolean mFavoriteExecuting;
    /**
     * Actions queued while the user is sent to log in; resume() runs them if login succeeded, then
     * clears the queue.
     */
    private final List<ResumeAction> mResumeActions = new ArrayList<>();


    private CarSummaryAdapter mAdapter;

    private ImageView mImageNumberRise;
    private NumberRiseUtil mNumberRiseUtil;

    /**
     * Double-tap guard: the first tap that launches a screen sets it, and onResume clears it when
     * the user comes back.
     */
    private boolean isClick;
    /**
     * Set when the compare screen is launched so the next onResume reloads the summary once.
     */
    private boolean isGoCompare;

    /**
     * Last successful response, null until the first load succeeds; onCalculatorClicked,
     * onAskPrice and onAddToCompare read its info and so need a completed load.
     */
    private CarSummaryModel mCarSummaryModel;

    /**
     * mPosition is the page index from the arguments; only position 0 starts locating by itself in
     * onResume.
     */
    private int mCarId;
    private int mPosition;

    /**
     * Initial values from the arguments; saveData replaces name and price from the loaded info,
     * and the image only when none was passed.
     */
    private int mSeriesId;
    private String mCarName;
    private String mPrice;

    private String mImage;

    /**
     * City and province sent in the request URL; they start from saved preferences and change
     * through loadOrNot, the warning dialog or onCityChosen.
     */
    private String mCityId;
    private String mProvinceId;
    private String mCityName;

    private AlertDialog mAlertDialog;

    /**
     * Coordinates used for dealer distances and sorting; they stay 0.0 while no located city is
     * known.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Default filters are dealer type 1 (labelled 4S in onViewCreated) and sort type 0 (labelled
     * hot); both are reset whenever the view is recreated.
     */
    private int mDealerType = 1;
    private String mDealerTypeName;

    private int mSortType = 0;
    private String mSortTypeName;

    private CarMainListener mCarMainListener;

    private ProgressBarRunnable mProgressBarRunnable;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment, and the spinner runnable touches views on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Number of checked entries in the latest compare data; onAddToCompare marks a new entry
     * checked only while this is below 4.
     */
    private int mCompareCount;
    /**
     * Local copy of the compare list, replaced on every onComplete; goCompare and checkIsAdded
     * read it.
     */
    private final List<CompareModel> mCompareModels = new ArrayList<>();

    /**
     * Needs arguments with the keys below; Bundle.getInt returns 0 for a missing key, so a missing
     * car_id would request car 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
        Bundle bundle = getArguments();
        mCarId = bundle.getInt("car_id");
        mPosition = bundle.getInt("position");

        mSeriesId = bundle.getInt("series_id");
        mCarName = bundle.getString("name");
        mPrice = bundle.getString("price");

        mImage = bundle.getString("image");

        // The request city comes from the user's saved choice, not from the located city;
        // loadOrNot reconciles the two later.
        mCityId = getCityUtil().getCityId();
        mCityName = getCityUtil().getCityName();
        mProvinceId = getCityUtil().getProvinceId();

        // If a city was already located, its coordinates are used right away for dealer distances.
        CityDbModel cityDbModel = getLocationProvider().getLocatedCity();
        if(cityDbModel != null){
            mLongitude = cityDbModel.getLongitudeDouble();
            mLatitude = cityDbModel.getLatitudeDouble();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_summary, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with this fragment as owner so SnackHelper.destroy(this) in onDestroyView
        // releases it.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack,
                R.layout.layout_snack);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Resets the filters to match the default labels, because the adapter built on the next
        // load reads these fields.
        mDealerType = 1;
        mDealerTypeName = getString(R.string.text_dealer_type_4s);

        mSortType = 0;
        mSortTypeName = getString(R.string.text_sort_type_hot);

        mProgressBarRunnable = new ProgressBarRunnable();

        // Animates an icon toward the compare button; the target X is 73 dp converted to pixels.
        mNumberRiseUtil = new NumberRiseUtil(getActivity(), mFrameCompareContainer, mImageNumberRise,
                        mTextCompareNumber, mLayoutBottom);
        mNumberRiseUtil.setTargetX(UiUtils.dip2px(getActivity(), 73));
        // The visible count rises only when the flight animation ends, for example "3" becomes
        // "4", or a non-numeric default text becomes "1".
        mNumberRiseUtil.setListener(new NumberRiseUtil.Listener() {
            @Override
            public void onBezierEnd() {
                CharSequence text = mTextCompareNumber.getText();
                int number;
                try {
                    number = Integer.parseInt(text.toString());
                } catch (Exception e){
                    number = 0;
                }
                mTextCompareNumber.setText(String.valueOf(number + 1));
            }
        });

        // Hidden until the first successful load fades it in together with the list.
        mLayoutBottom.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // 关闭动画
        mNumberRiseUtil.cancel();
        // 关闭提示
        SnackHelper.getInstance().destroy(this);
        // 关闭请求
        cancelAllRequests(this);
        // 关闭Job
        if(mJobManager != null){
            mJobManager.stop();
        }
        // 删除计时器
        if(mProgressBarRunnable != null){
            // Removes a pending spinner runnable so it cannot touch views after they are released.
            mHandler.removeCallbacks(mProgressBarRunnable);
        }
        // 取消未执行的操作
        destroy();

        super.onDestroyView();
    }

    /**
     * Runs deferred actions first, then decides whether to reload, then asks CompareUtil for fresh
     * compare data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 注册定位监听
        getLocationProvider().register(this);
        // 重新执行未执行的操作
        resume();
        // Skipped once right after a city choice, because onCityChosen has already started a load.
        if(mSelected && !mCityChosen){
            loadOrNot();
        }
        mCityChosen = false;

        // Registers for compare callbacks and requests data; the result arrives in onComplete and
        // updates the count and mCompareModels.
        CompareUtil instance = CompareUtil.getInstance();
        instance.register(this).getData();

        // The first page starts locating on its own while no location result has arrived. Setting
        // mCityChosen makes the next onResume skip loadOrNot once.
        if(!mLocateFinished && mPosition == 0){
            mCityChosen = true;
            onSelected(true);
        }

        // Coming back from the compare screen reloads the summary once.
        if(isGoCompare){
            isGoCompare = false;
            load();
        }
        isClick = false;
    }

    /**
     * Undoes onResume's registrations and stops the number animation so it does not run while the
     * page is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mNumberRiseUtil != null){
            mNumberRiseUtil.cancel();
        }
        getLocationProvider().unregister(this);

        CompareUtil.getInstance().unregister(this);
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper helper) {
        mDrawerLayoutHelper = helper;
    }

    /**
     * The host must call this before onViewCreated, where NumberRiseUtil receives the view.
     */
    public void setImageNumberRise(ImageView imageNumberRise) {
        mImageNumberRise = imageNumberRise;
    }

    public void setFrameCompareContainer(FrameLayout frameCompareContainer) {
        mFrameCompareContainer = frameCompareContainer;
    }

    /**
     * When selected, it starts locating if no location result has arrived yet, loads if nothing is
     * loaded or loading, and otherwise checks for a city change. When deselected before locating
     * finished, it stops the location provider.
     */
    @Override
    public void onSelected(boolean select) {
        if(select){
            MobclickAgent.onEvent(getActivity(), "chexingzonghe");
            if(!mLocateFinished) {
                getLocationProvider().start(this);
            } else if(!mLoading && !mLoaded){
                load();
            } else {
                loadOrNot();
            }
        } else if(!mLocateFinished) {
            getLocationProvider().stop();
        }
        mSelected = select;

    }

    /**
     * A logged-out user is sent to the login screen and the action is queued for resume(); a
     * logged-in user runs it at once unless one is already running.
     */
    @OnClick(R.id.text_favorite_series)
    void favorite(){
        if(!LoginPreferences.getInstance(getActivity()).checkLogin()){
            Intent intent = ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class.getName());
            startActivity(intent, 1);

            mResumeActions.add(createFavoriteAction());
        } else if(!mFavoriteExecuting){
            createFavoriteAction().action();
        }
    }

    /**
     * With exactly two models, both are marked checked, saved to CompareUtil and passed straight
     * to the result screen; any other count opens the compare index screen.
     */
    @OnClick(R.id.frame_of_compare)
    public void goCompare(){
        if(!isClick){
            isClick = true;
            MobclickAgent.onEvent(getActivity(), "chexingzonghe_quduibi");
            Intent intent;
            if(mCompareModels.size() == 2){
                for(CompareModel model : mCompareModels){
                    model.setChecked(true);
                }
                CompareUtil.getInstance().update(mCompareModels);
                Bundle bundle = new Bundle();
                ArrayList<CompareModel> data = new ArrayList<>(mCompareModels);
                bundle.putParcelableArrayList("data", data);
                intent = ActivityHelper.createIntent(getActivity(), CompareResultFragment.class.getName(),bundle);
            } else {
                intent = ActivityHelper.createIntent(getActivity(), CompareIndexFragment.class.getName());
            }
            isGoCompare = true;
            startActivity(intent, 1);
        }
    }

    /**
     * Linear scan for an entry with this page's car id, so duplicates still report true.
     */
    private boolean checkIsAdded(){
        if(mCompareModels.size() > 0){
            for(CompareModel item : mCompareModels){
                if(item.getCarId() == mCarId){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the favorite action for this car. start() shows the spinner and arms the minimum-time
     * runnable, and finish() restores the views only if that time has passed. The analytics event
     * fires only when the image is not yet selected, that is, when adding a favorite.
     */
    private FavoriteAction createFavoriteAction(){
        FavoriteAction favoriteAction = new FavoriteAction(new FavoriteAction.Listener() {
            @Override
            public void start() {
                if(!mImageFavoriteCar.isSelected()){
                    onUmengEvent("chexingshoucang");
                }
                mFavoriteExecuting = true;
                mImageFavoriteCar.setVisibility(View.GONE);
                mTvFavorite.setVisibility(View.INVISIBLE);
                mProgressBarFavoriteCar.setVisibility(View.VISIBLE);

                isProgressBarShowFinish = false;
                mHandler.postDelayed(mProgressBarRunnable, PROGRESS_BAR_FAVORITE_SHOW_TIME);
            }

            @Override
            public void finish() {
                mFavoriteExecuting = false;
                if(isProgressBarShowFinish){
                    setViewVisible(mProgressBarFavoriteCar, View.GONE);
                    setViewVisible(mImageFavoriteCar, View.VISIBLE);
                    setViewVisible(mTvFavorite, View.VISIBLE);
                }
            }

            @Override
            public void collectSuccess(boolean swipeFavorite) {
            }
        }, mImageFavoriteCar, FavoriteRequest.Type.CAR, mCarId);
        favoriteAction.setSnackUtil(mSnackUtil);
        return favoriteAction;
    }

    /**
     * Queued actions run only if the user is now logged in; the queue is cleared either way, so a
     * cancelled login drops them.
     */
    private void resume(){
        if(LoginPreferences.getInstance(getActivity()).checkLogin() && mResumeActions.size() > 0){
            for(ResumeAction action : mResumeActions){
                action.action();
            }
        }
        mResumeActions.clear();
    }

    /**
     * Called from onDestroyView to cancel each still-queued action.
     */
    private void destroy(){
        if(mResumeActions.size() > 0){
            for(ResumeAction action : mResumeActions){
                action.cancel();
            }
        }
    }

    /**
     * Drives the favorite icon's selected state from the server flag.
     */
    private void onFavoriteLoaded(boolean favorite){
        mImageFavoriteCar.setSelected(favorite);
    }

    /**
     * Runs in a background job. It refreshes name, price, price type and image from the loaded
     * info, inserts or updates the CarModel for mCarId inside an ActiveAndroid transaction, and
     * then prunes old rows.
     */
    public void saveData(){
        if(mJobManager != null){
            mJobManager.addJobInBackground(new BaseJob() {
                @Override
                public void onRun() throws Throwable {
                    // Stays 0 when no info has been loaded, and is saved as such.
                    int priceType = 0;
                    if (mCarSummaryModel != null && mCarSummaryModel.getInfo() != null) {
                        mPrice = mCarSummaryModel.getInfo().getGuidePrice();
                        mCarName = mCarSummaryModel.getInfo().getName();
                        priceType = mCarSummaryModel.getInfo().getPriceType();
                        if (TextUtils.isEmpty(mImage)) {
                            mImage = mCarSummaryModel.getInfo().getImageUrl();
                        }
                    }
                    ActiveAndroid.beginTransaction();
                    try {
                        CarModel carModel = CarModel.get(mCarId);
                        if(carModel == null){
                            carModel = new CarModel();
                        }
                        carModel.setSubSeriesId(mSeriesId);
                        carModel.setCarId(mCarId);
                        carModel.setGuidePrice(mPrice);
                        carModel.setImageUrl(mImage);
                        carModel.setName(mCarName);
                        carModel.setPriceType(priceType);
                        carModel.setTimestamp(System.currentTimeMillis());
                        carModel.save();
                        // endTransaction in the finally block commits only if
                        // setTransactionSuccessful was reached; any exception before it rolls the
                        // save back.
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                    // Pruning errors are caught and ignored so that they do not fail the job after
                    // the save has committed.
                    try {
                        CarModel.deleteRedundancyData();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * A null dealer marks a general price request, which selects different analytics events in
     * onAskPrice.
     */
    @OnClick(R.id.button_ask_car_price)
    void clickCarAskPrice() {
        onAskPrice(null);
    }

    /**
     * Bound to the reload button and also called directly whenever the city or filters require
     * fresh data.
     */
    @OnClick(R.id.button_reload)
    void load() {
        mLoading = true;
        mLoaded = false;

        // Hides the error layout and list and shows progress until one of the callbacks below
        // swaps them back.
        fadeGone(false, mLayoutFailed, mRecyclerView);
        fadeGone(true, mProgressBar);

        GsonRequest<CarSummaryModel> request = new GsonRequest<>(
                buildUrl(),
                new RequestCallBack<CarSummaryModel>() {
                    @Override
                    public void onResponse(CarSummaryModel response) {
                        // Favorite state and the main listener are updated only when info exists;
                        // the adapter is rebuilt even without info.
                        mCarSummaryModel = response;

                        if (mCarSummaryModel != null && mCarSummaryModel.getInfo() != null) {
                            onFavoriteLoaded(mCarSummaryModel.getInfo().isFavorite());
                            if(mCarMainListener != null){
                                mCarMainListener.onGetCarSummaryDataFinish(mCarSummaryModel.getInfo());
                            }
                        }

                        // The old adapter is cleared before it is replaced with a new one built
                        // from this response.
                        if (mAdapter != null) {
                            mAdapter.clear();
                        }

                        // The new adapter gets the current city and filter labels, so filters
                        // chosen before a reload stay labelled.
                        mAdapter = createAdapter(response);
                        mAdapter.updateCityName(mCityName);
                        mAdapter.updateSortType(mSortTypeName);
                        mAdapter.updateDealerType(mDealerType, mDealerTypeName);
                        mRecyclerView.setAdapter(mAdapter);
                        // Local 检测
                        checkLocal(response);

                        fadeGone(false, mProgressBar);
                        fadeGone(true, mRecyclerView, mLayoutBottom);

                        mLoading = false;
                        mLoaded = true;

                        // Persisted only after success, so the stored record reflects loaded info
                        // when there is any.
                        saveData();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows the error through the snack bar and the failed layout; clearing
                        // mLoaded lets location and dialog paths retry.
                        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                        mSnackUtil.show(error);

                        fadeGone(true, mLayoutFailed);
                        fadeGone(false, mProgressBar, mRecyclerView);

                        mLoading = false;
                        mLoaded = false;
                    }

                    private CarSummaryAdapter createAdapter(CarSummaryModel response) {
                        CarSummaryAdapter adapter = new CarSummaryAdapter(response, CarSummaryFragment.this);
                        return adapter;
                    }
                }
        );
        // Parses the body, then adds dealer distances from the current coordinates before the
        // response callback runs; with no location these are 0.0.
        SimpleAnalyst<CarSummaryModel> analyst = new SimpleAnalyst<CarSummaryModel>(CarSummaryModel.class) {
            @Override
            public CarSummaryModel analyseToModel(Gson gson, String result) {
                CarSummaryModel model = super.analyseToModel(gson, result);

                List<DealerModel> dealers = model.getDealers();
                if (dealers != null && dealers.size() > 0) {
                    DealerHelper.calculateDistance(dealers, mLongitude, mLatitude);
                }

                return model;
            }
        };
        // Caching is off, so each load goes to the network.
        request.setAnalyst(analyst).setShouldCache(false);
        executeRequest(request, this);
    }

    /**
     * Fills the query with car id, user id, province and city. For example, car 123 with uid 0
     * yields carId=123&uid=&provinceId=... because a zero uid is sent as empty.
     */
    private String buildUrl(){
        int uid = LoginPreferences.getInstance(getActivity()).getUid();
        String formatUrl = "http://api.example/interface/gcpapp/carInfo.php?carId=%1$s&uid=%2$s&provinceId=%3$s&cityId=%4$s";
        String url = String.format(formatUrl,
                String.valueOf(mCarId),
                uid != 0 ? String.valueOf(uid) : "",
                mProvinceId,
                mCityId);
        return url;
    }

    /**
     * Set after either a SUCCESS or a FAILED location result; until then onSelected and onResume
     * keep trying to locate.
     */
    private boolean mLocateFinished;
    /**
     * Handles location results; events tagged with any other object are ignored, so only locating
     * started with this fragment counts.
     */
    public void onEvent(LocateEvent event){
        if(event == null) {
            return;
        }

        if(event.getTag() != this){
            return;
        }

        LocateEvent.LocateState state = event.getState();
        switch (state){
            // On success it stores the coordinates, and loadOrNot may show the warning or reload;
            // if it did neither and nothing is loaded or loading, it loads with the current city.
            case SUCCESS:
                CityDbModel locatedCity = getLocationProvider().getLocatedCity();
                if(locatedCity != null){
                    mLongitude = locatedCity.getLongitudeDouble();
                    mLatitude = locatedCity.getLatitudeDouble();
                }
                boolean changed = loadOrNot();
                if(!changed && !mLoading && !mLoaded)
                    load();
                mLocateFinished = true;
                break;
            case FAILED:
                // On failure it loads with the saved city.
                mLocateFinished = true;
                load();
                break;
        }
    }

    /**
     * Set by onCityChosen and by onResume's first-locate branch; the next onResume then skips
     * loadOrNot once and clears it.
     */
    private boolean mCityChosen;
    /**
     * Returns true when it has acted on a city mismatch. If a located city differs, ignoring case,
     * from mCityId and the application flag is unset, it shows the warning. Otherwise, if the
     * saved choice differs from mCityId, it adopts that choice and reloads. For example, current A
     * with located B and the flag unset gives a dialog and true.
     */
    private boolean loadOrNot(){
        boolean cityChanged;
        CityDbModel dbModel = getLocationProvider().getLocatedCity();
        String locatedCity = dbModel == null ? "" : dbModel.getCityId();
        if(!TextUtil.isEmpty(locatedCity) && !mCityId.equalsIgnoreCase(locatedCity)
                && !MyApplication.isCancelled){
            createAndDisplayWarning();
            cityChanged = true;
        } else {
            String chooseCity = getCityUtil().getCityId();
            if(!TextUtil.isEmpty(chooseCity)
                    && !TextUtil.isEmpty(mCityId)
                    && !mCityId.equalsIgnoreCase(chooseCity)){
                mCityId = chooseCity;
                mProvinceId = getCityUtil().getProvinceId();
                mCityName = getCityUtil().getCityName();
                if(mAdapter != null){
                    mAdapter.updateCityName(mCityName);
                }
                load();
                cityChanged = true;
            } else {
                cityChanged = false;
            }
        }
        return cityChanged;
    }

    /**
     * Replaces any showing warning. Confirm saves the located city as the choice and reloads;
     * cancel or back loads only if nothing is loaded yet. Setting the application-wide flag
     * afterwards keeps loadOrNot from showing the warning again.
     */
    private void createAndDisplayWarning(){
        if(mAlertDialog != null && mAlertDialog.isShowing()){
            mAlertDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.text_warning_change_city);
        builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 重置城市信息
                getCityUtil().savePreferences(getLocationProvider().getLocatedCity());
                mCityId = getCityUtil().getCityId();
                mCityName = getCityUtil().getCityName();
                mProvinceId = getCityUtil().getProvinceId();
                mLongitude = getCityUtil().getLongitudeDouble();
                mLatitude = getCityUtil().getLatitudeDouble();

                if(mAdapter != null){
                    mAdapter.updateCityName(mCityName);
                }
                load();
            }
        }).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!mLoading && !mLoaded){
                    load();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(!mLoading && !mLoaded){
                    load();
                }
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();

        MyApplication.isCancelled = true;
    }

    private SelectCityPreferences getCityUtil(){
        return SelectCityPreferences.getInstance(getActivity());
    }

    private MyLocationProvider getLocationProvider(){
        return MyLocationProvider.getInstance();
    }


    /**
     * Opens the calculator with open type 4, this car, the dealer's price parsed to a float and
     * the dealer id.
     */
    @Override
    public void onCalculatorClicked(DealerModel data) {
        if(!isClick){
            isClick = true;
            MobclickAgent.onEvent(getActivity(), "chexingzonghe_jingxiaoshanggouchejisuan");
            CarInfoModel carInfo = mCarSummaryModel.getInfo();
            // 启动计算器
            Bundle bundle = new Bundle();
            bundle.putInt("open_type", 4);
            bundle.putString("name", carInfo.getName());
            bundle.putFloat("price", DealerHelper.getPriceFloat(data.getPrice()));
            bundle.putInt("dealer_id", data.getDealerId());
            bundle.putInt("series_id", carInfo.getSeriesId());

            bundle.putInt("car_id", mCarId);

            Intent intent = ActivityHelper.createIntent(getActivity(), CalculatorFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    @Override
    public void onDial(DealerModel data) {
        PhoneUtils.dialWithWarning(getActivity(), data.getDealerTel(),
                data.isExtExists(), "chexingzonghe_jingxiaoshangbodadianhua");
    }

    /**
     * A null dealer means the bottom button; each case logs its own event and passes the name of
     * the event to log on successful submission. A dealer id is added only for a dealer row.
     */
    @Override
    public void onAskPrice(DealerModel data) {
        if(!isClick){
            isClick = true;
            Bundle bundle = new Bundle();
            if (data == null) {
                MobclickAgent.onEvent(getActivity(), "chexingzonghe_wendijia");
                bundle.putString("umeng_ask_success", "chexingzonghe_wendijia_tijiaochenggong");
            } else {
                MobclickAgent.onEvent(getActivity(), "chexingzonghe_jingxiaoshangwendijia");
                bundle.putString("umeng_ask_success", "chexingzonghe_jingxiaoshangwendijia_tijiaochenggong");
            }
            CarInfoModel carInfo = mCarSummaryModel.getInfo();
            bundle.putSerializable("_select_city", getCityUtil().loadPreferences());
            bundle.putInt("select_car_series_id", carInfo.getSeriesId());
            if (data != null)
                bundle.putInt("select_dealer_id", data.getDealerId());

            bundle.putInt("select_car_id", mCarId);
            bundle.putString("select_car_name", carInfo.getName());

            Intent intent = ActivityHelper.createIntent(getActivity(),
                    AskBottomPriceFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    /**
     * Opens the dealer detail screen for the tapped dealer, guarded by isClick.
     */
    @Override
    public void onItemClick(DealerModel data) {
        if(!isClick){
            isClick = true;
            onUmengEvent("chexingzonghe_jingxiaoshangxinxi");
            Bundle bundle = new Bundle();
            bundle.putInt("dealer_id", data.getDealerId());
            Intent intent = ActivityHelper.createIntent(getActivity(), DealerDetailFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    /**
     * Request code 1010 is matched in onActivityResult; from_type 3 is passed to the city chooser.
     */
    @Override
    public void onChooseCity() {
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 3);
        Intent intent = ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), bundle);
        startActivityForResult(intent, 1010, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 1010 with extras and reads the chosen city from select_city.
        if(requestCode == 1010 && data != null && data.getExtras() != null){
            CityDbModel chosenCity = (CityDbModel) data.getExtras().getSerializable("select_city");
            onCityChosen(chosenCity);
        }
    }

    /**
     * Adopts the chosen city, relabels the adapter and reloads; mCityChosen stops the onResume
     * that follows from also running loadOrNot.
     */
    @Override
    public void onCityChosen(CityDbModel model) {
        mCityChosen = true;
        mCityId = model.getCityId();
        mCityName = model.getCityName();
        mProvinceId = model.getProvinceId();
        if(mAdapter != null){
            mAdapter.updateCityName(mCityName);
        }
        load();
    }

    /**
     * Opens the dealer-type drawer (type 1) at the end edge with the current type preselected.
     */
    @Override
    public void onChooseDealerType() {
        if(mDrawerLayoutHelper != null){
            mDrawerLayoutHelper.displayDrawerLayout(createSimpleFragmentIfNecessary(1, mDealerType).createIfNecessary(), Gravity.END);
        }
    }

    /**
     * Opens the sort drawer (type 2) with the current sort preselected.
     */
    @Override
    public void onChooseSortType() {
        if(mDrawerLayoutHelper != null){
            mDrawerLayoutHelper.displayDrawerLayout(createSimpleFragmentIfNecessary(2, mSortType).createIfNecessary(), Gravity.END);
        }
    }

    /**
     * Returns false only when the shown count is already 10 or more; otherwise it animates, adds
     * the car to CompareUtil and the local list, and returns true. The entry is checked only while
     * fewer than 4 are checked; with 4 checked and a count of 3, it is added unchecked and the
     * method still returns true.
     */
    public boolean onAddToCompare() {
        boolean isCheck = false;
        MobclickAgent.onEvent(this.getActivity(), "chexingzonghe_duibi");
        CharSequence text = mTextCompareNumber.getText();
        int number;
        try {
            number = Integer.parseInt(text.toString());
        } catch (Exception e){
            number = 0;
        }
        if(number >= 10){
            mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
            mSnackUtil.show(R.string.text_only_ten_cars_is_available);
        } else {
            mNumberRiseUtil.execute();
            CarInfoModel info = mCarSummaryModel.getInfo();
            if(mCompareCount < 4){
                isCheck = true;
            }
            CompareUtil.getInstance().add(new CompareModel(mCarId, info.getName(), isCheck));
            mCompareModels.add(new CompareModel(mCarId, info.getName(), isCheck));
            isCheck = true;
        }
        return isCheck;
    }

    /**
     * Type 1 sets the dealer type (1 or 2); type 2 sets the sort (0, 1, or any other id for the
     * third analytics event). Either way the adapter re-sorts with both filters and the current
     * coordinates, so an adapter must already exist.
     */
    @Override
    public void onItemChosen(int itemType, int id, String name) {
        if(itemType == 1){
            if(id == 1){
                MobclickAgent.onEvent(getActivity(), "chexingzonghe_jingxiaoshang4sdian");
            } else if(id == 2){
                MobclickAgent.onEvent(getActivity(), "chexingzonghe_jingxiaoshangzonghedian");
            }
            mDealerType = id;
            mDealerTypeName = name;
            mAdapter.updateDealerType(mDealerType, name);
        } else if(itemType == 2){
            if(id == 0){
                MobclickAgent.onEvent(getActivity(), "chexingzonghe_jingxiaoshanganredu");
            } else if(id == 1){
                MobclickAgent.onEvent(getActivity(), "chexingzonghe_jingxiaoshanganjiage");
            } else {
                MobclickAgent.onEvent(getActivity(), "chexingzonghe_jingxiaoshanganjuli");
            }
            mSortType = id;
            mSortTypeName = name;
            mAdapter.updateSortType(name);
        }
        mAdapter.sort(mDealerType, mSortType, mLongitude, mLatitude);
    }

    /**
     * Closes the drawer at the end edge that onChooseDealerType and onChooseSortType open.
     */
    @Override
    public void closeDrawer() {
        if(mDrawerLayoutHelper != null){
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
        }
    }

    /**
     * The first call for a type creates and caches a creator with its title. Later calls refresh
     * type, selected id and data but keep the earlier title. A type other than 1 or 2 gets a new
     * uncached creator with no title.
     */
    private SimpleSlideCreator createSimpleFragmentIfNecessary(int type, int selectedId){
        SimpleSlideCreator creator = null;
        String title = null;
        if(type == 1){
            creator = mDealerCreator;
            title = getString(R.string.text_title_of_car_dealer);
        } else if(type == 2){
            creator = mSortCreator;
            title = getString(R.string.text_sort);
        }
        if(creator == null){
            Bundle args = new Bundle();
            args.putInt("type", type);
            ArrayList<SimpleDrawerFragment.SimplePair> list = buildSimplePairs(type);
            args.putParcelableArrayList("data", list);
            args.putInt("id", selectedId);
            args.putString("title", title);
            creator = new SimpleSlideCreator(getActivity(), args, this);
            if(type == 1){
                mDealerCreator = creator;
            } else if(type == 2) {
                mSortCreator = creator;
            }
        } else {
            Bundle args = creator.getArgs();
            if(args == null){
                args = new Bundle();
            }
            args.putInt("type", type);
            args.putInt("id", selectedId);
            args.putParcelableArrayList("data", buildSimplePairs(type));
            creator.setArgs(args);
        }
        return creator;
    }

    /**
     * Any type other than 1 gets the sort list, whose options depend on whether a city has been
     * located.
     */
    private ArrayList<SimpleDrawerFragment.SimplePair> buildSimplePairs(int type){
        ArrayList<SimpleDrawerFragment.SimplePair> data;
        if(type == 1){
            data = DealerHelper.buildDealers();
        } else {
            data = DealerHelper.buildSorts(isLocateSuccess());
        }
        return data;
    }

    /**
     * Counts as success whenever the provider holds a located city, no matter which path located
     * it.
     */
    private boolean isLocateSuccess(){
        return getLocationProvider().getLocatedCity() != null;
    }

    /**
     * When the response is not local but still lists dealers, the snack shows the matching notice;
     * with no dealers nothing is shown.
     */
    private void checkLocal(CarSummaryModel data){
        if(data != null && !data.isLocal() && data.getDealers() != null
                && data.getDealers().size() > 0){
            mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
            mSnackUtil.show(R.string.text_there_is_no_dealer_and_show_dealers_in_province);
        }
    }

    /**
     * Action 3 leaves the count text as it is; any other action shows the size, or the default
     * text when the size is 0 or less. It then counts the checked entries, copies the list into
     * mCompareModels and tells the listener whether this car is in it and whether info is loaded.
     */
    @Override
    public void onComplete(int action, int size, List<CompareModel> data) {
        if(action != 3){
            if(size <= 0){
                mTextCompareNumber.setText(R.string.text_compare_number_default);
            } else {
                mTextCompareNumber.setText(String.valueOf(size));
            }
        }
        if(data != null){
            int number = 0;
            for(CompareModel item : data){
                if(item.isChecked()){
                    number++;
                }
            }
            mCompareCount = number;

            if(mCompareModels.size() > 0){
                mCompareModels.clear();
            }
            mCompareModels.addAll(data);

            if(mCarMainListener != null) {
                mCarMainListener.onGetCompareDataFinish(checkIsAdded(), mCarSummaryModel != null && mCarSummaryModel.getInfo() != null);
            }

            // The caller's list is emptied after addAll has copied its entries, so mCompareModels
            // keeps its own contents.
            data.clear();
        }
    }
}
