/*
 * Binds ImageFragment's image and ad label views from the source and sends debounced clicks on the
 * image to click(); reset clears both view fields. Both ids are looked up as required views.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class ImageFragment$$ViewInjector<T extends ImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage' and method 'click'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    // The same view found for mImage gets the listener, since the image is both a field and the
    // click target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ad, "field 'mTvAd'");
    target.mTvAd = finder.castView(view, R.id.tv_ad, "field 'mTvAd'");
  }

  @Override public void reset(T target) {
    target.mImage = null;
    target.mTvAd = null;
  }
}
