/*
 * Fills the load-more footer holder's text, progress spinner and container layout by looking each
 * one up by id in the footer view, and sets them back to null on unbind. Each lookup names its
 * field, so a missing view or a view of another type fails with an error that names the field.
 */
package com.dorrorel.gcp.mvp.fragment.message.messagelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class MessageListAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.LoadMoreViewHolder target;

  @UiThread
  public MessageListAdapter$LoadMoreViewHolder_ViewBinding(MessageListAdapter.LoadMoreViewHolder target,
      View source) {
    this.target = target;

    target.mLoadMoreText = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'mLoadMoreText'", TextView.class);
    target.mLoadMoreProgress = Utils.findRequiredViewAsType(source, R.id.load_more_progress, "field 'mLoadMoreProgress'", ProgressBar.class);
    target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'mLoadMoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.LoadMoreViewHolder target = this.target;
    // Because target is nulled on the first call, unbinding the same binding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreText = null;
    target.mLoadMoreProgress = null;
    target.mLoadMoreLayout = null;
  }
}
