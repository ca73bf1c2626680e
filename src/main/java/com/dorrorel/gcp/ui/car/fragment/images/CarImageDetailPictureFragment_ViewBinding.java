/*
 * Connects a CarImageDetailPictureFragment to its inflated layout. The constructor looks up the
 * state view, the image view and a button, stores them on the fragment's fields, and sends
 * debounced button clicks to the fragment's reload. unbind clears those fields and the listener.
 * unbind may run only once per binding.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MultiStateView;

public class CarImageDetailPictureFragment_ViewBinding implements Unbinder {
  private CarImageDetailPictureFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same button it was set on.
   */
  private View view2131625238;

  @UiThread
  public CarImageDetailPictureFragment_ViewBinding(final CarImageDetailPictureFragment target,
      View source) {
    this.target = target;

    View view;
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_click, "method 'reload'");
    view2131625238 = view;
    // DebouncingOnClickListener drops repeat taps that come in quick succession, so reload is not
    // started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarImageDetailPictureFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mImageView = null;

    view2131625238.setOnClickListener(null);
    view2131625238 = null;
  }
}
