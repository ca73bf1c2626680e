/*
 * Connects ArticleCameraFragment to its layout. The constructor stores the camera preview, preview
 * container, touch layer, cover and label views in the fragment's fields, and wires four
 * debouncing click listeners for flashlight, thumbnail, capture and back. iv_flashlight and
 * iv_show_img are both fields and click targets, so each is looked up once and then cast.
 * Clickable views are kept here so unbind can remove their listeners; unbind nulls every bound
 * field and the target, and throws IllegalStateException if called twice.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ArticleCameraFragment_ViewBinding implements Unbinder {
  private ArticleCameraFragment target;

  private View viewFlashlight;
  private View viewShowImg;
  private View viewCapture;
  private View viewBack;

  @UiThread
  public ArticleCameraFragment_ViewBinding(final ArticleCameraFragment target, View source) {
    this.target = target;

    target.mCameralayout = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameralayout'", FrameLayout.class);
    View view;
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.iv_flashlight, "field 'mIvFlashlight' and method 'clickFlashlight'");
    // castView checks that the view found above is an ImageView and throws with the field
    // description if it is not.
    target.mIvFlashlight = Utils.castView(view, R.id.iv_flashlight, "field 'mIvFlashlight'", ImageView.class);
    viewFlashlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored and the fragment's no-argument handler is called.
        target.clickFlashlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_img, "field 'mIvShowImg' and method 'clickMapStorage'");
    target.mIvShowImg = Utils.castView(view, R.id.iv_show_img, "field 'mIvShowImg'", ImageView.class);
    viewShowImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMapStorage();
      }
    });
    target.mCameraPreviewContainer = Utils.findRequiredViewAsType(source, R.id.camera_preview_container, "field 'mCameraPreviewContainer'", RelativeLayout.class);
    target.mTouchLayout = Utils.findRequiredViewAsType(source, R.id.rl_touch, "field 'mTouchLayout'", RelativeLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLinearLayout'", LinearLayout.class);
    target.mCameraCar = Utils.findRequiredViewAsType(source, R.id.camera_car, "field 'mCameraCar'", TextView.class);
    target.mCameraPhotograph = Utils.findRequiredViewAsType(source, R.id.camera_photograph, "field 'mCameraPhotograph'", TextView.class);
    target.mCameraCover = Utils.findRequiredViewAsType(source, R.id.camera_cover, "field 'mCameraCover'", ImageView.class);
    target.mCameraCoverDescribe = Utils.findRequiredViewAsType(source, R.id.camera_cover_describe, "field 'mCameraCoverDescribe'", TextView.class);
    // btn_capture and ic_back are click targets only. No fragment field receives them, so this
    // class holds the only references used to detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_capture, "method 'clickCapture'");
    viewCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'clickBack'");
    viewBack = view;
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
    ArticleCameraFragment target = this.target;
    // A second call throws instead of touching the fields that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameralayout = null;
    target.mIvFlashlight = null;
    target.mIvShowImg = null;
    target.mCameraPreviewContainer = null;
    target.mTouchLayout = null;
    target.mLinearLayout = null;
    target.mCameraCar = null;
    target.mCameraPhotograph = null;
    target.mCameraCover = null;
    target.mCameraCoverDescribe = null;

    // Listeners are removed after the fields are nulled, so none of these views can call into the
    // released fragment.
    viewFlashlight.setOnClickListener(null);
    viewFlashlight = null;
    viewShowImg.setOnClickListener(null);
    viewShowImg = null;
    viewCapture.setOnClickListener(null);
    viewCapture = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
