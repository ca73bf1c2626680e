/*
 * Wires CalculatorInsuranceFragment's views and click handlers to a root view, and undoes that
 * wiring in unbind. The constructor looks up each required view by id, stores it in the fragment's
 * field and attaches listeners that call back and onItemClick. view2131625150 and view2131624465
 * keep the two views that carry listeners so that unbind can detach them. unbind works once; a
 * second call throws.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CalculatorInsuranceFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already cleared.
   */
  private CalculatorInsuranceFragment target;

  private View view2131625150;

  private View view2131624465;

  @UiThread
  public CalculatorInsuranceFragment_ViewBinding(final CalculatorInsuranceFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is absent or the view has the wrong type. The description string names the
    // field in the error.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The list view is looked up once and serves both the field and the item-click listener.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
    view2131624465 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Forwards only the clicked position; the row view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'back'");
    view2131625150 = view;
    // The debouncing listener ignores rapid repeat taps on the back view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorInsuranceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    // Drops the fragment's view references so that they no longer point at the released views.
    target.mTextTitle = null;
    target.mListView = null;
    target.mDrawerRight = null;
    target.mDrawerLayout = null;

    ((AdapterView<?>) view2131624465).setOnItemClickListener(null);
    view2131624465 = null;
    view2131625150.setOnClickListener(null);
    view2131625150 = null;
  }
}
