/*
 * Binds the new-energy host fragment's title bar, tab strip, pager and right-side drawer to its
 * fields. It routes the right-icon click to clickRight and the back click to clickBack. Every id
 * must be present in source or the finder fails. reset clears the six view fields and leaves the
 * listeners in place.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class NewEnergyMainFragment$$ViewInjector<T extends NewEnergyMainFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");

        // image_right is both stored and clickable; the click passes no view on, since clickRight
        // takes no argument and decides by the selected tab.
        view = finder.findRequiredView(source, R.id.image_right, "field 'mImageRight' and method 'clickRight'");
        target.mImageRight = finder.castView(view, R.id.image_right, "field 'mImageRight'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickRight();
                    }
                });

        view = finder.findRequiredView(source, R.id.pager_sliding_tab_strip_car, "field 'mSlidingTabStrip'");
        target.mSlidingTabStrip = finder.castView(view, R.id.pager_sliding_tab_strip_car, "field 'mSlidingTabStrip'");

        view = finder.findRequiredView(source, R.id.hacky_view_pager_car, "field 'mHackyViewPager'");
        target.mHackyViewPager = finder.castView(view, R.id.hacky_view_pager_car, "field 'mHackyViewPager'");

        view = finder.findRequiredView(source, R.id.drawer_right, "field 'mDrawerRight'");
        target.mDrawerRight = finder.castView(view, R.id.drawer_right, "field 'mDrawerRight'");

        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");

        // The back area has no field, so reset does not touch it; a debounced click ends the host
        // activity through clickBack.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
android.view.View p0) {
                        target.clickBack();
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.mTextTitle = null;
        target.mImageRight = null;
        target.mSlidingTabStrip = null;
        target.mHackyViewPager = null;
        target.mDrawerRight = null;
        target.mDrawerLayout = null;
    }
}
