/*
 * Adds the history list's item click handling to the base binding for MyBrowseForumFragment.
 * unbind detaches that listener before the base binding is released, and a second call throws.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyBrowseForumFragment_ViewBinding extends MyBrowseSimpleFragment_ViewBinding {
  private MyBrowseForumFragment target;

  /**
   * Kept so unbind can detach the item click listener.
   */
  private View view2131624809;

  @UiThread
  public MyBrowseForumFragment_ViewBinding(final MyBrowseForumFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_history, "method 'onItemClick'");
    view2131624809 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The fragment gets just the row position.
        target.onItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    MyBrowseForumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a repeated unbind fail at the check above.
    this.target = null;

    ((AdapterView<?>) view2131624809).setOnItemClickListener(null);
    view2131624809 = null;

    super.unbind();
  }
}
