/*
 * Connects CarParameterAdapter.ParameterHolder to a row view: the constructor finds the group-name
 * text, the value text and the ask-price button by id in the source view, and fails when one of
 * them is missing or has the wrong type. unbind nulls all three fields and can run only once per
 * binding.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarParameterAdapter$ParameterHolder_ViewBinding implements Unbinder {
  private CarParameterAdapter.ParameterHolder target;

  @UiThread
  public CarParameterAdapter$ParameterHolder_ViewBinding(CarParameterAdapter.ParameterHolder target,
      View source) {
    this.target = target;

    target.mTextGroupName = Utils.findRequiredViewAsType(source, R.id.text_group_name, "field 'mTextGroupName'", TextView.class);
    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'mTextValue'", TextView.class);
    target.mVAskPrice = Utils.findRequiredView(source, R.id.button_ask_price, "field 'mVAskPrice'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarParameterAdapter.ParameterHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextGroupName = null;
    target.mTextValue = null;
    target.mVAskPrice = null;
  }
}
