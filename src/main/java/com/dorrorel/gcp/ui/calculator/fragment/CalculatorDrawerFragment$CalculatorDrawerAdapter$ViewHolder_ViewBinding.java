/*
 * Fills the three view fields of a drawer list row holder from the row's layout and clears them
 * again. The constructor finds each view by id in the row and throws, with a message naming the
 * field, when one is missing; unbind nulls the same fields and may run only once per binding.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CalculatorDrawerFragment$CalculatorDrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalculatorDrawerFragment.CalculatorDrawerAdapter.ViewHolder target;

  @UiThread
  public CalculatorDrawerFragment$CalculatorDrawerAdapter$ViewHolder_ViewBinding(CalculatorDrawerFragment.CalculatorDrawerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Only this lookup keeps the plain View type; the other two also check the class of the found
    // view.
    target.mViewState = Utils.findRequiredView(source, R.id.view_state, "field 'mViewState'");
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mIvChooseSelected = Utils.findRequiredViewAsType(source, R.id.iv_choose_selected, "field 'mIvChooseSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorDrawerFragment.CalculatorDrawerAdapter.ViewHolder target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewState = null;
    target.mTextName = null;
    target.mIvChooseSelected = null;
  }
}
