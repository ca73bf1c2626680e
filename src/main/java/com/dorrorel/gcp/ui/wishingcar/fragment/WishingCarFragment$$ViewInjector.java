/*
 * Binds the WishingCarFragment views through ButterKnife so the fragment never calls findViewById
 * itself. inject looks up each required view by id in source, casts it to the field's declared
 * type and stores it on the target, then attaches debounced click listeners that forward to
 * clickAdd and clickBack. reset clears the same four fields once the view is gone, while the
 * listeners stay on the views. Each description string names the binding, so a failed lookup or
 * cast reports which field or method it was for.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class WishingCarFragment$$ViewInjector<T extends WishingCarFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager_sliding_tab_strip_car, "field 'mPagerSlidingTabStripCar'");
        target.mPagerSlidingTabStripCar = finder.castView(view, R.id.pager_sliding_tab_strip_car, "field 'mPagerSlidingTabStripCar'");
        view = finder.findRequiredView(source, R.id.view_pager_car, "field 'mViewPagerCar'");
        target.mViewPagerCar = finder.castView(view, R.id.view_pager_car, "field 'mViewPagerCar'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        // One lookup of image_right serves two bindings, the mImageAdd field and the clickAdd
        // handler, so the description string names both.
        view = finder.findRequiredView(source, R.id.image_right, "field 'mImageAdd' and method 'clickAdd'");
        target.mImageAdd = finder.castView(view, R.id.image_right, "field 'mImageAdd'");
        // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
        // pending, so a quick double tap runs clickAdd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdd(p0);
            }
        });
        // layout_title_back has no field, so the view is looked up only to attach the clickBack
        // handler and is not kept.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mPagerSlidingTabStripCar = null;
        target.mViewPagerCar = null;
        target.mTextTitle = null;
        target.mImageAdd = null;
    }
}
