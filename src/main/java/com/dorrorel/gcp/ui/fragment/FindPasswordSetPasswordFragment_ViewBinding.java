/*
 * Connects the set-password layout to a FindPasswordSetPasswordFragment. Each required view is
 * looked up in source and stored into the fragment's field. Both password fields get a watcher
 * that calls the fragment after every edit, and the two delete icons, the submit layout and the
 * title back view get debounced click listeners. References to every view with a listener are kept
 * here, because the back view has no fragment field and unbind() needs each one to detach it.
 * unbind() may run only once; it nulls the fragment's fields first and then removes the watchers
 * and click listeners.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class FindPasswordSetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null as the already-cleared marker.
   */
  private FindPasswordSetPasswordFragment target;

  private View mEtNewPwdView;
  /**
   * Kept alongside the view because removeTextChangedListener needs the same watcher instance that
   * was added.
   */
  private TextWatcher mEtNewPwdTextWatcher;
  private View mIvPwdDeleteView;
  private View mEtPwdRepeatView;
  private TextWatcher mEtPwdRepeatTextWatcher;
  private View mIvRepeatDeleteView;
  private View mRlSubmitView;
  private View mLayoutTitleBackView;

  @UiThread
  public FindPasswordSetPasswordFragment_ViewBinding(final FindPasswordSetPasswordFragment target,
      View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    View view;
    // Fails at bind time, with this description in the message, if the layout lacks et_pwd.
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtNewPwd' and method 'onPwdChanged'");
    target.mEtNewPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtNewPwd'", EditText.class);
    mEtNewPwdView = view;
    // afterTextChanged fires once the new text is in place, so onPwdChanged() reads the updated
    // value when it reruns the icon and submit state.
    mEtNewPwdTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable arg0) {
        target.onPwdChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }
      @Override
      public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }
    };
    ((TextView) view).addTextChangedListener(mEtNewPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.image_pwd_delete, "field 'mIvPwdDelete' and method 'clickDeletePwd'");
    target.mIvPwdDelete = Utils.castView(view, R.id.image_pwd_delete, "field 'mIvPwdDelete'", ImageView.class);
    mIvPwdDeleteView = view;
    // Debounced, so a second tap that arrives before the first is handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeletePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd_repeat, "field 'mEtPwdRepeat' and method 'onPwdRepeatChanged'");
    target.mEtPwdRepeat = Utils.castView(view, R.id.et_pwd_repeat, "field 'mEtPwdRepeat'", EditText.class);
    mEtPwdRepeatView = view;
    mEtPwdRepeatTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable arg0) {
        target.onPwdRepeatChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }
      @Override
      public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }
    };
    ((TextView) view).addTextChangedListener(mEtPwdRepeatTextWatcher);
    view = Utils.findRequiredView(source, R.id.image_repeat_delete, "field 'mIvRepeatDelete' and method 'clickDeleteRepeat'");
    target.mIvRepeatDelete = Utils.castView(view, R.id.image_repeat_delete, "field 'mIvRepeatDelete'", ImageView.class);
    mIvRepeatDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteRepeat();
      }
    });
    // The listener is attached even while the layout is disabled. A disabled view delivers no
    // clicks, so clickSubmit() runs only after the fragment has enabled it.
    view = Utils.findRequiredView(source, R.id.layout_submit, "field 'mRlSubmit' and method 'clickSubmit'");
    target.mRlSubmit = Utils.castView(view, R.id.layout_submit, "field 'mRlSubmit'", RelativeLayout.class);
    mRlSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    // Bound as fields only; these two views get no listener and so need no entry in the unbind
    // cleanup.
    target.mFlSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mFlSnack'", FrameLayout.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_submit, "field 'mPbProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    mLayoutTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordSetPasswordFragment target = this.target;
    // Calling unbind() twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mEtNewPwd = null;
    target.mIvPwdDelete = null;
    target.mEtPwdRepeat = null;
    target.mIvRepeatDelete = null;
    target.mRlSubmit = null;
    target.mFlSnack = null;
    target.mPbProgress = null;

    ((TextView) mEtNewPwdView).removeTextChangedListener(mEtNewPwdTextWatcher);
    mEtNewPwdTextWatcher = null;
    mEtNewPwdView = null;
    mIvPwdDeleteView.setOnClickListener(null);
    mIvPwdDeleteView = null;
    ((TextView) mEtPwdRepeatView).removeTextChangedListener(mEtPwdRepeatTextWatcher);
    mEtPwdRepeatTextWatcher = null;
    mEtPwdRepeatView = null;
    mIvRepeatDeleteView.setOnClickListener(null);
    mIvRepeatDeleteView = null;
    mRlSubmitView.setOnClickListener(null);
    mRlSubmitView = null;
    mLayoutTitleBackView.setOnClickListener(null);
    mLayoutTitleBackView = null;
  }
}
