/*
 * Binds CalculatorBaseFeeFragment to its inflated layout. The constructor assigns each required
 * view under source to the fragment's view fields. It also wires three click targets to back(),
 * selectVehicleAndVesselUseTax() and selectViewCompulsoryVehicleLiabilityInsurance(). unbind nulls
 * those fields, detaches the listeners and may run only once. Every id here mirrors a @BindView or
 * @OnClick annotation on the fragment, so renaming a layout id or field means changing both
 * places.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CalculatorBaseFeeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is how a second unbind is detected.
   */
  private CalculatorBaseFeeFragment target;

  private View layoutTitleBackView;

  private View vehicleAndVesselUseTaxView;

  private View compulsoryVehicleLiabilityInsuranceView;

  @UiThread
  public CalculatorBaseFeeFragment_ViewBinding(final CalculatorBaseFeeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class, and the failure names the field from the description string.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextPurchaseTax = Utils.findRequiredViewAsType(source, R.id.text_purchase_tax, "field 'mTextPurchaseTax'", TextView.class);
    target.mTextPlateTax = Utils.findRequiredViewAsType(source, R.id.text_plate_tax, "field 'mTextPlateTax'", TextView.class);
    target.mTextSubTitleVehicleAndVesselUseTax = Utils.findRequiredViewAsType(source, R.id.text_sub_title_vehicle_and_vessel_use_tax, "field 'mTextSubTitleVehicleAndVesselUseTax'", TextView.class);
    target.mTextVehicleAndVesselUseTax = Utils.findRequiredViewAsType(source, R.id.text_vehicle_and_vessel_use_tax, "field 'mTextVehicleAndVesselUseTax'", TextView.class);
    target.mTextSubTitleCompulsoryVehicleLiabilityInsuranceTax = Utils.findRequiredViewAsType(source, R.id.text_sub_title_compulsory_vehicle_liability_insurance_tax, "field 'mTextSubTitleCompulsoryVehicleLiabilityInsuranceTax'", TextView.class);
    target.mTextCompulsoryVehicleLiabilityInsurance = Utils.findRequiredViewAsType(source, R.id.text_compulsory_vehicle_liability_insurance, "field 'mTextCompulsoryVehicleLiabilityInsurance'", TextView.class);
    // The fragment has no field for these three click targets; each view is kept here only so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'back'");
    layoutTitleBackView = view;
    // Debounced so that rapid repeated taps do not run back() or the drawer handlers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_vehicle_and_vessel_use_tax, "method 'selectVehicleAndVesselUseTax'");
    vehicleAndVesselUseTaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVehicleAndVesselUseTax();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_compulsory_vehicle_liability_insurance, "method 'selectViewCompulsoryVehicleLiabilityInsurance'");
    compulsoryVehicleLiabilityInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectViewCompulsoryVehicleLiabilityInsurance();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorBaseFeeFragment target = this.target;
    // A second call throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment stops pointing at its destroyed view hierarchy.
    target.mDrawerLayout = null;
    target.mDrawerRight = null;
    target.mTextTitle = null;
    target.mTextPurchaseTax = null;
    target.mTextPlateTax = null;
    target.mTextSubTitleVehicleAndVesselUseTax = null;
    target.mTextVehicleAndVesselUseTax = null;
    target.mTextSubTitleCompulsoryVehicleLiabilityInsuranceTax = null;
    target.mTextCompulsoryVehicleLiabilityInsurance = null;

    // Removing the listeners breaks the link from these views back to the fragment that each
    // anonymous listener captured.
    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
    vehicleAndVesselUseTaxView.setOnClickListener(null);
    vehicleAndVesselUseTaxView = null;
    compulsoryVehicleLiabilityInsuranceView.setOnClickListener(null);
    compulsoryVehicleLiabilityInsuranceView = null;
  }
}
