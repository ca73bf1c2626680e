/*
 * Connects a CalculatorCarInsuranceSetFragment to its inflated layout. The constructor finds each
 * required view under source and stores it in the fragment's fields. It also routes list item
 * clicks and three click targets to fragment methods. The four views that carry listeners are kept
 * here so unbind can detach them. Construct this on the UI thread once the layout exists, and call
 * unbind once when the view goes away; the target field acts as the bound or unbound flag.
 */
package com.dorrorel.gcp.ui.calculator.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CustomListView;

public class CalculatorCarInsuranceSetFragment_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, so a second unbind sees null and throws.
   */
  private CalculatorCarInsuranceSetFragment target;

  /**
   * Kept only so unbind can remove the item click listener; the fragment's own mListView reference
   * is cleared separately.
   */
  private View listViewView;

  private View layoutTitleBackView;

  private View vehicleAndVesselUseTaxView;

  private View compulsoryVehicleLiabilityInsuranceView;

  @UiThread
  public CalculatorCarInsuranceSetFragment_ViewBinding(
      final CalculatorCarInsuranceSetFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // One lookup serves both the field and the item click handler, so the description names both.
    // The lookup fails with that text if list_view is missing from source.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    // castView checks that the view really is a CustomListView before assigning it, so a layout
    // with a different view type here fails at bind time rather than later.
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", CustomListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position reaches the fragment; the parent, row view and row id are
        // dropped.
        target.onItemClick(p2);
      }
    });
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    target.mTvSubtitleVehicleTax = Utils.findRequiredViewAsType(source, R.id.text_offer_sub_title_use_tax, "field 'mTvSubtitleVehicleTax'", TextView.class);
    target.mTvVehicleValue = Utils.findRequiredViewAsType(source, R.id.text_offer_use_tax, "field 'mTvVehicleValue'", TextView.class);
    target.mTvSubInsuranceTax = Utils.findRequiredViewAsType(source, R.id.text_offer_sub_title_compulsory_insurance_tax, "field 'mTvSubInsuranceTax'", TextView.class);
    target.mTvInsuranceValue = Utils.findRequiredViewAsType(source, R.id.text_offer_compulsory_insurance, "field 'mTvInsuranceValue'", TextView.class);
    // No field is set for the back area; the view is found only to route clicks to back().
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'back'");
    layoutTitleBackView = view;
    // The debounced listener suppresses rapid repeated taps, so a quick double tap does not run
    // the handler twice.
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
    // Reading target into a local and nulling the field first makes a repeated call fail fast with
    // the exception below, instead of touching views that are already cleared.
    CalculatorCarInsuranceSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment fields drops its references to the old view hierarchy, so that
    // hierarchy can be collected after the view is destroyed.
    target.mTextTitle = null;
    target.mListView = null;
    target.mDrawerRight = null;
    target.mDrawerLayout = null;
    target.mLayoutTitle = null;
    target.mTvFee = null;
    target.mTvSubtitleVehicleTax = null;
    target.mTvVehicleValue = null;
    target.mTvSubInsuranceTax = null;
    target.mTvInsuranceValue = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
    vehicleAndVesselUseTaxView.setOnClickListener(null);
    vehicleAndVesselUseTaxView = null;
    compulsoryVehicleLiabilityInsuranceView.setOnClickListener(null);
    compulsoryVehicleLiabilityInsuranceView = null;
  }
}
