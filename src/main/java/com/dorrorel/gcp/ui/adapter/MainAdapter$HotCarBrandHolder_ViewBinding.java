/*
 * Looks up the car-brand grid under a row root and stores it in the MainAdapter.HotCarBrandHolder;
 * unbind drops that reference and refuses a repeated call.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MeasureGridView;

public class MainAdapter$HotCarBrandHolder_ViewBinding implements Unbinder {
  private MainAdapter.HotCarBrandHolder target;

  @UiThread
  public MainAdapter$HotCarBrandHolder_ViewBinding(MainAdapter.HotCarBrandHolder target,
      View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_car_brand, "field 'mGridView'", MeasureGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.HotCarBrandHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the null check above and throws instead of
    // running again.
    this.target = null;

    target.mGridView = null;
  }
}
