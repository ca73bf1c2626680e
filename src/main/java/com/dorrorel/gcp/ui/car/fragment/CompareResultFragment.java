/*
 * Shows a side-by-side comparison of the cars passed in its arguments: a horizontal title row, a
 * pinned left label column and a content grid that scroll together. httpCompareData builds a URL
 * from the car ids, the login uid and the city id and requests it cache-then-network. Each cached
 * or network ParamsModel goes to build, which queues a CompareBuilderJob in the background.
 * onEventMainThread then takes a ComparePairsModel from the cache bus and fills all three
 * adapters. Cars can be removed from the title row, added through a right-hand brand drawer,
 * favorited (queued until after login) or priced, and a sliding section table jumps the content
 * list to a chosen section.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.CompareBuilderJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.job.cache.CacheBusProvider;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarParameterModel;
import com.dorrorel.gcp.model.ParamsModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.action.CompareParamFavoriteAction;
import com.dorrorel.gcp.request.action.FavoriteAction;
import com.dorrorel.gcp.request.action.ResumeAction;
import com.dorrorel.gcp.request.volley.FavoriteRequest;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.base.FragmentSinaWeiboActivity;
import com.dorrorel.gcp.ui.car.adapter.CompareContentAdapter;
import com.dorrorel.gcp.ui.car.adapter.CompareLeftAdapter;
import com.dorrorel.gcp.ui.car.adapter.CompareTitleAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.CarBrandSlideCreator;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.utils.CompareUtil;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the title row's item listener, the section table's selection listener and the drawer's
 * car chooser, and consumes back presses while the drawer or the section table is open.
 */
public class CompareResultFragment extends BaseFragment
        implements CompareTitleAdapter.ItemListener, BackPressedListener, CompareSectionTableFragment.OnSectionSelectedListener, SlideCarListGroupByDisplacementFragment.ChooseListener {

    private static final String TAG = "CompareResultFragment";

    /**
     * Argument key for the parcelable list of cars to compare, read once in onCreate.
     */
    public static final String EXTRA_DATA = "data";

    /**
     * Argument key for the total number of compared cars, which onChoose checks against its limit
     * of 20.
     */
    public static final String ARG_TOTAL_DATA_COUNT = "total_data_count";

    /**
     * Cars in column order. onItemDeleted removes the same index from this list and from the
     * parameter list, so both must keep the same order.
     */
    private final List<Comparision> mModels = new ArrayList<>();
    /**
     * Latest parameter model, replaced by each cache response, network response and
     * ComparePairsModel event.
     */
    protected ParamsModel mParamsModel;

    /**
     * Container of the section table; it slides down from above the screen by mSectionTableHeight.
     */
    @BindView(R.id.fragment_container_section)
    FrameLayout mFragmentContainerSection;
    /**
     * Dim layer under the section table; it fades with the table and forwards touches to the lists
     * beneath it.
     */
    @BindView(R.id.frame_section_mask)
    FrameLayout mFrameSectionMask;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;

    @BindView(R.id.layout_compare_content)
    View mLayoutContent;

    @BindView(R.id.button_sift)
    Button mButtonSift;
    @BindView(R.id.layout_none)
    LinearLayout mLayoutNone;
    @BindView(R.id.image)
    ImageView mImageIcon;
    @BindView(R.id.text)
    TextView mTextDesc;

    /**
     * Content area, shown only once at least one parameter entry has arrived.
     */
    @BindView(R.id.view_content)
    View mViewContent;
    /**
     * Left and right arrow indicators, faded in and out by fillAdapter and
     * invalidateMoveButtonsState.
     */
    @BindView(R.id.view_left)
    View mViewLeft;
    @BindView(R.id.view_right)
    View mViewRight;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_failed)
    View mLayoutClickToRefresh;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    @BindView(R.id.text_different_params)
    TextView mTextDifferentParams;
    @BindView(R.id.text_all_params)
    TextView mTextAllParams;

    /**
     * The title row drives horizontal scrolling: its scroll deltas are copied to
     * mHorizontalScrollView, which holds the content list.
     */
    @BindView(R.id.recycler_view_top)
    RecyclerView mRecyclerViewTop;
    @BindView(R.id.amazing_list_view)
    AmazingListView mLeftListView;
    @BindView(R.id.content_list_view)
    AmazingListView mContentListView;
    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView mHorizontalScrollView;


    /**
     * Runs CompareBuilderJob; stopped in onDestroyView.
     */
    protected JobManager mJobManager;
    protected CompareLeftAdapter.ComparePairsModel mContentData;
    private CarBrandSlideCreator mCarBrandSlideCreator;
    private SimpleDrawerLayoutHelper mDrawerLayoutHelper;
    private PrivacyRequest<ParamsModel> mCompareRequest;

    private SnackUtil mSnackUtil;
    /**
     * Pixel width of one car column, shared by the title adapter, the content adapter and the
     * content list width.
     */
    protected int mItemWidth;
    /**
     * Total count of compared cars; onChoose raises it on each added car and refuses new cars once
     * it reaches 20.
     */
    private int mCount;

    /**
     * True while a favorite request runs, set through FavoriteActionListener; logged-in taps in
     * onItemCollect are ignored meanwhile.
     */
    protected boolean mFavoriteExecuting;

    /**
     * Turns on left-edge swipe-back in a hosting SlidrHelper activity, creates the job manager and
     * copies the argument cars into mModels.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof SlidrHelper) {
            ((SlidrHelper) fragmentActivity).getSlidrConfig().setLeftEdge(true);
        }
        mJobManager = JobUtil.configureJobManager(this, fragmentActivity);

        Bundle bundle = getArguments();
        // Arguments are required: a null bundle throws a NullPointerException here.
        ArrayList<Comparision> comparisions = bundle.getParcelableArrayList(EXTRA_DATA);
        mCount = bundle.getInt(ARG_TOTAL_DATA_COUNT);
        // A null or empty list leaves mModels empty, and then the content list gets no adapter.
        if (comparisions != null && comparisions.size() > 0) {
            mModels.addAll(comparisions);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_compare_result, inflater, container);
    }

    /**
     * Sets the initial visibility of every view, wires title scrolling to the content scroll view,
     * starts the first request and builds the right drawer.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutNone.setVisibility(View.GONE);
        mImageIcon.setImageResource(R.drawable.ic_blank_simple);
        mTextDesc.setText(R.string.text_compare_car_none);

        // Registration lets onEventMainThread receive ComparePairsModel events; onDestroyView
        // unregisters.
        CacheBusProvider.getInstance().register(this);

        // Refreshes the arrow indicators each time a title-row scroll settles to idle.
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onScrollStateChanged(int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    invalidateMoveButtonsState();
                }
            }
        };
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getActivity());
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTop.setLayoutManager(topLayoutManager);

        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);

        // Two columns fit beside the title column. With a 1080 px screen and a 200 px title width,
        // each column is (1080 - 200) / 2 = 440 px.
        int margins = getResources().getDimensionPixelSize(R.dimen.compare_title_width);
        mItemWidth = (int) ((UiUtils.getScreenWidth(getActivity()) - margins) / 2f);

        // Earlier listeners are cleared so only one forwarder exists, and each horizontal delta of
        // the title row scrolls the content by the same amount.
        mRecyclerViewTop.clearOnScrollListeners();
        mRecyclerViewTop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mHorizontalScrollView.scrollBy(dx, dy);
            }
        });

        mFragmentContainerSection.setVisibility(View.GONE);
        mFrameSectionMask.setVisibility(View.GONE);

        mLayoutClickToRefresh.setVisibility(View.GONE);

        mTextAllParams.setSelected(true);

        // Content and the sift button stay hidden until data arrives, and the left arrow stays
        // hidden because the row starts at its first column.
        mViewContent.setVisibility(View.GONE);
        mButtonSift.setVisibility(View.GONE);

        mViewLeft.setVisibility(View.GONE);

        httpCompareData();
        mDrawerLayout.setScrimColor(UiUtils.getColor(getActivity(), R.color.color_dim_transparent));
        // Locked closed so a swipe cannot open the drawer; onAdd opens it through the helper.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The drawer is made as wide as the screen.
        layoutParams.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(layoutParams);

        // When the drawer opens, brands are loaded cache-then-network, and the drawer is locked
        // open if the brand creator reports it as open.
        mDrawerLayoutHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(), mDrawerLayout, mDrawerRight, R.id.fragment_container_right) {
            @Override
            public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
                super.onDrawerOpened(drawerLayout, activity);
                createIfNecessary().httpGetBrands(RequestPolicy.CACHE_THEN_NET);
                if (mCarBrandSlideCreator.isDrawerOpened()) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }
            }
        };

        // Login state at view creation; resume compares against it to notice a login that happened
        // on another screen.
        isLogin = LoginPreferences.getInstance(getActivity()).checkLogin();
    }

    /**
     * Stops background work, cancels both section animations so their end listeners do not touch
     * views after destruction, unregisters from the bus, cancels requests tagged with this
     * fragment and cancels queued resume actions.
     */
    @Override
    public void onDestroyView() {
        if (mJobManager != null) {
            mJobManager.stop();
        }
        ViewPropertyAnimator.animate(mFragmentContainerSection).cancel();
        ViewPropertyAnimator.animate(mFrameSectionMask).cancel();

        CacheBusProvider.getInstance().unregister(this);
        SnackHelper.getInstance().destroy(this);

        cancelAllRequests(this);
        destroy();
        super.onDestroyView();
    }

    /**
     * Forwards touches on the mask to the title row and the content list so they still scroll
     * beneath it. The left list is fed directly only when the content list has no adapter or no
     * rows, because otherwise the content onScroll keeps it aligned. Returning true consumes the
     * event.
     */
    @OnTouch(R.id.frame_section_mask)
    public boolean onMaskTouch(View v, MotionEvent event) {
        if (mRecyclerViewTop != null) {
            mRecyclerViewTop.dispatchTouchEvent(event);
        }
        if (mContentListView != null) {
            mContentListView.dispatchTouchEvent(event);


            AmazingAdapter amazingAdapter = mContentListView.getAdapter();

            if (amazingAdapter == null || amazingAdapter.getCount() == 0) {
                mLeftListView.dispatchTouchEvent(event);

            }
        }
        return true;
    }

    @OnClick(R.id.button_back)
    public void back(View view) {
        getActivity().finish();
    }

    /**
     * Scrolls one column back from the first fully visible title, unless that title is already the
     * first.
     */
    @OnClick(R.id.image_left)
    public void moveLeft() {
        RecyclerView.LayoutManager layoutManager = mRecyclerViewTop.getLayoutManager();
        int completelyVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            completelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (completelyVisibleItemPosition != 0) {
                mRecyclerViewTop.smoothScrollToPosition(completelyVisibleItemPosition - 1);
            }
        }
    }

    /**
     * Scrolls one column past the last fully visible title.
     */
    @OnClick(R.id.image_right)
    public void moveRight() {
        RecyclerView.LayoutManager layoutManager = mRecyclerViewTop.getLayoutManager();
        int completelyVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            completelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (completelyVisibleItemPosition != layoutManager.getItemCount()) {
                mRecyclerViewTop.smoothScrollToPosition(completelyVisibleItemPosition + 1);
            }
        }
    }

    /**
     * Runs after a post so the layout manager reports positions from the finished layout. The
     * column count is raised by one when below 10. Arrows appear only when that count exceeds 2 in
     * portrait or 4 in landscape. For example, 3 columns in portrait count as 4 > 2, so arrows may
     * show, while 1 column counts as 2 and hides both.
     */
    private void invalidateMoveButtonsState() {
        if (mRecyclerViewTop != null) {
            mRecyclerViewTop.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerViewTop != null) {
                        RecyclerView.LayoutManager layoutManager = mRecyclerViewTop.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                            int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();

                            int columnCount = 0;
                            AmazingAdapter contentAdapter = mContentListView.getAdapter();
                            if (contentAdapter instanceof CompareContentAdapter) {
                                columnCount = ((CompareContentAdapter) contentAdapter).getColumnCount();
                                if (columnCount < 10) {
                                    columnCount += 1;
                                }
                            }

                            int minNum;
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                minNum = 2;
                            } else {
                                minNum = 4;
                            }

                            // The left arrow shows when the first fully visible item is neither
                            // the first (0) nor unknown (-1).
                            fadeGone(!(firstCompletelyVisibleItemPosition == 0 || firstCompletelyVisibleItemPosition == -1) && columnCount > minNum, mViewLeft);

                            // The right arrow shows when the last fully visible item is known and
                            // is not the final item.
                            fadeGone(lastCompletelyVisibleItemPosition != -1 && lastCompletelyVisibleItemPosition != layoutManager.getItemCount() - 1 && columnCount > minNum, mViewRight);
                        }
                    }
                }
            });
        }
    }

    /**
     * Switches between all parameters and differing parameters, doing nothing when the tapped tab
     * is already selected. The differing view is refused, without refreshing the arrows, when the
     * content has one column or fewer.
     */
    @OnClick({R.id.text_all_params, R.id.text_different_params})
    public void changeParams(View v) {
        switch (v.getId()) {
            case R.id.text_all_params:
                if (!v.isSelected()) {
                    mTextAllParams.setSelected(true);
                    mTextDifferentParams.setSelected(false);

                    changeParams(false);
                }
                break;
            case R.id.text_different_params:
                if (!v.isSelected()) {
                    AmazingAdapter contentAdapter = mContentListView.getAdapter();
                    if (contentAdapter instanceof CompareContentAdapter && ((CompareContentAdapter) contentAdapter).getColumnCount() <= 1) {
                        return;
                    }
                    mTextAllParams.setSelected(false);
                    mTextDifferentParams.setSelected(true);

                    changeParams(true);
                }
                break;
        }

        invalidateMoveButtonsState();
    }

    /**
     * Applies the same filter to the label adapter and the content adapter so their rows stay
     * aligned.
     */
    private void changeParams(boolean isDifferentParams) {
        AmazingAdapter leftAdapter = mLeftListView.getAdapter();
        if (leftAdapter instanceof CompareLeftAdapter) {
            ((CompareLeftAdapter) leftAdapter).setShowDifferent(isDifferentParams);
        }

        AmazingAdapter contentAdapter = mContentListView.getAdapter();
        if (contentAdapter instanceof CompareContentAdapter) {
            ((CompareContentAdapter) contentAdapter).setShowDifferent(isDifferentParams);
        }
    }

    /**
     * Retry tap: shows progress, hides the retry layout and sends the request again.
     */
    @OnClick(R.id.layout_failed)
    public void refresh() {
        fadeGone(true, mProgressBar);
        fadeGone(false, mLayoutClickToRefresh);
        httpCompareData();
    }


    /**
     * Ignores positions past the end of mModels. The removed car is unchecked and saved through
     * CompareUtil, and the sift button is disabled when no car is left.
     */
    @Override
    public void onItemDeleted(int position) {
        if (mModels.size() - 1 < position) {
            return;
        }
        Comparision removeModel = mModels.remove(position);
        removeModel.setChecked(false);

        CompareUtil.getInstance().update(removeModel);
        if (mModels.size() == 0) {
            mButtonSift.setEnabled(false);
        }

        if (mParamsModel != null) {
            ArrayList<CarParameterModel> paramModels = mParamsModel.getParamModels();
            if (paramModels != null) {
                // With more than one entry, the same index is removed from the parameters before
                // rebuilding. With one or none, nothing is removed and the model is only rebuilt.
                if (paramModels.size() > 1) {
                    paramModels.remove(position);
                    build(mParamsModel);
                    if (paramModels.size() <= 1) {
                        // Passing the all-params tab switches back from the differing view,
                        // because that view needs at least two columns. If the tab is already
                        // selected, this does nothing.
                        changeParams(mTextAllParams);
                    }
                } else {
                    build(mParamsModel);
                    if (paramModels.size() <= 1) {
                        changeParams(mTextAllParams);
                    }
                }
            }
        }
    }

    /**
     * Factory for favorite actions of type CAR on the given car id, updating the given text view;
     * onItemCollect uses it for immediate and deferred favorites.
     */
    protected FavoriteAction createFavoriteAction(
            TextView viewTemp,
            int blogId,
            FavoriteAction.Listener listener) {
        return new CompareParamFavoriteAction(
                listener,
                viewTemp,
                getActivity(),
                FavoriteRequest.Type.CAR,
                blogId);
    }

    /**
     * Joins car ids with underscores in column order, for example 12, 34, 56 becomes "12_34_56"
     * and an empty list becomes "". The ids, the login uid and the selected city id are then
     * formatted into the compare URL.
     */
    protected String buildCompareUrl() {
        String carIds = "";

        int size = mModels.size();
        for (int i = 0; i < size; i++) {
            carIds += (i == 0 ? "" : "_") + mModels.get(i).getId();
        }
        return String.format(Apis.COMPARE_RESULT_URL, carIds, LoginPreferences.getInstance(getActivity()).getUid(), SelectCityPreferences.getInstance(getActivity()).loadPreferences().getCityId());
    }

    /**
     * Car ids to strip from each network response before building; cached responses are built as
     * they are.
     */
    protected List<Integer> mDelList;
    /**
     * Whether the cache callback delivered a model; a network error shows the error UI only when
     * it did not.
     */
    private boolean isHavaCache;

    /**
     * Cancels any pending request first, so an older response cannot overwrite results for the
     * current car list.
     */
    private void httpCompareData() {
        if (mCompareRequest != null && !mCompareRequest.isCanceled()) {
            mCompareRequest.cancel();
        }

        mCompareRequest = new PrivacyRequest<>(
                0,
                RequestPolicy.CACHE_THEN_NET,
                buildCompareUrl(),
                ParamsModel.class,
                new CallBack<ParamsModel>() {

                    @Override
                    public void onResponse(ParamsModel response) {

                        // For each id in mDelList, removes only the first entry with that car id.
                        // For example, entries for 12, 34 and 56 with mDelList [34] leave 12 and
                        // 56.
                        if (mDelList != null && mDelList.size() > 0 && response != null) {
                            ArrayList<CarParameterModel> paramModels = response.getParamModels();
                            if (paramModels != null && paramModels.size() > 0) {
                                for (Integer integer : mDelList) {
                                    for (Iterator<CarParameterModel> iterator = paramModels.iterator(); iterator.hasNext(); ) {
                                        if (iterator.next().getCarId() == integer) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }


                        mParamsModel = response;

                        CompareResultFragment.this.build(mParamsModel);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fadeGone(false, mProgressBar);
                        if (!isHavaCache) {
                            mSnackUtil.show(error);
                            fadeGone(false, mViewContent);
                            fadeGone(true, mLayoutClickToRefresh);
                        }
                    }
                }, new CacheCallBack<ParamsModel>() {
            // A non-null cached model is built at once, before the network answer. A null model or
            // a cache error marks that no cache was shown.
            @Override
            public void onCacheResponse(ParamsModel response) {
                if (response != null) {
                    isHavaCache = true;
                    mParamsModel = response;
                    build(mParamsModel);
                } else {
                    isHavaCache = false;
                }
            }

            @Override
            public void onCacheErrorResponse(VolleyError error) {
                isHavaCache = false;
            }
        });

        // Stores the response so the next CACHE_THEN_NET request can show it first.
        mCompareRequest.setShouldCache(true);
        executeRequest(mCompareRequest, this);
    }

    /**
     * The title row must be filled before the content, because fillContent sizes the content list
     * from the title item count. On the first fill, the right arrow shows only for more than two
     * titles; later fills recompute both arrows.
     */
    protected void fillAdapter(CompareLeftAdapter.ComparePairsModel data) {
        fillTop();
        fillLeft(data);
        fillContent(data);

        if (!mInitialized) {
            RecyclerView.Adapter topAdapter = mRecyclerViewTop.getAdapter();
            boolean flag = topAdapter != null && topAdapter.getItemCount() > 2;
            fadeGone(flag, mViewRight);
            mInitialized = true;
        } else {
            invalidateMoveButtonsState();
        }

    }

    /**
     * The first call creates the title adapter over mModels and mParamsModel; later calls only
     * pass a new width and parameter model.
     */
    protected void fillTop() {
        RecyclerView.Adapter topAdapter = mRecyclerViewTop.getAdapter();
        if (topAdapter == null) {
            CompareTitleAdapter adapter = new CompareTitleAdapter(mModels, mParamsModel, mItemWidth);
            adapter.setItemListener(this);

            topAdapter = adapter;
            mRecyclerViewTop.setAdapter(topAdapter);
        } else {
            ((CompareTitleAdapter) topAdapter).update(mItemWidth, mParamsModel);
        }
    }

    /**
     * The first call sets the label adapter and a pinned section header; later calls update the
     * existing adapter.
     */
    private void fillLeft(CompareLeftAdapter.ComparePairsModel data) {
        AmazingAdapter leftAdapter = mLeftListView.getAdapter();
        if (leftAdapter == null) {
            leftAdapter = new CompareLeftAdapter(data);
            mLeftListView.setAdapter(leftAdapter);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_comparision_section, mLeftListView, false);
            mLeftListView.setPinnedHeaderView(view);
        } else {
            ((CompareLeftAdapter) leftAdapter).update(data);
        }
    }

    /**
     * Fills the content list only while cars exist, and clears the existing adapter with null when
     * none remain.
     */
    protected void fillContent(CompareLeftAdapter.ComparePairsModel data) {
        AmazingAdapter contentAdapter = mContentListView.getAdapter();
        boolean hasData = mModels != null && mModels.size() > 0;
        if (hasData) {
            if (contentAdapter == null) {

                ViewGroup.LayoutParams contentLayoutParams = mContentListView.getLayoutParams();
                if (contentLayoutParams == null) {
                    contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // The content list is as wide as all title items together, so the
                // HorizontalScrollView can scroll exactly as far as the title row. For example, 4
                // items at 440 px give 1760 px. The width is set again on every later fill.
                contentLayoutParams.width = mItemWidth * mRecyclerViewTop.getLayoutManager().getItemCount();
                contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mContentListView.setLayoutParams(contentLayoutParams);

                // Keeps the label list level with the content: the label list is set to the
                // content's first visible row at that row's top offset.
                contentAdapter = new CompareContentAdapter(data, mItemWidth) {
                    @Override
                    @SuppressLint("NewApi")
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                        View v = mContentListView.getChildAt(0);
                        if (v != null) {
                            int top = v.getTop();
                            mLeftListView.setSelectionFromTop(mContentListView.getFirstVisiblePosition(), top);
                        }
                    }
                };

                mContentListView.setAdapter(contentAdapter);

                View sectionHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_comparision_section, mLeftListView, false);
                mContentListView.setPinnedHeaderView(sectionHeader);
            } else {
                ViewGroup.LayoutParams contentLayoutParams = mContentListView.getLayoutParams();
                // Width is recomputed on each later fill because adding or removing cars changes
                // the title item count.
                contentLayoutParams.width = mItemWidth * mRecyclerViewTop.getLayoutManager().getItemCount();
                mContentListView.setLayoutParams(contentLayoutParams);
                ((CompareContentAdapter) contentAdapter).update(data);
            }
        } else if (contentAdapter != null) {
            ((CompareContentAdapter) contentAdapter).update(null);
        }
    }

    /**
     * Parameters are turned into list data off the main thread; nothing is queued without a job
     * manager.
     */
    protected void build(ParamsModel model) {
        CompareBuilderJob compareBuilderJob = new CompareBuilderJob(model);
        if (mJobManager != null) {
            mJobManager.addJobInBackground(compareBuilderJob);
        }
    }

    /**
     * False until the first fillAdapter call, which decides how the arrows are first shown.
     */
    private boolean mInitialized;

    /**
     * Runs on the main thread because it touches views. It stores the data and its parameter
     * model, fills the lists and hides progress, and shows the content and sift button only when
     * there is at least one parameter entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompareLeftAdapter.ComparePairsModel data) {
        mContentData = data;
        mParamsModel = mContentData.getParamsModel();

        fillAdapter(data);
        fadeGone(false, mProgressBar);

        if (mParamsModel != null && mParamsModel.getParamModels() != null && mParamsModel.getParamModels().size() > 0) {
            fadeGone(true, mViewContent, mButtonSift);
        }
    }


    /**
     * Opens the right drawer with the brand slide fragment, created on first use.
     */
    @Override
    public void onAdd() {
        // 打开侧栏
        mDrawerLayoutHelper.displayDrawerLayout(createIfNecessary(), Gravity.END);
    }

    /**
     * Does nothing without parameter entries; position indexes both the parameter list and the
     * title view holders. Analytics are logged only when favoriting an uncollected car. A
     * logged-out user is sent to login and the favorite is queued for resume; a logged-in tap runs
     * at once unless another favorite is still running.
     */
    @Override
    public void onItemCollect(int position) {
        if (mParamsModel == null ||
                mParamsModel.getParamModels() == null
                || mParamsModel.getParamModels().size() <= 0) {
            return;
        }

        CarParameterModel data = mParamsModel.getParamModels().get(position);
        CompareTitleAdapter.ViewHolder viewTemp = ((CompareTitleAdapter.ViewHolder) mRecyclerViewTop.findViewHolderForAdapterPosition(position));

        if (!data.isCollected()) {
            //收藏
            AnalyticsUtil.logEvent(this, "shoucang", "\u8f66\u578b\u5bf9\u6bd4\u7ed3\u679c\u9875");
        }

        if (!LoginPreferences.getInstance(getActivity()).checkLogin()) {
            Intent intent = new Intent(getActivity(), FragmentSinaWeiboActivity.class);
            intent.putExtra("class_name", LoginFragment.class.getName());
            startActivity(intent, HORIZONTAL);

            mResumeActions.add(createFavoriteAction(viewTemp.mTextCollect, data.getCarId(), new FavoriteActionListener(data)));
        } else {
            if (mFavoriteExecuting) {
                return;
            }
            FavoriteAction favoriteAction = createFavoriteAction(viewTemp.mTextCollect, data.getCarId(), new FavoriteActionListener(data));
            favoriteAction.action();
        }

    }

    /**
     * Keeps mFavoriteExecuting true between start and finish, and records the outcome as 1 or 0 on
     * the car's parameter model so the next tap sees the new state.
     */
    public class FavoriteActionListener implements FavoriteAction.Listener {
        private CarParameterModel mData;

        public FavoriteActionListener(CarParameterModel data) {
            mData = data;
        }

        @Override
        public void start() {
            mFavoriteExecuting = true;
        }

        @Override
        public void finish() {
            mFavoriteExecuting = false;
        }

        @Override
        public void collectSuccess(boolean isCollect) {
            mData.setIsCollected(isCollect ? 1 : 0);
        }

    }

    /**
     * Actions queued while logged out; resume runs them after login and destroy cancels them.
     */
    protected final List<ResumeAction> mResumeActions = new ArrayList<>();
    private boolean isLogin;

    /**
     * Runs queued actions only when logged in now. A change from logged out to logged in
     * refetches, because the URL carries the uid. The queue is always cleared, so actions queued
     * before a login that did not happen are dropped.
     */
    private void resume() {
        boolean checkLogin = LoginPreferences.getInstance(getActivity()).checkLogin();

        if (checkLogin && mResumeActions.size() > 0) {
            for (ResumeAction action : mResumeActions) {
                action.action();
            }
        }

        if (!isLogin && checkLogin) {
            isLogin = true;

            httpCompareData();
        }

        mResumeActions.clear();
    }

    /**
     * Cancels queued actions that never ran.
     */
    private void destroy() {
        if (mResumeActions.size() > 0) {
            for (ResumeAction action : mResumeActions) {
                action.cancel();
            }
        }
    }

    /**
     * Set to false when the ask-price screen starts and reset in onResume, so sift taps are
     * ignored in between.
     */
    protected boolean isSelectParamCanClick = true;

    @Override
    public void onResume() {
        Logger.d(TAG, "onResume");
        isSelectParamCanClick = true;
        super.onResume();
        resume();
    }

    /**
     * Does nothing without parameter entries; otherwise opens the ask-price screen for the car at
     * position with its series id, car id and name.
     */
    @Override
    public void onItemAskPrice(int position) {
        if (mParamsModel == null ||
                mParamsModel.getParamModels() == null
                || mParamsModel.getParamModels().size() <= 0) {
            return;
        }


        CarParameterModel data = mParamsModel.getParamModels().get(position);

        Bundle bundle = new Bundle();

        AnalyticsUtil.logEvent(this, "xundijia", "\u8f66\u578b\u5bf9\u6bd4\u7ed3\u679c\u9875");
        bundle.putString("umeng_params", "\u8f66\u578b\u5bf9\u6bd4\u7ed3\u679c\u9875\u8be2\u4ef7");

        bundle.putInt("select_car_series_id", data.getSeriesId());
        bundle.putInt("select_car_id", data.getCarId());
        bundle.putString("select_car_name", data.getCarName());
        bundle.putString("select_car_series_name", data.getCarName());


        isSelectParamCanClick = false;

        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class
                .getName(), bundle), HORIZONTAL);
    }

    /**
     * Creates the brand creator on first use with the drawer helper, so the helper must already
     * exist from onViewCreated.
     */
    private SlideCarBrandFragment createIfNecessary() {
        if (mCarBrandSlideCreator == null) {
            mCarBrandSlideCreator = new CarBrandSlideCreator(getActivity(), mDrawerLayoutHelper, this);
        }
        return mCarBrandSlideCreator.createIfNecessary();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With the drawer open, the brand fragment may handle back first; otherwise the drawer closes.
     * With the section table open (sift selected), the table closes. Returns false only when
     * neither is open, leaving back to the host.
     */
    @Override
    public boolean onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            if (mCarBrandSlideCreator != null) {
                SlideCarBrandFragment slideCarBrandFragment = mCarBrandSlideCreator.createIfNecessary();
                if (slideCarBrandFragment != null && slideCarBrandFragment.onBackPressed()) {
                    return true;
                }
            }
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        } else {
            if (mButtonSift.isSelected()) {
                closeParamTable(-1);
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles the section table; it opens only when at least one car is compared.
     */
    @OnClick(R.id.button_sift)
    public void selectParam(View view) {
        if (!isSelectParamCanClick) {
            return;
        }

        boolean selected = view.isSelected();
        if (selected) {
            closeParamTable(-1);
        } else {
            AnalyticsUtil.logEvent(this, "mulu", "\u8f66\u578b\u5bf9\u6bd4\u7ed3\u679c\u9875");
            if (mModels.size() > 0) {
                openParamTable();
            }
        }
    }

    /**
     * Closes the table and then scrolls the content to the chosen section.
     */
    @Override
    public void onSectionSelected(String section, int position) {
        closeParamTable(position);
    }

    /**
     * setupParamTable runs first because it sets mSectionTableHeight, the offset the table slides
     * from. The table moves from -height to 0 while the mask fades from 0 to 1, and the end
     * listener pins both final values.
     */
    protected void openParamTable() {
        mButtonSift.setText(R.string.text_collapse);

        setupParamTable();

        int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        ViewPropertyAnimator dataTableAnimator = ViewPropertyAnimator.animate(mFragmentContainerSection);
        ViewHelper.setTranslationY(mFragmentContainerSection, -mSectionTableHeight);
        dataTableAnimator.translationY(0f).setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewHelper.setTranslationY(mFragmentContainerSection, 0f);
                ViewHelper.setAlpha(mFrameSectionMask, 1f);
            }
        }).start();
        mFragmentContainerSection.setVisibility(View.VISIBLE);

        ViewHelper.setAlpha(mFrameSectionMask, 0f);
        mFrameSectionMask.setVisibility(View.VISIBLE);
        ViewPropertyAnimator.animate(mFrameSectionMask).alpha(1f).setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        mButtonSift.setSelected(true);
    }

    /**
     * Slides the table back to -height while the mask fades to 0. When the animation ends, both
     * views are hidden and reset to closed values. A position other than -1 then moves the content
     * to that section's first row, and -1 only closes.
     */
    public void closeParamTable(final int position) {
        mButtonSift.setText(R.string.text_sift);

        int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        ViewPropertyAnimator dataTableAnimator = ViewPropertyAnimator.animate(mFragmentContainerSection);
        ViewHelper.setTranslationY(mFragmentContainerSection, 0f);
        dataTableAnimator.translationY(-mSectionTableHeight).setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mFragmentContainerSection.setVisibility(View.GONE);
                mFrameSectionMask.setVisibility(View.GONE);
                ViewHelper.setTranslationY(mFragmentContainerSection, -mSectionTableHeight);
                ViewHelper.setAlpha(mFrameSectionMask, 1f);
                if (position != -1) {
                    AmazingAdapter adapter = mContentListView.getAdapter();
                    int section = adapter.getPositionForSection(position);
                    mContentListView.setSelection(section);
                }
            }
        }).start();

        ViewHelper.setAlpha(mFrameSectionMask, 1f);
        ViewPropertyAnimator.animate(mFrameSectionMask).alpha(0f).setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        mButtonSift.setSelected(false);
    }

    @OnClick(R.id.frame_section_mask)
    public void clickSectionMask() {
        closeParamTable(-1);
    }

    /**
     * Collects section titles from the content adapter with empty titles removed, finds the
     * section of the first visible row and sizes the container. The fragment is found by tag: it
     * is created with those arguments when absent, refreshed and re-attached when not added, and
     * only refreshed when added. commitAllowingStateLoss keeps the commit from throwing after
     * state is saved.
     */
    private void setupParamTable() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(CompareSectionTableFragment.TAG);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        AmazingAdapter adapter = mContentListView.getAdapter();

        int position = 0;
        ArrayList<String> sections = null;

        if (adapter instanceof CompareContentAdapter) {

            int firstVisiblePosition = mContentListView.getFirstVisiblePosition();

            String[] sectionStr = ((CompareContentAdapter) adapter).getSections();
            position = adapter.getSectionForPosition(firstVisiblePosition);

            sections = new ArrayList<>(Arrays.asList(sectionStr));
            sections.removeAll(Collections.singleton(""));
        }

        setupTableHeight(sections != null ? sections.size() : 0);

        if (fragment == null) {
            Bundle args = new Bundle();
            args.putStringArrayList("DATA", sections);
            args.putInt("section_position", position);

            fragment = Fragment.instantiate(getActivity(), CompareSectionTableFragment.class.getName(), args);
            transaction
                    .replace(R.id.fragment_container_section, fragment, CompareSectionTableFragment.TAG)
                    .commitAllowingStateLoss();
        } else if (!fragment.isAdded()) {
            ((CompareSectionTableFragment) fragment).open(sections, position);
            transaction
                    .replace(R.id.fragment_container_section, fragment, CompareSectionTableFragment.TAG)
                    .commitAllowingStateLoss();
        } else {
            ((CompareSectionTableFragment) fragment).open(sections, position);
        }
        ((CompareSectionTableFragment) fragment).setOnSectionSelectedListener(this);
    }

    private int mSectionTableHeight;

    /**
     * Rows are size divided by the column count, rounded up, with a gap between rows and one above
     * and below. For example, 10 sections in 4 columns give 3 rows; with 40 px items and 8 px
     * gaps, the height is 120 + 16 + 16 = 152. Zero sections give 0 + (-8) + 16 = 8 px.
     */
    private void setupTableHeight(int size) {
        Resources resources = getResources();

        int columnSpace = resources.getDimensionPixelSize(R.dimen.compare_section_column_space);
        int itemHeight = resources.getDimensionPixelSize(R.dimen.compare_section_item_height);
        int count = resources.getInteger(R.integer.compare_section_column_count);

        int rowCount = size % count == 0 ? size / count : size / count + 1;

        int height = rowCount * itemHeight + columnSpace * (rowCount - 1) + 2 * columnSpace;

        ViewGroup.LayoutParams layoutParams = mFragmentContainerSection.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.height = height;
        mFragmentContainerSection.setLayoutParams(layoutParams);

        mSectionTableHeight = height;
    }

    private ArrayList<Integer> buildIds() {
        ArrayList<Integer> list = new ArrayList<>();

        for (Comparision model : mModels) {
            list.add(((int) model.getId()));
        }
        return list;
    }

    /**
     * Closes the drawer and looks up the stored record for the chosen car. Once the count reaches
     * 20, only cars whose record already exists are accepted. An existing record is re-checked and
     * updated; otherwise a new checked record is added. The car is appended, the content is hidden
     * behind progress, the view returns to all parameters and the data is fetched again.
     */
    @Override
    public void onChoose(CarModel model) {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }

        Comparision temp = Comparision.getById(model.getCarId());
        boolean exists = temp.isExists();

        if (mCount >= 20 && !exists) {
            UiUtils.toast(getActivity(), getString(R.string.text_add_max));
            return;
        }

        if (exists) {
            // 其他页面隐藏再显示
            temp.setChecked(true);
            CompareUtil.getInstance().update(temp);
        } else {
            temp = new Comparision(model);
            temp.setChecked(true);
            CompareUtil.getInstance().add(temp);
        }

        mModels.add(temp);
        mCount++;

        mButtonSift.setEnabled(true);
        fadeGone(true, mProgressBar);
        fadeGone(false, mViewContent, mButtonSift);
        changeParams(mTextAllParams);

        httpCompareData();
    }

    /**
     * Ids of the compared cars in column order, narrowed to int, for the drawer's chooser.
     */
    @Override
    public List<Integer> getChosenIds() {
        List<Integer> ids = new ArrayList<>();
        for (Comparision model : mModels) {
            ids.add((int) model.getId());
        }
        return ids;
    }

}
