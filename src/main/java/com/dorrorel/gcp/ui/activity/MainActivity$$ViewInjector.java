/*
 * Binds MainActivity's views and click handlers from a layout source. inject looks up each
 * required view by id through the finder, casts it and stores it on the target's field, then
 * attaches debounced click listeners that forward to the activity's clickShare or onClickDrawer
 * methods. reset nulls the same five fields so the activity no longer holds those views. inject
 * must have run before any of those fields is read.
 */
package com.dorrorel.gcp.ui.activity;

import android.view.View;

import com.dorrorel.gcp.R;

public class MainActivity$$ViewInjector<T extends com.dorrorel.gcp.ui.activity.MainActivity> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and the description
        // string names the field and method affected in that failure message.
        view = finder.findRequiredView(source, R.id.image_share, "field 'mImgShare' and method 'clickShare'");
        target.mImgShare = finder.castView(view, R.id.image_share, "field 'mImgShare'");
        // ButterKnife's debouncing listener drops repeat taps that arrive in quick succession, so
        // a double tap calls clickShare once.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.clickShare(p0);
            }
          });
        // The advert image is one of three views whose taps all route to onClickDrawer: the advert
        // image, the skip view and the arrow.
        view = finder.findRequiredView(source, R.id.advert_image, "field 'mImgAdvert' and method 'onClickDrawer'");
        target.mImgAdvert = finder.castView(view, R.id.advert_image, "field 'mImgAdvert'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickDrawer(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.advert_drawer_left, "field 'mRlDrawerLeft'");
        target.mRlDrawerLeft = finder.castView(view, R.id.advert_drawer_left, "field 'mRlDrawerLeft'");
        // mViewSkip is assigned the plain View, so no cast is needed and no type check happens for
        // this id.
        view = finder.findRequiredView(source, R.id.view_skip, "field 'mViewSkip' and method 'onClickDrawer'");
        target.mViewSkip = view;
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickDrawer(p0);
            }
          });
        // The arrow gets only a click handler and no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.advert_image_arrow, "method 'onClickDrawer'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickDrawer(p0);
            }
          });
      }
    /**
     * Clears exactly the fields that inject assigned; listeners already set on the views are left
     * in place.
     */
    @Override public void reset(T target) {
      target.mImgShare = null;
      target.mImgAdvert = null;
      target.mDrawerLayout = null;
      target.mRlDrawerLeft = null;
      target.mViewSkip = null;
    }
  }
