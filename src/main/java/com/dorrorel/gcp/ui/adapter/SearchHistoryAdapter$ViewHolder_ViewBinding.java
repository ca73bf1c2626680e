/*
 * Assigns a history row's series text and divider view into a SearchHistoryAdapter.ViewHolder from
 * the given source view, and unbind sets both back to null; a second unbind throws, because target
 * was cleared by the first.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.ViewHolder target;

  @UiThread
  public SearchHistoryAdapter$ViewHolder_ViewBinding(SearchHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextHistory = Utils.findRequiredViewAsType(source, R.id.text_series, "field 'mTextHistory'", TextView.class);
    // The divider is found as a plain View, so no class check is made on it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextHistory = null;
    target.mViewLine = null;
  }
}
