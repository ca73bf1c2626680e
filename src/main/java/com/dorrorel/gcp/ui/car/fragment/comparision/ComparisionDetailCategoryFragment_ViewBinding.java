/*
 * Binds ComparisionDetailCategoryFragment's title bar and recycler, and sends clicks on
 * content_view to close through a debouncing listener. Both lookups are required, so a missing id
 * fails at binding time. unbind clears the fields and the listener and may run only once.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.TitleBar;

public class ComparisionDetailCategoryFragment_ViewBinding implements Unbinder {
  private ComparisionDetailCategoryFragment target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View view7f0e0317;

  @UiThread
  public ComparisionDetailCategoryFragment_ViewBinding(final ComparisionDetailCategoryFragment target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view7f0e0317 = Utils.findRequiredView(source, R.id.content_view, "method 'close'");
    view7f0e0317.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComparisionDetailCategoryFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRv = null;

    // Clearing the listener removes the view's path back into the fragment's close method.
    view7f0e0317.setOnClickListener(null);
    view7f0e0317 = null;
  }
}
