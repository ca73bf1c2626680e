/*
 * Fills a brand row holder with its checkbox, logo image, name text and divider, all taken from
 * the row's view. On unbind it clears all four fields and the target.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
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

    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    // The divider only has to exist, so it is kept as a plain View with no type check.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsBrandsAdapter.ItemHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mImage = null;
    target.mText = null;
    target.mDivider = null;
  }
}
