/*
 * Binds the title, name and image views of one fuel info row to the holder's fields by looking
 * each one up in the row view by id, and clears the fields again in unbind.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FuelInfoAdapter$FuelInfoHolder_ViewBinding implements Unbinder {
  private FuelInfoAdapter.FuelInfoHolder target;

  @UiThread
  public FuelInfoAdapter$FuelInfoHolder_ViewBinding(FuelInfoAdapter.FuelInfoHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row or the view has another
    // type; the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, com.dorrorel.gcp.R.id.name, "field 'mName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, com.dorrorel.gcp.R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuelInfoAdapter.FuelInfoHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mName = null;
    target.mImage = null;
  }
}
