/*
 * Binds the three required views of BreakRulesPaymentListFragment into its fields and wires the
 * optional back button to onBackClick; unbind reverses it.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BreakRulesPaymentListFragment_ViewBinding implements Unbinder {
  private BreakRulesPaymentListFragment target;

  /**
   * Kept only so unbind can detach the click listener; it stays null when the layout has no
   * layout_title_back.
   */
  private View view7f0e04be;

  @UiThread
  public BreakRulesPaymentListFragment_ViewBinding(final BreakRulesPaymentListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // of another type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    // Uses plain findViewById because the handler is @Optional, so a missing back button is
    // skipped rather than treated as an error.
    view = source.findViewById(R.id.layout_title_back);
    if (view != null) {
      view7f0e04be = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesPaymentListFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    if (view7f0e04be != null) {
      view7f0e04be.setOnClickListener(null);
      view7f0e04be = null;
    }
  }
}
