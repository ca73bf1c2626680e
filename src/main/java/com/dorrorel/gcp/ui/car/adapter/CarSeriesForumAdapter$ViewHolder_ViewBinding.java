/*
 * Connects CarSeriesForumAdapter.ViewHolder to a forum row: the constructor finds the title, time,
 * author and reply-count texts and the recommend marker by id in the source view, and fails when a
 * view is missing or has the wrong type. unbind nulls all five fields and may run only once per
 * binding.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarSeriesForumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarSeriesForumAdapter.ViewHolder target;

  @UiThread
  public CarSeriesForumAdapter$ViewHolder_ViewBinding(CarSeriesForumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mTextAuthor = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'mTextAuthor'", TextView.class);
    target.mTextReplyCount = Utils.findRequiredViewAsType(source, R.id.text_reply_count, "field 'mTextReplyCount'", TextView.class);
    target.mViewRecommend = Utils.findRequiredView(source, R.id.view_recommend, "field 'mViewRecommend'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSeriesForumAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextTime = null;
    target.mTextAuthor = null;
    target.mTextReplyCount = null;
    target.mViewRecommend = null;
  }
}
