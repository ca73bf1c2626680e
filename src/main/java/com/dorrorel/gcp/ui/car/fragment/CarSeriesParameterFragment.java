/*
 * Shows the full parameter comparison for one car series on top of CompareResultFragmentNew, which
 * supplies the lists, adapters and the httpCompareData request. The first request is sent a short
 * delay after the page is selected, unless saved state is present, and uses a URL built from the
 * series id and the optional city id. build turns the returned car list into Comparision column
 * models, capped at 20, before handing the data to the base class. Cars can be added through an
 * end-side drawer, which triggers a new request, or deleted locally, which trims the cached result
 * and rebuilds it. Event bus registration lasts from onCreateView to onDestroyView; the bus drives
 * both result delivery and the group directory drawer.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSeriesParameterSelectCarModel;
import com.dorrorel.gcp.model.CompareItemCarModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.car.adapter.CompareContentAdapterNew;
import com.dorrorel.gcp.ui.car.adapter.CompareLeftAdapterNew;
import com.dorrorel.gcp.ui.car.adapter.CompareTitleAdapterNew;
import com.dorrorel.gcp.ui.car.adapter.slide.CarSeriesParameterSelectCarSlideCreator;
import com.dorrorel.gcp.ui.car.adapter.slide.ParameterGroupsLandscapeSlideCreator;
import com.dorrorel.gcp.ui.car.adapter.slide.ParameterGroupsSlideCreator;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.ui.util.runnable.UIRunnableImpl;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.CustomPopWindow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for pager selection, the car selection drawer and both group drawers, so
 * each of those components reports back here instead of to the base class.
 */
public class CarSeriesParameterFragment extends CompareResultFragmentNew implements DrawerLayoutHelperInjector,
        PagerSelectedListener, CarSeriesParameterSelectCarFragment.OnItemSelectedListener,
        CarParameterGroupsFragment.Listener, CarParameterGroupsLandscapeFragment.Listener {

    /**
     * KEY_POSITION and KEY_OFFSET hold the top RecyclerView's first visible item and its left
     * edge; initView restores them together.
     */
    private static final String KEY_OFFSET = "offset";
    private static final String KEY_POSITION = "position";
    /**
     * Delay in milliseconds between page selection and the compare request.
     */
    private static final int HTTP_DELAY = 200;

    private static final String KEY_SCROLLED_Y = "scrolled_y";
    private static final String KEY_INIT = "key_init";
    private static final String KEY_CAR_COUNT = "car_count";
    private static final String KEY_DIFF_ONLY = "diff_only";
    private static final String KEY_DATA = "key_data";

    /**
     * -1 means unset. The first build stores the number of cars received here, and showAddtionItem
     * compares against it. For example, a first load of 5 cars sets 5; after one is deleted, 4 <
     * 5, so the add column appears again.
     */
    private int mMaxCarCount = -1;
    private boolean isLandscape;

    private CarSeriesParameterSelectCarSlideCreator mChooseCarSlideCreator;
    /**
     * Created in onCreate and bound to that thread's looper; onDestroyView clears it so a pending
     * delayed request cannot run after the view is gone.
     */
    private Handler mHandler;

    /**
     * Created lazily by the landscape tips timer's onSubscribe and disposed in onDestroyView.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Callbacks for showing or hiding the group directory entry. They are called from build,
     * onSelected and the pairs-model event handler.
     */
    public interface OnShowGroupMulu {
        void onShowMulu();

        void onHideMulu();
    }

    private CustomPopWindow mLandscapeTips;

    public void setOnShowGroupMuluListener(OnShowGroupMulu showMuluListener) {
        mShowMuluListener = showMuluListener;
    }

    private OnShowGroupMulu mShowMuluListener;

    /**
     * Set only by onSelected; gates the directory callbacks and the ShowMuluEvent handler.
     */
    protected boolean isSelected;
    private ParameterGroupsSlideCreator mParameterGroupsSlideCreator;
    private ParameterGroupsLandscapeSlideCreator mParameterGroupsLandscapeSlideCreator;

    private int mSeriesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set with an int under "series_id"; getInt returns 0 if the key is
        // absent.
        mSeriesId = getArguments().getInt("series_id");
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after super so the base class views exist before any bus event arrives;
        // unregistered in onDestroyView.
        BusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(savedInstanceState);
    }

    /**
     * Without saved data, behaves as a fresh selection and schedules the request. With saved data,
     * it restores everything without network access.
     */
    private void initView(final Bundle savedInstanceState) {
        mTextTitle.setText(getText(R.string.text_car_info_parameter));
        initScreen();
        if (savedInstanceState == null || savedInstanceState.getSerializable(KEY_DATA) == null) {
            onSelected(true);
            return;
        }

        boolean different = savedInstanceState.getBoolean(KEY_DIFF_ONLY, false);
        mVCompareDifferentFlag.setSelected(different);
        mTvCompareDifferent.setSelected(different);

        mContentData = (CompareLeftAdapterNew.ComparePairsModel) savedInstanceState.getSerializable(KEY_DATA);

        // The "data" key holds the column models, separate from the pairs model stored under
        // KEY_DATA.
        ArrayList<Comparision> models = savedInstanceState.getParcelableArrayList("data");
        if (models != null && models.size() > 0) {
            mModels.addAll(models);
        }

        isFirstReq = savedInstanceState.getBoolean(KEY_INIT);
        mMaxCarCount = savedInstanceState.getInt(KEY_CAR_COUNT);

        // Replays the saved pairs model through the bus handler so the adapters are rebuilt
        // exactly as on a network result.
        if (mContentData != null) {
            compareResultModel = mContentData.getCompareResultModel();
            onEventMainThread(mContentData);
        }

        changeParams(different);

        final int scrolledY = savedInstanceState.getInt(KEY_SCROLLED_Y);

        // Posted so the scroll restore runs after layout; the views may already be null if the
        // fragment was torn down first.
        post(new UIRunnableImpl() {
            @Override
            public void uiRun() {
                if (mLeftListView == null || mContentListView == null || mHorizontalScrollView == null) {
                    return;
                }
                mLeftListView.scrollTo(0, scrolledY);
                mContentListView.scrollTo(0, scrolledY);

                int position = savedInstanceState.getInt(KEY_POSITION);
                int offset = savedInstanceState.getInt(KEY_OFFSET);
                ((LinearLayoutManager) mRecyclerViewTop.getLayoutManager()).scrollToPositionWithOffset(
                        savedInstanceState.getInt(KEY_POSITION), offset);

                // The horizontal offset is item width times position, minus the child's left edge.
                // For example, position 2, width 300 and left -40 give 600 + 40 = 640.
                int offsetX = mItemWidth * position - offset;
                mHorizontalScrollView.scrollTo(offsetX, 0);
            }
        });
    }

    /**
     * Caches the orientation for openDirectory and showLandscapeTips, and sizes the columns.
     * Landscape fits 4 columns beside the title column, portrait fits 2.
     */
    private void initScreen() {
        isLandscape = UiUtils.isLand(Resources.getSystem().getConfiguration());
        if (isLandscape) {
            mLayoutTitle.setVisibility(View.GONE);
            mViewLeft.setVisibility(View.GONE);
            mViewRight.setVisibility(View.GONE);

            mIvMulu.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.VISIBLE);

            // For a 1080 px screen with a 200 px title column, this gives (1080 - 200) / 4 = 220
            // here, versus 440 in portrait.
            mItemWidth = (int) ((UiUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize
                    (R.dimen.compare_title_width)) / 4.0f);
        } else {
            mLayoutTitle.setVisibility(View.VISIBLE);
            mIvMulu.setVisibility(View.GONE);
            mIvBack.setVisibility(View.GONE);

            mItemWidth = (int) ((UiUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize
                    (R.dimen.compare_title_width)) / 2.0f);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Closes the drawer before state is saved.
        closeDrawer();
        // Saves only when data exists; otherwise restore takes the fresh-load path in initView.
        if (mContentData != null) {
            outState.putSerializable(KEY_DATA, mContentData);
            outState.putBoolean(KEY_DIFF_ONLY, mVCompareDifferentFlag.isSelected());
            outState.putParcelableArrayList("data", mModels);
            outState.putBoolean(KEY_INIT, isFirstReq);
            outState.putInt(KEY_SCROLLED_Y, mScrolledY);

            outState.putInt(KEY_CAR_COUNT, mMaxCarCount);

            LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerViewTop
                    .getLayoutManager());
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleChildView = layoutManager.findViewByPosition(position);
            outState.putInt(KEY_POSITION, position);

            // When the child view is not found, no offset is stored and restore reads the default
            // 0.
            if (firstVisibleChildView != null) {
                outState.putInt(KEY_OFFSET, firstVisibleChildView.getLeft());
            }
        }
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        // A null token removes every pending callback, including the delayed request from
        // onSelected.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (mLandscapeTips != null) {
            mLandscapeTips.dissmiss();
        }
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    protected String buildCompareUrl() {
        // With no earlier result model this uses the series endpoint; otherwise it defers to the
        // base URL. For example, series 12 and city "3" give "?seriesId=12&cityId=3" after the
        // base path.
        if (mCompareResultModel == null) {
            StringBuilder builder = new StringBuilder();
            builder.append(Apis.CAR_SERIES_PARAMETER_URL).append("?seriesId=").append(mSeriesId);
            String cityId = SelectCityPreferences.getInstance(getActivity()).getCityId();
            if (!TextUtil.isEmpty(cityId)) {
                builder.append("&cityId=").append(cityId);
            }
            return builder.toString();
        } else {
            return super.buildCompareUrl();
        }
    }

    @Override
    public void onAdd() {
        if (mDrawerLayoutHelper != null) {
            U.o(this, "tianjiachexing", "车系配置页");

            mChooseCarSlideCreator = new CarSeriesParameterSelectCarSlideCreator(mSeriesId, mDrawerLayoutHelper,
                    this, "车系配置页添加车型抽屉");

            int[] selects = new int[mModels.size()];
            for (int i = 0; i < selects.length; i++) {
                Comparision comparision = mModels.get(i);
                // Ids are narrowed to int for the selector.
                selects[i] = (int) comparision.getId();
            }

            mChooseCarSlideCreator.setSelectedCar(selects);

            mDrawerLayoutHelper.displayDrawerLayout(mChooseCarSlideCreator.createIfNecessary(), Gravity.END);
        }
    }

    @Override
    protected void build(CompareResultModel data) {
        mModels.clear();
        ArrayList<CompareItemCarModel> carList = data.getCarList();
        int carSize = carList == null ? 0 : carList.size();
        // Keep at most 20 cars, trimming their parameter columns as well
        if (carSize > 20) {
            // Removing from the end keeps the lower indices valid. For 25 cars, indices 24 down to
            // 20 go and 20 remain. Each value list is trimmed the same way so column i still
            // matches car i.
            for (int i = carList.size() - 1; i >= 20; i--) {
                carList.remove(i);
            }
            List<CompareResultModel.Config> configs = data.getConfig();
            for (CompareResultModel.Config config : configs) {
                for (CompareResultModel.Config.Value val : config.getConfigs()) {
                    List<String> values = val.getValues();
                    for (int i = values.size() - 1; i >= 20; i--) {
                        values.remove(i);
                    }
                }
            }

            carSize = 20;
        }
        if (carSize > 0) {
            for (int i = 0; i < carSize; i++) {
                CompareItemCarModel carModel = carList.get(i);
                String carYear = carModel.getCarYear();
                String seriesName = carModel.getSeriesName();
                String carName = carModel.getCarName();

                // The name joins year, series and car name, skipping an empty year or series name.
                StringBuilder nameBuilder = new StringBuilder();
                if (!TextUtil.isEmpty(carYear)) {
                    nameBuilder.append(carYear);
                }
                if (!TextUtil.isEmpty(seriesName)) {
                    nameBuilder.append(seriesName);
                }
                nameBuilder.append(carName);

                Comparision comparision = new Comparision(carModel.getCarId(), nameBuilder.toString(),
                        System.currentTimeMillis(), false, false);
                mModels.add(comparision);
            }
        }

        // Only the first build sets the maximum; later builds keep it.
        if (-1 == mMaxCarCount) {
            mMaxCarCount = mModels.size();
        }

        // Hides the directory entry when no columns remain.
        if (mModels.size() == 0 && mShowMuluListener != null) {
            mShowMuluListener.onHideMulu();
        }

        // Runs last so the base class sees the rebuilt mModels.
        super.build(data);
    }

    @Override
    protected boolean showAddtionItem() {
        boolean land = UiUtils.isLand(Resources.getSystem().getConfiguration());

        return mModels.size() < mMaxCarCount && !land;
    }

    @Override
    public void onChoose(CarModel carModel) {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }

        mModels.add(new Comparision(carModel));

        mButtonSift.setEnabled(true);
        fadeGone(true, mProgressBar);
        fadeGone(false, mViewContent, mButtonSift);
        mVCompareDifferentFlag.setSelected(false);
        changeParams();
        httpCompareData();
    }

    @Override
    public void onItemDeleted(int itemIndex) {
        int itemSize = mModels.size();
        if (itemSize - 1 < itemIndex) {
            return;
        }

        mModels.remove(itemIndex);
        // The same index is removed from mModels, the car list and every value list long enough to
        // hold it, keeping all three aligned before the rebuild.
        mCompareResultModel.getCarList().remove(itemIndex);

        List<CompareResultModel.Config> configs = mCompareResultModel.getConfig();
        for (CompareResultModel.Config config : configs) {
            for (CompareResultModel.Config.Value val : config.getConfigs()) {
                if (val.getValues().size() - 1 < itemIndex) {
                    continue;
                }
                val.getValues().remove(itemIndex);
            }
        }

        build(mCompareResultModel);
        updateTopDifferentMenu((CompareTitleAdapterNew) mRecyclerViewTop.getAdapter());

        invalidateMoveButtonsState();
    }

    /**
     * With a column count of 1, no cells are added and the row container stays empty.
     */
    private static class MyCompareContentAdapter extends CompareContentAdapterNew {

        MyCompareContentAdapter(CompareLeftAdapterNew.ComparePairsModel data, int width, int count) {
            super(data, width, count);
        }

        @Override
        protected void removeOrAddViewToContainer(LinearLayout container) {
            int columnCount = getColumnCount();
            // Skips the rebuild when the child count already matches; otherwise it clears the
            // container and adds one cell per column.
            if (container.getChildCount() == columnCount) {
                return;
            }

            container.removeAllViews();
            if (columnCount != 1) {
                int child = columnCount;
                while (child > 0) {
                    addViewToContainer(container);
                    child--;
                }
            }
        }

        @Override
        public void buildView(LinearLayout layout) {
            int columnCount = getColumnCount();
            if (columnCount == 1) {
                return;
            }

            int child = columnCount;
            while (child > 0) {
                addViewToContainer(layout);
                child--;
            }
        }
    }

    @Override
    protected CompareContentAdapterNew createCompareContentAdapter(CompareLeftAdapterNew.ComparePairsModel data) {
        // Passes 20, the same cap build applies to the car list.
        return new MyCompareContentAdapter(data, mItemWidth, 20) {
            @SuppressLint("NewApi")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (mContentListView != null) {
                    View firstDataView = mContentListView.getChildAt(0);

                    if (firstDataView != null) {
                        int distance = firstDataView.getTop();
                        mLeftListView.setSelectionFromTop(mContentListView.getFirstVisiblePosition(), distance);
                    }
                }
            }
        };
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper layoutHelper) {
    }

    @Override
    public void onSelected(boolean selected) {
        isSelected = selected;
        if (selected) {
            U.o(this, "chexipeizhiye");
        }
        if (selected && !mLoading && !mLoaded) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    httpCompareData();
                }
            }, HTTP_DELAY);
        }

        if (selected && mLoaded && mShowMuluListener != null) {
            mShowMuluListener.onShowMulu();
        }
        if (!selected && mShowMuluListener != null) {
            mShowMuluListener.onHideMulu();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompareLeftAdapterNew.ComparePairsModel pairsModel) {
        super.onEventMainThread(pairsModel);
        if (isSelected && mShowMuluListener != null) {
            if (mModels.size() > 0) {
                mShowMuluListener.onShowMulu();
            }
        }
        if (mModels != null && mModels.size() > 0) {
            fadeGone(true, mButtonSift);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowMuluEvent e) {
        // Every registered instance receives this event, so only the selected page opens its
        // groups drawer.
        if (isSelected) {
            U.o(this, "mulu", "车系配置页");
            chooseGroup();
        }
    }

    @Override
    public void onItemSelectedCar(CarSeriesParameterSelectCarModel.Car car) {
        Comparision comparision = new Comparision();
        comparision.setId(car.getCarId());
        comparision.setName(car.getCarYear() + car.getSeriesName() + car.getCarName());
        mModels.add(comparision);

        fadeGone(true, mProgressBar);

        httpCompareData();
    }

    /**
     * Empty marker type posted on the event bus to open the group directory.
     */
    public static class ShowMuluEvent {

    }

    @Override
    public void onGroupChosen(int position, String groupName) {
        U.o(this, "muluxiang", "车系配置页目录抽屉");
        CompareLeftAdapterNew leftAdapter = null;
        if (mContentListView != null) {
            leftAdapter = (CompareLeftAdapterNew) mContentListView.getAdapter();
        }

        if (leftAdapter != null) {
            int setPosition = leftAdapter.getPositionForSection(position);
            mContentListView.setSelection(setPosition);
        }
        if (mLeftListView != null) {
            leftAdapter = (CompareLeftAdapterNew) mLeftListView.getAdapter();
        }

        if (leftAdapter != null) {
            int setPosition = leftAdapter.getPositionForSection(position);
            mLeftListView.setSelection(setPosition);
            if (mDrawerLayoutHelper != null) {
                mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
            }
        }
    }

    @Override
    public void closeDrawer() {
        U.o(this, "guanbi", "车系配置页目录抽屉");
        if (mDrawerLayoutHelper != null) {
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
        }
    }

    /**
     * Opens the portrait groups drawer; does nothing when the groups fragment cannot be created
     * because the list or adapter is missing.
     */
    public void chooseGroup() {
        if (mDrawerLayoutHelper != null) {
            CarParameterGroupsFragment groupsFragment = createGroupsFragmentIfNecessary();

            if (groupsFragment == null) {
                return;
            }
            mDrawerLayoutHelper.displayDrawerLayout(groupsFragment, Gravity.END);
        }
    }

    /**
     * Landscape counterpart of chooseGroup, using the landscape groups fragment.
     */
    public void chooseLandscapeGroup() {
        if (mDrawerLayoutHelper != null) {
            CarParameterGroupsLandscapeFragment groupsFragment = createGroupsLandscapeFragmentIfNecessary();

            if (groupsFragment == null) {
                return;
            }
            mDrawerLayoutHelper.displayDrawerLayout(groupsFragment, Gravity.END);
        }
    }

    /**
     * Chooses the drawer variant from the orientation cached by initScreen.
     */
    @Override
    protected void openDirectory() {
        if (isLandscape) {
            chooseLandscapeGroup();
        } else {
            chooseGroup();
        }
    }

    @Override
    protected void showLandscapeTips() {
        if (!isLandscape) {
            landscapeTipsTimer();
        }
    }

    /**
     * The popup is built once at full screen size and reused on later calls.
     */
    private void showLandscapeTipsPopWindow() {
        int width = UiUtils.getScreenWidth(getActivity());
        int height = UiUtils.getRealScreenHeight(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_landscape_tips_layout, null);
        if (mLandscapeTips == null) {
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(getActivity());
            mLandscapeTips = builder.setView(view).size(width, height).create();
        }
        mLandscapeTips.showAtLocation(getContentView(), Gravity.CENTER, width, height);
    }

    private void landscapeTipsTimer() {
        // The interval emits 0 at 400 ms and 1 at 2400 ms. takeUntil passes the 1 and then
        // completes. So tick 0 shows the tips and completion dismisses them about two seconds
        // later.
        Observable.interval(400L, 2000L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn
                (AndroidSchedulers.mainThread()).takeUntil(new Predicate<Long>() {
            @Override
            public boolean test(Long tick) throws Exception {
                return (tick == 1);
            }
        }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the subscription lets onDestroyView dispose the timer with the view.
                if (mCompositeDisposable == null) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                if (aLong == 0) {
                    showLandscapeTipsPopWindow();
                }
            }

            @Override
            public void onError(Throwable e) {
                mLandscapeTips.dissmiss();
            }

            @Override
            public void onComplete() {
                mLandscapeTips.dissmiss();
            }
        });
    }

    /**
     * Returns null when the left list or its adapter is absent. The creator is reused, and gets
     * fresh sections plus the section of the first visible row.
     */
    private CarParameterGroupsFragment createGroupsFragmentIfNecessary() {

        CompareLeftAdapterNew adapter = null;
        if (mLeftListView != null) {
            adapter = (CompareLeftAdapterNew) mLeftListView.getAdapter();
        }

        if (adapter != null) {
            String[] sections = adapter.getSections();
            int position = adapter.getSectionForPosition(mLeftListView.getFirstVisiblePosition());
            if (mParameterGroupsSlideCreator == null) {
                mParameterGroupsSlideCreator = new ParameterGroupsSlideCreator(getActivity(), sections, this);
            }
            mParameterGroupsSlideCreator.setPosition(position);
            mParameterGroupsSlideCreator.setSections(sections);
            return mParameterGroupsSlideCreator.createIfNecessary();
        }
        return null;
    }

    /**
     * Landscape counterpart with the same null rules and creator reuse.
     */
    private CarParameterGroupsLandscapeFragment createGroupsLandscapeFragmentIfNecessary() {

        CompareLeftAdapterNew adapter = null;
        if (mLeftListView != null) {
            adapter = (CompareLeftAdapterNew) mLeftListView.getAdapter();
        }

        if (adapter != null) {
            String[] sections = adapter.getSections();
            int position = adapter.getSectionForPosition(mLeftListView.getFirstVisiblePosition());
            if (mParameterGroupsLandscapeSlideCreator == null) {
                mParameterGroupsLandscapeSlideCreator = new ParameterGroupsLandscapeSlideCreator(getActivity(),
                        sections, this);
            }
            mParameterGroupsLandscapeSlideCreator.setPosition(position);
            mParameterGroupsLandscapeSlideCreator.setSections(sections);
            return mParameterGroupsLandscapeSlideCreator.createIfNecessary();
        }
        return null;
    }
}
