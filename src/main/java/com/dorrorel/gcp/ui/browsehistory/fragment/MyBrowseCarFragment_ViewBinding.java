/*
 * Routes item clicks on the history list to MyBrowseCarFragment.onItemClick on top of the base
 * binding. unbind removes that listener before releasing the base binding, and a second call
 * throws.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyBrowseCarFragment_ViewBinding extends MyBrowseSimpleFragment_ViewBinding {
  private MyBrowseCarFragment target;

  /**
   * Kept so unbind can remove the item click listener.
   */
  private View view2131624809;

  @UiThread
  public MyBrowseCarFragment_ViewBinding(final MyBrowseCarFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_history, "method 'onItemClick'");
    view2131624809 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on.
        target.onItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    MyBrowseCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    ((AdapterView<?>) view2131624809).setOnItemClickListener(null);
    view2131624809 = null;

    super.unbind();
  }
}
