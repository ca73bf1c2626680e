/*
 * Shows a paged list of car series that match the user's chosen filter conditions, with a
 * full-width right drawer that hosts child fragments for editing conditions, choosing a sort order
 * or viewing one series' cars. Every search goes through httpSearchCarCondition, which sends the
 * page size, offset, sort type, city id and the presenter's condition fields, and CarCallBack
 * routes the answer to loadSucceed or loadError. Three flags choose which views change and how
 * mOffset moves: isRefresh for a first load or reload, mRefreshing for pull-to-refresh and
 * isLoadMore for paging. Conditions come back from the drawer fragments through
 * onConditionsChanged into the chip list and the presenter, and adjustRefreshOffset then resizes
 * the list's top padding. The drawer stays locked closed except while one of its fragments is
 * shown.
 */
package com.dorrorel.gcp.ui.condition.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.TimeoutError;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.GetCarConditionModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.condition.ConditionsBrandsFragment;
import com.dorrorel.gcp.ui.condition.adapter.CarConditionResultAdapter;
import com.dorrorel.gcp.ui.condition.adapter.ConditionsAdapter;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.condition.presenter.CarConditionResultPresenter;
import com.dorrorel.gcp.ui.condition.view.CarConditionResultInteractor;
import com.dorrorel.gcp.ui.condition.view.ConditionConfirmListener;
import com.dorrorel.gcp.ui.condition.view.ConditionsChangedListener;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 *  Description :  查询结果页
 */
@RequiresPresenter(CarConditionResultPresenter.class)
public class CarConditionResultFragment extends BaseFragment<CarConditionResultPresenter> implements
        SwipeRefreshListView.RefreshListener, DrawerLayout.DrawerListener,
        CarConditionResultAdapter.CarConditionResultListener, BackPressedListener,
        CarConditionSortListFragment.CarSortedListener, DrawerLayoutHelper,
        CarConditionResultInteractor, ConditionsChangedListener,
        ConditionsAdapter.ConditionRemovedListener {
    /**
     * Values sent in the sortType request field; onSort maps sort list positions 0, 1 and 2 to
     * these three in that order, and initData starts with the hot value.
     */
    private final static String SORT_TYPE_BY_HOT = "1";
    private final static String SORT_TYPE_BY_PRICE_ASC = "2";
    private final static String SORT_TYPE_BY_PRICE_DESC = "3";
    public static final String TAG = CarConditionResultFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; httpSearchCarCondition sets it on each
     * connectivity check, false with no connection and true otherwise.
     */
    public static boolean isNetOk = true;
    /**
     * Static flag; when it is true at drawer close, onDrawerClosed skips onConditionsConfirmed on
     * the current drawer fragment. This class only reads it and resets it to false on every close.
     */
    public static boolean isClickOk = false;
    /**
     * True from onLoadMore until the response or failure is handled; loadSucceed and loadError
     * both reset it.
     */
    private boolean isLoadMore;
    /**
     * True for a full load from offset 0 that shows the loading layout; loadSucceed then replaces
     * the list rather than appending to it.
     */
    private boolean isRefresh;
    /**
     * Blocks repeated series taps from opening the series screen twice; onResume clears it.
     */
    private boolean isClick;
    /**
     * Loading overlay, shown only for isRefresh loads and hidden again by loadSucceed or
     * loadError.
     */
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoad;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.layout_title_back)
    View mBack;
    @BindView(R.id.text_middle_title)
    TextView mTextMiddleTitle;
    @BindView(R.id.text_right)
    TextView mSort;
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.layout_table)
    View mLayoutTable;
    @BindView(R.id.fl_price)
    FrameLayout mFlPrice;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_more_condition)
    TextView mTvMoreCondition;
    @BindView(R.id.listview)
    SwipeRefreshListView mSwipeRefreshListView;
    @BindView(R.id.csrl)
    CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_conditions)
    RecyclerView mRvConditions;
    @BindView(R.id.ll_conditions)
    View mLayoutCheckedConditions;
    @BindView(R.id.fl_more_condition)
    FrameLayout mFlMoreCondition;
    @BindView(R.id.fl_level)
    FrameLayout mFlLevel;
    @BindView(R.id.fl_brand)
    FrameLayout mFlBrand;
    // 设置偏移量
    private int mOffsetWithCheckedConfigs;
    /**
     * 48 dp in pixels: the list's top padding when no chip row is shown, and also how far
     * hideConfigs slides the filter table up. The 96 dp field above is the padding when the chip
     * row is visible.
     */
    private int mOffsetWithConfigs;
    /**
     * Sort value sent with every search; it changes only in initData and onSort.
     */
    private String mSendSortType;
    /**
     * The one search that may be in flight; httpSearchCarCondition cancels it before replacing it.
     */
    private PrivacyRequest<GetCarConditionModel> mGsonRequest;
    /**
     * Created on the first non-empty page in loadSucceed; while it is null,
     * adjustRefreshFailureLayouts treats the list as never loaded.
     */
    private CarConditionResultAdapter mCarConditionResultAdapter;
    /**
     * Created in onConditionsChanged on the first call; getConditions treats a null adapter as an
     * empty condition list.
     */
    private ConditionsAdapter mConditionsAdapter;
    /**
     * The child fragment currently shown in the drawer; changeFragment sets it, and the open
     * methods cast it right after that call.
     */
    private Fragment mCurrentFragment;

    //筛选结果每页最大展示条数
    private final int CONDITION_RESULT_GET_NUMBER = 20;

    //当前的数据偏移量
    private int mOffset = 0;

    //当前是否正在进行下拉刷新操作
    private boolean mRefreshing = false;

    //停止滚动时底部更多条件是否为可展开
    private boolean mScrollUp;
    //停止滚动时底部更多条件是否为隐藏
    private boolean mScrollDown;

    /**
     * Set in initData, which onViewCreated runs before the first search; httpSearchCarCondition
     * and CarCallBack use it for error messages.
     */
    private SnackUtil mSnackUtil;

    /**
     * Animation currently moving mLayoutTable; cancelled before a new one starts and in
     * onDestroyView.
     */
    private ViewPropertyAnimator mAnimate;

    /**
     * Arguments are stored unchanged on the new fragment.
     */
    public static CarConditionResultFragment newInstance(Bundle bundle) {
        CarConditionResultFragment carConditionResultFragment = new CarConditionResultFragment();
        carConditionResultFragment.setArguments(bundle);
        return carConditionResultFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidrConfig().setLeftEdge(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_condition_result, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData creates mSnackUtil and sets isRefresh before the first
        // search needs them, and setupDrawer locks the drawer before any drawer fragment can be
        // opened. The first page is requested from mOffset, which is 0 here.
        initView();
        initData();
        setupDrawer();
        httpSearchCarCondition(mOffset);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the double-tap guard set by clickSeries, so a series can be opened again after
        // coming back to this screen.
        isClick = false;
    }

    @Override
    public void onDestroyView() {
        // Stops the table animation and the requests issued for this fragment before the views go
        // away, so no callback touches destroyed views.
        cancelAnimate();
        cancelAllRequests(this);
        SnackHelper.getInstance().destroy(this);
        super.onDestroyView();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocks the right drawer while it is open, so the user can swipe it shut; onDrawerClosed
        // locks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerRight);
    }

    /**
     * 关闭抽屉 会调用此类的 onDrawerClosed 方法
     *
     * @param drawerView
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        // Closing the drawer counts as confirming the conditions edited in the current fragment,
        // unless the static isClickOk flag was set. The flag is then reset and the drawer
        // relocked, so an edge swipe cannot open it with no content chosen.
        if (mCurrentFragment instanceof ConditionConfirmListener && !isClickOk) {
            ((ConditionConfirmListener) mCurrentFragment).onConditionsConfirmed();
        }

        isClickOk = false;
        //锁定模式,并设锁定抽屉右侧
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mDrawerRight);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @OnClick(R.id.tv_clear)
    public void clear() {
        //清除条件状态
        getPresenter().onConditionsCleared();
        //清除adapter状态
        if (mConditionsAdapter != null) {
            // The adapter exists only after the first onConditionsChanged call, so clearing before
            // any condition was chosen only resets the presenter.
            mConditionsAdapter.clear();
        }

        //刷新偏移对齐
        adjustRefreshOffset();
    }

    @OnClick(R.id.btn_load_error)
    public void clickToRefresh() {
        // Retry button: hides the error layout, marks a full reload so the loading overlay shows,
        // and restarts from offset 0.
        fadeGone(false, mLayoutError);
        isRefresh = true;
        mOffset = 0;
        httpSearchCarCondition(mOffset);
    }

    @OnClick(R.id.fl_level)
    public void clickLevelSearch() {
        openLevels();

    }

    @OnClick(R.id.fl_more_condition)
    public void clickMoreSearch() {
        openMoreCondition();
    }

    @OnClick(R.id.text_right)
    public void clickSort(View view) {
        // changeFragment leaves the sort list in mCurrentFragment, so the cast holds. The listener
        // is set on every open because the fragment may be reused from the child fragment manager.
        // The drawer is unlocked before it is opened.
        changeFragment(CarConditionSortListFragment.class.getSimpleName(), null);
        ((CarConditionSortListFragment) mCurrentFragment).setCarSortListener(this);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);
    }


    public void setupDrawer() {
        // Dims the content behind the open drawer, registers this fragment for drawer events and
        // makes the drawer as wide as the screen; it starts locked closed so a swipe cannot open
        // an empty drawer.
        mDrawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.color_dim_transparent));
        mDrawerLayout.addDrawerListener(this);

        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (params == null) {
            // Falls back to match-parent params when the drawer view has none yet, so the width
            // can still be set.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initView() {
        // The title bar shows no back button, and its right text is the sort button, labelled with
        // the default hot sort.
        mBack.setVisibility(View.GONE);
        mTextTitle.setText(R.string.text_condition_cars);
        mSort.setText(R.string.text_hot_car_list);
        mSort.setVisibility(View.VISIBLE);
        mSwipeRefreshListView.setRefreshListener(this);

        ViewGroup.LayoutParams params = mLayoutError.getLayoutParams();
        if (params == null) {
            // Falls back to match-parent RelativeLayout params when the error layout has none.
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }


        mLayoutError.setLayoutParams(params);

        mLayoutError.setVisibility(View.GONE);
        mLayoutLoad.setVisibility(View.GONE);
        // Converts 48 dp and 96 dp to pixels once; adjustRefreshOffset and hideConfigs reuse them.
        mOffsetWithConfigs = UiUtils.dip2px(getContext(), 48);
        mOffsetWithCheckedConfigs = UiUtils.dip2px(getContext(), 96);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.bg_color_blue_normal));
        adjustRefreshOffset();

        // Pull-to-refresh ends any pending load-more footer, flags mRefreshing and fetches offset
        // 0; mOffset itself is zeroed only when the answer arrives, in CarCallBack.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refresh request not cancel
                cancelAllRequests(this);
                if (isLoadMore) {
                    mSwipeRefreshListView.setLoadMoreComplete();
                    isLoadMore = false;
                }
                mRefreshing = true;
                httpSearchCarCondition(0);
            }
        });

        mSwipeRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares the first visible row with the previous event: moving toward the top
                // shows the filter table and moving down hides it. For example, 5 then 3 shows it,
                // 3 then 5 hides it, and an equal index does nothing.
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    showConfigs();
                } else if (mLastFirstVisibleItem < firstVisibleItem) {
                    hideConfigs();
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });

        adjustRefreshOffset();
    }


    private void initData() {
        // The snackbar lives in mLayoutSnack, and SnackHelper ties it to this fragment;
        // onDestroyView releases it.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mSendSortType = SORT_TYPE_BY_HOT;
        isRefresh = true;
    }


    /**
     * 根据选择的条件来进行搜索
     *
     * @param offset
     */
    private void httpSearchCarCondition(int offset) {
        // With no connection it shows an error snackbar. During pull-to-refresh it only restores
        // the failure layouts and stops the spinner, so the current list stays. Otherwise a failed
        // load-more marks its footer failed, any other load fades in the error layout, and
        // loadError then resets the state.
        if (!NetUtils.checkConnection(getActivity())) {
            isNetOk = false;
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error);
            if (mRefreshing) {
                adjustRefreshFailureLayouts();
                mRefreshLayout.setRefreshing(false);
                mRefreshing = false;
                return;
            } else if (isLoadMore) {
                mSwipeRefreshListView.setLoadMoreFailed();
            } else {
                fadeGone(true, mLayoutError);
            }
            loadError();
            return;
        } else {
            isNetOk = true;
        }

        // During pull-to-refresh the error layout is hidden while the spinner shows; for a full
        // load the loading overlay is shown instead.
        if (mRefreshing) {
            mLayoutError.setVisibility(View.INVISIBLE);
        } else if (isRefresh) {
            mLayoutLoad.setVisibility(View.VISIBLE);
        }
        // Only one search runs at a time; an unfinished earlier one is cancelled so its answer
        // cannot land after this one.
        if (mGsonRequest != null && !mGsonRequest.isCanceled()) {
            mGsonRequest.cancel();
        }

        mGsonRequest = new PrivacyRequest<>(0, RequestPolicy.DEFAULT, Apis
                .URL_GET_CAR_BY_CONDITION, GetCarConditionModel.class, new
                CarCallBack());
        // Page size is 20, and offset is the number of rows already loaded; for example, the third
        // page sends limit 20 and offset 40. Caching is turned off so each page is fetched fresh,
        // and the presenter's condition fields are added after these fields.
        mGsonRequest.body("limit", String.valueOf(CONDITION_RESULT_GET_NUMBER)).body("offset",
                String.valueOf(offset)).body("sortType", mSendSortType).body("cityId", getCityId())
                .setShouldCache(false);
        mGsonRequest.body(getPresenter().buildBody());
        executeRequest(mGsonRequest, this);
    }

    @Override
    public void onLoadMore() {
        // Paging wins over a pending pull-to-refresh: its spinner and flag are cleared and the
        // outstanding requests are cancelled before the next page is requested from mOffset.
        isLoadMore = true;
        if (mRefreshing) {
            mRefreshLayout.setRefreshing(false);
            mRefreshing = false;
        }
        cancelAllRequests(this);
        httpSearchCarCondition(mOffset);
    }

    @Override
    public void displayDrawerLayout(Fragment fragment, int gravity) {
        // The fragment argument is not used; only the gravity decides which drawer opens.
        mDrawerLayout.openDrawer(gravity);
    }

    @Override
    public void closeDrawerLayout(int gravity) {
        mDrawerLayout.closeDrawer(gravity);
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    public View getDrawer() {
        return mDrawerRight;
    }

    /**
     * Routes the search answer; both paths leave mRefreshing false and the spinner stopped.
     */
    private class CarCallBack implements CallBack<GetCarConditionModel> {
        @Override
        public void onResponse(GetCarConditionModel model) {
            if (mRefreshing) {
                // A pull-to-refresh answer replaces the list, so the offset is zeroed first and
                // loadSucceed's count of received rows starts from 0.
                mOffset = 0;
            }
            loadSucceed(model);
            // mRefreshing is cleared only after loadSucceed, because loadSucceed reads it to
            // choose between replacing and appending.
            if (mRefreshing) {
                mRefreshing = false;
                mRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            // loadError runs while mRefreshing is still set, so a pull-to-refresh failure restores
            // the failure layouts before the flag is cleared.
            loadError();
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(e);
            mRefreshLayout.setRefreshing(false);
            mRefreshing = false;
        }
    }

    @Override
    public void clickSeries(GetCarConditionModel.CarSeriesModel model) {
        // isClick ignores further taps until onResume. The series id and name go to the series
        // screen, with both share fields set to 1.
        if (isClick) {
            return;
        }
        U.o(this, "chexiye", "筛选结果页");
        isClick = true;
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", model.getSeriesId());
        bundle.putString("series_name", model.getSeriesName());
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        startActivity(ActivityHelper.createSinaIntent(getActivity(), CarSeriesFragment
                .class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void clickCar(GetCarConditionModel.CarSeriesModel model) {
        // Opens the series' car list in the drawer rather than in a new screen.
        U.o(this, "shaixuanjieguoye_chexing");
        openCarList(model);
    }

    @Override
    public void askPrice(GetCarConditionModel.CarSeriesModel model) {
        SensorEventReportTools.setIF("carfindr_result");
        toAskBottomPriceFragment(model);
    }

    @Override
    public void clickLoans(GetCarConditionModel.CarSeriesModel model) {
        // A null model is ignored; otherwise its loans address opens in a web page.
        if (model != null) {
            toLoansPage(model.getLoansUrl());

        }
    }

    private void toLoansPage(String loansUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", loansUrl);
        bundle.putString("title", getString(R.string.text_loans_title));
        bundle.putBoolean("show_share", false);
        // Opens the loans address in a web page with a fixed title and sharing turned off.
        startActivity(ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(), bundle), HORIZONTAL);
    }


    private void toAskBottomPriceFragment(GetCarConditionModel.CarSeriesModel model) {
        Bundle bundle = new Bundle();
        // The ask-price screen gets the saved city selection together with the series id and name.
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
        bundle.putInt("select_car_series_id", model.getSeriesId());
        bundle.putString("select_car_name", model.getSeriesName());
        bundle.putString("select_car_name", model.getSeriesName());
        bundle.putString("select_car_series_name", model.getSeriesName());
        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // When the drawer is open, the current child fragment may handle back itself; either way
        // the press is consumed, and the drawer closes if the child did not handle it. It returns
        // false only while the drawer is closed, leaving back to the host.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            if (mCurrentFragment instanceof BackPressedListener && ((BackPressedListener) mCurrentFragment).onBackPressed()) {
                return true;
            } else {
                mDrawerLayout.closeDrawer(Gravity.END);
                return true;
            }
        }
        return false;

    }

    public String getCityId() {
        // The city sent with every search comes from the saved city selection.
        return getCityUtil().getCityId();
    }


    private void updateListMore(int number) {
        // The number passed is the total series count, compared with the page size of 20. For
        // example, 12 turns load-more off with the nothing-more state, while 35 enables it.
        if (number < CONDITION_RESULT_GET_NUMBER) {
            mSwipeRefreshListView.setLoadMoreNothing();
        } else {
            mSwipeRefreshListView.setLoadMoreEnable(true);
        }
    }


    private void clearListView() {
        // Resets the list to a first-page state; the adapter is cleared and load-more disabled
        // only if the adapter has already been created.
        isRefresh = true;
        mOffset = 0;
        if (mCarConditionResultAdapter != null) {
            mCarConditionResultAdapter.clear();
            mSwipeRefreshListView.setLoadMoreEnable(false);
        }
    }


    @Override
    public void show(VolleyError error) {
        // Timeouts, whether the error itself, its cause, or an interrupted I/O cause, show the
        // time-out message and the error layout; any other error only shows the generic network
        // message.
        Throwable cause = error.getCause();
        if (cause instanceof TimeoutError || error instanceof TimeoutError || cause instanceof InterruptedIOException) {
            show(getString(R.string.text_net_connect_time_out));
            fadeGone(true, mLayoutError);
        } else {
            show(getString(R.string.text_net_connect_error));
        }
    }

    private void loadSucceed(GetCarConditionModel model) {
        // Any answer undoes what loadError did: the error layout goes, and pull-to-refresh is
        // enabled and visible again.
        fadeGone(false, mLayoutError);
        mSwipeRefreshListView.setLoadMoreEnable(false);
        mRefreshLayout.setEnabled(true);
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (isRefresh) {
            mLayoutLoad.setVisibility(View.GONE);
        }
        if (null != model && null != model.getListSeries() && model.getListSeries().size() > 0) {
            // Append branch, for load-more answers: rows are added after the existing ones and
            // mOffset grows by the page size. For example, 20 more rows move mOffset from 20 to 40
            // and keep load-more enabled, while 7 rows give the nothing-more state.
            if (!isRefresh && !mRefreshing) {
                if (mCarConditionResultAdapter == null) {
                    mCarConditionResultAdapter = new CarConditionResultAdapter(model.getListSeries(), this);
                    mSwipeRefreshListView.setAdapter(mCarConditionResultAdapter);
                } else {
                    mCarConditionResultAdapter.addData(model.getListSeries());
                }
                mOffset += model.getListSeries().size();

                if (model.getListSeries().size() < CONDITION_RESULT_GET_NUMBER) {
                    mSwipeRefreshListView.setLoadMoreNothing();
                    mLayoutError.setVisibility(View.GONE);
                } else {
                    mSwipeRefreshListView.setLoadMoreComplete();
                    mSwipeRefreshListView.setLoadMoreEnable(true);
                    mLayoutError.setVisibility(View.GONE);
                }
            } else {
                // Replace branch, for a first load, reload or pull-to-refresh. mOffset was zeroed
                // earlier, by clearListView or CarCallBack, so 20 rows leave it at 20. A total
                // seriesNum of 0 shows the empty layout even though rows arrived. Clearing
                // isRefresh makes the next page append.
                mOffset += model.getListSeries().size();
                if (mCarConditionResultAdapter == null) {
                    mCarConditionResultAdapter = new CarConditionResultAdapter(model.getListSeries(), this);
                    mSwipeRefreshListView.setAdapter(mCarConditionResultAdapter);
                } else {
                    mCarConditionResultAdapter.update(model.getListSeries());
                }
                mSwipeRefreshListView.setLoadMoreEnable(mSwipeRefreshListView.getCount() != 0);
                int seriesNum = model.getSeriesNum();
                if (seriesNum > 0) {
                    updateListMore(seriesNum);
                    mLayoutEmpty.setVisibility(View.GONE);
                } else {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                }
                isRefresh = false;
                if (model.getListSeries().size() < CONDITION_RESULT_GET_NUMBER) {
                    mSwipeRefreshListView.setLoadMoreNothing();
                } else {
                    mSwipeRefreshListView.setLoadMoreComplete();
                }
            }
            isLoadMore = false;
        } else {
            // No rows arrived. The empty layout is shown only when the list was not paging. An
            // empty list while paging sets the nothing-more state; a null model or null list marks
            // the footer failed.
            if (!isLoadMore) {
                mLayoutEmpty.setVisibility(View.VISIBLE);
            }
            if (null != model && null != model.getListSeries() && model.getListSeries().size() == 0) {
                if (isLoadMore) {
                    mSwipeRefreshListView.setLoadMoreNothing();
                }
            } else {
                mSwipeRefreshListView.setLoadMoreFailed();
            }
            isLoadMore = false;
        }
        mSwipeRefreshListView.checkSize();
    }

    /**
     * Failure: a first load, reload or refresh clears the list, shows the error layout, and
     * disables and hides pull-to-refresh; a failed page marks only its footer failed. isRefresh
     * and isLoadMore are cleared on every path.
     */
    private void loadError() {
        if (!isLoadMore) {
            ////移除adapter中的数据
            clearListView();
            fadeGone(true, mLayoutError);

            //下拉刷新无效
            mRefreshLayout.setEnabled(false);
            //当网络异常时,不显示刷新的背景
            mRefreshLayout.setVisibility(View.INVISIBLE);
        } else {
            mSwipeRefreshListView.setLoadMoreFailed();
        }
        if (mRefreshing) {
            // A failed pull-to-refresh restores the failure layouts; a failed full load hides the
            // loading overlay.
            adjustRefreshFailureLayouts();
        } else if (isRefresh) {
            mLayoutLoad.setVisibility(View.GONE);
        }
        if (null == mSwipeRefreshListView) {
            isRefresh = false;
            isLoadMore = false;
            return;
        }

        mSwipeRefreshListView.setLoadMoreFailed();
        isRefresh = false;
        isLoadMore = false;
    }

    public void openCarList(GetCarConditionModel.CarSeriesModel model) {
        // The series travels under "condition_car_list"; when the car list fragment already
        // exists, changeFragment passes this bundle to reopenCarList so the new series is shown.
        Bundle bundle = new Bundle();
        bundle.putSerializable("condition_car_list", model);
        changeFragment(CarConditionCarListFragment.class.getSimpleName(), bundle);
        ((CarConditionCarListFragment) mCurrentFragment).setFrameDrawer(mDrawerLayout, mDrawerRight);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);

    }

    private void openLevels() {
        // The level fragment is given the drawer and its view so it can work them itself, as the
        // car list is.
        changeFragment(CarConditionLevelsFragment.class.getSimpleName(), null);
        ((CarConditionLevelsFragment) mCurrentFragment).setFrameDrawer(mDrawerLayout, mDrawerRight);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    private void openMoreCondition() {
        // Unlike the level and car list fragments, this one gets no direct drawer handle; it can
        // still reach the drawer through the helper that createFragment sets.
        changeFragment(CarConditionConfigsFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    @Override
    public void onConditionsChanged(List<Condition> conditions) {
        // The first call creates a horizontal chip list for the chosen conditions, and later calls
        // update it. The presenter is then told, and the padding follows whether any chips remain.
        if (mConditionsAdapter == null) {
            mRvConditions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mConditionsAdapter = new ConditionsAdapter(conditions, this);
            mRvConditions.setAdapter(mConditionsAdapter);
        } else {
            mConditionsAdapter.update(conditions);
        }
        getPresenter().onConditionsChanged(conditions);
        adjustRefreshOffset();

    }


    @Override
    public void onConditionRemoved() {
        // Removal comes from the chip adapter, so mConditionsAdapter exists here; its remaining
        // list is sent to the presenter.
        getPresenter().onConditionsChanged(mConditionsAdapter.getConditions());
        adjustRefreshOffset();
    }

    @Override
    public void reload() {
        // Starts over from the first page with the current conditions and sort: list and paging
        // flags reset, empty layout hidden, then the drawer closes.
        clearListView();
        mLayoutEmpty.setVisibility(View.INVISIBLE);
        isLoadMore = false;
        isRefresh = true;
        mOffset = 0;
        httpSearchCarCondition(mOffset);
        closeDrawerLayout(Gravity.END);
    }

    @OnClick(R.id.fl_price)
    public void clickPriceSearch() {
        // Like the other condition editors, it reuses the price fragment if it already exists and
        // unlocks the drawer before opening it.
        changeFragment(CarConditionPriceFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);

    }

    @Override
    public void onSort(int type, String title) {
        // A type other than 0, 1 or 2 keeps the previous sort, but the title is still replaced and
        // the list reloaded.
        switch (type) {
            case 0:
                mSendSortType = SORT_TYPE_BY_HOT;
                break;
            case 1:
                mSendSortType = SORT_TYPE_BY_PRICE_ASC;
                break;
            case 2:
                mSendSortType = SORT_TYPE_BY_PRICE_DESC;
                break;
            default:
                break;
        }
        mSort.setText(title);
        clearListView();
        mOffset = 0;
        httpSearchCarCondition(mOffset);
        closeDrawerLayout(Gravity.END);
    }


    @OnClick(R.id.fl_brand)
    public void chooseBrands() {
        // Unlike the other open methods, this one opens the drawer by gravity without changing the
        // lock mode first.
        changeFragment(ConditionsBrandsFragment.class.getSimpleName(), null);
        mDrawerLayout.openDrawer(Gravity.END);
    }

    private void changeFragment(String tag, Bundle bundle) {
        // An unknown tag makes createFragment return null, and that is raised here as an
        // exception.
        Fragment fragment = pickFragment(tag, bundle);
        if (fragment == null) {
            throw new NullPointerException("要显示的Fragment不能为空");
        }
        // Reopening the shown fragment only hands it the current conditions and, for the car list,
        // the new series; no transaction is needed.
        if (mCurrentFragment == fragment) {
            if (mCurrentFragment instanceof ConditionConfirmListener) {
                ((ConditionConfirmListener) fragment).onConditionsOpened(getConditions());
            }
            reopenCarList(mCurrentFragment, bundle);
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        // A fragment already in the child manager is shown again and refreshed like a reopen; a
        // new one is added into the drawer container and got its conditions from newInstance.
        if (fragment.isAdded()) {
            ft.show(fragment);
            if (fragment instanceof ConditionConfirmListener) {
                ((ConditionConfirmListener) fragment).onConditionsOpened(getConditions());
            }
            reopenCarList(fragment, bundle);
        } else {
            ft.add(R.id.drawer_right, fragment, tag);
        }
        // Allows committing after state is saved, so a late drawer switch does not throw;
        // mCurrentFragment is updated right after.
        ft.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    private Fragment pickFragment(String tag, Bundle bundle) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        // Reuses a fragment already added under the tag, so each drawer screen keeps its state
        // between openings.
        return fragment == null ? createFragment(tag, bundle) : fragment;
    }

    private Fragment createFragment(String tag, Bundle bundle) {
        Fragment fragment = null;
        if (tag.equals(ConditionsBrandsFragment.class.getSimpleName())) {
            fragment = ConditionsBrandsFragment.newInstance(getConditions());
        } else if (tag.equals(CarConditionCarListFragment.class.getSimpleName())) {
            fragment = CarConditionCarListFragment.newInstance(bundle);
        } else if (tag.equals(CarConditionSortListFragment.class.getSimpleName())) {
            fragment = CarConditionSortListFragment.newInstance(bundle);
        } else if (tag.equals(CarConditionLevelsFragment.class.getSimpleName())) {
            fragment = CarConditionLevelsFragment.newInstance(getConditions());
        } else if (tag.equals(CarConditionConfigsFragment.class.getSimpleName())) {
            fragment = CarConditionConfigsFragment.newInstance(getConditions());
        } else if (tag.equals(CarConditionPriceFragment.class.getSimpleName())) {
            fragment = CarConditionPriceFragment.newInstance(getConditions());
        }
        // A non-null bundle replaces the arguments newInstance set; among the callers shown, only
        // the car list passes a bundle.
        if (fragment != null && bundle != null) {
            fragment.setArguments(bundle);
        }

        // Fragments that accept a DrawerLayoutHelper get this fragment, giving them
        // displayDrawerLayout, closeDrawerLayout and access to the drawer.
        if (fragment instanceof DrawerLayoutHelperInjector) {
            ((DrawerLayoutHelperInjector) fragment).setDrawerLayoutHelper(this);
        }
        return fragment;
    }

    private List<Condition> getConditions() {
        // Never null: before any condition is chosen, it returns a new empty list.
        return mConditionsAdapter == null ? new ArrayList<Condition>() : mConditionsAdapter.getConditions();
    }

    private void adjustRefreshOffset() {
        // The chip row shows only when at least one condition is chosen, and the list's top
        // padding follows it: 48 dp without the row, 96 dp with it.
        if (!isCheckedConditionsVisible()) {
            mLayoutCheckedConditions.setVisibility(View.GONE);
            mSwipeRefreshListView.setPadding(0, mOffsetWithConfigs, 0, 0);
        } else {
            mLayoutCheckedConditions.setVisibility(View.VISIBLE);
            mSwipeRefreshListView.setPadding(0, mOffsetWithCheckedConfigs, 0, 0);
        }
        int offset = mLayoutCheckedConditions.getVisibility() == View.VISIBLE ? mOffsetWithCheckedConfigs : mOffsetWithConfigs;
        // The refresh spinner starts at the same offset as the padding and ends at 1.5 times it;
        // for example, 96 dp ends at 144 dp.
        mRefreshLayout.setProgressViewOffset(false, offset, (int) (1.5f * offset));
    }

    private boolean isCheckedConditionsVisible() {
        List<Condition> conditions = getConditions();
        return conditions != null && !conditions.isEmpty();
    }

    private void adjustRefreshFailureLayouts() {
        // With no adapter yet, the error layout replaces the empty layout; with an adapter, the
        // error layout appears unless the empty layout is already showing.
        if (null == mCarConditionResultAdapter) {
            mLayoutError.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.INVISIBLE);
        } else if (mLayoutEmpty.getVisibility() != View.VISIBLE) {
            mLayoutError.setVisibility(View.VISIBLE);
        }
    }

    private void reopenCarList(Fragment fragment, Bundle bundle) {
        // For the car list, the bundle must hold the series under "condition_car_list"; other
        // fragments ignore the bundle.
        if (fragment instanceof CarConditionCarListFragment) {
            ((CarConditionCarListFragment) fragment).open((GetCarConditionModel.CarSeriesModel) bundle.getSerializable("condition_car_list"));
        }
    }

    private void showConfigs() {
        // mScrollUp stays true while the show animation runs, so repeated scroll events do not
        // restart it; the listener clears it when the animation ends or is cancelled.
        if (!mScrollUp) {
            cancelAnimate();
            mAnimate = mLayoutTable.animate();
            mAnimate.translationY(0)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mScrollUp = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mScrollUp = false;
                        }
                    }).start();
            mScrollUp = true;
        }
    }

    private void hideConfigs() {
        if (!mScrollDown) {
            // Slides the table up by the 48 dp offset. cancelAnimate stops a running show
            // animation first, and its cancel callback clears mScrollUp, so the next upward scroll
            // can start a new show.
            cancelAnimate();
            mAnimate = mLayoutTable.animate();
            mAnimate.translationY(-mOffsetWithConfigs)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mScrollDown = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mScrollDown = false;
                        }
                    }).start();
            mScrollDown = true;
        }
    }

    private void cancelAnimate() {
        // Safe to call before any animation has started, because mAnimate is still null then.
        if (mAnimate != null) {
            mAnimate.cancel();
        }
    }

}
