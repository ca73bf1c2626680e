/*
 * Binds the collect fragment's title, tab strip and pager fields from the inflated view and routes
 * back-layout clicks to clickBack with the clicked view. unbind clears those fields and the
 * listener, and throws if run a second time.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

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

public class PersonMyCollectFragment_ViewBinding implements Unbinder {
  private PersonMyCollectFragment target;

  private View viewTitleBack;

  @UiThread
  public PersonMyCollectFragment_ViewBinding(final PersonMyCollectFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mPagerSlidingTabStripCar = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip_car, "field 'mPagerSlidingTabStripCar'", DividedPagerSlidingTabStrip.class);
    target.mViewPagerCar = Utils.findRequiredViewAsType(source, R.id.view_pager_car, "field 'mViewPagerCar'", ViewPager.class);
    // The back layout is only a click target, not a fragment field, so it is held here for unbind
    // to detach its debounced listener.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMyCollectFragment target = this.target;
    // The target was nulled by the first unbind, so a repeat call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mPagerSlidingTabStripCar = null;
    target.mViewPagerCar = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
