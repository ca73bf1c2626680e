/*
 * Connects CalculatorFragment to its layout: the constructor finds each required view by id,
 * stores it in the fragment's fields, and wires debounced clicks on text_right to clickClear and
 * on layout_title_back to back. The two clicked views are kept so that unbind can detach their
 * listeners. unbind nulls every field and may run only once.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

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

public class CalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CalculatorFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view7f0e04d6;

  private View view7f0e04be;

  @UiThread
  public CalculatorFragment_ViewBinding(final CalculatorFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws when the id is missing from the layout or the
    // view has the wrong type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", DividedPagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    // text_right serves as both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'mTextClear' and method 'clickClear'");
    target.mTextClear = Utils.castView(view, R.id.text_right, "field 'mTextClear'", TextView.class);
    view7f0e04d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'back'");
    view7f0e04be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorFragment target = this.target;
    // A second unbind call throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mTextClear = null;

    view7f0e04d6.setOnClickListener(null);
    view7f0e04d6 = null;
    view7f0e04be.setOnClickListener(null);
    view7f0e04be = null;
  }
}
