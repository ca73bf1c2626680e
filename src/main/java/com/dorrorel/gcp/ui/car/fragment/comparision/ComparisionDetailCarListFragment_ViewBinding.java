/*
 * Binds ComparisionDetailCarListFragment's title bar, recycler, drawer, drawer panel and state
 * view from its layout, and routes clicks on the add-cars button to tryAddCars. Every lookup is
 * required, so a layout missing any of these ids fails at binding time instead of leaving a null
 * field for later. unbind reverses all of it and may run only once.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.TitleBar;

public class ComparisionDetailCarListFragment_ViewBinding implements Unbinder {
  private ComparisionDetailCarListFragment target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view7f0e04d9;

  @UiThread
  public ComparisionDetailCarListFragment_ViewBinding(final ComparisionDetailCarListFragment target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    view7f0e04d9 = Utils.findRequiredView(source, R.id.button_add_cars, "method 'tryAddCars'");
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // handled, so a double tap does not run tryAddCars twice.
    view7f0e04d9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAddCars(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComparisionDetailCarListFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRv = null;
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mMsv = null;

    // Removing the listener drops its reference to the fragment, so the button can no longer call
    // into it.
    view7f0e04d9.setOnClickListener(null);
    view7f0e04d9 = null;
  }
}
