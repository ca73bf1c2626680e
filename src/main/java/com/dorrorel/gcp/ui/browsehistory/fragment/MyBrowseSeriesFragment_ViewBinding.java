/*
 * Wires item clicks on the history list to MyBrowseSeriesFragment.onItemClick, after the base
 * binding has filled the shared view fields.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyBrowseSeriesFragment_ViewBinding extends MyBrowseSimpleFragment_ViewBinding {
  private MyBrowseSeriesFragment target;

  private View listHistoryView;

  @UiThread
  public MyBrowseSeriesFragment_ViewBinding(final MyBrowseSeriesFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at bind time if the layout has no list_history view; the text names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.list_history, "method 'onItemClick'");
    listHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The listener is removed before super.unbind nulls the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((AdapterView<?>) listHistoryView).setOnItemClickListener(null);
    listHistoryView = null;

    super.unbind();
  }
}
