/*
 * Connects a SalesVolumeFragment to its inflated layout. The constructor looks up the title, pager
 * and tab views by id, stores them in the fragment's fields and routes clicks on the back layout
 * to clickBack. unbind undoes this exactly once, clearing the fields and the listener.
 */
package com.dorrorel.gcp.ui.brand.salesvolume;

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

public class SalesVolumeFragment_ViewBinding implements Unbinder {
  private SalesVolumeFragment target;

  private View mLayoutTitleBack;

  @UiThread
  public SalesVolumeFragment_ViewBinding(final SalesVolumeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    // Kept so that unbind can detach the click listener.
    mLayoutTitleBack = view;
    // Taps that arrive before the previous one has been processed are dropped, so a quick double
    // tap calls clickBack once.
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
    SalesVolumeFragment target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    mLayoutTitleBack.setOnClickListener(null);
    mLayoutTitleBack = null;
  }
}
