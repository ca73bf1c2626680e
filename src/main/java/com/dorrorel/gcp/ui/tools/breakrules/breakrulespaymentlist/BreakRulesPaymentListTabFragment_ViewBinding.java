/*
 * Binds the five required views of BreakRulesPaymentListTabFragment into its fields and, when the
 * layout has a button_click view, routes its clicks to onRefreshClick; unbind clears them all.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;
import com.dorrorel.gcp.widget.recyclerview.LoadMoreRecyclerView;

public class BreakRulesPaymentListTabFragment_ViewBinding implements Unbinder {
  private BreakRulesPaymentListTabFragment target;

  /**
   * Held only so unbind can remove the listener; it is null when no button_click view exists.
   */
  private View view7f0e0516;

  @UiThread
  public BreakRulesPaymentListTabFragment_ViewBinding(final BreakRulesPaymentListTabFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, when the id is absent or the view is of
    // another class, so layout and field types must agree.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", LoadMoreRecyclerView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    // Looked up without the required check because onRefreshClick is @Optional.
    view = source.findViewById(R.id.button_click);
    if (view != null) {
      view7f0e0516 = view;
      // DebouncingOnClickListener drops repeat clicks that arrive before the first is handled, so
      // a double tap issues one retry.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRefreshClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakRulesPaymentListTabFragment target = this.target;
    // Unbinding twice throws; after unbind the fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mLayoutLoading = null;
    target.mLayoutFailed = null;
    target.mLayoutEmpty = null;
    target.mRefreshLayout = null;

    if (view7f0e0516 != null) {
      view7f0e0516.setOnClickListener(null);
      view7f0e0516 = null;
    }
  }
}
