/*
 * Fills the four text views of a message row holder by looking each one up by id in the row view,
 * and sets them back to null on unbind. Every lookup carries the field's name, so a missing view
 * or a view of another type fails with an error that names the field.
 */
package com.dorrorel.gcp.mvp.fragment.message.messagelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ListViewHolder target;

  @UiThread
  public MessageListAdapter$ListViewHolder_ViewBinding(MessageListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, com.dorrorel.gcp.R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.dorrorel.gcp.R.id.content, "field 'content'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, com.dorrorel.gcp.R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ListViewHolder target = this.target;
    // target is set to null on the first call, so calling unbind a second time throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.content = null;
    target.btn = null;
  }
}
