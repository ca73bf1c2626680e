/*
 * Binds a RegisterFragment to its registration form. The constructor resolves required views under
 * a root into the fragment's fields. It gives each of the four edit fields a focus listener and an
 * after-text-change watcher. The verify-code button, the send layout, four clear icons and the
 * title back button each get a click listener, and every listener forwards to a fragment method.
 * This binder keeps each view that receives a listener, plus each watcher it creates, so unbind
 * can detach those exact listeners. unbind must run once; it nulls the fragment's fields and
 * removes every listener, and a second call throws.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class RegisterFragment_ViewBinding implements Unbinder {

  /**
   * The fragment that receives views and events; unbind nulls it to mark the binding as cleared.
   */
  private RegisterFragment target;

  /**
   * The user edit field, held so unbind can remove its focus listener and its text watcher.
   */
  private View view2131689727;

  /**
   * The watcher added to the user field. It is kept because removeTextChangedListener must be
   * given the same instance that was added.
   */
  private TextWatcher view2131689727TextWatcher;

  /**
   * The password edit field; the next field holds its watcher, kept for the same reason as the
   * user pair.
   */
  private View view2131689730;

  private TextWatcher view2131689730TextWatcher;

  /**
   * The verify-code button, held only so its click listener can be cleared.
   */
  private View view2131689735;

  /**
   * The phone edit field; its watcher is held in the next field.
   */
  private View view2131689733;

  private TextWatcher view2131689733TextWatcher;

  /**
   * The verify-code edit field; its watcher is held in the next field.
   */
  private View view2131689738;

  private TextWatcher view2131689738TextWatcher;

  /**
   * The send layout, held for its click listener.
   */
  private View view2131689741;

  /**
   * This field and the next three hold the clear icons for user, password, phone and verify code,
   * in that order, for unbind to detach.
   */
  private View view2131689744;

  private View view2131689745;

  private View view2131689747;

  private View view2131689749;

  /**
   * The title back button has no fragment field, so this binder holds the only reference to it.
   */
  private View view2131689734;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // Looked up as a plain View because it is stored and also given two listeners. The description
    // lists all three uses, so a missing view is reported against each of them.
    view = Utils.findRequiredView(source, R.id.edit_user, "field 'mEditUser', method 'foucusChangeUser', and method 'afterTextChangedName'");
    target.mEditUser = Utils.castView(view, R.id.edit_user, "field 'mEditUser'", EditText.class);
    view2131689727 = view;
    // A focus change goes straight to the fragment with the view and the new focus state, both
    // when focus is gained and when it is lost.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.foucusChangeUser(v, hasFocus);
      }
    });

    // Only afterTextChanged forwards, and the other two callbacks are empty. The fragment
    // therefore gets the whole Editable after each edit, not the changed range.
    view2131689727TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedName(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689727TextWatcher);
    // The password field gets the same focus-and-watcher wiring as the user field, forwarding to
    // its own pair of fragment methods.
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'mEditPassword', method 'foucusChangePassword', and method 'afterTextChangedPassword'");
    target.mEditPassword = Utils.castView(view, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    view2131689730 = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.foucusChangePassword(v, hasFocus);
      }
    });

    view2131689730TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedPassword(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689730TextWatcher);
    // A click on the verify-code button goes to getVerifyCode. Because the listener is debounced,
    // a second tap before the re-enable runs is dropped, so one burst of taps makes one call.
    view = Utils.findRequiredView(source, R.id.button_verifycode, "field 'mButtonVerifyCode' and method 'getVerifyCode'");
    target.mButtonVerifyCode = Utils.castView(view, R.id.button_verifycode, "field 'mButtonVerifyCode'", Button.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode(v);
      }
    });

    // The phone field is wired like the user field, forwarding to foucusChangePhone and
    // afterTextChangePhone.
    view = Utils.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone', method 'foucusChangePhone', and method 'afterTextChangePhone'");
    target.mEditPhone = Utils.castView(view, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    view2131689733 = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.foucusChangePhone(v, hasFocus);
      }
    });

    view2131689733TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangePhone(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689733TextWatcher);
    // The verify-code field is wired the same way, forwarding to foucusChangeVerify and
    // afterTextChangedVerification.
    view = Utils.findRequiredView(source, R.id.edit_verify_code, "field 'mEditVerifyCode', method 'foucusChangeVerify', and method 'afterTextChangedVerification'");
    target.mEditVerifyCode = Utils.castView(view, R.id.edit_verify_code, "field 'mEditVerifyCode'", EditText.class);
    view2131689738 = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.foucusChangeVerify(v, hasFocus);
      }
    });

    view2131689738TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChangedVerification(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689738TextWatcher);
    // The progress bar and text inside the send area are only stored; neither gets a listener
    // here.
    target.mProgressbarSend = Utils.findRequiredViewAsType(source, R.id.progress_bar_send, "field 'mProgressbarSend'", ProgressBar.class);
    target.mTextSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'mTextSend'", TextView.class);
    // A click on the send layout goes to sendRegister with the debounce used above, so a quick
    // double tap sends once.
    view = Utils.findRequiredView(source, R.id.layout_send, "field 'mLayoutSend' and method 'sendRegister'");
    target.mLayoutSend = Utils.castView(view, R.id.layout_send, "field 'mLayoutSend'", RelativeLayout.class);
    view2131689741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendRegister(v);
      }
    });

    // Each clear icon forwards its click, with the clicked view, to its own fragment method:
    // clearUser, clearPassword, clearPhone or clearVerifyCode.
    view = Utils.findRequiredView(source, R.id.image_user_delete, "field 'mImageUserDelete' and method 'clearUser'");
    target.mImageUserDelete = Utils.castView(view, R.id.image_user_delete, "field 'mImageUserDelete'", ImageView.class);
    view2131689744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearUser(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.image_password_delete, "field 'mImagePasswordDelete' and method 'clearPassword'");
    target.mImagePasswordDelete = Utils.castView(view, R.id.image_password_delete, "field 'mImagePasswordDelete'", ImageView.class);
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassword(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.image_phone_delete, "field 'mImagePhoneDelete' and method 'clearPhone'");
    target.mImagePhoneDelete = Utils.castView(view, R.id.image_phone_delete, "field 'mImagePhoneDelete'", ImageView.class);
    view2131689747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhone(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.image_verify_code_delete, "field 'mImageSecurityCodeDelete' and method 'clearVerifyCode'");
    target.mImageSecurityCodeDelete = Utils.castView(view, R.id.image_verify_code_delete, "field 'mImageSecurityCodeDelete'", ImageView.class);
    view2131689749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearVerifyCode(v);
      }
    });

    // The check marks, the prompt text and the checkbox are only stored. None gets a listener
    // here, so any reaction to them must come from the fragment itself.
    target.mImageUserCheckMark = Utils.findRequiredViewAsType(source, R.id.image_user_check_mark, "field 'mImageUserCheckMark'", ImageView.class);
    target.mImagePasswordCheckMark = Utils.findRequiredViewAsType(source, R.id.image_password_check_mark, "field 'mImagePasswordCheckMark'", ImageView.class);
    target.mImagePhoneCheckMark = Utils.findRequiredViewAsType(source, R.id.image_phone_check_mark, "field 'mImagePhoneCheckMark'", ImageView.class);
    target.mImageVerifyCodeCheckMark = Utils.findRequiredViewAsType(source, R.id.image_verify_code_check_mark, "field 'mImageVerifyCodeCheckMark'", ImageView.class);
    target.mTextRegisterPrompt = Utils.findRequiredViewAsType(source, R.id.text_register_prompt, "field 'mTextRegisterPrompt'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_prompt, "field 'mCheckBox'", CheckBox.class);
    // The back button is looked up only for its listener, and view2131689734 is the only place it
    // is kept.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // target doubles as the bound flag: it stays non-null until the first unbind, so a repeat call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so it stops holding views it no longer owns; all twenty
    // fields set in the constructor are cleared here.
    target.mLayoutSnack = null;
    target.mTextTitle = null;
    target.mEditUser = null;
    target.mEditPassword = null;
    target.mButtonVerifyCode = null;
    target.mEditPhone = null;
    target.mEditVerifyCode = null;
    target.mProgressbarSend = null;
    target.mTextSend = null;
    target.mLayoutSend = null;
    target.mImageUserDelete = null;
    target.mImagePasswordDelete = null;
    target.mImagePhoneDelete = null;
    target.mImageSecurityCodeDelete = null;
    target.mImageUserCheckMark = null;
    target.mImagePasswordCheckMark = null;
    target.mImagePhoneCheckMark = null;
    target.mImageVerifyCodeCheckMark = null;
    target.mTextRegisterPrompt = null;
    target.mCheckBox = null;

    // Each edit field loses its focus listener and its watcher. Removal is given the stored
    // watcher, the same instance the constructor added.
    view2131689727.setOnFocusChangeListener(null);
    ((TextView) view2131689727).removeTextChangedListener(view2131689727TextWatcher);
    // The watcher and view references are dropped after detaching, because the anonymous listeners
    // capture target and would otherwise keep the fragment reachable.
    view2131689727TextWatcher = null;
    view2131689727 = null;
    view2131689730.setOnFocusChangeListener(null);
    ((TextView) view2131689730).removeTextChangedListener(view2131689730TextWatcher);
    view2131689730TextWatcher = null;
    view2131689730 = null;
    // The verify-code button had only a click listener, so clearing that is enough to release it.
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689733.setOnFocusChangeListener(null);
    ((TextView) view2131689733).removeTextChangedListener(view2131689733TextWatcher);
    view2131689733TextWatcher = null;
    view2131689733 = null;
    view2131689738.setOnFocusChangeListener(null);
    ((TextView) view2131689738).removeTextChangedListener(view2131689738TextWatcher);
    view2131689738TextWatcher = null;
    view2131689738 = null;
    // The send layout and the four clear icons each had one click listener, removed here before
    // the reference is dropped.
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689744.setOnClickListener(null);
    view2131689744 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689747.setOnClickListener(null);
    view2131689747 = null;
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    // The back button is released last. Each view is handled on its own, so the order of these
    // steps carries no dependency.
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
  }
}
