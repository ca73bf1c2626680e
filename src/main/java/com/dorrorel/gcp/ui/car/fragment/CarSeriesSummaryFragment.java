/*
 * Shows the summary list for one car series in the current city, with bottom actions for
 * favoriting, comparing and asking a price. Loading starts from onSelected, and from loadOrNot
 * when the selected city has changed; load sends one uncached request whose response builds or
 * updates the adapter, notifies the CarSeriesListener and queues a background job that saves the
 * series to the local database. Compare state is kept in mCompareModels and mCompareCount,
 * alongside the shared CompareUtil, which sends updates back through onComplete while the fragment
 * is registered. Favorite clicks made while logged out are queued in mResumeActions, run on the
 * next resume, and cancelled when the view is destroyed.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import butterknife.OnItemClick;

import com.activeandroid.ActiveAndroid;
import com.foolchen.volley.VolleyError;
import com.path.android.jobqueue.JobManager;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CarSeriesSummaryModel;
import com.dorrorel.gcp.model.CompareModel;
import com.dorrorel.gcp.request.action.FavoriteAction;
import com.dorrorel.gcp.request.action.ResumeAction;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.volley.FavoriteRequest;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.car.adapter.CarSeriesSummaryAdapter;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.fragment.LoginFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DealerHelper;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.util.anim.NumberRiseUtil;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesSummaryFragment extends BaseFragment implements CarSeriesSummaryAdapter.Listener, PagerSelectedListener, CompareUtil.Listener {

    @InjectView(R.id.list_view)
    AmazingListView mListView;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @InjectView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @InjectView(R.id.frame_compare_container)
    FrameLayout mFrameCompareContainer;
    @InjectView(R.id.image_number_rise)
    ImageView mImageNumberRise;
    @InjectView(R.id.text_compare_number)
    TextView mTextCompareNumber;
    @InjectView(R.id.text_favorite_series)
    TextView mTvFavorite;
    @InjectView(R.id.image_favorite_series)
    ImageView mImageFavorite;
    @InjectView(R.id.progressbar_favorite_series)
    ProgressBar mProgressBarFavorite;

    private CarSeriesSummaryAdapter mAdapter;
    private int mSeriesId;
    private String mCityId;
    private String mProvinceId;
    /**
     * True from the start of load until its response or error, so onSelected does not start a
     * second request while one is in flight.
     */
    private boolean mLoading;
    /**
     * Set only by a successful response and reset by errors and by onDestroyView, so a recreated
     * view loads again when selected.
     */
    private boolean mLoaded;
    /**
     * Remembers the last pager selection, so onResume only checks for a city change while this
     * page is the visible one.
     */
    private boolean mSelected;
    private SnackUtil mSnackUtil;
    private NumberRiseUtil mNumberRiseUtil;
    private CarSeriesSummaryModel mCarSeriesSummaryModel;
    private CarSeriesListener mCarSeriesListener;
    private List<CompareModel> mCompareModels = new ArrayList<>();
    /**
     * Number of compare models that are checked; onAddCompareClicked marks new entries as checked
     * only while this is below 4.
     */
    private int mCompareCount;
    /**
     * Written only by the save job in saveData, so it stays null until that background job has run
     * at least once.
     */
    private String mSaveImgUrl;
    private JobManager mJobManager;
    /**
     * Actions deferred until the user comes back from the login screen; resume runs them and
     * destroy cancels them.
     */
    private final List<ResumeAction> mResumeActions = new ArrayList<>();
    /**
     * Guards against starting a second favorite request while one is running; set in the action's
     * start and cleared in finish.
     */
    private boolean mFavoriteExecuting;
    private ProgressBarRunnable mProgressBarRunnable;
    private final Handler mHandler = new Handler();
    /**
     * Becomes true when the minimum spinner time has passed; finish and the runnable each check
     * the other's state, so the spinner is hidden by whichever of the two happens last.
     */
    private boolean isProgressBarShowFinish;//进度条显示完毕


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The series id must be in the arguments; the city and province are captured now so
        // loadOrNot can later detect a change.
        mSeriesId = getArguments().getInt("series_id");
        mCityId = getCityUtil().getCityId();
        mProvinceId = getCityUtil().getProvinceId();
        // The job manager is started and stopped with the view, so background save jobs only run
        // while the view exists.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_summary, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything except the progress bar stays hidden until load decides whether the list or
        // the failure layout should appear.
        mListView.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        if (mJobManager != null)
            mJobManager.start();
        // Acts as a first selection, which triggers the initial load when nothing is loading or
        // loaded yet.
        onSelected(true);

        mProgressBarRunnable = new ProgressBarRunnable();//初始化Runnable
        mNumberRiseUtil = new NumberRiseUtil(getActivity(), mFrameCompareContainer, mImageNumberRise, mTextCompareNumber, mLayoutBottom);
        mNumberRiseUtil.setTargetX(UiUtils.dip2px(getActivity(), 73));
        mNumberRiseUtil.setListener(new NumberRiseUtil.Listener() {

            @Override
            public void onBezierEnd() {
                // Bumps the compare badge when the fly-in animation ends; if the badge holds
                // non-numeric text, such as the default label, parsing fails and the count starts
                // from 0, so the badge shows 1.
                CharSequence text = mTextCompareNumber.getText();
                int number = 0;
                try {
                    number = Integer.parseInt(text.toString());
                } catch (Exception e) {
                }
                mTextCompareNumber.setText(String.valueOf(++number));
            }

        });

    }

    @Override
    public void onDestroyView() {
        // The animation, snack bar, pending requests and the delayed spinner callback are all tied
        // to views that are about to go away, so each is stopped here.
        mNumberRiseUtil.cancel();
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        mLoading = false;
        mLoaded = false;
        // Dropping the adapter makes the next successful response build a new one and attach it to
        // the new list view, instead of updating the old one.
        mAdapter = null;
        if (mJobManager != null)
            mJobManager.stop();
        if (mProgressBarRunnable != null) {
            mHandler.removeCallbacks(mProgressBarRunnable);
        }
        // Cancels any favorite actions still waiting for a login, since the views they would
        // update no longer exist.
        destroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs queued actions before anything else, so a favorite requested before login is sent
        // as soon as the user returns logged in.
        resume();
        if (mSelected)
            loadOrNot();
        // Registers for compare callbacks and asks for the current data, so compare changes made
        // on other screens reach onComplete while this page is resumed.
        CompareUtil.getInstance().register(this).getData();
        // Re-arms the one-shot navigation guard, since any screen it opened has now closed.
        isClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNumberRiseUtil != null) {
            mNumberRiseUtil.cancel();
        }
        CompareUtil.getInstance().unregister(this);
    }

    public void setCarSeriesListener(CarSeriesListener listener) {
        mCarSeriesListener = listener;
    }

    @Override
    public void onSelected(boolean select) {
        if (select) {
            MobclickAgent.onEvent(getActivity(), "chexizonghe");
            if (!mLoading && !mLoaded) {
                load();
            } else {
                loadOrNot();
            }
        }
        mSelected = select;
    }

    private boolean isClick;
    /**
     * Only rows that are CarModel items with a nonzero car id open the car detail screen; headers
     * and other row types are ignored.
     */
    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        Object object = mListView.getItemAtPosition(position);
        if (object instanceof CarModel) {
            MobclickAgent.onEvent(getActivity(), "chexizonghe_chexingxinxi");
            CarModel model = (CarModel) object;
            if (model.getCarId() != 0) {
                if (!isClick) {
                    isClick = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("series_id", mSeriesId);
                    bundle.putInt("car_id", model.getCarId());
                    bundle.putString("name", model.getSubSeriesName() + " " + model.getName());
                    bundle.putString("price", model.getGuidePrice());
                    // May be null if the background save job has not run yet.
                    bundle.putString("image", mSaveImgUrl);
                    Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarFragment.class.getName(), bundle);
                    startActivity(intent, 1);
                }
            }
        }
    }



    @OnClick(value = R.id.linear_favorite_series)
    void favorite() {
        if (!LoginPreferences.getInstance(getActivity()).checkLogin()) {
            Intent intent = ActivityHelper.createIntent(getActivity(), LoginFragment.class.getName());
            startActivity(intent, 1);
            mResumeActions.add(createFavoriteAction());
        } else {
            if (!mFavoriteExecuting)
                createFavoriteAction().action();
        }
    }

    /**
     * Each call builds a new action bound to the favorite icon and this series id; start swaps the
     * icon for a spinner and posts a runnable for the minimum spinner time, and finish restores
     * the icon only if that time has already passed.
     */
    private FavoriteAction createFavoriteAction() {
        FavoriteAction action = new FavoriteAction(new FavoriteAction.Listener() {

            @Override
            public void start() {
                // The analytics event is only sent when the icon is not yet selected, i.e. when
                // the user is adding a favorite rather than removing one.
                if (!mImageFavorite.isSelected()) {
                    onUmengEvent("chexiyeshoucang");
                }
                mFavoriteExecuting = true;
                mImageFavorite.setVisibility(View.GONE);
                mTvFavorite.setVisibility(View.INVISIBLE);
                mProgressBarFavorite.setVisibility(View.VISIBLE);
                isProgressBarShowFinish = false;
                mHandler.postDelayed(mProgressBarRunnable, PROGRESS_BAR_FAVORITE_SHOW_TIME);
            }

            @Override
            public void collectSuccess(boolean success) {

            }

            @Override
            public void finish() {
                mFavoriteExecuting = false;
                if (isProgressBarShowFinish) {
                    setViewVisible(mProgressBarFavorite, View.GONE);
                    setViewVisible(mImageFavorite, View.VISIBLE);
                    setViewVisible(mTvFavorite, View.VISIBLE);
                }
            }
        }, mImageFavorite, FavoriteRequest.Type.SERIES, mSeriesId);
        action.setSnackUtil(mSnackUtil);
        return action;
    }

    /**
     * Fires PROGRESS_BAR_FAVORITE_SHOW_TIME ms after start; if the request already finished it
     * restores the icon and label, otherwise finish will do it.
     */
    class ProgressBarRunnable implements Runnable {

        @Override
        public void run() {
            isProgressBarShowFinish = true;
            if (!mFavoriteExecuting) {
                mProgressBarFavorite.setVisibility(View.GONE);
                mImageFavorite.setVisibility(View.VISIBLE);
                setViewVisible(mTvFavorite, View.VISIBLE);
            }
        }
    }

    private void onFavoriteLoaded(boolean favorite) {
        mImageFavorite.setSelected(favorite);
    }

    @OnClick(R.id.linear_compare_bottom)
    public void goCompare() {
        if (!isClick) {
            isClick = true;
            MobclickAgent.onEvent(getActivity(), "chexizonghe_quduibi");
            int compareCount = mCompareModels == null ? 0 : mCompareModels.size();
            Intent intent;
            if (compareCount == 2) {
                for (CompareModel model : mCompareModels) {
                    model.setChecked(true);
                }
                CompareUtil compareUtil = CompareUtil.getInstance();
                compareUtil.update(mCompareModels);
                Bundle args = new Bundle();
                ArrayList<CompareModel> arrayList = new ArrayList<>(mCompareModels);
                args.putParcelableArrayList("data", arrayList);
                intent = ActivityHelper.createIntent(getActivity(), CompareResultFragment.class.getName(), args);
            } else {
                // 跳转对比选车页面
                intent = ActivityHelper.createIntent(getActivity(), CompareIndexFragment.class.getName());
            }
            startActivity(intent, 1);
        }

    }

    public void saveData(final CarSeriesSummaryModel data) {
        // The write happens on the job queue, off the main thread; if the job manager was not
        // created nothing is saved.
        if (mJobManager != null) {
            mJobManager.addJobInBackground(new BaseJob() {

                @Override
                public void onRun() throws Throwable {
                    ActiveAndroid.beginTransaction();
                    try {
                        // Reuses the stored row for this series if there is one, so each series
                        // has one row whose timestamp is refreshed on every load.
                        CarSeriesModel seriesModel = CarSeriesModel.get(mSeriesId);
                        if (seriesModel == null)
                            seriesModel = new CarSeriesModel();
                        seriesModel.setSeriesId(mSeriesId);
                        seriesModel.setSeriesName(data.getSeriesName());
                        seriesModel.setSeriesPrice(data.getGuidePrice());
                        seriesModel.setTimestamp(new java.sql.Date(System.currentTimeMillis()));
                        List<CarSeriesSummaryModel.ColorImage> colorImageList = data.getColorImageList();
                        // Uses the first color image as the series icon when the list is
                        // non-empty, otherwise the series' main image.
                        if (colorImageList != null && colorImageList.size() > 0) {
                            mSaveImgUrl = colorImageList.get(0).getImageUrl();
                        } else {
                            mSaveImgUrl = data.getImageUrl();
                        }
                        seriesModel.setIconUrl(mSaveImgUrl);

                        seriesModel.save();
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                    // Cleanup runs after the transaction has committed and its exceptions are
                    // swallowed, so a cleanup failure neither rolls back the save nor fails the
                    // job.
                    try {
                        CarSeriesModel.deleteRedundancyData();
                    } catch (Exception e) {
                        // 捕获此异常防止崩溃
                    }
                }

            });
        }
    }

    @OnClick(R.id.linear_car_ask_price)
    void clickCarAskPrice() {
        // Needs loaded data because the series name comes from the response.
        if (!isClick && mCarSeriesSummaryModel != null) {
            isClick = true;
            MobclickAgent.onEvent(getActivity(), "chexizonghe_wendijia");
            Bundle bundle = new Bundle();
            bundle.putString("umeng_ask_success", "chexizonghe_wendijia_tijiaochenggong");
            bundle.putSerializable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
            bundle.putInt("select_car_series_id", mSeriesId);
            bundle.putString("select_car_name", mCarSeriesSummaryModel.getSeriesName());
            Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    @OnClick(R.id.layout_failed)
    public void load() {
        mLoading = true;
        mLoaded = false;
        fadeGone(false, mListView, mLayoutFailed);
        fadeGone(true, mProgressBar);
        // Cancels earlier requests tagged with this fragment, so a slower response from a previous
        // city cannot arrive after the new one.
        cancelAllRequests(this);
        GsonRequest<CarSeriesSummaryModel> request = new GsonRequest<>(buildUrl(),
                new RequestCallBack<CarSeriesSummaryModel>() {

                    @Override
                    public void onResponse(CarSeriesSummaryModel data) {
                        mLoading = false;
                        mLoaded = true;
                        fadeGone(true, mListView, mLayoutBottom);
                        fadeGone(false, mProgressBar);
                        // The first response of each view builds the adapter, pinned header and
                        // favorite state and tells the listener; later responses, such as a reload
                        // after a city change, only refresh the adapter.
                        if (mAdapter == null) {
                            mCarSeriesSummaryModel = data;
                            mAdapter = new CarSeriesSummaryAdapter(data, mCompareModels, CarSeriesSummaryFragment.this);
                            mListView.setAdapter(mAdapter);
                            View indexHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.car_series_summary_pinner, mListView, false);
                            mListView.setPinnedHeaderView(indexHeaderView);
                            if(data != null) {
                                onFavoriteLoaded(data.isFavorite());
                                if (mCarSeriesListener != null) {
                                    mCarSeriesListener.onFinishLoadCarSeries(data);
                                }
                            }
                        } else {
                            mAdapter.update(data);
                        }
                        // Runs on every successful response, so the saved series row and icon
                        // follow the latest data.
                        saveData(data);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadError(error);
                    }

                });
        // Caching is turned off so each load reflects the current login and city rather than an
        // earlier response.
        request.setAnalyst(new SimpleAnalyst<>(CarSeriesSummaryModel.class)).setShouldCache(false);
        executeRequest(request, this);
    }

    private void loadError(VolleyError error) {
        mLoading = false;
        mLoaded = false;
        fadeGone(false, mListView, mProgressBar);
        fadeGone(true, mLayoutFailed);
        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
        mSnackUtil.show(error);
    }

    /**
     * The user id and city values are placed by position; the ids come from login and city
     * preferences at the time of the call.
     */
    private String buildUrl() {
        int uid = LoginPreferences.getInstance(getActivity()).getUid();
        return String.format("http://api.example/interface/gcpapp/seriesInfo.php?seriesId=%1$s&uid=%2$s&provinceId=%3$s&cityId=%4$s",
                String.valueOf(mSeriesId), String.valueOf(uid), mProvinceId, mCityId);
    }

    @Override
    public void onImageClicked(CarSeriesSummaryModel data) {
        MobclickAgent.onEvent(getActivity(), "chexizonghe_tupian");
        // Asks the parent pager to switch to page index 1 instead of opening a new screen.
        BusProvider.getInstance().post(new CarSeriesFragment.PageChangeEvent(1));
    }

    @Override
    public void onRecommendClicked() {
        if (!isClick) {
            isClick = true;
            MobclickAgent.onEvent(getActivity(), "tuijianchexi");
            Bundle bundle = new Bundle();
            bundle.putInt("series_id", mSeriesId);
            Intent intent = ActivityHelper.createIntent(getActivity(), CarSeriesRecommendFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    @Override
    public boolean onAddCompareClicked(CarModel data) {

        boolean isCheck = false;
        MobclickAgent.onEvent(getActivity(), "chexizonghe_chexingduibi");

        if (mCompareModels.size() >= 10) {

            mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
            mSnackUtil.show(R.string.text_only_ten_cars_is_available); // 最多加10

        } else {
            mNumberRiseUtil.execute();
            // Only the first four cars are checked for comparison; for example with mCompareCount
            // at 3 the new car is checked and the count becomes 4, and the next car is added
            // unchecked.
            isCheck = mCompareCount < 4;
            CompareUtil compareUtil = CompareUtil.getInstance();
            // Separate model instances go to the shared CompareUtil and to the local list, each
            // with the same checked state.
            compareUtil.add(new CompareModel(data, isCheck));
            mCompareModels.add(new CompareModel(data, isCheck));
            if (isCheck)
                mCompareCount++;
            mAdapter.notifyDataSetChanged();

            isCheck = true;
        }

        return isCheck;
    }

    @Override
    public void onCalculatorClicked(CarModel data) {
        if (!isClick) {
            isClick = true;
            MobclickAgent.onEvent(getActivity(), "chexizonghe_chexinggouchejisuan");
            Bundle bundle = new Bundle();
            bundle.putInt("open_type", 2);
            // The guide price string is converted to a float for the calculator, which is opened
            // with open_type 2 and the selected car's ids.
            bundle.putFloat("price", DealerHelper.getPriceFloat(data.getGuidePrice()));
            bundle.putString("name", data.getSubSeriesName() + " " + data.getName());
            bundle.putInt("series_id", mSeriesId);
            bundle.putInt("car_id", data.getCarId());
            Intent intent = ActivityHelper.createIntent(getActivity(), CalculatorFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    @Override
    public void onAskPriceClicked(CarModel data) {
        if (!isClick) {
            isClick = true;
            MobclickAgent.onEvent(getActivity(), "chexizonghe_chexingwendijia");
            Bundle bundle = new Bundle();
            bundle.putString("umeng_ask_success", "chexizonghe_chexingwendijia_tijiaochenggong");
            bundle.putSerializable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
            bundle.putInt("select_car_id", data.getCarId());
            bundle.putInt("select_car_series_id", mSeriesId);
            bundle.putString("select_car_name", data.getSubSeriesName() + " " + data.getName());
            Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle);
            startActivity(intent, 1);
        }
    }

    /**
     * Reloads only when both the stored and the current city ids are non-empty and differ ignoring
     * case; for example stored "a" and current "b" reloads, while an empty id on either side or
     * "a" against "A" does nothing.
     */
    private void loadOrNot() {
        String cityId = getCityUtil().getCityId();

        if (TextUtil.isEmpty(cityId) && TextUtil.isEmpty(mCityId)) return;

        if (TextUtil.isEmpty(cityId) || TextUtil.isEmpty(mCityId) || cityId.equalsIgnoreCase(mCityId))
            return;

        // The new ids are stored before load, because buildUrl reads them.
        mCityId = cityId;
        mProvinceId = getCityUtil().getProvinceId();

        load();
    }

    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }


    /**
     * Type 3 updates only the local list, not the badge; a count of zero or less shows the default
     * badge text instead of a number.
     */
    @Override
    public void onComplete(int type, int count, List<CompareModel> models) {
        if (type != 3) {
            if (count <= 0) {
                mTextCompareNumber.setText(R.string.text_compare_number_default);
            } else {
                mTextCompareNumber.setText(String.valueOf(count));
            }
        }
        if (null != models) {
            int number = 0;
            // Rebuilds mCompareCount from the checked flags, keeping the four-car check limit in
            // onAddCompareClicked consistent with the shared state.
            for (CompareModel model : models) {
                if (model.isChecked()) number++;
            }
            mCompareCount = number;

            if (mCompareModels.size() > 0) {
                mCompareModels.clear();
            }
            mCompareModels.addAll(models);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // The incoming list is emptied after its models have been copied, so the caller's list
            // is left empty.
            models.clear();
        }
    }

    private void resume() {
        // Queued actions only run if the user is now logged in; either way the queue is cleared,
        // so a cancelled login drops the pending favorite.
        if (LoginPreferences.getInstance(getActivity()).checkLogin()) {
            if (mResumeActions.size() > 0) {
                for (ResumeAction action : mResumeActions) {
                    action.action();
                }
            }
        }
        mResumeActions.clear();
    }

    private void destroy() {
        if (mResumeActions.size() > 0) {
            for (ResumeAction action : mResumeActions) {
                action.cancel();
            }
        }
    }

    public interface CarSeriesListener {
        void onFinishLoadCarSeries(CarSeriesSummaryModel data);
    }

    /**
     * Minimum time in milliseconds that the favorite spinner stays visible, even when the request
     * finishes sooner.
     */
    public static final int PROGRESS_BAR_FAVORITE_SHOW_TIME = 1000;
}
