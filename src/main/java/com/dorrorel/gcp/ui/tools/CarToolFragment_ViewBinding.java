/*
 * Connects CarToolFragment's annotated fields to views found in a root view, and wires the title
 * back view to goBack. unbind reverses both steps. The target is cleared on the first unbind, so a
 * second call throws.
 */
package com.dorrorel.gcp.ui.tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.vp.LoopViewPager;
import com.dorrorel.gcp.widget.vp.ViewPagerIndicator;

public class CarToolFragment_ViewBinding implements Unbinder {
  private CarToolFragment target;

  private View layoutTitleBack;

  @UiThread
  public CarToolFragment_ViewBinding(final CarToolFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in its message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.car_tool_grid, "field 'mGridView'", GridView.class);
    target.mLayoutAds = Utils.findRequiredView(source, R.id.layout_ads, "field 'mLayoutAds'");
    target.mVpAds = Utils.findRequiredViewAsType(source, R.id.vp_ads, "field 'mVpAds'", LoopViewPager.class);
    target.mVpi = Utils.findRequiredViewAsType(source, R.id.vpi, "field 'mVpi'", ViewPagerIndicator.class);
    target.mTvAdsHint = Utils.findRequiredViewAsType(source, R.id.tv_ads_hint, "field 'mTvAdsHint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'goBack'");
    layoutTitleBack = view;
    // The debouncing listener drops clicks that arrive in quick succession, so goBack does not run
    // twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarToolFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mGridView = null;
    target.mLayoutAds = null;
    target.mVpAds = null;
    target.mVpi = null;
    target.mTvAdsHint = null;

    // Removing the listener drops the click handler's reference to the fragment.
    layoutTitleBack.setOnClickListener(null);
    layoutTitleBack = null;
  }
}
