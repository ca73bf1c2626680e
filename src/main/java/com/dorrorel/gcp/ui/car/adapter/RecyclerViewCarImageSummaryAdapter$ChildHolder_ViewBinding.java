/*
 * Binds a ChildHolder's image field to the ImageView with id image inside the given item view, and
 * unbind releases it. A second unbind call finds the target already null and throws
 * IllegalStateException, so each binding is released at most once.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecyclerViewCarImageSummaryAdapter$ChildHolder_ViewBinding implements Unbinder {
  private RecyclerViewCarImageSummaryAdapter.ChildHolder target;

  @UiThread
  public RecyclerViewCarImageSummaryAdapter$ChildHolder_ViewBinding(
      RecyclerViewCarImageSummaryAdapter.ChildHolder target, View source) {
    this.target = target;

    // This throws if the item layout has no view with this id, so every layout used for
    // ChildHolder must contain one.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewCarImageSummaryAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
