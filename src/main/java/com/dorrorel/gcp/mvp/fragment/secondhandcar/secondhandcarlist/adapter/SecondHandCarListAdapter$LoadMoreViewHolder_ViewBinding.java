/*
 * Connects the load-more footer holder to its layout by finding its status text, progress spinner
 * and surrounding layout and storing them in the holder. Unbind nulls the three fields and drops
 * the holder, and it may be called only once.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SecondHandCarListAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private SecondHandCarListAdapter.LoadMoreViewHolder target;

  @UiThread
  public SecondHandCarListAdapter$LoadMoreViewHolder_ViewBinding(
      SecondHandCarListAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.mLoadMoreText = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'mLoadMoreText'", TextView.class);
    target.mLoadMoreProgress = Utils.findRequiredViewAsType(source, R.id.load_more_progress, "field 'mLoadMoreProgress'", ProgressBar.class);
    // The layout found here is the view that later receives the retry click in the failed state.
    target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'mLoadMoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHandCarListAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreText = null;
    target.mLoadMoreProgress = null;
    target.mLoadMoreLayout = null;
  }
}
