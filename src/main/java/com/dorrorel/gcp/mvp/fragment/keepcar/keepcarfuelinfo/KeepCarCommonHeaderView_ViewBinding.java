/*
 * Binds the header view's price and title text views and wires its icon's clicks to onImageClick;
 * unbind clears both fields and the listener. The one-argument constructor uses the header view
 * itself as the lookup root, which matches its layout being inflated into itself.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class KeepCarCommonHeaderView_ViewBinding implements Unbinder {
  private KeepCarCommonHeaderView target;

  private View imageView;

  @UiThread
  public KeepCarCommonHeaderView_ViewBinding(KeepCarCommonHeaderView target) {
    this(target, target);
  }

  @UiThread
  public KeepCarCommonHeaderView_ViewBinding(final KeepCarCommonHeaderView target, View source) {
    this.target = target;

    View view;
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image, "method 'onImageClick'");
    imageView = view;
    // Debouncing drops rapid repeat taps, so a double tap on the icon opens one hint dialog rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepCarCommonHeaderView target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrice = null;
    target.mTvTitle = null;

    // The listener is removed so the icon no longer references the header view through it.
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
