/*
 * Binds the month button of a month cell to its holder when the holder is built, and drops that
 * reference on unbind; calling unbind twice throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecyclerViewSelectMonthAdapter$NormalHolder_ViewBinding implements Unbinder {
  private RecyclerViewSelectMonthAdapter.NormalHolder target;

  @UiThread
  public RecyclerViewSelectMonthAdapter$NormalHolder_ViewBinding(
      RecyclerViewSelectMonthAdapter.NormalHolder target, View source) {
    this.target = target;

    // The lookup throws unless the view exists and is a Button.
    target.mBtnMonth = Utils.findRequiredViewAsType(source, R.id.button_month, "field 'mBtnMonth'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewSelectMonthAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMonth = null;
  }
}
