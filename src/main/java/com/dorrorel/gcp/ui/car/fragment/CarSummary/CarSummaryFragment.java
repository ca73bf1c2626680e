/*
 * Shows one car's summary screen. It reads car, series, name, price and image from the fragment
 * arguments, fetches the summary over the network once location and city are settled, and renders
 * it through CarSummaryAdapter in a RecyclerView. Location events, city picks and the city-change
 * dialog all lead into load(), whose success callback rebuilds the adapter, updates favorite and
 * ask-price state, and saves the car locally in a background job. The bottom-bar compare counter
 * follows CompareUtil callbacks and the add-to-compare animation. A shared isClick flag blocks
 * repeated navigation until onResume clears it.
 */
package com.dorrorel.gcp.ui.car.fragment.CarSummary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSummaryModelNew;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.action.FavoriteAction;
import com.dorrorel.gcp.request.action.ResumeAction;
import com.dorrorel.gcp.request.volley.CommResultFactory;
import com.dorrorel.gcp.request.volley.FavoriteRequest;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.car.adapter.CarSummaryAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.SimpleSlideCreator;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.fragment.CarDetailFromDealerFragment;
import com.dorrorel.gcp.ui.car.fragment.CarParameterFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesDealerAdapter;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.ui.car.fragment.UserAgreementDialogFragment;
import com.dorrorel.gcp.ui.car.fragment.comparision.ComparisionFragment;
import com.dorrorel.gcp.ui.car.fragment.images.CarImageSummaryFragment;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DealerHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.ui.util.anim.NumberRiseUtil;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.OverTimeUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SPManager;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.preferences.UserAgreePreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment driven by a nucleus presenter. It acts as the listener for the adapter, the dealer
 * drawer, the city chooser, CompareUtil, back presses and the user-agreement dialog, so most of
 * its methods are callbacks from those collaborators.
 */
@RequiresPresenter(CarSummaryPresenter.class)
public class CarSummaryFragment extends ShareFragment implements DrawerLayoutHelperInjector, CarSeriesDealerAdapter.Listener,
        SimpleDrawerFragment.Listener, CityChooseFragment.ChooseListener,CarSummaryAdapter.Listener,
        CompareUtil.Listener, BackPressedListener,UserAgreementListener  {

    /**
     * Argument keys written by open() and createCommNextArgs() and read back in onCreate, so
     * screens opened from here see the same ids and strings.
     */
    public static final String EXTRA_CAR_ID = "car_id";
    public static final String EXTRA_SERIES_ID = "series_id";
    public static final String EXTRA_CAR_NAME = "name";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_FROM_TYPE = "from_type";
    public static final int VALUE_FROM_TYPE_MY_COLLECTC_AR = 1;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right) RelativeLayout mDrawerRight;

    @BindView(R.id.frame_compare_container) FrameLayout mFrameCompareContainer;
    @BindView(R.id.layout_failed) View mLayoutFailed;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.image_favorite_series) ImageView mImageFavoriteCar;
    @BindView(R.id.text_favorite_series) TextView mTvFavorite;
    @BindView(R.id.image_number_rise) ImageView mImageNumberRise;
    /**
     * Holds the compare count as plain text. onAddToCompare and the animation end listener parse
     * it back into an int, so it doubles as the count's only local store.
     */
    @BindView(R.id.text_compare_number) TextView mTextCompareNumber;
    @BindView(R.id.layout_bottom) LinearLayout mLayoutBottom;
    @BindView(R.id.layout_snack) FrameLayout mLayoutSnack;
    @BindView(R.id.progressbar_favorite_series) ProgressBar mProgressBarFavoriteCar;
    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.button_ask_price) View mVAskPrice;
    @BindView(R.id.layout_choose_city) FrameLayout layoutChooseCity;
    @BindView(R.id.text_choose_city) TextView mTvCity;
    @BindView(R.id.layout_loans)  RelativeLayout mLayoutLoans;
    @BindView(R.id.view_line_loans) View mViewLineLoans;

    @BindView(R.id.view_choose_city_line) View mLineView;

    /**
     * Drawer content creators built lazily per type by createSimpleFragmentIfNecessary and reused
     * on later drawer openings.
     */
    private SimpleSlideCreator mDealerCreator, mSortCreator;
    private SnackUtil mSnackUtil;
    private DrawerLayoutHelper mDrawerLayoutHelper;
    /**
     * True between the favorite action's start() and finish(). favorite() returns early while it
     * is set, and ProgressBarRunnable will not restore the icon while it is set.
     */
    private boolean mFavoriteExecuting;
    private int mSeriesId;
    private String mCarName, mPrice, mImage;
    /**
     * Set by ProgressBarRunnable. finish() restores the favorite icon and label only when this is
     * true, so the two flags together decide which side brings the views back.
     */
    private boolean isProgressBarShowFinish;
    private ProgressBarRunnable mProgressBarRunnable;
    private NumberRiseUtil mNumberRiseUtil;
    private CarSummaryAdapter mAdapter;
    private JobManager mJobManager;
    private int mCarId;
    private int mFromType;
    private CarSummaryModelNew mCarSummaryModel;
    /**
     * Together with mLoaded, this keeps the location event, onSelected and the dialog callbacks
     * from starting a second load while one is in flight or already done.
     */
    private boolean mLoading;

    /**
     * Packs the ids and display strings into arguments and starts this fragment in its own
     * activity. The long ids are narrowed to int by cast because onCreate reads them back with
     * getInt.
     */
    public static void open(ContextHelper contextHelper, long seriesId, long carId, String name,
                            String price, String image) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_SERIES_ID, (int) seriesId);
        args.putInt(EXTRA_CAR_ID, (int) carId);
        args.putString(EXTRA_CAR_NAME, name);
        args.putString(EXTRA_PRICE, price);
        args.putString(EXTRA_IMAGE, image);
        contextHelper.startActivity(ActivityHelper.createIntent(contextHelper.getContext(), CarSummaryFragment.class.getName(), args), HORIZONTAL);
    }

    /**
     * Shows the loans row and its divider line only when the stored "loanOpen" flag is true. Both
     * views use the same flag, so they always change together.
     */
    private void loanOpenStatus() {
        mLayoutLoans.setVisibility(getBooleanFromSP("loanOpen") ? View.VISIBLE : View.GONE);
        mViewLineLoans.setVisibility(getBooleanFromSP("loanOpen") ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads a boolean from the shared preference file named "gcp_sp_data" through SPManager.
     */
    private boolean getBooleanFromSP(String key) {
        return SPManager.getInstance().getBooleanFromPreferences(getActivity(), "gcp_sp_data", key);
    }

    /**
     * Builds arguments from the current fields rather than the launch arguments. After a
     * successful load, mCarName has been replaced with the year, series and car name joined
     * together, so later screens get that longer name.
     */
    private Bundle createCommNextArgs() {
        Bundle args = new Bundle();
        args.putInt(EXTRA_SERIES_ID, mSeriesId);
        args.putInt(EXTRA_CAR_ID, mCarId);
        args.putString(EXTRA_CAR_NAME, mCarName);
        args.putString(EXTRA_PRICE, mPrice);
        args.putString(EXTRA_IMAGE, mImage);
        return args;
    }

    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }

    /**
     * Requires arguments, which open() supplies. It captures the selected city from
     * SelectCityPreferences at creation; loadOrNot later compares these cached values with fresh
     * preference and location values to detect a city change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The job manager is needed by saveData() and is stopped in onDestroyView.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
        Bundle args = getArguments();
        mCarId = args.getInt(EXTRA_CAR_ID);
        mSeriesId = args.getInt(EXTRA_SERIES_ID);
        mCarName = args.getString(EXTRA_CAR_NAME);
        mPrice = args.getString(EXTRA_PRICE);
        mImage = args.getString(EXTRA_IMAGE);
        mFromType = args.getInt(EXTRA_FROM_TYPE);
        // A positive "stype" argument makes onViewCreated ask the presenter to clear unread
        // messages of that kind.
        mStype = args.getInt("stype");

        mCityId = getCityUtil().getCityId();
        mCityName = getCityUtil().getCityName();
        mProvinceId = getCityUtil().getProvinceId();
        setShareType(1);
        setFromType(9);

        FragmentActivity activity = getActivity();
        // Hosts that support sliding dismissal get left-edge-only sliding.
        if (activity instanceof SlidrHelper) {
            ((SlidrHelper) activity).getSlidrConfig().setLeftEdge(true);
        }
        // Seeds mLongitude and mLatitude from the last located city. These are the coordinates
        // onItemChosen uses for sorting, not the live ones in mCurrentLongitude and
        // mCurrentLatitude.
        CityModel city = getLocationProvider().getLocatedCity();
        if (city != null) {
            mLongitude = city.getLongitudeDouble();
            mLatitude = city.getLatitudeDouble();
        }
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car, inflater, container);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Zero is the default from getInt when the argument is absent, so no clearing happens in
        // that case.
        if (mStype > 0) {
            getPresenter().clearUnreadMsg(mStype);
        }

        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The dealer filter starts at type 1 with the 4S label. load() pushes this into each new
        // adapter, so a reload keeps the user's last dealer type choice.
        mDealerType = 1;
        mDealerTypeName = getString(R.string.text_dealer_type_4s);

        mProgressBarRunnable = new ProgressBarRunnable();
        // 73dp converted to pixels becomes the horizontal target of the add-to-compare animation.
        final int rightMargin = UiUtils.dip2px(getActivity(), 73);
        mNumberRiseUtil = new NumberRiseUtil(getActivity(), mFrameCompareContainer,
                mImageNumberRise,
                mTextCompareNumber,
                mLayoutBottom);
        mNumberRiseUtil.setTargetX(rightMargin);
        // Runs when the animation lands. It increments the displayed count by one; if the text
        // does not parse as an int, it counts from 0, so a non-numeric label becomes "1".
        mNumberRiseUtil.setListener(new NumberRiseUtil.Listener() {
             @Override
             public void onBezierEnd() {
                 int number = 0;
                 CharSequence text = mTextCompareNumber.getText();
                 try {
                     number = Integer.parseInt(text.toString());
                 } catch (Exception e) {
                 }
                 mTextCompareNumber.setText(String.valueOf(number + 1));
             }
         });
        // The bottom bar stays hidden until a successful load fades it in with the list.
        mLayoutBottom.setVisibility(View.GONE);

        mTextTitle.setText(mCarName);
        mTvCity.setText(mCityName);
        layoutChooseCity.setVisibility(View.VISIBLE);
        mLineView.setVisibility(View.VISIBLE);
        // Default drawer helper bound to the right drawer container; setDrawerLayoutHelper can
        // replace it.
        mDrawerLayoutHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(), mDrawerLayout, mDrawerRight, R.id.drawer_right);
        loanOpenStatus();
    }

    /**
     * Teardown order: stop the animation, release the snackbar, cancel network requests tagged
     * with this fragment, stop background jobs, drop the progress runnable, then cancel queued
     * resume actions before the view goes away.
     */
    @Override public void onDestroyView() {
        mNumberRiseUtil.cancel();
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        if (mProgressBarRunnable != null) {
            mHandler.removeCallbacks(mProgressBarRunnable);
        }
        destroy();
        super.onDestroyView();
    }

    /**
     * Replays queued post-login actions first. The city check runs only when the tab is selected
     * and the user did not just pick a city, because onCityChosen has already reloaded.
     * isCheckAddCompareFinish is reset before re-registering with CompareUtil, so compare state
     * counts as unknown until onComplete fills the list again.
     */
    @Override public void onResume() {
        super.onResume();
        getLocationProvider().register(this);
        resume();
        if (mSelected && !mCityChosen) {
            loadOrNot();
        }
        mCityChosen = false;
        isCheckAddCompareFinish = false;
        CompareUtil.getInstance().register(this).getData();
        // While location has never finished, it marks mCityChosen so the next onResume skips
        // loadOrNot once, then restarts the selection flow, which begins locating.
        if (!mLocateFinished) {
            mCityChosen = true;
            onSelected(true);
        }
        // Coming back from the comparison page reloads so the compare state in the list is fresh.
        if (isGoCompare) {
            isGoCompare = false;
            load();
        }
        // Clearing isClick here re-enables every guarded navigation tap once the user returns to
        // this screen.
        isClick = false;

    }

    /**
     * Listeners are registered in onResume and removed here, so location events and compare
     * updates arrive only while the fragment is resumed.
     */
    @Override public void onPause() {
        super.onPause();
        if (mNumberRiseUtil != null) {
            mNumberRiseUtil.cancel();
        }
        getLocationProvider().unregister(this);
        CompareUtil.getInstance().unregister(this);
    }

    @Override public void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper) {
        this.mDrawerLayoutHelper = drawerLayoutHelper;
    }

    @OnClick(R.id.layout_back)
    void onBackClick() {
        getActivity().finish();
    }

    private boolean mSelected;
    /**
     * Selecting goes one of three ways. Before location finishes, it starts locating and lets
     * onEvent trigger the load. After locating, with nothing loaded or loading, it loads directly.
     * Otherwise it runs loadOrNot to catch a city change. Deselecting stops an unfinished location
     * request.
     */
    public void onSelected(boolean selected) {
        if (selected) {
            U.o(this, "chexingye", "车型页tab");
            if (!mLocateFinished) {
                getLocationProvider().start(this);
            } else if (!mLoading && !mLoaded) {
                load();
            } else {
                loadOrNot();
            }
        } else {
            if (!mLocateFinished)
                getLocationProvider().stop();
        }
        mSelected = selected;
    }


    /**
     * A logged-out tap opens login and queues a favorite action. resume() replays that action only
     * if the user is logged in by the next onResume, and drops it otherwise.
     */
    @OnClick(R.id.layout_favorite_series)
    void favorite() {
        LoginPreferences mLoginPrefs = LoginPreferences.getInstance(getActivity());
        if (!mLoginPrefs.checkLogin()) {
            startActivity(ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class.getName()), HORIZONTAL);
            mResumeActions.add(createFavoriteAction());
            return;
        }

        // Ignores taps while a previous favorite request is still running.
        if (mFavoriteExecuting) {
            return;
        }
        // 此处收藏车型id是mCarId，不是mSeriesId
        SensorEventReportTools.forFavorite(mCarId,"car");
        U.o(this, "shoucang", "车型页浮层");
        createFavoriteAction().action();
    }

    /**
     * Needs a loaded summary with car info. The share title joins year, series name and car name
     * with no separator, the same form used elsewhere on this screen.
     */
    @OnClick(R.id.layout_share)
    void share() {
        if (mCarSummaryModel == null) return;
        CarSummaryModelNew.CarInfo info = mCarSummaryModel.getCarInfo();
        if (info == null) return;
        U.o(this, "fenxiang", "车型页");
        if (mCarSummaryModel != null) {
            String title=info.getCarYear() + info.getSeriesName() + info.getCarName();
            String imageUrl=info.getImage();
            String shareUrl=info.getWebLink();
            String content=info.getGuidePrice();
            String id=mCarId+"";
            showShareView(title, imageUrl, shareUrl, content,id);
        }
    }

    private boolean isClick;
    @OnClick(R.id.layout_compare)
    public void goCompare() {
        if (isClick) return;
        U.o(this, "duibiye", "车型页浮层");
        isClick = true;
        ComparisionFragment.open(this);
        isGoCompare = true;
    }


    @OnClick(R.id.layout_loans)
    public void goLoans() {
        if (isClick) {
            return;
        }
        isClick = true;
        if (mCarSummaryModel != null && mCarSummaryModel.getCarInfo() != null) {
            // Opens the loans page only when car info is present. isClick stays set even when the
            // model is null, so further taps are ignored until the next onResume.
            toLoansPage(mCarSummaryModel.getCarInfo().getLoansUrl() );
        }
    }

    private boolean isCheckAddCompareFinish;
    private boolean isGoCompare;
    /**
     * Linear scan of the mirrored compare list for an entry whose id equals mCarId. An empty list
     * returns false.
     */
    private boolean checkIsAdded() {
        if (mCompareIndexModels.size() > 0) {
            for (Comparision model : mCompareIndexModels) {
                if (model.getId() == mCarId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a favorite action for this car that drives the favorite button's own image view. Each
     * call creates a new action, so the one queued for after login is independent of any running
     * one.
     */
    private FavoriteAction createFavoriteAction() {
        FavoriteAction action = new FavoriteAction(new FavoriteAction.Listener() {
            @Override
            public void start() {
                mImageFavoriteCar.isSelected();
                mFavoriteExecuting = true;

                // The icon and label are swapped for a spinner while the request runs.
                mImageFavoriteCar.setVisibility(View.GONE);
                mTvFavorite.setVisibility(View.INVISIBLE);
                mProgressBarFavoriteCar.setVisibility(View.VISIBLE);

                isProgressBarShowFinish = false;
                // run() is called directly, not posted. It sets isProgressBarShowFinish to true at
                // once, and because mFavoriteExecuting is already true it leaves the spinner
                // showing, so restoring the views falls to finish().
                mProgressBarRunnable.run();
            }

            @Override
            public void collectSuccess(boolean isCollected) {
            }

            @Override
            public void finish() {

                // Clears the re-entry guard first. With isProgressBarShowFinish already true from
                // start(), it then puts the icon and label back.
                mFavoriteExecuting = false;
                if (isProgressBarShowFinish) {
                    setViewVisible(mProgressBarFavoriteCar, View.GONE);
                    setViewVisible(mImageFavoriteCar, View.VISIBLE);
                    setViewVisible(mTvFavorite, View.VISIBLE);
                }
            }
        }, mImageFavoriteCar, FavoriteRequest.Type.CAR, mCarId);
        // Lets the action report its outcome or errors in this screen's snackbar.
        action.setSnackUtil(mSnackUtil);
        return action;

    }

    /**
     * Local copy of CompareUtil's list. onComplete refills it and onAddToCompare appends to it,
     * and checkIsAdded reads it to set the adapter's compare button.
     */
    private final List<Comparision> mCompareIndexModels = new ArrayList<>();

    private final List<ResumeAction> mResumeActions = new ArrayList<>();
    /**
     * The list is cleared whether or not the actions ran, so an action queued while logged out
     * runs at most once and is lost if login did not happen.
     */
    private void resume() {
        LoginPreferences mLoginPrefs = LoginPreferences.getInstance(getActivity());
        if (mLoginPrefs.checkLogin() && mResumeActions.size() > 0) {
            for (ResumeAction action : mResumeActions) {
                action.action();
            }
        }
        mResumeActions.clear();
    }

    /**
     * Cancels actions still queued at view teardown. The list itself is not cleared here.
     */
    private void destroy() {
        if (mResumeActions.size() > 0) {
            for (ResumeAction action : mResumeActions) {
                action.cancel();
            }
        }
    }

    private void onFavoriteLoaded(boolean isFavorite) {
        mImageFavoriteCar.setSelected(isFavorite);
    }

    /**
     * Queues a background job that refreshes price, name and price type from the loaded car info,
     * keeps the launch image unless it was empty, and upserts the CarModel keyed by mCarId.
     * Without car info, the launch values are stored with price type 0.
     */
    public void saveData() {
        if (mJobManager != null) {
            mJobManager.addJobInBackground(new BaseJob() {

                @Override
                public void onRun() throws Throwable {
                    int priceType = 0;
                    if (mCarSummaryModel != null && mCarSummaryModel.getCarInfo() != null) {
                        CarSummaryModelNew.CarInfo info = mCarSummaryModel.getCarInfo();
                        mPrice = info.getGuidePrice();
                        mCarName = info.getCarYear() + info.getSeriesName() + info.getCarName();
                        priceType = info.getGuideType();
                        if (TextUtils.isEmpty(mImage)) {
                            mImage = info.getImage();
                        }
                    }

                    // Reuses the existing row for this car when there is one, so repeated visits
                    // update it instead of adding more rows.
                    CarModel model = CarModel.get(mCarId);
                    if (model == null) {
                        model = new CarModel();
                    }
                    model.setSubSeriesId(mSeriesId);
                    model.setCarId(mCarId);
                    model.setGuidePrice(mPrice);
                    model.setImageUrl(mImage);
                    model.setName(mCarName);
                    model.setPriceType(priceType);
                    // The timestamp is refreshed on every save, including updates of an existing
                    // row.
                    model.setTimestamp(System.currentTimeMillis());

                    model.insertOrUpdate();
                }
            });
        }
    }

    /**
     * Marks the minimum spinner display as done and, only if the favorite request has already
     * finished, swaps the spinner back to icon and label.
     */
    private class ProgressBarRunnable implements Runnable {
        @Override
        public void run() {
            isProgressBarShowFinish = true;
            if (!mFavoriteExecuting) {
                mProgressBarFavoriteCar.setVisibility(View.GONE);
                mImageFavoriteCar.setVisibility(View.VISIBLE);
                setViewVisible(mTvFavorite, View.VISIBLE);
            }
        }
    }

    /**
     * Asks for a price without a specific dealer. askPrice ignores the tap until car info has
     * loaded.
     */
    @OnClick(R.id.layout_ask_price)
    void clickCarAskPrice() {
        SensorEventReportTools.setIF("cardetail_float");
        U.o(this, "xundijia", "车型页浮层");
        askPrice(null, "车型页浮层");
    }


    /**
     * Also bound to the failure layout, so tapping the error view retries. It sets the loading
     * flags, hides the failure view and list, and shows the spinner before the request starts.
     */
    @OnClick(R.id.layout_failed)
    void load() {
        mLoading = true;
        mLoaded = false;
        fadeGone(false, mLayoutFailed, mRecyclerView);
        fadeGone(true, mProgressBar);

        // On success it stores the model, derives the display name and favorite state, rebuilds
        // the adapter, restores location, sort, dealer type and compare state, reveals the list
        // and bottom bar, and saves the car locally.
        PrivacyRequest<CarSummaryModelNew> request = new PrivacyRequest<>(buildUrl(), CarSummaryModelNew.class, new CallBack<CarSummaryModelNew>() {
            @Override public void onResponse(CarSummaryModelNew carSummaryModel) {
                mCarSummaryModel = carSummaryModel;
                if (mCarSummaryModel != null && mCarSummaryModel.getCarInfo() != null) {
                    mCarName = mCarSummaryModel.getCarInfo().getCarYear()+mCarSummaryModel.getCarInfo().getSeriesName() +mCarSummaryModel.getCarInfo().getCarName();
                    onFavoriteLoaded(mCarSummaryModel.getCarInfo().isFavorite());
                    // The ask-price button is enabled only for sale types 1 and 2; any other value
                    // disables it.
                    int saleType = mCarSummaryModel.getCarInfo().getSaleType();
                    if (saleType==1||saleType==2){
                        mVAskPrice.setEnabled(true);
                    }else {
                        mVAskPrice.setEnabled(false);
                    }
                }

                // The old adapter is cleared before a new one is built for the fresh model.
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                mAdapter = createAdapter(carSummaryModel);

                // Passes -1 and -1 when no live location has arrived yet.
                mAdapter.setLocate(mCurrentLongitude, mCurrentLatitude);
                mAdapter.updateDealerSortType(0);
                mAdapter.updateDealerType(mDealerType, mDealerTypeName);

                // Until onComplete has delivered the compare list, the car is shown as already
                // added. onComplete calls updateCompare again with the real result once the list
                // arrives.
                if(isCheckAddCompareFinish){
                    mAdapter.updateCompare(checkIsAdded());
                }else{
                    mAdapter.updateCompare(true);
                }

                mRecyclerView.setAdapter(mAdapter);



                fadeGone(false, mProgressBar);
                fadeGone(true, mRecyclerView, mLayoutBottom);
                mLoading = false;
                mLoaded = true;
                // Saving happens only after a successful response, so a failed load never
                // overwrites the stored car.
                saveData();
            }

            // Shows the error in the snackbar and the retry view, and leaves mLoaded false so
            // later location or dialog callbacks may load again.
            @Override public void onErrorResponse(VolleyError error) {
                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                mSnackUtil.show(error);

                fadeGone(true, mLayoutFailed);
                fadeGone(false, mProgressBar, mRecyclerView);
                mLoading = false;
                mLoaded = false;
            }

            private CarSummaryAdapter createAdapter(CarSummaryModelNew carSummaryModel) {
                return new CarSummaryAdapter(getActivity(), carSummaryModel,CarSummaryFragment.this);
            }

        });
        // Custom parsing adds dealer distances before the model reaches onResponse. It runs only
        // when the dealer list is non-empty and both live coordinates differ from the -1
        // placeholder.
        request.resultFactoryTry(new CommResultFactory() {
            @Override public <T> T parse(Type targetType, String json) {
                CarSummaryModelNew summaryModel = super.parse(targetType, json);

                List<DealerModel> dealerList = summaryModel.getDealerListList();
                if (dealerList != null && dealerList.size() > 0 && mCurrentLongitude != -1 && mCurrentLatitude != -1) {
                    DealerHelper.calculateDistance(dealerList, mCurrentLongitude, mCurrentLatitude);
                }

                return (T) summaryModel;
            }
        });
        // Every load goes to the network without the request cache and with cookies attached.
        request.setShouldCache(false);
        request.needCookie();
        executeRequest(request, this);
    }

    private boolean mLoaded;
    private String mCityId;
    private double mLongitude, mLatitude;
    /**
     * -1 means no successful location event yet. Only the SUCCESS case of onEvent replaces these
     * values.
     */
    private double mCurrentLongitude = -1, mCurrentLatitude = -1;
    private boolean mLocateFinished;
    private boolean mCityChosen;
    private String mCityName;
    private String mProvinceId;
    private AlertDialog mAlertDialog;
    /**
     * Fills Apis.CAR_INFO_URL with the car id, user id, province id, city id and the saved city's
     * longitude and latitude, in that order. A uid of 0 means logged out, so an empty string goes
     * in the user slot.
     */
    private String buildUrl() {
        int uid = LoginPreferences.getInstance(getActivity()).getUid();
        return String.format(Apis.CAR_INFO_URL, String.valueOf(mCarId),
                uid != 0 ? String.valueOf(uid) : "", mProvinceId, mCityId, getCityUtil().getLongitude(), getCityUtil().getLatitude());
    }

    /**
     * Only events tagged with this fragment are handled. On SUCCESS, a load starts only if
     * loadOrNot neither prompted nor reloaded and no load is running or done. FAILED always loads,
     * without location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocateEvent event) {
        if (event != null && event.getTag() == this) {
            LocateEvent.LocateState state = event.getState();
            switch (state) {
                case SUCCESS:
                    mCurrentLongitude = event.getCity().getLongitudeDouble();
                    mCurrentLatitude = event.getCity().getLatitudeDouble();
                    if (!loadOrNot() && !mLoading && !mLoaded) {
                        load();
                    }
                    // mLocateFinished is set after the load decision, so onResume and onSelected
                    // treat location as done from then on.
                    mLocateFinished = true;
                    break;
                case FAILED:
                    mLocateFinished = true;
                    load();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when it has taken over, by showing the city-change prompt or starting a reload.
     * Example: cached city "A", located city "B", global flag false, so the prompt shows. With no
     * located city, but a saved city "C" different from cached "A", it adopts "C", updates the
     * label and reloads.
     */
    private boolean loadOrNot() {
        CityModel locatedCity = getLocationProvider().getLocatedCity();
        String locatedCityId = locatedCity == null ? "" : locatedCity.getCityId();
        // MyApplication.isCancelled is set when the prompt is shown, so while it stays true, later
        // checks skip the prompt and fall through to the saved-city comparison.
        if (!TextUtil.isEmpty(locatedCityId) && !mCityId.equalsIgnoreCase(locatedCityId) && !MyApplication.isCancelled) {
            createAndDisplayWarning();
            return true;
        } else {
            String cityId = getCityUtil().getCityId();
            if (!TextUtil.isEmpty(cityId) && !TextUtil.isEmpty(mCityId) && !mCityId.equalsIgnoreCase(cityId)) {
                mCityId = cityId;
                mProvinceId = getCityUtil().getProvinceId();
                mCityName = getCityUtil().getCityName();
                if (mTvCity != null) mTvCity.setText(mCityName);
                load();
                return true;
            }
        }

        return false;
    }

    /**
     * Cancels a prompt still showing so dialogs do not stack. Confirm stores the located city as
     * the selection, copies it into the fields and reloads. Cancel, or dismissing the prompt,
     * keeps the current city and loads only if nothing has loaded yet.
     */
    private void createAndDisplayWarning() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.text_warning_change_city)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCityUtil().savePreferences(getLocationProvider().getLocatedCity());

                        mCityId = getCityUtil().getCityId();
                        mCityName = getCityUtil().getCityName();
                        mProvinceId = getCityUtil().getProvinceId();
                        // These coordinates feed the dealer sort in onItemChosen. The URL reads
                        // its coordinates from preferences directly.
                        mLongitude = getCityUtil().getLongitudeDouble();
                        mLatitude = getCityUtil().getLatitudeDouble();

                        if (mTvCity != null) mTvCity.setText(mCityName);

                        load();
                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!mLoading && !mLoaded)
                            load();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!mLoading && !mLoaded)
                            load();
                    }
                });

        mAlertDialog = builder.create();
        mAlertDialog.show();

        // Set as soon as the prompt appears, whatever the user then chooses.
        MyApplication.isCancelled = true;
    }

    private MyLocationProvider getLocationProvider() {
        return MyLocationProvider.getInstance();
    }



    /**
     * Does nothing until a loaded summary holds car info. The ask-price buttons are reachable only
     * after a successful load. The dealer id is added only when a dealer is given.
     */
    private void askPrice(DealerModel dealer, String gaCategory) {
        if (isClick || mCarSummaryModel == null || mCarSummaryModel.getCarInfo() == null) return;
        // Shares the isClick guard with other navigation, so only one page opens per resume.
        isClick = true;
        Bundle args = new Bundle();
        args.putString("umeng_params", gaCategory);
        CarSummaryModelNew.CarInfo carInfo = mCarSummaryModel.getCarInfo();
        // The city comes from saved preferences, not from the cached mCityId fields.
        CityModel currentCity = getCityUtil().loadPreferences();
        args.putParcelable("_select_city", currentCity);
        args.putInt("select_car_series_id", carInfo.getSeriesId());
        if (dealer != null) {
            args.putInt("select_dealer_id", dealer.getDealerId());
        }
        args.putInt("select_car_id", mCarId);
        args.putString("select_car_name", carInfo.getCarYear() + carInfo.getSeriesName() + carInfo.getCarName());
        args.putString("select_car_series_name", carInfo.getSeriesName());
        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName(), args), HORIZONTAL);
    }

    /**
     * Fast repeated taps are ignored. Dealers with a non-zero hidden flag need the user agreement
     * first; the agreement dialog gets the same call record that onAgreeClick later dials with.
     */
    @Override
    public void onDial(DealerModel model) {

        if (OverTimeUtil.isFastClick()) {
            return;
        }

        if (model.getHidden()!=0&&!UserAgreePreferences.getInstance(getContext()).isUserAgree()){
            UserAgreementDialogFragment.showUserAgreementDialog(getChildFragmentManager(),getHttpData(model));
        }else {
            PhoneUtils.dialWithWarning(getActivity(), model.getDealerTel(),
                    model.isExtExists(),
                    "车系经销商页",
                    getHttpData(model));
        }

    }

    /**
     * Bundles the dealer phone, dealer id and the current series and car ids into the record
     * handed to the dialer.
     */
    private PhoneRecordModel getHttpData(DealerModel model) {
        PhoneRecordModel httpData=new PhoneRecordModel();
        httpData.telephone=model.getDealerTel();
        httpData.did=model.getDealerId();
        httpData.seriesId=mSeriesId;
        httpData.mid=mCarId;
        httpData.isExtExists=model.isExtExists();

        return httpData;
    }

    /**
     * The dealer-list variant opens AskBottomPriceFragment. Unlike askPrice, it does not check for
     * a loaded model and does not pass the series name or category.
     */
    @Override
    public void onAskPrice(DealerModel dealer) {
        SensorEventReportTools.setIF("cardetail_4Slist");
        U.o(this, "xundijia", "车型页经销商列表");
        if (isClick) return;
        isClick = true;
        Bundle args = new Bundle();
        CarSummaryModelNew.CarInfo carInfo = mCarSummaryModel.getCarInfo();
        CityModel currentCity = getCityUtil().loadPreferences();
        args.putParcelable("_select_city", currentCity);
        args.putInt("select_car_series_id", carInfo.getSeriesId());
        if (dealer != null) {
            args.putInt("select_dealer_id", dealer.getDealerId());
        }

        args.putInt("select_car_id", mCarId);
        args.putString("select_car_name", carInfo.getCarYear() + carInfo.getSeriesName() + carInfo .getCarName());
        startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), args), HORIZONTAL);

    }

    /**
     * Request code 1010 ties the picker result to onActivityResult.
     */
    @OnClick(R.id.layout_choose_city)
    public void onChooseCity() {
        U.o(this, "chengshi", "车型页");

        Bundle args = new Bundle();
        args.putInt("from_type", 3);
        startActivityForResult(ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), args), 1010, HORIZONTAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results without extras. The chosen city is read from the "select_city"
        // parcelable.
        if (requestCode == 1010 && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            CityModel cityModel = bundle.getParcelable("select_city");
            onCityChosen(cityModel);
        }
    }

    /**
     * Updates only this screen's city fields and label, then reloads. mCityChosen makes the next
     * onResume skip loadOrNot, which would otherwise compare against preferences that this method
     * does not write.
     */
    @Override
    public void onCityChosen(CityModel city) {
        mCityChosen = true;
        mCityId = city.getCityId();
        mCityName = city.getCityName();
        mProvinceId = city.getProvinceId();
        mTvCity.setText(mCityName);
        load();
    }


    /**
     * Opens the right drawer with the dealer-type list (type 1), with the current dealer type
     * preselected.
     */
    @Override
    public void onChooseDealerType() {
        U.o(this, "xuanjingxiaoshangleibie", "车型页");
        if (mDrawerLayoutHelper != null) {
            SimpleSlideCreator creator = createSimpleFragmentIfNecessary(1, mDealerType);
            mDrawerLayoutHelper.displayDrawerLayout(creator.createIfNecessary(), Gravity.END);
        }
    }

    /**
     * Guarded by isClick; opens this car's detail at the tapped dealer.
     */
    @Override
    public void onItemClick(DealerModel dealerModel) {
        if (isClick) return;
        isClick = true;
        U.o(this, "jingxiaoshangxiangqingye", "车型页");
        CarDetailFromDealerFragment.open(this, mCarId, dealerModel.getDealerId(), "车型_经销商车型");
    }

    private int mDealerType = 1;
    private String mDealerTypeName;

    private int mStype = 0;

    /**
     * Passes the same common arguments that the parameter page receives.
     */
    @Override
    public void onOpenImage() {
        U.o(this, "chexingtupianye", "车型页引导图");
        Bundle args = createCommNextArgs();
        String name = CarImageSummaryFragment.class.getName();
        startActivity(ActivityHelper.createSinaIntent(getActivity(), name, args), HORIZONTAL);
    }

    @Override
    public void onAskPriceFromCar(final CarSummaryModelNew.CarInfo carInfo) {
        SensorEventReportTools.setIF("cardetail");
        U.o(this, "xundijia", "车型页");
        askPrice(null, "车型页");
    }

    /**
     * Marks the car as added in the list only when onAddToCompare accepted it.
     */
    @Override
    public void onAddCompare(CarSummaryModelNew.CarInfo carInfo) {
        U.o(this, "jiaduibi", "车型页");
        if (onAddToCompare() && mAdapter != null)
            mAdapter.updateCompare(true);
    }

    @Override
    public void onOpenParameter(CarSummaryModelNew.CarInfo carInfo) {
        U.o(this, "chexingpeizhiye");
        Bundle args = createCommNextArgs();
        String name = CarParameterFragment.class.getName();
        startActivity(ActivityHelper.createSinaIntent(getActivity(), name, args), HORIZONTAL);
    }

    /**
     * Identical to onOpenCalcuteQuankuan except for the extra tab 1 argument. The price is the
     * lowest price converted by DealerHelper, and the name has a space before the car name, unlike
     * other places on this screen.
     */
    @Override
    public void onOpenCalcuteDaikuan(CarSummaryModelNew.CarInfo carInfo) {
        U.o(this, "daikuangouchejisuanqi", "车型页");
        Bundle args = new Bundle();
        args.putInt("open_type", 2);
        args.putFloat("price", DealerHelper.getPriceFloat(carInfo.getLowestPrice()));
        args.putString("name", carInfo.getCarYear()+carInfo.getSeriesName() + " " + carInfo.getCarName());
        args.putInt("series_id", mSeriesId);
        args.putInt("car_id", mCarId);
        args.putInt("tab", 1);
        startActivity(ActivityHelper.createIntent(getActivity(), CalculatorFragment.class.getName(), args), HORIZONTAL);
    }

    @Override
    public void onOpenCalcuteQuankuan(CarSummaryModelNew.CarInfo carInfo) {
        U.o(this, "gouchejisuanqi", "车型页");
        Bundle args = new Bundle();
        args.putInt("open_type", 2);
        args.putFloat("price", DealerHelper.getPriceFloat(carInfo.getLowestPrice()));
        args.putString("name", carInfo.getCarYear()+carInfo.getSeriesName() + " " + carInfo.getCarName());
        args.putInt("series_id", mSeriesId);
        args.putInt("car_id", mCarId);
        startActivity(ActivityHelper.createIntent(getActivity(), CalculatorFragment.class.getName(), args), HORIZONTAL);
    }

    @Override
    public void onShowLocateFail() {
        // Uses the application context, so the toast does not depend on this fragment still being
        // attached.
        UiUtils.toast(AppUtils.getContext(), R.string.text_car_info_locate_fail);
    }

    @Override
    public void onLoansClicked(CarSummaryModelNew.CarInfo carInfo) {
        if (carInfo != null) {
            toLoansPage(carInfo.getLoansUrl());
        }

    }

    /**
     * Opens the loans URL in the generic web view with a fixed title and sharing turned off. The
     * URL is passed through unchanged.
     */
    private void toLoansPage(String url){
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title",getString(R.string.text_loans_title));
        bundle.putBoolean("show_share", false);
        startActivity(ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(), bundle),HORIZONTAL);
    }

    /**
     * Refuses once the displayed count reaches 20 and shows a snackbar. Example: "19" starts the
     * animation, records the car and returns true, and the label becomes "20" when the animation
     * ends; "20" returns false. Unparseable text counts as 0.
     */
    public boolean onAddToCompare() {
        String sText = mTextCompareNumber.getText().toString();
        int number = 0;
        try {
            number = Integer.parseInt(sText);
        } catch (Exception e) {
        }
        if (number >= 20) {
            mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
            mSnackUtil.show(getString(R.string.text_comparision_max_count_mask, 20));
            return false;
        }
        mNumberRiseUtil.execute();
        CarSummaryModelNew.CarInfo carInfo = mCarSummaryModel.getCarInfo();
        // The car is recorded both in CompareUtil and in the local mirror, as two separate objects
        // stamped with the current time.
        CompareUtil.getInstance().add(new Comparision(mCarId, carInfo.getCarYear() + carInfo.getSeriesName() + carInfo.getCarName(), System.currentTimeMillis(),false,false));
        mCompareIndexModels.add(new Comparision(mCarId, carInfo.getCarYear() + carInfo.getSeriesName() + carInfo.getCarName(), System.currentTimeMillis(),false,false));
        return true;
    }

    /**
     * Type 1 changes the dealer filter and its label. Any type then re-sorts with the current sort
     * type and the mLongitude and mLatitude coordinates, not the live location.
     */
    @Override
    public void onItemChosen(int type, int position, String clickedItem) {
        if (type == 1) {
            mDealerType = position;
            mDealerTypeName = clickedItem;
            mAdapter.updateDealerType(mDealerType, clickedItem);
        }
        mAdapter.sort(mDealerType, mAdapter.getSortType(), mLongitude, mLatitude);
    }

    @Override
    public void closeDrawer() {
        if (mDrawerLayoutHelper != null) {
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
        }
    }

    /**
     * Reuses the cached creator for types 1 and 2 and rewrites its type, id and data, keeping the
     * original title. Any other type gets a new, uncached creator with a null title each time.
     */
    private SimpleSlideCreator createSimpleFragmentIfNecessary(int type, int selectedId) {
        SimpleSlideCreator creator = null;
        String title = null;

        if (type == 1) {
            creator = mDealerCreator;
            title = getString(R.string.text_title_of_car_dealer);
        } else if (type == 2) {
            creator = mSortCreator;
            title = getString(R.string.text_sort);
        }

        if (creator == null) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putParcelableArrayList("data", buildSimplePairs(type));
            args.putInt("id", selectedId);
            args.putString("title", title);
            creator = new SimpleSlideCreator(getActivity(), args, this);
            if (type == 1) {
                mDealerCreator = creator;
            } else if (type == 2) {
                mSortCreator = creator;
            }
        } else {
            Bundle args = creator.getArgs();
            if (args == null) {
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
     * Type 1 gives the dealer-type list. Any other type gives the sort options, built according to
     * whether a located city exists.
     */
    private ArrayList<SimpleDrawerFragment.SimplePair> buildSimplePairs(int type) {
        if (type == 1) {
            return DealerHelper.buildDealers();
        }
        return DealerHelper.buildSorts(isLocateSuccess());
    }

    private boolean isLocateSuccess() {
        CityModel city = getLocationProvider().getLocatedCity();
        return city != null;
    }

    /**
     * Bound to the thread that creates the fragment; it is used only to remove the progress
     * runnable during teardown.
     */
    private final Handler mHandler = new Handler();

    /**
     * Message type 3 leaves the count label alone. A size of 0 or less shows the zero string
     * resource. A non-null list replaces the local mirror, marks compare data as known, refreshes
     * the adapter's button, and is then emptied, so the caller's list is cleared.
     */
    @Override
    public void onComplete(int messageType, int size, List<Comparision> ids) {
        if (messageType != 3) {
            if (size <= 0) {
                mTextCompareNumber.setText(R.string.text_compare_number_zero);
            } else {
                mTextCompareNumber.setText(String.valueOf(size));
            }
        }
        if (ids != null) {
            if (mCompareIndexModels.size() > 0) {
                mCompareIndexModels.clear();
            }
            mCompareIndexModels.addAll(ids);
            isCheckAddCompareFinish = true;

            if (mAdapter != null) {
                mAdapter.updateCompare(checkIsAdded());
            }
            ids.clear();
        }
    }

    /**
     * Consumes the back press only to close an open right drawer; otherwise returns false so the
     * host handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }

    /**
     * Called after the user accepts the agreement; dials using the record prepared in onDial.
     */
    @Override
    public void onAgreeClick(PhoneRecordModel model) {
        if (model!=null){
            PhoneUtils.dialWithWarning(getActivity(), model.telephone,model.isExtExists, "车系经销商页", model);
        }
    }
}
