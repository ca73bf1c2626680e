/*
 * Binds a SettingFragment's widgets and click handlers from a source view hierarchy, and undoes
 * that binding in unbind. The constructor looks up each view by id and type-checks it into the
 * matching fragment field. For clickable views it also keeps the view in a field here and attaches
 * a listener that forwards the click to a fragment method. unbind clears the fragment's fields and
 * detaches every listener, and it may run only once per instance.
 */
package com.dorrorel.gcp.ui.personcenter.Setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.SetItemNormalView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings; unbind sets it to null, and a null value marks the
   * bindings as already cleared.
   */
  private SettingFragment target;

  /**
   * Each view field like this one keeps a view that got a click listener, so that unbind can
   * remove the listener later.
   */
  private View view2131558676;

  private View view2131558678;

  private View view2131558683;

  private View view2131561270;

  private View view2131560754;

  private View view2131560761;

  private View view2131560762;

  private View view2131560763;

  private View view2131560764;

  /**
   * Must run on the UI thread; every lookup is required, so an id missing from source makes Utils
   * throw instead of leaving a fragment field null.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Scratch variable: each clickable view is looked up once, then both cast into its fragment
    // field and kept for its listener.
    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_check_version, "field 'mLayoutCheckVersion' and method 'onClickCheckVersion'");
    // castView checks that the found view really is a SetItemNormalView, and uses the description
    // string in the error when it is not.
    target.mLayoutCheckVersion = Utils.castView(view, R.id.layout_check_version, "field 'mLayoutCheckVersion'", SetItemNormalView.class);
    view2131558676 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // double tap calls onClickCheckVersion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckVersion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'onClickClear'");
    target.mLayoutClear = Utils.castView(view, R.id.layout_clear, "field 'mLayoutClear'", SetItemNormalView.class);
    view2131558678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear(p0);
      }
    });
    // The push image buttons get fields but no listeners here; taps on the enclosing push layout
    // are routed to onClickPush further down.
    target.mImagePush = Utils.findRequiredViewAsType(source, R.id.image_push, "field 'mImagePush'", ImageButton.class);
    target.mImageDisturbingPush = Utils.findRequiredViewAsType(source, R.id.image_disturbing_push, "field 'mImageDisturbingPush'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.text_log_out, "field 'mTextLogOut' and method 'onClickLogOut'");
    target.mTextLogOut = Utils.castView(view, R.id.text_log_out, "field 'mTextLogOut'", TextView.class);
    view2131561270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogOut(p0);
      }
    });
    target.mSwitchMaa = Utils.findRequiredViewAsType(source, R.id.switch_maa, "field 'mSwitchMaa'", Switch.class);
    view = Utils.findRequiredView(source, R.id.layout_no_disturbing_push, "field 'mLayoutNoDisturbingPush' and method 'onClickNoDisturbingPush'");
    target.mLayoutNoDisturbingPush = Utils.castView(view, R.id.layout_no_disturbing_push, "field 'mLayoutNoDisturbingPush'", RelativeLayout.class);
    view2131558683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoDisturbingPush(p0);
      }
    });
    target.mTvNoDisturbingHint = Utils.findRequiredViewAsType(source, R.id.tv_no_disturbing_hint, "field 'mTvNoDisturbingHint'", TextView.class);
    target.mTvPushHint = Utils.findRequiredViewAsType(source, R.id.tv_push_hint, "field 'mTvPushHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_change_net, "field 'mChangeNet' and method 'onClickChangeNet'");
    target.mChangeNet = Utils.castView(view, R.id.layout_change_net, "field 'mChangeNet'", SetItemNormalView.class);
    view2131560764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeNet(p0);
      }
    });
    // The back, push, give-point and about layouts only carry click handlers, so no fragment field
    // is set and only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view2131560754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_push, "method 'onClickPush'");
    view2131560761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPush(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_give_point, "method 'onClickGivePoint'");
    view2131560762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGivePoint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClickAbout'");
    view2131560763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind call throws
    // instead of clearing twice.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be freed even while the fragment lives on.
    target.mTextTitle = null;
    target.mLayoutCheckVersion = null;
    target.mLayoutClear = null;
    target.mImagePush = null;
    target.mImageDisturbingPush = null;
    target.mTextLogOut = null;
    target.mSwitchMaa = null;
    target.mLayoutNoDisturbingPush = null;
    target.mTvNoDisturbingHint = null;
    target.mTvPushHint = null;
    target.mChangeNet = null;

    // Each anonymous listener captures the fragment, so it is removed from its view before the
    // reference here is dropped.
    view2131558676.setOnClickListener(null);
    view2131558676 = null;
    view2131558678.setOnClickListener(null);
    view2131558678 = null;
    view2131561270.setOnClickListener(null);
    view2131561270 = null;
    view2131558683.setOnClickListener(null);
    view2131558683 = null;
    view2131560764.setOnClickListener(null);
    view2131560764 = null;
    view2131560754.setOnClickListener(null);
    view2131560754 = null;
    view2131560761.setOnClickListener(null);
    view2131560761 = null;
    view2131560762.setOnClickListener(null);
    view2131560762 = null;
    view2131560763.setOnClickListener(null);
    view2131560763 = null;
  }
}
