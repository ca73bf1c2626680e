/*
 * Connects ComparisionDetailSectionHolder's text field to the text_pinner view found in the given
 * root, and sets that field back to null on unbind.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ComparisionDetailSectionHolder_ViewBinding implements Unbinder {
  private ComparisionDetailSectionHolder target;

  @UiThread
  public ComparisionDetailSectionHolder_ViewBinding(ComparisionDetailSectionHolder target,
      View source) {
    this.target = target;

    target.mTextPinner = Utils.findRequiredViewAsType(source, R.id.text_pinner, "field 'mTextPinner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComparisionDetailSectionHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPinner = null;
  }
}
