/*
 * Binds a HeaderHolder's category TextView and its more view to their views inside the given item
 * view, and unbind releases both. A second unbind call throws IllegalStateException, so each
 * binding is released at most once.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecyclerViewCarImageSummaryAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private RecyclerViewCarImageSummaryAdapter.HeaderHolder target;

  @UiThread
  public RecyclerViewCarImageSummaryAdapter$HeaderHolder_ViewBinding(
      RecyclerViewCarImageSummaryAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.mTextCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'mTextCategory'", TextView.class);
    // The more view is bound as a plain View, so the layout may use any widget type for it; a
    // missing id still throws here.
    target.mViewMore = Utils.findRequiredView(source, R.id.view_more, "field 'mViewMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewCarImageSummaryAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCategory = null;
    target.mViewMore = null;
  }
}
