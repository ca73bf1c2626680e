/*
 * Binds a DealerCarBrandListAdapter row holder to its views: the constructor finds the name text
 * and the selection indicator inside the row view and stores them on the holder, and unbind clears
 * those fields once.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerCarBrandListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealerCarBrandListAdapter.ViewHolder target;

  @UiThread
  public DealerCarBrandListAdapter$ViewHolder_ViewBinding(DealerCarBrandListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mViewIndicator = Utils.findRequiredView(source, R.id.view_indicator, "field 'mViewIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerCarBrandListAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mViewIndicator = null;
  }
}
