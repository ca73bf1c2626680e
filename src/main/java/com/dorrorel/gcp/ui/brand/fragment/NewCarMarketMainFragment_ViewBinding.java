/*
 * Connects the main fragment to its inflated layout. The constructor finds each view by id, stores
 * it in the matching fragment field and attaches debouncing click listeners that call
 * clickSelectMonth, clickBack and clickRefresh. The three clickable views are also kept in private
 * fields so unbind can remove their listeners and drop every reference. A binding is released
 * once: unbind clears its target, and a second call throws.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.HackyViewPager;
import com.dorrorel.gcp.widget.PagerSlidingTabStrip;

public class NewCarMarketMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; when it is null the binding has already been
   * released.
   */
  private NewCarMarketMainFragment target;

  private View viewTextRight;

  private View viewLayoutTitleBack;

  private View viewButtonClick;

  /**
   * Runs on the UI thread with the fragment's inflated view as source; the required lookups fail
   * on a missing id instead of leaving a field null.
   */
  @UiThread
  public NewCarMarketMainFragment_ViewBinding(final NewCarMarketMainFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // text_right is both a field and a click target, so the found view is cast for the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'mTextRight' and method 'clickSelectMonth'");
    target.mTextRight = Utils.castView(view, R.id.text_right, "field 'mTextRight'", TextView.class);
    viewTextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectMonth(p0);
      }
    });
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mHackyViewPager = Utils.findRequiredViewAsType(source, R.id.hacky_view_pager, "field 'mHackyViewPager'", HackyViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    // The back area and the refresh button are looked up only for their clicks and have no field
    // in the fragment.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewLayoutTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
    viewButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarMarketMainFragment target = this.target;
    // The target is nulled before the fields are cleared, so any later call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextRight = null;
    target.mPagerSlidingTabStrip = null;
    target.mHackyViewPager = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mImageEmpty = null;
    target.mTextEmpty = null;
    target.mLayoutEmpty = null;
    target.mLayoutFailed = null;
    target.mLayoutLoading = null;

    // Listeners are removed before the views are dropped, so those views no longer reach the
    // fragment through them.
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;
    viewLayoutTitleBack.setOnClickListener(null);
    viewLayoutTitleBack = null;
    viewButtonClick.setOnClickListener(null);
    viewButtonClick = null;
  }
}
