/*
 * Binds the car screen fragment's views by id. Nine fields are looked up and cast, and binding
 * fails if any view is absent. Three views get debounced click listeners that call clickCompare,
 * close and share. reset clears the nine fields but leaves the listeners on the views.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarFragment$$ViewInjector<T extends CarFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.divided_pager_sliding_tab_strip, "field 'mDividedPagerSlidingTabStrip'");
        target.mDividedPagerSlidingTabStrip = finder.castView(view, R.id.divided_pager_sliding_tab_strip, "field 'mDividedPagerSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.pager_sliding_tab_strip, "field 'mSlidingTabStrip'");
        target.mSlidingTabStrip = finder.castView(view, R.id.pager_sliding_tab_strip, "field 'mSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.drawer_right, "field 'mDrawerRight'");
        target.mDrawerRight = finder.castView(view, R.id.drawer_right, "field 'mDrawerRight'");
        // One lookup serves both the mImageAddCompare field and the clickCompare click target, so
        // the message names both.
        view = finder.findRequiredView(source, R.id.image_add_compare, "field 'mImageAddCompare' and method 'clickCompare'");
        target.mImageAddCompare = finder.castView(view, R.id.image_add_compare, "field 'mImageAddCompare'");
        // DebouncingOnClickListener ignores clicks that follow too quickly after one it has
        // already handled, so clickCompare cannot fire twice for a double tap.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.clickCompare();
                    }
                });
        view = finder.findRequiredView(source, R.id.image_number_rise, "field 'mImageNumberRise'");
        target.mImageNumberRise = finder.castView(view, R.id.image_number_rise, "field 'mImageNumberRise'");
        view = finder.findRequiredView(source, R.id.frame_compare_container, "field 'mFrameCompareContainer'");
        target.mFrameCompareContainer = finder.castView(view, R.id.frame_compare_container, "field 'mFrameCompareContainer'");
        // The back and share images are looked up only to attach clicks; no field keeps them, so
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.image_back, "method 'close'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.close();
                    }
                });
        view = finder.findRequiredView(source, R.id.image_share, "method 'share'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.share();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the field references are cleared; the click listeners set in inject stay on their
        // views.
        target.mTextTitle = null;
        target.mDividedPagerSlidingTabStrip = null;
        target.mSlidingTabStrip = null;
        target.mViewPager = null;
        target.mDrawerLayout = null;
        target.mDrawerRight = null;
        target.mImageAddCompare = null;
        target.mImageNumberRise = null;
        target.mFrameCompareContainer = null;
    }
}
