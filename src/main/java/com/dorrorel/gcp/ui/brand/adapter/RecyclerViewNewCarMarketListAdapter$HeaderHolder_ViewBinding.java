/*
 * Fills the title and "see all" TextViews of a HeaderHolder from the item view, and clears both on
 * unbind. A repeated unbind throws because the target reference is nulled on the first call.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecyclerViewNewCarMarketListAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private RecyclerViewNewCarMarketListAdapter.HeaderHolder target;

  @UiThread
  public RecyclerViewNewCarMarketListAdapter$HeaderHolder_ViewBinding(RecyclerViewNewCarMarketListAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so both ids must exist in the pinned header layout with TextView
    // types.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextSeeAll = Utils.findRequiredViewAsType(source, R.id.text_see_all, "field 'mTextSeeAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewNewCarMarketListAdapter.HeaderHolder target = this.target;
    // The null check makes a second unbind fail instead of silently clearing fields that may
    // belong to a rebound holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mTextSeeAll = null;
  }
}
