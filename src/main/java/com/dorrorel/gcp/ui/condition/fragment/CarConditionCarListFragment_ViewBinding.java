/*
 * Binds the car list fragment's views to its fields and routes their events. Clicks on the outer
 * layout and the close image both call closeDrawer, and taps on list items call onItemClick with
 * the item's position. The binding keeps each view that has a listener so that unbind can detach
 * the listener and clear the fragment's fields. unbind works once; a second call throws.
 */
package com.dorrorel.gcp.ui.condition.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;

public class CarConditionCarListFragment_ViewBinding implements Unbinder {
  private CarConditionCarListFragment target;

  private View viewLayout;

  private View viewImageClose;

  private View viewListView;

  @UiThread
  public CarConditionCarListFragment_ViewBinding(final CarConditionCarListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'closeDrawer'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    viewLayout = view;
    // The debouncing listener ignores clicks that follow too quickly, so a fast double tap calls
    // closeDrawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDrawer();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.listview, "field 'mAmazingListView' and method 'onItemClick'");
    target.mAmazingListView = Utils.castView(view, R.id.listview, "field 'mAmazingListView'", AmazingListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    // The close image has no field, so only the view is kept for unbind to detach.
    view = Utils.findRequiredView(source, R.id.image_close, "method 'closeDrawer'");
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDrawer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConditionCarListFragment target = this.target;
    // A null target marks bindings that were already cleared, which is what makes a second unbind
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTextTitle = null;
    target.mAmazingListView = null;

    viewLayout.setOnClickListener(null);
    viewLayout = null;
    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
  }
}
