/*
 * Shows a side-by-side comparison of several cars: a horizontal strip of car cards, a sectioned
 * header column and a wide content grid that scrolls along with both. The static open packs the
 * candidates and a city id into a Bundle, and onCreate hands them to the presenter, which then
 * calls back through showLoading, showList, showRebuildList, showFilterView, showSection and
 * showFailure. Scrolling is chained: SingleOrientationView syncs the car strip with the headers,
 * header scrolls drive the content list, and car-strip scrolls drive the HorizontalScrollView. A
 * change in vertical scroll direction animates the top area between two heights and collapses or
 * expands the cards. A full-width right drawer hosts either a category index or a brand slider,
 * swapped through the child fragment manager.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tonicartos.superslim.LayoutManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.base.adapter.RecyclerListener;
import com.dorrorel.gcp.ui.base.adapter.RecyclerUtil;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.car.adapter.comparision.ComparisionCarListAdapter;
import com.dorrorel.gcp.ui.car.adapter.comparision.ComparisionDetailAdapter;
import com.dorrorel.gcp.ui.car.adapter.comparision.ComparisionDetailAdapterListener;
import com.dorrorel.gcp.ui.car.adapter.comparision.ComparisionTabHeadersAdapter;
import com.dorrorel.gcp.ui.car.adapter.slide.CarBrandSlideCreator;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionCar;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionGroup;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.car.fragment.SlideCarBrandFragment;
import com.dorrorel.gcp.ui.car.fragment.SlideCarListGroupByDisplacementFragment;
import com.dorrorel.gcp.ui.car.interactor.comparision.ComparisionDetailInteractor;
import com.dorrorel.gcp.ui.car.presenter.comparision.ComparisionDetailPresenter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.SingleOrientationView;
import com.dorrorel.gcp.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

/**
 * Nucleus builds the presenter from this annotation. The fragment also serves as the presenter's
 * view interface, the adapter callback, the drawer helper, the back handler and the slider's
 * choose listener.
 */
@RequiresPresenter(ComparisionDetailPresenter.class)
public class ComparisionDetailFragment extends BaseFragment<ComparisionDetailPresenter> implements
        ComparisionDetailInteractor, ComparisionDetailAdapterListener,
        ComparisionDetailCarListFragment.ActivityResultListener, TitleBar.TitleMenuListener, DrawerLayoutHelper,
        BackPressedListener, SlideCarListGroupByDisplacementFragment.ChooseListener, RecyclerListener {

    /**
     * Bundle keys shared by open, which writes them, and onCreate, which reads them.
     */
    private static final String KEY_CANDIDATES = "candidates";
    private static final String KEY_CITY_ID = "city_id";

    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.sov) SingleOrientationView mSov;
    @BindView(R.id.tab_headers) RecyclerView mTabHeaders;
    @BindView(R.id.tab_content) RecyclerView mTabContent;
    @BindView(R.id.car_list) RecyclerView mCarList;
    @BindView(R.id.left) View mLeft;
    @BindView(R.id.right) View mRight;
    @BindView(R.id.top) View mTop;
    @BindView(R.id.hsv) HorizontalScrollView mHsv;
    @BindView(R.id.title_bar) TitleBar mTitleBar;

    // 筛选
    @BindView(R.id.hide_same_items) LinearLayout mHideSameItems;

    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right) RelativeLayout mDrawerRight;

    private ComparisionCarListAdapter mCarListAdapter;
    private ComparisionTabHeadersAdapter mTabHeadersAdapter;
    private ComparisionDetailAdapter mTabContentAdapter;
    private DrawerLayout.SimpleDrawerListener mDrawerListener;
    private ValueAnimator mScrollAnimator;
    /**
     * Each flag marks a pending or running animation in one direction, so repeated scroll
     * callbacks in that direction are ignored. Both are cleared when the animation ends, is
     * cancelled, or finds the height already at its target.
     */
    private boolean mScrollHide, mScrollShow;
    /**
     * Fragment currently shown in the drawer container; changeFragment hides it when another one
     * is shown.
     */
    private Fragment mCurrentFragment;
    /**
     * Created lazily by createSlider and reused for every later brand pick.
     */
    private CarBrandSlideCreator mSlider;
    /**
     * Kept so a pending check can be removed before a new one is posted, and removed again in
     * onDestroyView.
     */
    private Runnable mCheckLeftAndRightRunnable;

    /**
     * Only a null list is rejected; an empty list passes through. The list is copied into an
     * ArrayList because putParcelableArrayList needs that type. The fragment is then hosted in an
     * activity built from its class name.
     */
    public static void open(ContextHelper contextHelper, List<Comparision> candidates, long cityId) {
        Bundle bundle = new Bundle();

        if (candidates == null)
            throw new IllegalArgumentException("要对比的车型数量不能为0");

        ArrayList<Comparision> bindingValue = new ArrayList<>(candidates);
        bundle.putParcelableArrayList(KEY_CANDIDATES, bindingValue);
        bundle.putLong(KEY_CITY_ID, cityId);

        Intent intent = ActivityHelper.createIntent(contextHelper.getContext(), ComparisionDetailFragment.class.getName(), bundle);
        contextHelper.startActivity(intent, HORIZONTAL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // The list is read as a raw ArrayList and passed on unchecked; a missing city id reads as
        // 0.
        ArrayList candidates = args.getParcelableArrayList(KEY_CANDIDATES);
        long cityId = args.getLong(KEY_CITY_ID);

        // The presenter has to be injected before getPresenter is used, and init receives the
        // arguments before any view exists.
        injectorPresenter();
        getPresenter().init(candidates, cityId);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_comparision_detail, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The drawer starts locked closed so it cannot be swiped open. This listener unlocks it
        // while open and relocks it on close, but only showCategories registers it.
        mDrawerLayout.setScrimColor(ContextCompat.getColor(getContext(), R.color.color_dim_transparent));
        mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                lock();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                unlock();
            }
        };
        // The drawer is made as wide as the screen; a match-parent params object is created only
        // when the view has none.
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mTitleBar.setBackListener(new TitleBar.TitleBackListener() {
            @Override
            public void onBackClicked(int i, @NonNull View view) {
                finish();
            }
        });
        mTitleBar.setMenuClickListener(this);

        // Kept final so the header scroll listener below can query visible positions.
        final LayoutManager tabHeadersSlidingLayoutManager = new LayoutManager(getContext());
        mTabHeaders.setLayoutManager(tabHeadersSlidingLayoutManager);
        mTabContent.setLayoutManager(new LayoutManager(getContext()));
        mCarList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // The initial offset equals the full top-area height; executeAnimator updates it as that
        // area grows or shrinks.
        mSov.setSyncViews(mCarList, mTabHeaders);
        mSov.setListener(new SingleOrientationView.Listener() {
            @Override
            public void onTouchStart() {
                // Card clicks are disabled while a touch is in progress, so a drag is not taken as
                // a tap.
                if (mCarListAdapter != null)
                    mCarListAdapter.setClickable(false);
            }

            @Override
            public void onTouchEnd() {
                if (mCarListAdapter != null)
                    mCarListAdapter.setClickable(true);
            }
        });
        mSov.setOffsetY(getResources().getDimensionPixelSize(R.dimen.comparision_tab_header_height));
        mTabHeaders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at 0 and is updated after each scroll, so direction is judged from the
            // previous first visible row.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The content list moves by the same dx and dy as the headers, which keeps its
                // rows aligned with the header rows.
                mTabContent.scrollBy(dx, dy);

                if (tabHeadersSlidingLayoutManager.getChildCount() <= 0)
                    return;

                int firstItemPosition = tabHeadersSlidingLayoutManager.findFirstVisibleItemPosition();

                // Going from first visible row 5 to row 3 means scrolling back, so the top area
                // expands; going from 3 to 5 collapses it. An unchanged row does nothing.
                if (mLastFirstVisibleItem > firstItemPosition)
                    showTopView();
                else if (mLastFirstVisibleItem < firstItemPosition)
                    hideTopView();

                mLastFirstVisibleItem = firstItemPosition;
            }
        });

        mCarList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The card strip's horizontal movement is copied to the scroll view that holds the
                // wide content list, so each column stays under its card.
                mHsv.scrollBy(dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // The arrows are recomputed only after scrolling settles, not on every frame.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        checkLeftAndRight();
                        break;
                }
            }
        });

        RecyclerUtil.attachClickListener(mCarList, this);
    }

    @Override
    public void onDestroyView() {
        // Both the animator and the posted runnable touch views, so they are stopped before the
        // views are torn down.
        cancelAnimator();
        mCarList.removeCallbacks(mCheckLeftAndRightRunnable);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {

        // While the drawer is open, its current fragment gets the first chance to consume back;
        // otherwise the drawer closes. Returning false when the drawer is closed lets the host
        // handle back.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {

            if (mCurrentFragment instanceof BackPressedListener)
                if (((BackPressedListener) mCurrentFragment).onBackPressed())
                    return true;

            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the car-list fragment's static handler, with this fragment as
        // its ActivityResultListener.
        ComparisionDetailCarListFragment.onActivityResult(requestCode, resultCode, data, this);
    }

    // 筛选
    @OnClick(R.id.hide_same_items)
    void hideSameItems(View view) {
        // Scrolling is stopped first so no fling keeps running while the adapters change their
        // rows. The adapters get the negation of the old selected state, which is the new one, so
        // selected means setShowOddItems(true).
        stopScroll();
        mTabHeadersAdapter.setShowOddItems(!view.isSelected());
        mTabContentAdapter.setShowOddItems(!view.isSelected());

        view.setSelected(!view.isSelected());
    }

    @OnClick(R.id.load_error_text)
    void retry() {
        getPresenter().load();
    }

    @OnClick(R.id.left)
    void left() {
        // If the first visible card is cut off, this scrolls it fully into view; otherwise it
        // steps one card back. For example, a partly shown card 2 scrolls to 2, and a fully shown
        // card 2 scrolls to 1. At position 0 nothing happens.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mCarList.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position != layoutManager.findFirstCompletelyVisibleItemPosition())
            mCarList.smoothScrollToPosition(position);
        else if (position > 0)
            mCarList.smoothScrollToPosition(position - 1);
    }

    @OnClick(R.id.right)
    void right() {
        // Mirror of left: a cut-off last card is brought fully into view; otherwise it steps
        // forward, unless the last card is already index itemCount - 1.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mCarList.getLayoutManager();
        int position = layoutManager.findLastVisibleItemPosition();
        if (position != layoutManager.findLastCompletelyVisibleItemPosition())
            mCarList.smoothScrollToPosition(position);
        else if (position != layoutManager.getItemCount() - 1)
            mCarList.smoothScrollToPosition(position + 1);
    }

    @Override
    public void onRecyclerItemClicked(RecyclerView recyclerView, View child, int adapterPosition) {

        // Positions the adapter reports as available open that car's summary. Any other position
        // either opens the candidate list, when unchecked candidates remain, or opens the brand
        // slider in the drawer.
        if (recyclerView == mCarList) {
            if (mCarListAdapter.isAvailable(adapterPosition)) {
                if (Utils.isFastDoubleClick()) return;
                ComparisionCar car = mCarListAdapter.getItem(adapterPosition);
                CarSummaryFragment.open(this, car.getSeriesId(), car.getId(), car.getName(), car.getGuidePrice(), car.getImageUrl());
            } else {
                if (getPresenter().hasUncheckedCandidates()) {
                    ComparisionDetailCarListFragment.open(this);
                } else {
                    // The lock/unlock drawer listener is removed on this path; createSlider's
                    // helper manages the drawer lock for the slider.
                    mDrawerLayout.removeDrawerListener(mDrawerListener);
                    changeFragment(SlideCarBrandFragment.class.getSimpleName());
                    displayDrawerLayout(null, Gravity.END);
                }
            }
        }
    }

    @Override
    public void onMenuClicked(@NonNull TitleBar.MenuItem item) {
        if (item.getId() == R.id.comparision_index) {
            showCategories();
        }
    }

    @Override
    public void showLoading() {
        // Scroll positions are reset before loading, so new content starts at the top-left.
        resetPosition();
        mMsv.setState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void showFailure(String msg) {
        mMsv.setState(MultiStateView.VIEW_STATE_ERROR);
        UiUtils.toast(getContext(), msg);
    }

    @Override
    public void showList(List<ComparisionCar> carList, List<SectionPosition> headersList, List<SectionPosition> contentList) {
        // Fresh adapters are built on each call, and the strip is capped at 10 cars. The header
        // and content adapters receive the same two section lists, so their rows correspond.
        mMsv.setState(MultiStateView.VIEW_STATE_CONTENT);
        mCarListAdapter = new ComparisionCarListAdapter(carList);
        mCarListAdapter.setMaxCount(10);
        mCarListAdapter.setListener(this);
        mCarList.setAdapter(mCarListAdapter);
        mTabHeadersAdapter = new ComparisionTabHeadersAdapter(headersList, contentList, false);
        mTabHeaders.setAdapter(mTabHeadersAdapter);
        mTabContentAdapter = new ComparisionDetailAdapter(headersList, contentList, false);
        mTabContent.setAdapter(mTabContentAdapter);

        // The arrow check is posted because visible positions are only known after the new adapter
        // has been laid out. Any earlier pending check is removed first so only one runs.
        mCarList.removeCallbacks(mCheckLeftAndRightRunnable);
        mCheckLeftAndRightRunnable = new Runnable() {
            @Override
            public void run() {
                checkLeftAndRight();
            }
        };
        mCarList.post(mCheckLeftAndRightRunnable);
        adjustContentWidth(mCarListAdapter.getItemCount());
    }


    @Override
    public void showRebuildList(List<ComparisionCar> carList, List<SectionPosition> headersList, List<SectionPosition> contentList) {
        // Updates the adapters created by showList in place, so showList must have run first.
        mCarListAdapter.update(carList);
        mTabHeadersAdapter.update(headersList, contentList);
        mTabContentAdapter.update(headersList, contentList);

        checkLeftAndRight();
        adjustContentWidth(mCarListAdapter.getItemCount());
    }

    @Override
    public void showFilterView(boolean show) {
        // INVISIBLE keeps the button's space in the layout. Hiding it also turns the filter off,
        // so it cannot stay applied while it is out of view; showing it restores the button's own
        // selected state.
        mHideSameItems.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

        if (!show) {
            mTabHeadersAdapter.setShowOddItems(false);
            mTabContentAdapter.setShowOddItems(false);
            mHideSameItems.setSelected(false);
        } else {
            mTabHeadersAdapter.setShowOddItems(mHideSameItems.isSelected());
            mTabContentAdapter.setShowOddItems(mHideSameItems.isSelected());
        }
    }

    @Override
    public void showSection(int section) {
        // Flings are stopped first so they cannot override the jump. Both lists go to the same
        // position, which keeps headers and content aligned.
        mTabHeaders.stopScroll();
        mTabContent.stopScroll();

        mTabHeaders.scrollToPosition(section);
        mTabContent.scrollToPosition(section);
    }

    @Override
    public void onDeleteClicked(View view, int position, ComparisionCar data) {
        // The presenter removes the car and rebuilds, which comes back through showRebuildList.
        getPresenter().deleteWithRebuild(data);
    }

    @Override
    public void onAskPriceClicked(View view, int position, ComparisionCar data) {
        // The title is built from year, series name and car name through a string resource; the
        // last argument is a fixed source label.
        AskPriceFragment.open(this, data.getSeriesId(), data.getId(),
                getString(R.string.text_comparision_car_name_mask, data.getYear(),
                        data.getSeriesName(), data.getName()), data.getSeriesName(), "车型对比结果页询价");
    }

    @Override
    public void onChosen(Comparision data) {
        // Only records the id for the next load; unlike onChoose, it does not start a load here.
        getPresenter().setReloadWithId(data.getId());
    }

    @Override
    public void displayDrawerLayout(Fragment fragment, int gravity) {
        // The fragment argument is ignored; the drawer's content is set beforehand through
        // changeFragment.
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


    @Override
    public void onChoose(CarModel model) {
        getPresenter().setChosen(model);
        getPresenter().setReloadWithId(model.getCarId());
        getPresenter().load();
        closeDrawerLayout(Gravity.END);
    }

    @Override
    public List<Integer> getChosenIds() {
        return getPresenter().getCheckedIds();
    }

    private void showTopView() {
        // The flag is set after cancelAnimator because cancelling runs the cancel listener, which
        // clears both flags.
        if (!mScrollShow) {
            cancelAnimator();

            mScrollShow = true;

            executeAnimator(getResources().getDimensionPixelSize(R.dimen.comparision_tab_header_height));
        }
    }

    private void hideTopView() {
        if (!mScrollHide) {
            cancelAnimator();

            mScrollHide = true;

            executeAnimator(getResources().getDimensionPixelSize(R.dimen.comparision_tab_header_min_height));
        }
    }

    /**
     * Animates mTop's height from its current value to the target in 100 ms. Each frame also feeds
     * the height into SingleOrientationView's offset, so touch handling tracks the moving area. If
     * the height already equals the target, the collapse state is applied at once and both flags
     * are cleared.
     */
    private void executeAnimator(int targetHeight) {
        cancelAnimator();

        final ViewGroup.LayoutParams params = mTop.getLayoutParams();
        int originHeight = params.height;

        if (originHeight == targetHeight) {
            if (mScrollHide && mCarListAdapter != null)
                mCarListAdapter.setCollapse(true);
            else if (mScrollShow && mCarListAdapter != null)
                mCarListAdapter.setCollapse(false);

            mScrollShow = false;
            mScrollHide = false;

            return;
        }

        final int finalTargetHeight = targetHeight;

        // Hiding collapses the cards when the animation starts; showing expands them only at the
        // end or on cancel, so the cards stay collapsed while the area grows.
        mScrollAnimator = ValueAnimator.ofFloat(originHeight, targetHeight);

        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Casting truncates the animated float, so frames can fall slightly short;
                // onAnimationEnd then writes the exact target.
                params.height = (int) value;
                mTop.setLayoutParams(params);
                mSov.setOffsetY(params.height);
            }
        });

        mScrollAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (mScrollHide && mCarListAdapter != null)
                    mCarListAdapter.setCollapse(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mScrollShow && mCarListAdapter != null)
                    mCarListAdapter.setCollapse(false);

                mScrollShow = false;
                mScrollHide = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                params.height = finalTargetHeight;
                mTop.setLayoutParams(params);
                if (mScrollShow && mCarListAdapter != null)
                    mCarListAdapter.setCollapse(false);
                mSov.setOffsetY(params.height);

                mScrollShow = false;
                mScrollHide = false;
            }
        });

        mScrollAnimator.setDuration(100);
        mScrollAnimator.start();
    }

    private void cancelAnimator() {
        // Per the Android animator contract, cancel runs onAnimationCancel and then
        // onAnimationEnd. The cancel listener clears the flags first, so the end listener only
        // snaps the height to that animation's target. The reference is cleared only when an
        // animation was running.
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    /**
     * Returns all three lists and the horizontal scroll view to their start, so the strip and the
     * content columns line up again.
     */
    private void resetPosition() {
        mTabHeaders.scrollToPosition(0);
        mTabContent.scrollToPosition(0);
        mCarList.scrollToPosition(0);
        mHsv.scrollTo(0, 0);
    }

    private void stopScroll() {
        mCarList.stopScroll();
        mTabHeaders.stopScroll();
        mTabContent.stopScroll();
    }

    /**
     * Restores expanded cards and the full top height without animation; it does nothing before
     * showList has created the card adapter.
     */
    private void resetCollapse() {
        if (mCarListAdapter != null) {
            mCarListAdapter.setCollapse(false);
            ViewGroup.LayoutParams params = mTop.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.comparision_tab_header_height);
            mTop.setLayoutParams(params);
        }
    }

    /**
     * With fewer than 3 cars both arrows are hidden. Otherwise an arrow shows unless its end card
     * is fully visible: with 5 cars and cards 1 to 2 fully shown, both show; with 0 to 1 shown,
     * only the right one does.
     */
    private void checkLeftAndRight() {
        if (mCarList != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mCarList.getLayoutManager();
            if (layoutManager.getItemCount() < 3) {
                mLeft.setVisibility(View.INVISIBLE);
                mRight.setVisibility(View.INVISIBLE);
            } else {
                int left = layoutManager.findFirstCompletelyVisibleItemPosition();
                int right = layoutManager.findLastCompletelyVisibleItemPosition();
                mLeft.setVisibility(left != 0 ? View.VISIBLE : View.INVISIBLE);
                mRight.setVisibility(right != layoutManager.getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private void showCategories() {
        // The categories need a shown header list with at least one visible row.
        if (mTabHeadersAdapter == null || ((LayoutManager) mTabHeaders.getLayoutManager())
                .findFirstVisibleItemPosition() < 0)
            return;

        mDrawerLayout.removeDrawerListener(mDrawerListener);
        mDrawerLayout.addDrawerListener(mDrawerListener);

        changeFragment(ComparisionDetailCategoryFragment.class.getSimpleName());
        displayDrawerLayout(null, Gravity.END);
    }

    /**
     * Each car column is half the width left beside the header column. For example, with a 1080 px
     * screen and a 200 px header, a column is 440 px, so 4 cars give 1760 px.
     */
    private void adjustContentWidth(int count) {
        int contentWidth = (int) (((float) (UiUtils.getScreenWidth(getContext()) -
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.comparision_tab_header_width))) / 2.0f);
        ViewGroup.LayoutParams params = mTabContent.getLayoutParams();
        params.width = contentWidth * count;
        mTabContent.setLayoutParams(params);
    }

    /**
     * fetchFragment runs even when a tagged fragment already exists, because for the category
     * index it pushes the current groups and section into that instance. A new fragment is added
     * under its tag; otherwise the previous one is hidden and the target is shown.
     */
    private void changeFragment(String where) {
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment target = fragmentManager.findFragmentByTag(where);
        Fragment fetched = fetchFragment(fragmentManager, where);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (target == null) {
            transaction.add(R.id.fragment_container_right, fetched, where);
            if (mCurrentFragment != null)
                transaction.hide(mCurrentFragment);
            target = fetched;
        } else {
            if (mCurrentFragment != null && mCurrentFragment != target)
                transaction.hide(mCurrentFragment);
            transaction.show(target);
        }

        mCurrentFragment = target;

        transaction.commit();
    }

    private Fragment fetchFragment(FragmentManager manager, String simpleName) {
        Fragment target = manager.findFragmentByTag(simpleName);

        // The index opens at the section of the first visible header row; showCategories has
        // already checked that this position is not negative.
        if (simpleName.equals(ComparisionDetailCategoryFragment.class.getSimpleName())) {
            LayoutManager layoutManager = (LayoutManager) mTabHeaders.getLayoutManager();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();

            SectionPosition position = mTabHeadersAdapter.getItem(firstPosition);
            List<ComparisionGroup> groups = mTabHeadersAdapter.getCategories();
            if (target == null)
                target = ComparisionDetailCategoryFragment.newInstance(groups, position.getSectionPosition());
            else
                ((ComparisionDetailCategoryFragment) target).open(groups, position.getSectionPosition());
        } else {
            createSlider();
            target = mSlider.createIfNecessary();
        }

        return target;
    }

    private void createSlider() {
        if (mSlider == null) {
            // The helper works on the parent fragment manager and the right drawer container. Once
            // the slider reports itself open, the drawer is locked open so it cannot be swiped
            // shut.
            SimpleDrawerLayoutHelper drawerLayoutHelper = new SimpleDrawerLayoutHelper(getActivity(),
                    getFragmentManager(), mDrawerLayout, mDrawerRight, R.id.fragment_container_right) {
                @Override
                public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
                    super.onDrawerOpened(drawerLayout, activity);
                    mSlider.createIfNecessary();
                    if (mSlider.isDrawerOpened())
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }
            };
            mSlider = new CarBrandSlideCreator(getContext(), drawerLayoutHelper, this);
        }
    }
}
