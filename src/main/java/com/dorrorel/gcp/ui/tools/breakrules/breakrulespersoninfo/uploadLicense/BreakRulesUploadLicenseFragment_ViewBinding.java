/*
 * Binds the upload fragment's views by id into its fields and routes clicks on the licence image,
 * upload text, confirm row and back button to onViewClicked. The four clickable views are kept so
 * unbind can clear their listeners, and unbind also nulls the fragment's fields. Binding needs the
 * inflated layout as its source, and unbind may run only once.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BreakRulesUploadLicenseFragment_ViewBinding implements Unbinder {
  private BreakRulesUploadLicenseFragment target;

  /**
   * Held only so unbind can detach the click listeners set in the constructor.
   */
  private View drivingLicenceView;
  private View uploadView;
  private View confirmView;
  private View titleBackView;

  @UiThread
  public BreakRulesUploadLicenseFragment_ViewBinding(final BreakRulesUploadLicenseFragment target,
      View source) {
    this.target = target;

    // ButterKnife's findRequired helpers throw when an id is missing or has the wrong type, naming
    // the field in the message.
    target.mTvLineOne = Utils.findRequiredViewAsType(source, R.id.tv_line_one, "field 'mTvLineOne'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_driving_licence, "field 'mIvDrivingLicence' and method 'onViewClicked'");
    target.mIvDrivingLicence = Utils.castView(view, R.id.iv_driving_licence, "field 'mIvDrivingLicence'", ImageView.class);
    drivingLicenceView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, on top of the
    // fragment's own double-click guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onViewClicked'");
    target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'mLlConfirm' and method 'onViewClicked'");
    target.mLlConfirm = Utils.castView(view, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mProgressbarConfirm = Utils.findRequiredViewAsType(source, R.id.progressbar_confirm, "field 'mProgressbarConfirm'", ProgressBar.class);
    // The back button is only listened to, not stored in a field.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesUploadLicenseFragment target = this.target;
    // A second unbind fails here instead of touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLineOne = null;
    target.mTextTitle = null;
    target.mIvDrivingLicence = null;
    target.mTvUpload = null;
    target.mLlConfirm = null;
    target.mTvConfirm = null;
    target.mProgressbarConfirm = null;

    // Listeners are removed so the views no longer refer to the fragment after unbinding.
    drivingLicenceView.setOnClickListener(null);
    drivingLicenceView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
