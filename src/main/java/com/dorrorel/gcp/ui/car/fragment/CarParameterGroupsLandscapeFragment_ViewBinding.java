/*
 * Connects CarParameterGroupsLandscapeFragment to its inflated views. The constructor looks up
 * each bound view by ID in the source view and routes clicks on layout_content to close(). unbind
 * drops those references and the listener, and it may run only once per binding.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarParameterGroupsLandscapeFragment_ViewBinding implements Unbinder {
  private CarParameterGroupsLandscapeFragment target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View layoutContentView;

  @UiThread
  public CarParameterGroupsLandscapeFragment_ViewBinding(final CarParameterGroupsLandscapeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRcDirectory = Utils.findRequiredViewAsType(source, R.id.rc_directory, "field 'mRcDirectory'", RecyclerView.class);
    target.mIvMulu = Utils.findRequiredViewAsType(source, R.id.iv_mulu, "field 'mIvMulu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent' and method 'close'");
    target.mLayoutContent = Utils.castView(view, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    layoutContentView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarParameterGroupsLandscapeFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcDirectory = null;
    target.mIvMulu = null;
    target.mLayoutContent = null;

    layoutContentView.setOnClickListener(null);
    layoutContentView = null;
  }
}
