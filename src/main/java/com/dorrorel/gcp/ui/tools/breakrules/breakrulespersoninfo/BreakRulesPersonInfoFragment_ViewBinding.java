/*
 * Connects the person-info fragment's annotated fields and click handlers to the inflated layout,
 * and clears them again in unbind. The constructor looks up each required view and fails if one is
 * missing. It wires ll_confirm to onConfirmClick, and wires the back and vehicle-license clicks
 * only when those views exist, matching their @Optional annotations. Click-bearing views are kept
 * in fields so unbind can detach their listeners. unbind may run only once.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BreakRulesPersonInfoFragment_ViewBinding implements Unbinder {
  private BreakRulesPersonInfoFragment target;

  /**
   * Confirm view, kept so unbind can remove its listener.
   */
  private View view2131624441;

  /**
   * Back view; stays null when the layout has none.
   */
  private View view2131625150;

  /**
   * Vehicle-license view; stays null when the layout has none.
   */
  private View view2131624437;

  @UiThread
  public BreakRulesPersonInfoFragment_ViewBinding(final BreakRulesPersonInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or is not of the requested type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPersonMobile = Utils.findRequiredViewAsType(source, R.id.et_person_mobile, "field 'mEtPersonMobile'", EditText.class);
    target.mEtLicenceNumber = Utils.findRequiredViewAsType(source, R.id.et_licence_number, "field 'mEtLicenceNumber'", EditText.class);
    target.mEtVehicleLicense = Utils.findRequiredViewAsType(source, R.id.et_vehicle_License, "field 'mEtVehicleLicense'", TextView.class);
    target.mEtLicenceFileNumber = Utils.findRequiredViewAsType(source, R.id.et_licence_file_number, "field 'mEtLicenceFileNumber'", EditText.class);
    target.mEtLicenceCardCore = Utils.findRequiredViewAsType(source, R.id.et_licence_card_core, "field 'mEtLicenceCardCore'", EditText.class);
    // Confirm is found and cast separately because the same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'mLlConfirm'");
    target.mLlConfirm = Utils.castView(view, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
    view2131624441 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mProgressbarConfirm = Utils.findRequiredViewAsType(source, R.id.progressbar_confirm, "field 'mProgressbarConfirm'", ProgressBar.class);
    // findViewById may return null here, so this optional click is wired only when the view
    // exists.
    view = source.findViewById(R.id.layout_title_back);
    if (view != null) {
      view2131625150 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
    view = source.findViewById(R.id.ll_vehicle_License);
    if (view != null) {
      view2131624437 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onVehiclLicenseClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesPersonInfoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mEtName = null;
    target.mEtPersonMobile = null;
    target.mEtLicenceNumber = null;
    target.mEtVehicleLicense = null;
    target.mEtLicenceFileNumber = null;
    target.mEtLicenceCardCore = null;
    target.mLlConfirm = null;
    target.mTvConfirm = null;
    target.mProgressbarConfirm = null;

    // Detached without a null check, because the constructor always sets this view.
    view2131624441.setOnClickListener(null);
    view2131624441 = null;
    if (view2131625150 != null) {
      view2131625150.setOnClickListener(null);
      view2131625150 = null;
    }
    if (view2131624437 != null) {
      view2131624437.setOnClickListener(null);
      view2131624437 = null;
    }
  }
}
