/*
 * Finds the nested RecyclerView for a HotHolder inside its row and assigns it to the holder's
 * field. unbind nulls that field and the stored target, and it may succeed only once.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionsBrandsAdapter$HotHolder_ViewBinding implements Unbinder {
  private ConditionsBrandsAdapter.HotHolder target;

  @UiThread
  public ConditionsBrandsAdapter$HotHolder_ViewBinding(ConditionsBrandsAdapter.HotHolder target,
      View source) {
    this.target = target;

    // The row must contain a RecyclerView with this id, or the lookup fails while the holder is
    // being built.
    target.mRvHotBrand = Utils.findRequiredViewAsType(source, R.id.rv_hot_brand, "field 'mRvHotBrand'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsBrandsAdapter.HotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHotBrand = null;
  }
}
