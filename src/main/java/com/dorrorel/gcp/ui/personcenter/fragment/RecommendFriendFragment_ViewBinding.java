/*
 * Connects RecommendFriendFragment to its inflated layout. The constructor looks up the title
 * text, the back button and five share icons in source, assigns textTitle, and attaches debouncing
 * click listeners that call the fragment's matching click methods. Each clickable view is kept in
 * a field so unbind can detach its listener. unbind also clears textTitle and the target, and a
 * second call throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class RecommendFriendFragment_ViewBinding implements Unbinder {
  private RecommendFriendFragment target;

  private View viewLayoutTitleBack;
  private View viewImageWeixin;
  private View viewImageFriend;
  private View viewImageWeibo;
  private View viewImageQq;
  private View viewImageQzone;

  @UiThread
  public RecommendFriendFragment_ViewBinding(final RecommendFriendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView; the quoted text names the field in that error.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    viewLayoutTitleBack = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a fast double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_weixin, "method 'clickShareWeiXin'");
    viewImageWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareWeiXin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_friend, "method 'clickShareWeiXinFriend'");
    viewImageFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareWeiXinFriend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_weibo, "method 'clickShareWeiBo'");
    viewImageWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareWeiBo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_qq, "method 'clickShareQQ'");
    viewImageQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareQQ(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_qzone, "method 'clickShareQzone'");
    viewImageQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareQzone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFriendFragment target = this.target;
    // A null target means unbind already ran. The check makes a second call fail at once instead
    // of dereferencing the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are touched, so the binding counts as released even
    // while the listeners are being removed.
    this.target = null;

    target.textTitle = null;

    // The listeners are removed so the views can no longer call back into a fragment that has been
    // released.
    viewLayoutTitleBack.setOnClickListener(null);
    viewLayoutTitleBack = null;
    viewImageWeixin.setOnClickListener(null);
    viewImageWeixin = null;
    viewImageFriend.setOnClickListener(null);
    viewImageFriend = null;
    viewImageWeibo.setOnClickListener(null);
    viewImageWeibo = null;
    viewImageQq.setOnClickListener(null);
    viewImageQq = null;
    viewImageQzone.setOnClickListener(null);
    viewImageQzone = null;
  }
}
