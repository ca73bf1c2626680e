/*
 * Binds the item's text_name view to mTextName when a CompareResultAddFragment row is created and
 * clears it again in unbind. A second unbind throws IllegalStateException, because target is
 * nulled on the first.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CompareResultAddFragment$CurrentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompareResultAddFragment.CurrentAdapter.ViewHolder target;

  @UiThread
  public CompareResultAddFragment$CurrentAdapter$ViewHolder_ViewBinding(CompareResultAddFragment.CurrentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks text_name or it is not a
    // TextView.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareResultAddFragment.CurrentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}
