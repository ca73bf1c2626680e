/*
 * Wires the four views of the car-list row holder from a row view and releases them again: the
 * constructor fills the holder's fields by id, and unbind nulls them.
 */
package com.dorrorel.gcp.ui.calculator.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CalculatorSubCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalculatorSubCarListAdapter.ViewHolder target;

    @UiThread
    public CalculatorSubCarListAdapter$ViewHolder_ViewBinding(CalculatorSubCarListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent, so the row
        // layout must contain all four views.
        target.mViewSelect = Utils.findRequiredView(source, R.id.view_select, "field 'mViewSelect'");
        target.mTextCar = Utils.findRequiredViewAsType(source, R.id.text_car, "field 'mTextCar'", TextView.class);
        target.mTextCarType = Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'mTextCarType'", TextView.class);
        target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalculatorSubCarListAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of passing silently, because target was already set to
        // null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewSelect = null;
        target.mTextCar = null;
        target.mTextCarType = null;
        target.mTextPrice = null;
    }
}
