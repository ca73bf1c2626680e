/*
 * Connects ReadPhotographFragment to its inflated layout. The constructor finds the two image
 * views by id, stores them in the fragment's fields, and routes taps on tv_cancel to clickCancel.
 * unbind reverses all of this and may run only once.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ReadPhotographFragment_ViewBinding implements Unbinder {
  private ReadPhotographFragment target;

  private View tvCancel;

  @UiThread
  public ReadPhotographFragment_ViewBinding(final ReadPhotographFragment target, View source) {
    this.target = target;

    View view;
    target.ivShowPic = Utils.findRequiredViewAsType(source, R.id.iv_show_pic, "field 'ivShowPic'", ImageView.class);
    target.ivReadPictureAnimation = Utils.findRequiredViewAsType(source, R.id.iv_read_picture_animation, "field 'ivReadPictureAnimation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    tvCancel = view;
    // DebouncingOnClickListener drops extra taps that arrive before the first is handled, so a
    // double tap does not run clickCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPhotographFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShowPic = null;
    target.ivReadPictureAnimation = null;

    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
