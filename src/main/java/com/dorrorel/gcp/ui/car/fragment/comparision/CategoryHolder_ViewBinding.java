/*
 * Points CategoryHolder's mTextName at the row's text_name view, failing at once if that view is
 * missing, and clears the field again on unbind.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CategoryHolder_ViewBinding implements Unbinder {
  private CategoryHolder target;

  @UiThread
  public CategoryHolder_ViewBinding(CategoryHolder target, View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}
