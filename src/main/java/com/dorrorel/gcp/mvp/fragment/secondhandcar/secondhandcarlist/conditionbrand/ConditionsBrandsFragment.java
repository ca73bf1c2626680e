/*
 * Hosts the brand step of a used-car filter: a sectioned, letter-indexed brand list that sits
 * inside a parent drawer and opens a nested right drawer with the series picker for the chosen
 * brand. The presenter owns the list of Condition objects, so the view, the child series fragment
 * and the parent all read and replace that one list. The presenter drives the screen through the
 * interactor callbacks, which switch between loading, error and list views. Back presses and close
 * clicks go through the parent's DrawerLayoutHelper, which must be injected with
 * setDrawerLayoutHelper before close() can do anything.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.tonicartos.superslim.LayoutManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface.ConditionConfirmListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarinterface.ConditionsChangedListener;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.CarBrandItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.ConditionCarSeriesFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.LetterCataView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(ConditionsBrandsPresenter.class)
public class ConditionsBrandsFragment extends BaseFragment<ConditionsBrandsPresenter>
        implements ConditionsBrandsAdapter.ItemClickListener, ConditionsBrandsInteractor, ConditionConfirmListener,
        DrawerLayoutHelperInjector, LetterCataView.LetterListener, BackPressedListener {

    /**
     * Bundle key under which newInstance stores the starting conditions and onCreate reads them
     * back.
     */
    private final static String KEY_CONDITIONS = "conditions";
    @BindView(R.id.text_drawer_title)
    TextView mTextDrawerTitle;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.image_title_back)
    ImageView mImageTitleBack;
    @BindView(R.id.layout_drawer_title_back)
    LinearLayout mLayoutDrawerTitleBack;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_drawer_left_title)
    TextView mTextDrawerLeftTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.image_icon)
    ImageView mImageIcon;
    @BindView(R.id.progress_bar)
    GoogleProgressBar mProgressBar;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @BindView(R.id.letter_cata_view)
    LetterCataView mLetterView;
    @BindView(R.id.text_area)
    TextView mTextArea;
    @BindView(R.id.content)
    LinearLayout mLayoutCarSubBrand;
    @BindView(R.id.drawer_layout_sub_brand)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right_sub_brand)
    View mDrawerRight;
    private ConditionsBrandsAdapter mAdapter;
    private SnackUtil mSnackUtil;
    private DrawerLayoutHelper mHelper;
    /**
     * The series fragment currently shown in the nested drawer. It is replaced on every brand
     * click and is asked first in onBackPressed.
     */
    private ConditionCarSeriesFragment mSlideCarSubBrandFragment;
    /**
     * Helper for the parent's drawer that holds this fragment. It stays null until
     * setDrawerLayoutHelper is called, and while it is null close() and the lock-mode changes do
     * nothing.
     */
    private DrawerLayoutHelper mParentHelper;

    /**
     * The list is copied into an ArrayList because the Bundle only takes that type. A null list
     * throws in the ArrayList constructor, and every Condition must be Parcelable.
     */
    public static ConditionsBrandsFragment newInstance(List<Condition> conditions) {
        final Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_CONDITIONS, new ArrayList<>(conditions));
        final ConditionsBrandsFragment fragment = new ConditionsBrandsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is set up before getPresenter() is used on the next lines. getArguments()
        // is non-null only when the fragment was built through newInstance.
        injectorPresenter();

        final ArrayList<Condition> conditions = getArguments().getParcelableArrayList(KEY_CONDITIONS);
        getPresenter().setConditions(conditions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_conditions_brands, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
        // init runs before setupDrawer, and both need the bound views, so they wait until the view
        // exists.
        setupDrawer();
    }

    /**
     * Makes the nested right drawer as wide as the screen and locks it closed, so it can't be
     * swiped open and only opens from code in onBrandsItemClick.
     */
    private void setupDrawer() {
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));

        mHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(), mDrawerLayout, mDrawerRight, R.id
                .drawer_right_brand) {

            @Override
            public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
                super.onDrawerOpened(drawerLayout, activity);
                // While the nested drawer is open, the parent drawer is locked open so that a
                // swipe can't dismiss the whole filter underneath it.
                if (mParentHelper != null)
                    mParentHelper.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }

            @Override
            public void onDrawerClosed(DrawerLayout drawerLayout, Activity activity) {
                super.onDrawerClosed(drawerLayout, activity);
                // On close the parent drawer is unlocked again, and an activity that implements
                // SlidrHelper gets lock() called on it.
                if (mParentHelper != null) {
                    mParentHelper.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    if (activity instanceof SlidrHelper) {
                        ((SlidrHelper) activity).lock();
                    }
                }
            }
        };
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        // A view with no layout params gets MATCH_PARENT params before the width is overwritten
        // with the screen width.
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void showProgress() {
        adjustViews(mLayoutLoading);
    }

    @Override
    public void showError(String message) {
        adjustViews(mLayoutError);
        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
        mSnackUtil.show(message);
    }

    @Override
    public void showList(List<SectionPosition> list) {
        if (mAdapter == null) {
            mRv.setLayoutManager(new LayoutManager(getContext()));
            mAdapter = new ConditionsBrandsAdapter(list);
            mAdapter.setItemClickListener(this);
            mAdapter.updateConditions(getPresenter().getConditions());
            mRv.setAdapter(mAdapter);
        } else
            mAdapter.update(list);

        showSections(mAdapter.getSections());
        adjustViews(mRv);
    }

    /**
     * Shows exactly one of loading, error or list, and the letter index follows the list. For
     * example, adjustViews(mLayoutError) makes the error layout visible and hides loading, the
     * letter view and the RecyclerView. INVISIBLE keeps the hidden views' layout space.
     */
    private void adjustViews(View needVisibleView) {
        mLayoutLoading.setVisibility(needVisibleView == mLayoutLoading ? View.VISIBLE : View.INVISIBLE);
        mLayoutError.setVisibility(needVisibleView == mLayoutError ? View.VISIBLE : View.INVISIBLE);
        mLetterView.setVisibility(needVisibleView == mRv ? View.VISIBLE : View.INVISIBLE);
        mRv.setVisibility(needVisibleView == mRv ? View.VISIBLE : View.INVISIBLE);
    }

    private void showSections(List<String> sections) {
        // Skipped when the view is gone or there are no section letters, so an empty result never
        // sets up the index.
        if (mLetterView != null && sections != null && sections.size() > 0) {
            int height = calculateLetterView();
            mLetterView.setCataLetter(sections, height, -1, -1);
            mLetterView.setLetterListener(this);
        }
    }

    /**
     * Height for the letter index: the screen height minus the status bar, minus two top/bottom
     * margins, minus two brand item heights, minus 58dp converted to pixels. The float dimensions
     * are subtracted and then truncated back to int on each compound assignment.
     */
    private int calculateLetterView() {
        int totalHeight = (int) (UiUtils.getScreenHeight(getContext()) - UiUtils.getStateBarHeight(getContext()));
        totalHeight -= getResources().getDimension(R.dimen.size_margin_top_and_bottom_slide_letter) * 2;
        totalHeight -= getResources().getDimension(R.dimen.car_brand_find_item_height) * 2;
        totalHeight -= UiUtils.dip2px(getContext(), 58);
        return totalHeight;
    }

    @OnClick({R.id.content, R.id.image_close})
    public void close() {
        if (mParentHelper != null)
            mParentHelper.closeDrawerLayout(GravityCompat.END);

    }

    @OnClick(R.id.button_click)
    public void reload() {
        getPresenter().loadBrands();
    }

    @Override
    public void onBrandsItemClick(CarBrandItem carBrandItem) {
        if (carBrandItem == null)
            return;

        getPresenter().createCondition(carBrandItem);

        mDrawerLayout.openDrawer(GravityCompat.END);
        Bundle args = new Bundle();
        args.putInt("brand_id", carBrandItem.getBrandId());
        mSlideCarSubBrandFragment = (ConditionCarSeriesFragment) Fragment.instantiate(getActivity(),
                ConditionCarSeriesFragment.class.getName(), args);
        mSlideCarSubBrandFragment.onConditionsOpened(getPresenter().getConditions());
        mSlideCarSubBrandFragment.setDrawerLayoutHelper(mParentHelper);
        getFragmentManager().beginTransaction().replace(R.id.drawer_right_sub_brand,
                mSlideCarSubBrandFragment).commit();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mDrawerRight);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    @Override
    public void onAllBrandsClick() {
        getPresenter().reset();
        close();
    }

    @Override
    public void onConditionsConfirmed() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ConditionsChangedListener) {
            List<Condition> conditions = getPresenter().getConditions();
            ((ConditionsChangedListener) parentFragment).onConditionsChanged(conditions);
        }
    }

    @Override
    public void onConditionsOpened(List<Condition> conditions) {
        getPresenter().setConditions(conditions);
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper helper) {
        this.mParentHelper = helper;
    }

    @Override
    public void onLetterSelected(int pos, String selected) {
        if (mAdapter != null) {
            mTextArea.setText(selected);
            mTextArea.setGravity(Gravity.CENTER);
            mTextArea.setVisibility(View.VISIBLE);
            LayoutManager layoutManager = (LayoutManager) mRv.getLayoutManager();
            layoutManager.scrollToPosition(mAdapter.getSectionPosition(pos));
        }
    }

    @Override
    public void onTouchEnd() {
        mTextArea.setVisibility(View.GONE);
    }

    private void init() {
        mTextDrawerTitle.setText(R.string.text_condition_brand);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getContext(), mLayoutSnack, R.layout.layout_snack);

        // Left padding of the content area. For a 1080px-wide screen this gives (int)(1080 ×
        // 0.16666669) = 180px.
        int width = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669F);
        mLayoutCarSubBrand.setPadding(width, 0, 0, 0);

        // This listener replaces any click listener the binder put on the same view, and both call
        // close().
        mLayoutCarSubBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            boolean canSkip = false;
            if (mSlideCarSubBrandFragment != null) {
                canSkip = mSlideCarSubBrandFragment.onBackPressed();
            }
            if (canSkip) {
                handled = true;
            }
            if (!handled) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
                handled = true;
            }
        }
        return handled;
    }
}
