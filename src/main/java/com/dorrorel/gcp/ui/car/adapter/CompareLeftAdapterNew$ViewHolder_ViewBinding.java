/*
 * Connects the four public view fields of CompareLeftAdapterNew.ViewHolder to the views with
 * matching ids inside an inflated row, and releases them on unbind.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CompareLeftAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private CompareLeftAdapterNew.ViewHolder target;

  @UiThread
  public CompareLeftAdapterNew$ViewHolder_ViewBinding(CompareLeftAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, fails here with an error that names the quoted
    // field.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mViewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareLeftAdapterNew.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. Once unbind
    // completes, all four holder fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mViewTitle = null;
    target.mContainer = null;
    target.mDividerBottom = null;
  }
}
