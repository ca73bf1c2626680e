/*
 * Connects a CarFindFragment to its layout. inject finds the tab strip, the view pager, the title
 * text and the right-hand image by id, casts each into its field, and sends taps on the right
 * image and on the back area to clickSearch and clickBack through debouncing listeners. reset
 * clears the four fields again.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarFindFragment$$ViewInjector<T extends CarFindFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_sliding_tab_strip_car, "field 'mPagerSlidingTabStripCar'");
    target.mPagerSlidingTabStripCar = finder.castView(view, R.id.pager_sliding_tab_strip_car, "field 'mPagerSlidingTabStripCar'");
    view = finder.findRequiredView(source, R.id.view_pager_car, "field 'mViewPagerCar'");
    target.mViewPagerCar = finder.castView(view, R.id.view_pager_car, "field 'mViewPagerCar'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    // The same image_right view is both the mImageSearchCar field and the clickSearch trigger, so
    // changing it in the layout affects both.
    view = finder.findRequiredView(source, R.id.image_right, "field 'mImageSearchCar' and method 'clickSearch'");
    target.mImageSearchCar = finder.castView(view, R.id.image_right, "field 'mImageSearchCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSearch(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBack(view);
      }
    });
  }

  /**
   * The back area has no field, so only the four injected fields are nulled here.
   */
  @Override public void reset(T target) {
    target.mPagerSlidingTabStripCar = null;
    target.mViewPagerCar = null;
    target.mTextTitle = null;
    target.mImageSearchCar = null;
  }
}
