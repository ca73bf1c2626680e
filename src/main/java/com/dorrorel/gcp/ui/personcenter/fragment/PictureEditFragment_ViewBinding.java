/*
 * Connects the picture editor's crop view and image fields to the inflated layout, and sends
 * clicks on the cancel, rotate and confirm controls to the matching fragment methods through
 * debounced listeners. Lookups throw if an id is missing or has the wrong type. unbind, which may
 * run only once, clears both fields and removes all three listeners.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.cropimageview.CropImageView;

public class PictureEditFragment_ViewBinding implements Unbinder {
  private PictureEditFragment target;

  private View viewCancel;

  private View viewRotate;

  private View viewConfirm;

  @UiThread
  public PictureEditFragment_ViewBinding(final PictureEditFragment target, View source) {
    this.target = target;

    View view;
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'mCropImageView'", CropImageView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    // The three controls have no fields in the fragment; each is kept here only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_rotate, "method 'rotate'");
    viewRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'confirm'");
    viewConfirm = view;
    // Debouncing drops a second tap that lands before the next main-thread pass, so one double tap
    // on confirm posts only one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureEditFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;
    target.mImage = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewRotate.setOnClickListener(null);
    viewRotate = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
