/*
 * Looks up the five views the browse-history fragments share and assigns them to the fragment's
 * fields, then nulls them again on unbind. Both subclass bindings call this constructor first, so
 * the list view is already set before they add their click listeners.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MyBrowseSimpleFragment_ViewBinding implements Unbinder {
  private MyBrowseSimpleFragment target;

  @UiThread
  public MyBrowseSimpleFragment_ViewBinding(MyBrowseSimpleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails when binding rather than on first use.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'mListView'", ListView.class);
    target.mLayoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'mLayoutNone'", LinearLayout.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageIcon'", ImageView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a repeated unbind throw instead of touching the
    // fragment again.
    MyBrowseSimpleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLayoutLoading = null;
    target.mLayoutNone = null;
    target.mImageIcon = null;
    target.mTextDesc = null;
  }
}
