/*
 * Connects the phone-bind fragment to its layout. The constructor finds each view in the source
 * tree and stores it in the matching fragment field. For four views it also attaches a click
 * listener that calls the matching fragment method. Those four views are kept here so unbind can
 * remove their listeners. After unbind the fragment's view fields are null and its click methods
 * are no longer reached.
 */
package com.dorrorel.gcp.mvp.fragment.login.phonebind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.EditTextWithIcon;

/**
 * Binds the phone-bind screen's views and clicks as its @BindView and @OnClick annotations name
 * them; every lookup is required, so a missing id throws while the view is created.
 */
public class PhoneBindFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private PhoneBindFragment target;

  /**
   * Each of these four views carries a listener set in the constructor and is kept only so unbind
   * can detach it.
   */
  private View viewTitleBack;

  private View viewSend;

  private View viewBackground;

  private View viewBindPhone;

  @UiThread
  public PhoneBindFragment_ViewBinding(final PhoneBindFragment target, View source) {
    this.target = target;

    // view is reused for every lookup that also needs a listener. Each description string names
    // the field and method, so a failed lookup or cast reports which binding broke.
    View view;
    view = Utils.findRequiredView(source, R.id.button_verifycode, "field 'mButtonVerifyCode' and method 'clickGetPinCode'");
    target.mButtonVerifyCode = Utils.castView(view, R.id.button_verifycode, "field 'mButtonVerifyCode'", Button.class);
    viewSend = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap asks for only one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetPinCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title_back, "field 'mTitleBack' and method 'clickBack'");
    target.mTitleBack = Utils.castView(view, R.id.layout_title_back, "field 'mTitleBack'", RelativeLayout.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'mTextSend'", TextView.class);
    target.mTvHelpHint = Utils.findRequiredViewAsType(source, R.id.tv_help_hint, "field 'mTvHelpHint'", TextView.class);
    target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", RelativeLayout.class);
    target.mLayoutInputName = Utils.findRequiredViewAsType(source, R.id.layout_input_name, "field 'mLayoutInputName'", EditTextWithIcon.class);
    target.mLayoutInputPhone = Utils.findRequiredViewAsType(source, R.id.layout_input_phone, "field 'mLayoutInputPhone'", EditTextWithIcon.class);
    target.mLayoutVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_verify_code, "field 'mLayoutVerifyCode'", EditTextWithIcon.class);
    target.mLayoutSend = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'mLayoutSend'", RelativeLayout.class);
    target.mProgressBarSend = Utils.findRequiredViewAsType(source, R.id.progress_bar_send, "field 'mProgressBarSend'", ProgressBar.class);
    // The background and bind-phone layouts only take clicks; they are stored in no fragment
    // field.
    view = Utils.findRequiredView(source, R.id.layout_background, "method 'onClickBackground'");
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackground(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bind_phone, "method 'clickBindPhone'");
    viewBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBindPhone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindFragment target = this.target;
    // The target is copied to a local and the field nulled before anything is cleared, so a second
    // call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonVerifyCode = null;
    target.mTitleBack = null;
    target.mTextTitle = null;
    target.mTextSend = null;
    target.mTvHelpHint = null;
    target.mLayoutName = null;
    target.mLayoutInputName = null;
    target.mLayoutInputPhone = null;
    target.mLayoutVerifyCode = null;
    target.mLayoutSend = null;
    target.mProgressBarSend = null;

    // Detaching the listeners stops the kept views from calling into the fragment after unbinding.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
  }
}
