/*
 * Stores the menu grid found under a row root in a MainAdapter.MenuHolder and releases it on
 * unbind, which throws once the binding is already cleared.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MeasureGridView;

public class MainAdapter$MenuHolder_ViewBinding implements Unbinder {
  private MainAdapter.MenuHolder target;

  @UiThread
  public MainAdapter$MenuHolder_ViewBinding(MainAdapter.MenuHolder target, View source) {
    this.target = target;

    // The lookup throws if grid_menu is absent or is not a MeasureGridView, so a wrong layout
    // fails when the holder is created.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_menu, "field 'mGridView'", MeasureGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.MenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
