/*
 * Assigns the four views of a car search-result row into a SearchCarResultAdapter.ViewHolder by
 * finding each by id in the given source view, and unbind sets those fields back to null. The
 * constructor has to run first, and unbind works once only: a second call finds target already
 * null and throws IllegalStateException.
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

public class SearchCarResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCarResultAdapter.ViewHolder target;

  @UiThread
  public SearchCarResultAdapter$ViewHolder_ViewBinding(SearchCarResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires that the id exists under source and that the view has the given class;
    // the quoted text names the field when a lookup fails.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCarResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvType = null;
    target.mTvPrice = null;
    target.mImage = null;
  }
}
