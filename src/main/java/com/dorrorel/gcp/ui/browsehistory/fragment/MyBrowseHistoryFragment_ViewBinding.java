/*
 * Binds MyBrowseHistoryFragment's title, tab strip and view pager, and sends clicks on the back
 * layout to clickBack. It has no base binding, so unbind alone clears the fields and the click
 * listener, and a second call throws.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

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

public class MyBrowseHistoryFragment_ViewBinding implements Unbinder {
  private MyBrowseHistoryFragment target;

  /**
   * Kept so unbind can detach the back click listener.
   */
  private View view2131625150;

  @UiThread
  public MyBrowseHistoryFragment_ViewBinding(final MyBrowseHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip_car, "field 'mSlidingTabStrip'", DividedPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_car, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view2131625150 = view;
    // Repeated quick clicks on the back layout are dropped by the debouncing listener.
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
    MyBrowseHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mTextTitle = null;
    target.mSlidingTabStrip = null;
    target.mViewPager = null;

    view2131625150.setOnClickListener(null);
    view2131625150 = null;
  }
}
