/*
 * Binds the panel's layout, title and list fields on ConditionSortFragment. It wires two views to
 * close() through debouncing click listeners. unbind clears the fields and removes both listeners,
 * so the views no longer point at the fragment.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionsort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ConditionSortFragment_ViewBinding implements Unbinder {
  private ConditionSortFragment target;

  private View view2131624593;

  private View view2131624655;

  @UiThread
  public ConditionSortFragment_ViewBinding(final ConditionSortFragment target, View source) {
    this.target = target;

    View view;
    // The root layout is both a bound field and a click target for close(), so it is looked up
    // once and cast with castView.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'close'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131624593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    target.mRvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'mRvSort'", RecyclerView.class);
    // image_close is bound only as a click target; the fragment keeps no field for it.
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
    ConditionSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTextTitle = null;
    target.mRvSort = null;

    // The stored views let unbind remove the click listeners that the constructor attached.
    view2131624593.setOnClickListener(null);
    view2131624593 = null;
    view2131624655.setOnClickListener(null);
    view2131624655 = null;
  }
}
