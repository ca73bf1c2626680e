/*
 * Wires CarImageDetailFragment's annotated fields to views in the inflated layout, and routes
 * ask-price button clicks to askPrice(); unbind() undoes both. Every lookup is required, so a
 * layout missing one of these ids throws during construction, with the field named in the message.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.share.ShareLayout;
import com.dorrorel.gcp.widget.TitleBar;

public class CarImageDetailFragment_ViewBinding implements Unbinder {
  private CarImageDetailFragment target;

  /**
   * Kept so that unbind() can remove the click listener from the same button.
   */
  private View view2131625026;

  @UiThread
  public CarImageDetailFragment_ViewBinding(final CarImageDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", ShareLayout.class);
    target.mLayoutDescription = Utils.findRequiredViewAsType(source, R.id.layout_description, "field 'mLayoutDescription'", ViewGroup.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
    // One lookup serves both the field and the click binding, so its message names both.
    view = Utils.findRequiredView(source, R.id.btn_ask_price, "field 'mBtnAskPrice' and method 'askPrice'");
    target.mBtnAskPrice = Utils.castView(view, R.id.btn_ask_price, "field 'mBtnAskPrice'", Button.class);
    view2131625026 = view;
    // The debounced listener drops clicks that follow too closely on one already handled, in
    // addition to the fragment's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askPrice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarImageDetailFragment target = this.target;
    // A second unbind() throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mVp = null;
    target.mLayoutSnack = null;
    target.mShareLayout = null;
    target.mLayoutDescription = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mTvPrice = null;
    target.mTvDiscountPrice = null;
    target.mBtnAskPrice = null;

    // Removing the listener ends its hold on the fragment, which the anonymous listener captured.
    view2131625026.setOnClickListener(null);
    view2131625026 = null;
  }
}
