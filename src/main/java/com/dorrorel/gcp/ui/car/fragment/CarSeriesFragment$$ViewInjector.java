/*
 * Connects the CarSeriesFragment layout to its fields: both tab strips, the view pager, the drawer
 * layout and the right drawer panel. It also attaches click handlers to the back and share images,
 * which call close and share. Each lookup is required, so a layout missing one of these ids fails
 * injection instead of leaving a null field. reset clears the five view fields so the fragment
 * holds no views once its view is gone.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarSeriesFragment$$ViewInjector<T extends CarSeriesFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.divided_pager_sliding_tab_strip, "field 'mDividedPagerSlidingTabStrip'");
        target.mDividedPagerSlidingTabStrip = finder.castView(view, R.id.divided_pager_sliding_tab_strip, "field " +
                "'mDividedPagerSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'");
        target.mPagerSlidingTabStrip = finder.castView(view, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.drawer_right, "field 'mDrawerRight'");
        target.mDrawerRight = finder.castView(view, R.id.drawer_right, "field 'mDrawerRight'");
        // The back and share images are bound only as click targets and no field keeps them, so
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.image_back, "method 'close'");
        // Debouncing listeners ignore quick repeat clicks, so a fast double tap calls close or
        // share once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.image_share, "method 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mDividedPagerSlidingTabStrip = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.mDrawerLayout = null;
        target.mDrawerRight = null;
    }
}
