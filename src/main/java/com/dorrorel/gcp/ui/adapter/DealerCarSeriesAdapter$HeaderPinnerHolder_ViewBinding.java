/*
 * Connects the pinned section row holder to its only label view: the constructor finds text_pinner
 * under the root and assigns it, and unbind drops the holder reference and nulls that field.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class DealerCarSeriesAdapter$HeaderPinnerHolder_ViewBinding implements Unbinder {
  private DealerCarSeriesAdapter.HeaderPinnerHolder target;

  @UiThread
  public DealerCarSeriesAdapter$HeaderPinnerHolder_ViewBinding(
      DealerCarSeriesAdapter.HeaderPinnerHolder target, View source) {
    this.target = target;

    // This is a required lookup, so ButterKnife throws if the layout lacks this id or the view is
    // not a TextView.
    target.mTextPinner = Utils.findRequiredViewAsType(source, R.id.text_pinner, "field 'mTextPinner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerCarSeriesAdapter.HeaderPinnerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPinner = null;
  }
}
