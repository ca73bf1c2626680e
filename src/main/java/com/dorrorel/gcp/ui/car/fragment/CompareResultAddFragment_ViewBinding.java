/*
 * Binds mLayoutContent and mRecyclerView of CompareResultAddFragment and routes clicks on
 * layout_content and image_close to close(). Both clicks go through DebouncingOnClickListener. The
 * clicked views are kept in fields so unbind can remove their listeners. unbind clears the fields
 * and listeners, and a second call throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CompareResultAddFragment_ViewBinding implements Unbinder {
  private CompareResultAddFragment target;

  private View view2131624197;

  private View view2131624655;

  @UiThread
  public CompareResultAddFragment_ViewBinding(final CompareResultAddFragment target, View source) {
    this.target = target;

    View view;
    // The same view fills the field and carries the click, so its lookup message names both.
    view = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent' and method 'close'");
    target.mLayoutContent = Utils.castView(view, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    view2131624197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
    view2131624655 = view;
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
    CompareResultAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;
    target.mRecyclerView = null;

    // Removing the listeners stops later clicks from calling close() on a fragment whose bindings
    // are cleared.
    view2131624197.setOnClickListener(null);
    view2131624197 = null;
    view2131624655.setOnClickListener(null);
    view2131624655 = null;
  }
}
