/*
 * Connects a LoadMoreViewHolder to the footer's text, spinner and layout, and later lets them go.
 * Each id must exist in source with the given view class, or construction throws. unbind may run
 * once; a second call throws because the stored holder is already null.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BreakRulesDetailsAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private BreakRulesDetailsAdapter.LoadMoreViewHolder target;

  @UiThread
  public BreakRulesDetailsAdapter$LoadMoreViewHolder_ViewBinding(
      BreakRulesDetailsAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    // The ids come from the footer layout that the adapter inflates, so renaming one there breaks
    // this lookup.
    target.mLoadMoreText = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'mLoadMoreText'", TextView.class);
    target.mLoadMoreProgress = Utils.findRequiredViewAsType(source, R.id.load_more_progress, "field 'mLoadMoreProgress'", ProgressBar.class);
    target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'mLoadMoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesDetailsAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeat call fails fast at the check above.
    this.target = null;

    target.mLoadMoreText = null;
    target.mLoadMoreProgress = null;
    target.mLoadMoreLayout = null;
  }
}
