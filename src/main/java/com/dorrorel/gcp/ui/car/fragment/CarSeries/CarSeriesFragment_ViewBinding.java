/*
 * Binds CarSeriesFragment's view fields and click handlers to a view tree and clears them again.
 * The constructor looks up each view by id and assigns it to the matching fragment field. For the
 * four clickable views it also keeps a reference here and installs a DebouncingOnClickListener
 * that calls the matching fragment method. unbind may run only once; it sets the fragment's fields
 * to null and removes the listeners from the kept views.
 */
package com.dorrorel.gcp.ui.car.fragment.CarSeries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;
import com.dorrorel.gcp.widget.PagerSlidingTabStrip;

/**
 * Keeps the target and the four clicked views so unbind can remove their listeners.
 */
public class CarSeriesFragment_ViewBinding implements Unbinder {
    private CarSeriesFragment target;
    private View viewTextGroup;
    private View viewLayoutChooseCity;
    private View viewImageBack;
    private View viewImageShare;

    @UiThread
    public CarSeriesFragment_ViewBinding(final CarSeriesFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field in its description string, when the id is
        // absent or the view has the wrong type.
        target.mDividedPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.divided_pager_sliding_tab_strip, "field 'mDividedPagerSlidingTabStrip'", DividedPagerSlidingTabStrip.class);
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
        // text_group is both a field and a click target, so one lookup serves both and the view is
        // kept for unbind.
        View view = Utils.findRequiredView(source, R.id.text_group, "field 'mShowCarParameterMulu' and method 'carSeriesParameterShowMulu'");
        target.mShowCarParameterMulu = view;
        viewTextGroup = view;
        // The debouncing listener ignores further clicks until the main thread runs its re-enable
        // step, so a double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.carSeriesParameterShowMulu();
            }
        });
        // Same pattern for the city bar, whose click goes to clickCityChoose.
        view = Utils.findRequiredView(source, R.id.layout_choose_city, "field 'mVChooseCity' and method 'clickCityChoose'");
        target.mVChooseCity = view;
        viewLayoutChooseCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCityChoose();
            }
        });
        target.mVChooseCityLine = Utils.findRequiredView(source, R.id.view_choose_city_line, "field 'mVChooseCityLine'");
        target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.text_choose_city, "field 'mTvCityName'", TextView.class);
        // image_back and image_share have no fields; they are looked up only to attach listeners.
        view = Utils.findRequiredView(source, R.id.image_back, "method 'close'");
        viewImageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share, "method 'share'");
        viewImageShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarSeriesFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null stops the fragment from holding on to the destroyed view
        // tree.
        target.mDividedPagerSlidingTabStrip = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.mDrawerLayout = null;
        target.mDrawerRight = null;
        target.mTvTitle = null;
        target.mShowCarParameterMulu = null;
        target.mVChooseCity = null;
        target.mVChooseCityLine = null;
        target.mTvCityName = null;

        // Listeners are removed before the references are dropped, so old views can no longer call
        // into the fragment.
        viewTextGroup.setOnClickListener(null);
        viewTextGroup = null;
        viewLayoutChooseCity.setOnClickListener(null);
        viewLayoutChooseCity = null;
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
        viewImageShare.setOnClickListener(null);
        viewImageShare = null;
    }
}
