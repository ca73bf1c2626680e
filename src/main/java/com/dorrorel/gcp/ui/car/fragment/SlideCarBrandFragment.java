/*
 * Shows the car-brand list inside a right-hand drawer, where picking a brand slides open a second
 * full-width drawer holding SlideCarSubBrandFragment. setupDrawer builds this drawer's helper,
 * which locks and unlocks the parent drawer, supplied through setDrawerLayoutHelper, as the nested
 * drawer opens and closes. Row clicks create the sub-brand fragment once and reuse it afterwards.
 * Back presses and update() are passed on to that child while the nested drawer is open.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.ui.car.adapter.slide.SimpleSlideCreator;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.SimpleDrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.SlidrHelper;
import com.dorrorel.gcp.utils.UiUtils;

public class SlideCarBrandFragment extends CarBrandFragment implements DrawerLayoutHelperInjector {

    @BindView(R.id.drawer_layout_brand)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right_brand)
    RelativeLayout mDrawerRight;

    /**
     * Helper of the enclosing drawer, set from outside; each use checks it for null.
     */
    private DrawerLayoutHelper mParentHelper;
    private DrawerLayoutHelper mDrawerLayoutHelper;
    private SimpleSlideCreator mSimpleSlideCreator;
    private SlideCarSubBrandFragment mSlideCarSubBrandFragment;
    /**
     * Stored here and handed to the sub-brand fragment when it is created, so it has to be set
     * before the first brand click.
     */
    private SlideCarListGroupByDisplacementFragment.ChooseListener mChooseListener;

    public static SlideCarBrandFragment newInstance() {
        return new SlideCarBrandFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromType = 5;
    }

    @Override
    protected int declareTittleLayoutRes() {
        return R.layout.layout_common_title;
    }

    @Override
    protected void configTitleLayout(View root) {
        super.configTitleLayout(root);
        root.findViewById(R.id.image_right).setVisibility(View.GONE);

        // The back arrow closes the parent's end drawer instead of leaving the screen, and does
        // nothing when no parent helper is set.
        root.findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentHelper != null) {
                    mParentHelper.closeDrawerLayout(Gravity.END);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setupDrawer() {
        mDrawerLayoutHelper = new SimpleDrawerLayoutHelper(getActivity(), getFragmentManager(), mDrawerLayout,
                mDrawerRight, R.id.drawer_right_brand) {
            @Override
            public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
                // While this drawer is open the parent is locked open so a swipe cannot close it
                // underneath. mSlideCarSubBrandFragment is used without a null check, which relies
                // on onItemClick creating it before opening the drawer.
                super.onDrawerOpened(drawerLayout, activity);
                if (mParentHelper != null) {
                    mParentHelper.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }
                if (mSlideCarSubBrandFragment.isDrawerOpened()) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }
            }

            @Override
            public void onDrawerClosed(DrawerLayout drawerLayout, Activity activity) {
                super.onDrawerClosed(drawerLayout, activity);
                if (mParentHelper != null) {
                    // 放开上一级抽屉的侧滑，使其可以滑动
                    mParentHelper.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    if (activity instanceof SlidrHelper) {
                        ((SlidrHelper) activity).lock();
                    }
                }
            }
        };

        // Stretches the drawer panel to the full screen width, so the nested drawer covers the
        // whole brand list.
        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick(int position) {
        // Only CarBrandModel rows open the drawer; any other item type returned by the list is
        // ignored.
        Object object = mAmazingListView.getItemAtPosition(position);
        if (object instanceof CarBrandModel) {
            createIfNecessary((CarBrandModel) object);
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper helper) {
        mParentHelper = helper;
    }

    /**
     * On the first call the brand is passed in the arguments and the fragment is put into the
     * drawer container. Later calls reuse that instance through open(model), so the arguments
     * always hold the first brand chosen.
     */
    private void createIfNecessary(CarBrandModel model) {
        if (mSlideCarSubBrandFragment == null) {
            Bundle args = new Bundle();
            args.putSerializable("_brand_sub", model);
            mSlideCarSubBrandFragment = (SlideCarSubBrandFragment) Fragment
                    .instantiate(getActivity(),
                            SlideCarSubBrandFragment.class.getName(), args);
            mSlideCarSubBrandFragment.setDrawerLayoutHelper(mDrawerLayoutHelper);
            mSlideCarSubBrandFragment.setChooseListener(mChooseListener);
            getFragmentManager().beginTransaction().replace(R.id.drawer_right_brand, mSlideCarSubBrandFragment)
                    .commit();
        } else {
            mSlideCarSubBrandFragment.open(model);
        }
    }

    public void setChooseListener(SlideCarListGroupByDisplacementFragment.ChooseListener chooseListener) {
        this.mChooseListener = chooseListener;
    }

    public boolean isDrawerOpened() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END);
    }

    /**
     * Refreshes the child only while the nested drawer is open and the child exists.
     */
    public void update() {
        if (isDrawerOpened()) {
            if (mSlideCarSubBrandFragment != null) {
                mSlideCarSubBrandFragment.update();
            }
        }
    }

    /**
     * Gives the sub-brand fragment the first chance to handle the press; if it declines, this
     * drawer is closed. Returns false only when the drawer was already closed.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            if (mSlideCarSubBrandFragment != null) {
                if (mSlideCarSubBrandFragment.onBackPressed()) {
                    handled = true;
                }
            }
            if (!handled) {
                mDrawerLayout.closeDrawer(Gravity.END);
                handled = true;
            }
        }
        return handled;
    }

}
