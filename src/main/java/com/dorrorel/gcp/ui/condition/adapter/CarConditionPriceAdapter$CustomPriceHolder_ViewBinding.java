/*
 * Connects a CustomPriceHolder to its item view. It looks up the minimum field, the maximum field
 * and the warning text, and stores them in the holder. It attaches a text watcher to each field
 * that calls the holder's onTextChanged after every edit. It keeps the fields and watchers it
 * created so that unbind can detach exactly those watchers and clear the holder's references.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarConditionPriceAdapter$CustomPriceHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CarConditionPriceAdapter.CustomPriceHolder target;
  private View view7f0e0447;
  private TextWatcher view7f0e0447TextWatcher;
  private View view7f0e0448;
  private TextWatcher view7f0e0448TextWatcher;

  @UiThread
  public CarConditionPriceAdapter$CustomPriceHolder_ViewBinding(final CarConditionPriceAdapter.CustomPriceHolder target,
      View source) {
    this.target = target;
    View view;
    // Throws with the field and method named if the layout has no et_min view, so a missing view
    // shows up when the holder is created rather than on the first edit.
    view = Utils.findRequiredView(source, R.id.et_min, "field 'mEtMin' and method 'onTextChanged'");
    target.mEtMin = Utils.castView(view, R.id.et_min, "field 'mEtMin'", EditText.class);
    view7f0e0447 = view;
    // Only afterTextChanged does anything, so the holder sees the field's final text; the other
    // two callbacks are empty.
    view7f0e0447TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView)view).addTextChangedListener(view7f0e0447TextWatcher);
    // Wired the same way as the minimum field: both watchers call the same holder method, which
    // reads both fields each time.
    view = Utils.findRequiredView(source, R.id.et_max, "field 'mEtMax' and method 'onTextChanged'");
    target.mEtMax = Utils.castView(view, R.id.et_max, "field 'mEtMax'", EditText.class);
    view7f0e0448 = view;
    view7f0e0448TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    ((TextView)view).addTextChangedListener(view7f0e0448TextWatcher);
    target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConditionPriceAdapter.CustomPriceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are cleared first, then each watcher is removed from the view it was
    // added to, so those views stop calling onTextChanged on a holder that is no longer bound.
    target.mEtMin = null;
    target.mEtMax = null;
    target.mTvWarning = null;

    ((TextView)view7f0e0447).removeTextChangedListener(view7f0e0447TextWatcher);
    view7f0e0447TextWatcher = null;
    view7f0e0447 = null;
    ((TextView)view7f0e0448).removeTextChangedListener(view7f0e0448TextWatcher);
    view7f0e0448TextWatcher = null;
    view7f0e0448 = null;
  }
}
