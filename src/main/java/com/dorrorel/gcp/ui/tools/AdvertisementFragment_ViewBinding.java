/*
 * Binds the fragment's banner view to mImageAds and sends debounced clicks on it to toDetail.
 * unbind clears both the field and the listener, and can run only once.
 */
package com.dorrorel.gcp.ui.tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class AdvertisementFragment_ViewBinding implements Unbinder {
  private AdvertisementFragment target;

  private View imageAdsView;

  @UiThread
  public AdvertisementFragment_ViewBinding(final AdvertisementFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if image_ads is missing from the source view. The text names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.image_ads, "field 'mImageAds' and method 'toDetail'");
    target.mImageAds = Utils.castView(view, R.id.image_ads, "field 'mImageAds'", ImageView.class);
    imageAdsView = view;
    // DebouncingOnClickListener drops taps that come too close together, before toDetail applies
    // its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAds = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous click handler.
    imageAdsView.setOnClickListener(null);
    imageAdsView = null;
  }
}
