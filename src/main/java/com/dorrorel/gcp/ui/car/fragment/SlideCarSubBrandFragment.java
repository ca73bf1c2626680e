/*
 * Shows a brand's series list and, in its own right-hand drawer, hosts a
 * SlideCarListGroupByDisplacementFragment for the tapped series. mParentHelper is the helper of
 * the outer drawer this fragment sits in, while mDrawerLayoutHelper drives the inner drawer and is
 * handed to the child. Tapping a series creates the child once, or reopens it with the new id,
 * then opens the inner drawer. While the inner drawer is open the outer one is locked open, and on
 * close it is unlocked again.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.ui.fragment.CarSubBrandFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.UiUtils;

public class SlideCarSubBrandFragment extends CarSubBrandFragment implements DrawerLayoutHelperInjector, SlideCarListGroupByDisplacementFragment.CloseListener {
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    /**
     * Helper for this fragment's own right drawer; it is passed to the child list fragment, so the
     * child's back button closes this drawer.
     */
    private DrawerLayoutHelper mDrawerLayoutHelper;
    private DrawerLayoutHelper mParentHelper;
    private SlideCarListGroupByDisplacementFragment mSlideCarListGroupByDisplacementFragment;
    private SlideCarListGroupByDisplacementFragment.ChooseListener mChooseListener;

    @Override
    public void setupDrawer() {
        // Replaces the base drawer setup with a helper that also adjusts the outer drawer's lock
        // mode. It must run before createIfNecessary, or the child receives a null helper.
        mDrawerLayoutHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(),
                mDrawerLayout, mDrawerRight, R.id.drawer_right_brand) {
            @Override
            public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
                super.onDrawerOpened(drawerLayout, activity);
                // Locking the outer drawer open keeps a swipe from shutting it while the nested
                // drawer is showing.
                if (mParentHelper != null)
                    mParentHelper.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }

            @Override
            public void onDrawerClosed(DrawerLayout drawerLayout, Activity activity) {
                super.onDrawerClosed(drawerLayout, activity);
                if (mParentHelper != null) {
                    mParentHelper.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    // This runs only when a parent helper exists, and it calls lock on the
                    // activity when the activity implements SlidrHelper.
                    if (activity instanceof SlidrHelper) ((SlidrHelper) activity).lock();
                }
            }
        };
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The inner drawer is widened to the full screen width, so the car list covers the series
        // list entirely.
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);
    }

    @Override
    @OnClick({R.id.layout_content, R.id.image_close})
    public void closeDrawer() {
        if (mParentHelper != null) mParentHelper.closeDrawerLayout(Gravity.END);
    }

    @Override
    public void open(CarBrandModel brand) {
        // Locking this drawer closed stops swipes from opening it. onItemClick still opens it in
        // code, because lock modes only affect user gestures.
        if (mDrawerLayout != null) mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        super.open(brand);
    }

    public void update() {
        // The child is refreshed only while its drawer is open; open(seriesId) refreshes the marks
        // the next time it is shown.
        if (isDrawerOpened() && mSlideCarListGroupByDisplacementFragment != null) {
            mSlideCarListGroupByDisplacementFragment.update();
        }
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper) {
        mParentHelper = drawerLayoutHelper;
    }

    @Override
    public void onItemClick(int position) {
        Object object = mAmazingListView.getItemAtPosition(position);
        if (object instanceof CarSeriesModel) {
            // The child must exist or be pointed at the new series before the drawer opens, so the
            // drawer never shows stale content without a reload.
            createIfNecessary(((CarSeriesModel) object).getSeriesId());
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    private void createIfNecessary(int seriesId) {
        // On first use, the child is created with the series id argument and wired to the helper
        // and listeners, then placed in the container. Later taps reuse it, and open reloads only
        // when the series id differs.
        if (mSlideCarListGroupByDisplacementFragment == null) {
            Bundle args = new Bundle();
            args.putSerializable("car_series_id", seriesId);
            mSlideCarListGroupByDisplacementFragment = (SlideCarListGroupByDisplacementFragment) Fragment.instantiate(
                    getActivity(), SlideCarListGroupByDisplacementFragment.class.getName(), args);
            mSlideCarListGroupByDisplacementFragment.setDrawerLayoutHelper(mDrawerLayoutHelper);
            mSlideCarListGroupByDisplacementFragment.setCloseListener(this);
            // The choose listener is copied at creation, so a later setChooseListener call does
            // not reach a child that already exists.
            mSlideCarListGroupByDisplacementFragment.setChooseListener(mChooseListener);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_sub_brand, mSlideCarListGroupByDisplacementFragment)
                    .commit();
        } else {
            mSlideCarListGroupByDisplacementFragment.open(seriesId);
        }
    }

    /**
     * A close from the child closes the outer drawer, which dismisses both the series list and the
     * car list.
     */
    @Override
    public void onClose() {
        if (mParentHelper != null) mParentHelper.closeDrawerLayout(Gravity.END);
    }

    /**
     * Back is consumed only when the inner drawer is open, closing just that drawer; otherwise it
     * returns false so the caller can handle it.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            handled = true;
        }
        return handled;
    }

    public boolean isDrawerOpened() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END);
    }

    public void setChooseListener(SlideCarListGroupByDisplacementFragment.ChooseListener chooseListener) {
        mChooseListener = chooseListener;
    }
}
