/*
 * Looks up the header row's top divider and title text view in an inflated item view and stores
 * them on the holder, then clears both again on unbind.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecyclerViewSelectMonthAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private RecyclerViewSelectMonthAdapter.HeaderHolder target;

  @UiThread
  public RecyclerViewSelectMonthAdapter$HeaderHolder_ViewBinding(
      RecyclerViewSelectMonthAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the layout has no view with that id.
    target.mViewLineTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'mViewLineTop'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws IllegalStateException instead of
    // nulling the fields again.
    RecyclerViewSelectMonthAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewLineTop = null;
    target.mTextTitle = null;
  }
}
