/*
 * Binds the refresh row's single button into ChildRefreshHolder.mButtonRefresh and clears it again
 * on unbind. A missing or non-Button view at button_click throws while binding, and a second
 * unbind throws because target is already null.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.dealer.adapter.RecyclerViewDealerDetailAdapter.ChildRefreshHolder;

public class RecyclerViewDealerDetailAdapter$ChildRefreshHolder_ViewBinding implements Unbinder {
  private ChildRefreshHolder target;

  @UiThread
  public RecyclerViewDealerDetailAdapter$ChildRefreshHolder_ViewBinding(ChildRefreshHolder target,
      View source) {
    this.target = target;

    target.mButtonRefresh = Utils.findRequiredViewAsType(source, R.id.button_click, "field 'mButtonRefresh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildRefreshHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field reset, so this instance cannot be unbound twice.
    this.target = null;

    target.mButtonRefresh = null;
  }
}
