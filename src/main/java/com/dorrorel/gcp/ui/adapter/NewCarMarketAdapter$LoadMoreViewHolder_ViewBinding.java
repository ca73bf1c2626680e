/*
 * Ties the load-more footer holder of NewCarMarketAdapter to its layout. The constructor looks up
 * the text, progress bar and container by id in the inflated row and stores them in the holder's
 * fields. unbind later clears them, and it works only once per binder.
 */
package com.dorrorel.gcp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class NewCarMarketAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private NewCarMarketAdapter.LoadMoreViewHolder target;

  @UiThread
  public NewCarMarketAdapter$LoadMoreViewHolder_ViewBinding(NewCarMarketAdapter.LoadMoreViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout edit that drops one of these ids fails when the footer holder is created.
    target.mLoadMoreText = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'mLoadMoreText'", TextView.class);
    target.mLoadMoreProgress = Utils.findRequiredViewAsType(source, R.id.load_more_progress, "field 'mLoadMoreProgress'", ProgressBar.class);
    target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'mLoadMoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarMarketAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreText = null;
    target.mLoadMoreProgress = null;
    target.mLoadMoreLayout = null;
  }
}
