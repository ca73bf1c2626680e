/*
 * Fills a brand row holder's image and text fields from its item view, and sets them back to null
 * on unbind so the holder stops referring to the views.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

/**
 * Binds a brand row's logo and name.
 */
public class CarBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarBrandAdapter.ViewHolder target;

  @UiThread
  public CarBrandAdapter$ViewHolder_ViewBinding(CarBrandAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong type fails here, naming the field.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
