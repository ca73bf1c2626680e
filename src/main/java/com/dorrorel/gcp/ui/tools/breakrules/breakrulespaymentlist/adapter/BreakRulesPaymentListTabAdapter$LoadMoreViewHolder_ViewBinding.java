/*
 * Connects the footer holder's text, progress bar and layout fields to views found by id in the
 * footer layout, and clears them once in unbind.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BreakRulesPaymentListTabAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private BreakRulesPaymentListTabAdapter.LoadMoreViewHolder target;

  @UiThread
  public BreakRulesPaymentListTabAdapter$LoadMoreViewHolder_ViewBinding(
      BreakRulesPaymentListTabAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the footer layout lacks that id or
    // holds a view of another type.
    target.mLoadMoreText = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'mLoadMoreText'", TextView.class);
    target.mLoadMoreProgress = Utils.findRequiredViewAsType(source, R.id.load_more_progress, "field 'mLoadMoreProgress'", ProgressBar.class);
    target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'mLoadMoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesPaymentListTabAdapter.LoadMoreViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreText = null;
    target.mLoadMoreProgress = null;
    target.mLoadMoreLayout = null;
  }
}
