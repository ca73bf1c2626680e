/*
 * Looks up the two text views and the divider view of SearchCarQuickListAdapter's row holder by id
 * and stores them in the holder. unbind clears them and throws if called twice.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SearchCarQuickListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCarQuickListAdapter.ViewHolder target;

  @UiThread
  public SearchCarQuickListAdapter$ViewHolder_ViewBinding(SearchCarQuickListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextSeries = Utils.findRequiredViewAsType(source, R.id.text_series, "field 'mTextSeries'", TextView.class);
    target.mTextSubBrand = Utils.findRequiredViewAsType(source, R.id.text_sub_brand, "field 'mTextSubBrand'", TextView.class);
    // The divider is bound as a plain View with no type check, because the adapter only changes
    // its layout params.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCarQuickListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSeries = null;
    target.mTextSubBrand = null;
    target.mViewLine = null;
  }
}
