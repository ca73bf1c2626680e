/*
 * Connects a CalculatorInsuranceAdapter.ViewHolder to the views of one inflated list row. The
 * constructor looks up six views by id, stores them in the holder's fields and routes clicks on
 * the radio area to the holder's radioCheckedChange. unbind undoes this once, clearing the
 * holder's fields and the click listener.
 */
package com.dorrorel.gcp.mvp.fragment.calculator.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CalculatorInsuranceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalculatorInsuranceAdapter.ViewHolder target;

  private View viewRadio;

  @UiThread
  public CalculatorInsuranceAdapter$ViewHolder_ViewBinding(CalculatorInsuranceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the row
    // layout lacks view_radio. The same view is kept in viewRadio so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.view_radio, "field 'mViewRadio' and method 'radioCheckedChange'");
    target.mViewRadio = view;
    viewRadio = view;
    // The debouncing listener drops a click that arrives before the previous one has settled, so a
    // quick double tap toggles the item only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.radioCheckedChange(clicked);
      }
    });
    target.mImageRadio = Utils.findRequiredViewAsType(source, R.id.image_radio, "field 'mImageRadio'", ImageView.class);
    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'mTextValue'", TextView.class);
    target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mImageArrow'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextSubTitle = Utils.findRequiredViewAsType(source, R.id.text_sub_title, "field 'mTextSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorInsuranceAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRadio = null;
    target.mImageRadio = null;
    target.mTextValue = null;
    target.mImageArrow = null;
    target.mTextName = null;
    target.mTextSubTitle = null;

    viewRadio.setOnClickListener(null);
    viewRadio = null;
  }
}
