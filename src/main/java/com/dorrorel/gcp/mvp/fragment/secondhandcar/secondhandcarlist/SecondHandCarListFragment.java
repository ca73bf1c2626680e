/*
 * Shows a paged list of second-hand cars under a filter bar that slides away while scrolling, a
 * horizontal strip of chosen conditions, and a right-hand drawer that hosts child fragments for
 * brand, price, filter and sort choices. User actions (condition edits, sort, city,
 * pull-to-refresh, load-more, error tap) go to the presenter, which calls back fillData,
 * showLoading, showEmpty, showFailure and the other view methods. The conditions adapter holds the
 * current condition list; after every change adjustRefreshOffset recomputes the list padding and
 * refresh-spinner position. The drawer stays locked closed except between a click handler
 * unlocking it and onDrawerClosed relocking it.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.utils.DeviceConfig;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.SecondHandCarDetailsFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface.ConditionConfirmListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface.ConditionsChangedListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.adapter.SecondHandCarConditionsAdapter;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.adapter.SecondHandCarListAdapter;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.ConditionsBrandsFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionfiltrate.ConditionFiltrateFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionprice.ConditionPriceFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionsort.ConditionSortFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.SecondHandCarItem;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionPriceFragment;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionResultFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(SecondHandCarListPresenter.class)
public class SecondHandCarListFragment extends BaseFragment<SecondHandCarListPresenter> implements
        SecondHandCarListInteractor, ConditionsChangedListener,
        SecondHandCarConditionsAdapter.ConditionRemovedListener, ConditionSortFragment.Listener,
        DrawerLayout.DrawerListener, DrawerLayoutHelper, SecondHandCarListAdapter.ListAdapterClickListener,
        BackPressedListener {

    private SecondHandCarListAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private SnackUtil mSnackUtil;
    /**
     * Passed to the brands fragment so it can open and close this screen's drawer.
     */
    private DrawerLayoutHelper helper = this;
    /***
     * 顶级布局管理器
     **/
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    /***
     * 子布局管理器
     **/
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;

    /***
     * 城市选择
     **/
    @BindView(R.id.layout_choose_city)
    FrameLayout mFLChooseCity;

    /***
     * 筛选栏
     **/
    @BindView(R.id.layout_table)
    View mLayoutTable;

    /***
     * 已选择的条件容器
     **/
    @BindView(R.id.ll_conditions)
    View mLayoutCheckedConditions;

    /**
     * 所选条件列表
     **/
    @BindView(R.id.rv_conditions)
    RecyclerView mRvConditions;

    /***
     * 二手车数据展示
     **/
    @BindView(R.id.rv_second_hand_car_list)
    LoadMoreRecyclerView mRvList;

    /***
     * 刷新控件
     **/
    @BindView(R.id.csrl)
    CustomSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.text_choose_city)
    TextView mTvChooseCity;

    @BindView(R.id.view_choose_city_line)
    View mViewChooseCityLine;

    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoad;

    /***
     * SnackBar提示框
     **/
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    /**
     * Created lazily by setConditionData on the first initCondition or change; until then
     * getConditions returns an empty list.
     */
    private SecondHandCarConditionsAdapter mConditionsAdapter;

    /***
     * 上移下移动画，
     **/
    private ViewPropertyAnimator mAnimate;


    /**
     * 上移
     **/
    private boolean mScrollUp;

    /**
     * 下移
     **/
    private boolean mScrollDown;
    /***
     * 刷新控件偏移量
     * **/
    private int mOffsetWithConfigs;
    /**
     * Offset used when the checked-conditions strip is shown under the filter bar; set to 96dp in
     * initFilterfeldAnimation, 48dp more than mOffsetWithConfigs.
     */
    private int mOffsetWithCheckedConfigs;

    /**
     * 二级筛选，排序
     **/
    private Fragment mCurrentFragment;

    /**
     * Argument keys read by getDataFromIntent to preselect a brand and series.
     */
    public static final String KEY_BRAND_ID = "brandId";
    public static final String KEY_BRAND_NAME = "brandName";
    public static final String KEY_BRAND_SERIES_ID = "seriesId";
    public static final String KEY_BRAND_SERIES_Name = "seriesName";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_list, inflater, container);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The snack helper is built first so that failures reported during presenter setup below
        // can already be shown.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getContext(), mLayoutSnack, R.layout.layout_snack);
        injectorPresenter();
        // Runs before initView and initRecyclerView, so the presenter receives the starting
        // conditions before any list request can be triggered.
        getDataFromIntent();
        initView();
        setupDrawer();
        initRecyclerView();
        // At this point both offsets are still 0, so the padding set here is replaced by the call
        // at the end of initFilterfeldAnimation.
        adjustRefreshOffset();
        initFilterfeldAnimation();
    }

    /**
     * Gives the right drawer the full screen width and locks it closed, so it cannot be swiped
     * open; only the brand, price, filter and sort clicks unlock and open it.
     */
    private void setupDrawer() {
        mDrawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.color_dim_transparent));
        mDrawerLayout.addDrawerListener(this);
        ViewGroup.LayoutParams lp = mDrawerRight.getLayoutParams();
        // Builds MATCH_PARENT params when the drawer view has none yet, so setting the width
        // cannot fail on null.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(lp);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDestroyView() {
        // Stops any running slide of the filter bar before the view hierarchy is torn down.
        cancelAnimate();
        super.onDestroyView();
    }

    /***
     * 清除已选条件
     ***/
    @OnClick(R.id.tv_clear)
    public void clear() {
        // The presenter is told first, then the strip is emptied; adjustRefreshOffset then finds
        // no conditions, hides the strip and restores the 48dp padding.
        getPresenter().onConditionsCleared();
        if (mConditionsAdapter != null) {
            mConditionsAdapter.clear();
        }
        adjustRefreshOffset();
    }

    /**
     * Reads the fragment's arguments (not an Intent), so getArguments must be non-null; a missing
     * int key yields 0 and a missing string yields null, which are passed on unchanged.
     */
    private void getDataFromIntent() {
        int brandId = getArguments().getInt(KEY_BRAND_ID);
        String brandName = getArguments().getString(KEY_BRAND_NAME);
        int seriesId = getArguments().getInt(KEY_BRAND_SERIES_ID);
        String seriesName = getArguments().getString(KEY_BRAND_SERIES_Name);
        getPresenter().initConditions(brandId, brandName, seriesId, seriesName);
    }

    /**
     * 初始化控件
     **/
    private void initView() {
        mLayoutError.setVisibility(View.GONE);
        mLayoutLoad.setVisibility(View.GONE);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.bg_color_blue_normal));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // false asks the presenter to reload from the first page, while load-more passes
                // true for the next page.
                getPresenter().initReqParams(false);
            }
        });
    }

    /**
     * 列表滚动时显示或隐藏筛选栏
     **/
    private void initFilterfeldAnimation() {
        // Both offsets are converted from dp to pixels once; 48dp is the filter bar height and
        // also the distance hideConfigs slides it up.
        mOffsetWithConfigs = UiUtils.dip2px(getContext(), 48);
        mOffsetWithCheckedConfigs = UiUtils.dip2px(getContext(), 96);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Upward finger scroll (dy < 0) reveals the bar, a downward scroll of more than 10
                // px hides it, and scrolls of 0 to 10 px leave it alone so small jitters don't
                // toggle it.
                if (dy < 0) {
                    showConfigs();
                } else if (dy > 10) {
                    hideConfigs();
                } else {
                    super.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        // Recomputes padding and spinner offset now that the pixel offsets are non-zero.
        adjustRefreshOffset();
    }

    private void initRecyclerView() {
        mAdapter = new SecondHandCarListAdapter();
        // DeviceConfig.context is used here instead of the fragment's context to build the layout
        // manager.
        layoutManager = new LinearLayoutManager(DeviceConfig.context);
        mRvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setAdapter(mAdapter);
        mAdapter.setListAdapterClickListener(this);
        // Load-more requests the next page via initReqParams(true); results arrive in fillData
        // with isLoadMore set.
        mRvList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().initReqParams(true);
            }
        });
    }

    /**
     * 调整刷新控件偏移量 （是否有选中的条件）
     **/
    private void adjustRefreshOffset() {
        // With no conditions the list is padded by the filter bar height only and the bar is
        // forced back into view; with conditions the padding also covers the strip.
        final boolean visible = isCheckedConditionsVisible();
        if (!visible) {
            mLayoutCheckedConditions.setVisibility(View.GONE);
            mRvList.setPadding(0, mOffsetWithConfigs, 0, 0);
            showConfigs();
        } else {
            mLayoutCheckedConditions.setVisibility(View.VISIBLE);
            mRvList.setPadding(0, mOffsetWithCheckedConfigs, 0, 0);
        }
        int offset = mLayoutCheckedConditions.getVisibility() == View.VISIBLE ?
                mOffsetWithCheckedConfigs : mOffsetWithConfigs;
        // The spinner starts at the current top offset and ends 1.5 times lower; for example an
        // offset of 144 px gives an end position of 216 px.
        mRefreshLayout.setProgressViewOffset(false, offset, (int) (offset * 1.5f));
    }

    private boolean isCheckedConditionsVisible() {
        List<Condition> conditions = getConditions();
        // The null check is kept since the adapter's list is returned as is.
        return conditions != null && !conditions.isEmpty();
    }


    /**
     * Returns a fresh empty list when no adapter exists yet, so callers such as createFragment can
     * pass it to newInstance without a null check.
     */
    public List<Condition> getConditions() {
        return mConditionsAdapter == null ? new ArrayList<Condition>() : mConditionsAdapter.getConditions();
    }

    private void showConfigs() {
        // mScrollUp is true while a show animation runs, so repeated scroll events don't restart
        // it; the listener clears it on end or cancel.
        if (!mScrollUp) {
            cancelAnimate();
            mAnimate = mLayoutTable.animate();
            mAnimate.translationY(0)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(final Animator animation) {
                            mScrollUp = false;
                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            mScrollUp = false;
                        }
                    })
                    .start();
            // Set after start(), so the cancel fired by cancelAnimate inside this call cannot
            // clear the flag for this new animation.
            mScrollUp = true;
        }
    }

    /**
     * 隐藏筛选栏
     **/
    private void hideConfigs() {
        // Mirror of showConfigs: mScrollDown blocks restarting the hide slide until it ends or is
        // cancelled, and the bar moves up by exactly its 48dp height.
        if (!mScrollDown) {
            cancelAnimate();
            mAnimate = mLayoutTable.animate();
            mAnimate.translationY(-mOffsetWithConfigs)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(final Animator animation) {
                            mScrollDown = false;
                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            mScrollDown = false;
                        }
                    })
                    .start();
            mScrollDown = true;
        }
    }

    private void cancelAnimate() {
        if (mAnimate != null) {
            mAnimate.cancel();
        }
    }

    /**
     * Each drawer-opening click swaps in the matching child fragment first, then unlocks the
     * drawer, because a locked-closed drawer would ignore openDrawer.
     */
    @OnClick(R.id.ll_brand)
    public void onBrandClick() {
        changeFragment(ConditionsBrandsFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    /**
     * Reuses the child fragment found by tag or creates one; if it is already current, it is only
     * told the current conditions, otherwise the current one is hidden and the target is shown or
     * added into the drawer container.
     */
    private void changeFragment(String tag, Bundle args) {
        final Fragment fragment = pickFragment(tag, args);
        if (fragment == null)
            throw new NullPointerException("\u8981\u663e\u793a\u7684Fragment\u4e0d\u80fd\u4e3a\u7a7a");
        // Listeners are set on every call, since a fragment restored by tag from the child manager
        // would not otherwise have them.
        setConditionSortListener(fragment, args);
        if (mCurrentFragment == fragment) {
            if (mCurrentFragment instanceof ConditionConfirmListener) {
                ((ConditionConfirmListener) fragment).onConditionsOpened(getConditions());
            }
            return;
        }
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
            // A fragment that is shown again is refreshed with the latest conditions; a newly
            // added one already received them through newInstance.
            if (fragment instanceof ConditionConfirmListener) {
                ((ConditionConfirmListener) fragment).onConditionsOpened(getConditions());
            }
        } else {
            transaction.add(R.id.drawer_right, fragment, tag);
        }
        transaction.commit();
        // Recorded after commit so onDrawerClosed and onBackPressed address the fragment now in
        // the drawer.
        mCurrentFragment = fragment;
    }

    private void setConditionSortListener(Fragment fragment, Bundle args) {
        if (fragment instanceof ConditionSortFragment) {
            ((ConditionSortFragment) fragment).setListener(this);
        }
        if (fragment instanceof ConditionsBrandsFragment) {
            ((ConditionsBrandsFragment) fragment).setDrawerLayoutHelper(helper);
        }
    }

    private Fragment pickFragment(final String tag, final Bundle args) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(tag, args);
        }
        return fragment;
    }

    /**
     * Maps a tag to a new child fragment; an unknown tag yields null, which changeFragment turns
     * into a NullPointerException. The price tag is matched by CarConditionPriceFragment's name
     * but builds a ConditionPriceFragment.
     */
    private Fragment createFragment(final String tag, final Bundle args) {
        Fragment fragment = null;
        if (tag.equals(ConditionsBrandsFragment.class.getSimpleName())) {
            fragment = ConditionsBrandsFragment.newInstance(getConditions());
        } else if (tag.equals(CarConditionPriceFragment.class.getSimpleName())) {
            fragment = ConditionPriceFragment.newInstance(getConditions());
        } else if (tag.equals(ConditionSortFragment.class.getSimpleName())) {
            fragment = ConditionSortFragment.newInstance(args);
        } else if (tag.equals(ConditionFiltrateFragment.class.getSimpleName())) {
            fragment = ConditionFiltrateFragment.newInstance(getConditions());
        }
        // When args is non-null it replaces whatever arguments newInstance set.
        if (fragment != null && args != null) {
            fragment.setArguments(args);
        }
        if (fragment instanceof DrawerLayoutHelperInjector) {
            ((DrawerLayoutHelperInjector) fragment).setDrawerLayoutHelper(this);
        }
        return fragment;
    }

    @OnClick(R.id.ll_filtrate)
    public void onPriceClick() {
        changeFragment(CarConditionPriceFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    @OnClick(R.id.ll_about_car)
    public void onFiltrateClick() {
        changeFragment(ConditionFiltrateFragment.class.getSimpleName(), null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    @OnClick(R.id.tv_sort)
    public void onSortClick() {
        final Bundle args = new Bundle();
        // The presenter's sort type is shifted down by one to get the list index, so sort type 1
        // selects index 0.
        args.putInt("sort_index", getPresenter().getSortType() - 1);
        changeFragment(ConditionSortFragment.class.getSimpleName(), args);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(mDrawerRight);

    }

    /**
     * 断网、异常
     */
    @OnClick(R.id.layout_error)
    public void clickToRefresh() {
        // The error layout itself is the tap target, so a failed first load is retried by tapping
        // it.
        getPresenter().clickRefresh();
    }

    /***
     * 切换城市，获取全国城市选择页面
     ***/
    @OnClick(R.id.layout_choose_city)
    public void onOpenCityChoose() {
        final Bundle args = new Bundle();
        // The request code 1010 passed below is the one onActivityResult checks to pick up the
        // chosen city.
        args.putInt("from_type", 4);
        startActivityForResult(
                ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), args),
                1010, BaseFragment.HORIZONTAL);
    }

    /***
     * 切换城市，获取城市并刷新界面
     ***/
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results without extras are ignored; a matched result must carry
        // a CityModel under "select_city".
        if (requestCode == 1010 && data != null && data.getExtras() != null) {
            Bundle result = data.getExtras();
            CityModel city = (CityModel) result.getParcelable("select_city");
            mTvChooseCity.setText(city.getCityName());
            // Brings the filter bar back into view before the presenter reloads the list for the
            // new city.
            showConfigs();
            getPresenter().selectCity(city);
        }
    }

    @OnClick(R.id.ll_city)
    public void onTitleClick() {
    }

    /****
     * 关闭二手车列表界面
     */
    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void fillData(List<SecondHandCarItem> list, boolean isLoadMore, boolean isMoreThanEveryPage) {
        // Shows the list and refresh layout and hides the empty view whether the page is the first
        // or a later one.
        fadeGone(true, mRvList, mRefreshLayout);
        fadeGone(false, mLayoutEmpty);
        if (isLoadMore) {
            mAdapter.addList(list);
        } else {
            // A fresh first page scrolls back to the top before the data is replaced, so the user
            // does not land mid-list in new results.
            MoveToPosition();
            mAdapter.setList(list);
        }
        setHaeNoMoreStatus(isMoreThanEveryPage);
    }

    private void MoveToPosition() {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (firstItem >= 0) {
            mRvList.scrollToPosition(0);
        } else if (lastItem >= 0) {
            int top = mRvList.getChildAt(0 - firstItem).getTop();
            mRvList.scrollBy(0, top);
        } else {
            mRvList.scrollToPosition(0);
        }
    }

    /**
     * true only stops the current load-more spinner, so further pages may be requested; false
     * marks the list as having no more pages.
     */
    private void setHaeNoMoreStatus(boolean bool) {
        if (bool) {
            mRvList.stopLoadMore();
        } else {
            mRvList.hasNoMore();
        }
    }

    @Override
    public void hideLoading() {
        fadeGone(false, mLayoutLoad);
    }

    @Override
    public void showLoading() {
        // While loading, only the loading layout is visible; list, empty and error views are
        // hidden until the presenter reports a result.
        fadeGone(true, mLayoutLoad);
        fadeGone(false, mRvList, mLayoutEmpty, mLayoutError, mRefreshLayout);
    }

    @Override
    public void showFailure(String errorResider) {
        mSnackUtil.errorBackground().show(errorResider);
        fadeGone(true, mLayoutError);
    }

    @Override
    public void showMoreFailure(String errorResider) {
        // A failed next page keeps the current list and only marks the load-more footer as failed,
        // unlike showFailure which shows the error layout.
        mSnackUtil.errorBackground().show(errorResider);
        mRvList.loadMoreFailed();
    }

    @Override
    public void showEmpty() {
        fadeGone(true, mLayoutEmpty, mRefreshLayout);
    }

    @Override
    public void setDefaultCtity(String CityName) {
        // The city chooser, its text and divider are made visible together once the presenter
        // supplies a default city.
        mFLChooseCity.setVisibility(View.VISIBLE);
        mTvChooseCity.setVisibility(View.VISIBLE);
        mViewChooseCityLine.setVisibility(View.VISIBLE);
        mTvChooseCity.setText(CityName);
    }

    @Override
    public void hideSwipeRefresh() {
        // Only stops the spinner if a pull-to-refresh is running, so calls after a normal load
        // have no effect.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    //条件改变
    @Override
    public void onConditionsChanged(List<Condition> conditions) {
        // An unchanged list returns early, avoiding a needless reload; the adapter must already
        // exist, since it is dereferenced here.
        if (conditions.equals(mConditionsAdapter.getConditions())) {
            return;
        }
        setConditionData(conditions);
        getPresenter().onConditionsChanged(conditions);
        adjustRefreshOffset();
    }

    /**
     * Used by the presenter for the starting conditions; unlike onConditionsChanged it does not
     * ask the presenter to reload.
     */
    @Override
    public void initCondition(List<Condition> conditions) {
        setConditionData(conditions);
    }

    private void setConditionData(List<Condition> conditions) {
        if (mConditionsAdapter == null) {
            mRvConditions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mConditionsAdapter = new SecondHandCarConditionsAdapter(conditions, this);
            mRvConditions.setAdapter(mConditionsAdapter);
        } else {
            // Later updates reuse the adapter and layout manager created on the first call.
            mConditionsAdapter.update(conditions);
        }
        adjustRefreshOffset();
    }

    @Override
    public void onConditionRemoved() {
        // The adapter has already dropped the removed item, so its remaining list is what the
        // presenter receives.
        getPresenter().onConditionsChanged(mConditionsAdapter.getConditions());
        adjustRefreshOffset();
    }

    /****
     * 二级筛选侧滑界面打开监听
     * **/
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // lock() here and unlock() in onDrawerClosed are called in pairs around each drawer
        // session.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerRight);
        lock();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Closing the drawer applies the child fragment's pending choices unless the static
        // isClickOk flag shows they were already confirmed; the flag is then reset so the next
        // close confirms again.
        if (mCurrentFragment instanceof ConditionConfirmListener && !CarConditionResultFragment.isClickOk) {
            ((ConditionConfirmListener) mCurrentFragment).onConditionsConfirmed();
        }

        CarConditionResultFragment.isClickOk = false;
        // Relocks the drawer closed so it cannot be swiped back open until a filter click unlocks
        // it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mDrawerRight);
        unlock();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }


    /****
     * DrawerLayout 数据交换接口
     * **/
    @Override
    public void displayDrawerLayout(final Fragment fragment, final int gravity) {
        // Opens by gravity only; the fragment argument is not used.
        mDrawerLayout.openDrawer(gravity);
    }

    @Override
    public void closeDrawerLayout(final int gravity) {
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


    @Override
    public void onConditionSort(final int sortType) {
        // Only the presenter is updated here; the sort index shown next time is derived from its
        // sort type in onSortClick.
        getPresenter().setSortType(sortType);
    }

    @Override
    public void onLoadMore() {
        getPresenter().initReqParams(true);
    }

    @Override
    public boolean onBackPressed() {
        // With the drawer open, the child fragment may consume the back press; otherwise the
        // drawer closes and the press is consumed. With the drawer closed the activity is finished
        // and false is returned.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            if (mCurrentFragment instanceof BackPressedListener) {
                if (((BackPressedListener) mCurrentFragment).onBackPressed()) {
                    return true;
                }
            }
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        getActivity().finish();
        return false;
    }

    @Override
    public void OnListItemClick(int xid, int cityId) {
        Bundle args = new Bundle();
        args.putInt("xid", xid);
        args.putInt("city_id", cityId);
        // The details screen receives the car's xid and its city id under "xid" and "city_id".
        startActivity(ActivityHelper.createSinaIntent(getActivity(), SecondHandCarDetailsFragment.class.getName(), args), BaseFragment.HORIZONTAL);
    }
}
