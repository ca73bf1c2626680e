/*
 * Wires the fragment's title, tab strip and pager fields to views in its layout and routes taps on
 * the back area to clickBack; unbind undoes all of it and throws if called twice.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;

public class CarBrandAttentionFragment_ViewBinding implements Unbinder {
  private CarBrandAttentionFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View layoutTitleBackView;

  @UiThread
  public CarBrandAttentionFragment_ViewBinding(final CarBrandAttentionFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip_car, "field 'mSlidingTabStrip'", DividedPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_car, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    layoutTitleBackView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap does not
    // call clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mSlidingTabStrip = null;
    target.mViewPager = null;

    // Removing the listener drops its reference to the fragment before the view field is cleared.
    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
  }
}
