/*
 * Attaches an ItemHolder's image, text and divider fields to views in its row. unbind drops them
 * again. The constructor stores the target that unbind later clears, and a second unbind throws
 * because the target is already null.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionsBrandsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ConditionsBrandsAdapter.ItemHolder target;

  @UiThread
  public ConditionsBrandsAdapter$ItemHolder_ViewBinding(ConditionsBrandsAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    // findRequiredView applies no type check, so any kind of View works as the divider, as long as
    // the id is present.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsBrandsAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are nulled so that the holder no longer refers to the views.
    target.mImage = null;
    target.mText = null;
    target.mDivider = null;
  }
}
