/*
 * Wires the login fragment's views to its fields and handlers by looking each one up by resource
 * id in the given root view, then tears all of that down again. The constructor assigns the
 * fragment's view fields, attaches focus and text-change listeners to the two text inputs, and
 * attaches debounced click listeners that forward to fragment methods. Every view that gets a
 * listener is also kept in a field of this object. unbind must follow the constructor and run only
 * once: it nulls the fragment's view fields, then detaches each stored listener and drops the
 * stored views.
 */
package com.dorrorel.gcp.mvp.fragment.login.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.EditTextWithIcon;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this instance calls unbind to release the
 * bindings it made on the fragment.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; it is null after unbind, which is how a second unbind
   * call is detected.
   */
  private LoginFragment target;

  /**
   * Holds the user-name input so unbind can remove the focus listener and text watcher attached to
   * it; each view field below is kept for the same reason, for its own listener.
   */
  private View view2131297390;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the very object that was
   * added; a new watcher would not match, and the old one would stay attached.
   */
  private TextWatcher view2131297390TextWatcher;

  private View view2131297400;

  private TextWatcher view2131297400TextWatcher;

  private View view2131297506;

  private View view2131297136;

  private View view2131297137;

  private View view2131296978;

  private View view2131297394;

  private View view2131296968;

  private View view2131296874;

  private View view2131296432;

  private View view2131297906;

  private View view2131297866;

  private View view2131297930;

  private View view2131297229;

  private View view2131296433;

  /**
   * Must run on the main thread. Every lookup goes through source, so it has to be the inflated
   * root that holds all the ids below. A missing or wrongly typed view makes the lookup throw, and
   * the text argument names the field or method involved.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Views that need only a field and no listener are found and cast in one call.
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    // One view serves a field and two handlers, so it is found untyped first, then cast for the
    // field, and the untyped reference is kept for the listeners.
    view = Utils.findRequiredView(source, R.id.edit_user, "field 'mEditUser', method 'focusChangeEdit', and method 'textChangedUser'");
    target.mEditUser = Utils.castView(view, R.id.edit_user, "field 'mEditUser'", EditText.class);
    view2131297390 = view;
    // Both text inputs share focusChangeEdit; the fragment tells them apart by the View argument.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChangeEdit(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards anything. The Editable it passes is the input's whole text
    // after the edit, so typing a third character hands textChangedUser all three characters, not
    // just the new one.
    view2131297390TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.textChangedUser(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131297390TextWatcher);
    // Follows the same pattern as the user input: focus changes go to the shared focusChangeEdit,
    // and completed edits go to textChangedPassword.
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'mEditPassword', method 'focusChangeEdit', and method 'textChangedPassword'");
    target.mEditPassword = Utils.castView(view, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    view2131297400 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.focusChangeEdit(v, hasFocus);
      }
    });
    view2131297400TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.textChangedPassword(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131297400TextWatcher);
    view = Utils.findRequiredView(source, R.id.image_user_delete, "field 'mUserDelete' and method 'clearUser'");
    target.mUserDelete = Utils.castView(view, R.id.image_user_delete, "field 'mUserDelete'", ImageView.class);
    view2131297506 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the next main-thread pass. A rapid double tap on this view, or on any other debounced view,
    // therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearUser(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_password_delete, "field 'mPasswordDelete' and method 'clearPassword'");
    target.mPasswordDelete = Utils.castView(view, R.id.image_password_delete, "field 'mPasswordDelete'", ImageView.class);
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassword(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_password_show, "field 'mImagePasswordShow' and method 'passwordShowStatus'");
    target.mImagePasswordShow = Utils.castView(view, R.id.image_password_show, "field 'mImagePasswordShow'", ImageView.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordShowStatus(v);
      }
    });
    // The login progress bar and label get fields only, with no listeners.
    target.mPbLogin = Utils.findRequiredViewAsType(source, R.id.progress_bar_login, "field 'mPbLogin'", ProgressBar.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'mTvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'mLayoutLogin' and method 'login'");
    target.mLayoutLogin = Utils.castView(view, R.id.layout_login, "field 'mLayoutLogin'", RelativeLayout.class);
    view2131297394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone_login, "field 'mLayoutPhoneLogin' and method 'phoneLogin'");
    target.mLayoutPhoneLogin = Utils.castView(view, R.id.layout_phone_login, "field 'mLayoutPhoneLogin'", RelativeLayout.class);
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // phoneLogin, onVerifyCodeClick, tabPhone and tabAccount take no arguments, so the clicked
        // view is not passed on.
        target.phoneLogin();
      }
    });
    target.mPbPhoneLogin = Utils.findRequiredViewAsType(source, R.id.progress_bar_phone_login, "field 'mPbPhoneLogin'", ProgressBar.class);
    target.mTextPhoneLogin = Utils.findRequiredViewAsType(source, R.id.text_phone_login, "field 'mTextPhoneLogin'", TextView.class);
    target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvPhoneTab = Utils.findRequiredViewAsType(source, R.id.tv_phone_tab, "field 'mTvPhoneTab'", TextView.class);
    target.mTvAccountTab = Utils.findRequiredViewAsType(source, R.id.tv_account_tab, "field 'mTvAccountTab'", TextView.class);
    // The tab underline views are fetched untyped because these fields hold a plain View.
    target.mViewPhoneLine = Utils.findRequiredView(source, R.id.view_phone_line, "field 'mViewPhoneLine'");
    target.mViewAccountLine = Utils.findRequiredView(source, R.id.view_account_line, "field 'mViewAccountLine'");
    target.mLayoutPhoneBody = Utils.findRequiredViewAsType(source, R.id.layout_phone_body, "field 'mLayoutPhoneBody'", LinearLayout.class);
    target.mLayoutAccountBody = Utils.findRequiredViewAsType(source, R.id.layout_account_body, "field 'mLayoutAccountBody'", RelativeLayout.class);
    target.mLayoutThirdLogin = Utils.findRequiredViewAsType(source, R.id.layout_third_login, "field 'mLayoutThirdLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_verifycode, "field 'mButtonVerifyCode' and method 'onVerifyCodeClick'");
    target.mButtonVerifyCode = Utils.castView(view, R.id.button_verifycode, "field 'mButtonVerifyCode'", Button.class);
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyCodeClick();
      }
    });
    // Both inputs must be the project's EditTextWithIcon widget; a layout that uses another type
    // for these ids makes the cast fail at bind time.
    target.mLayoutInputPhone = Utils.findRequiredViewAsType(source, R.id.layout_input_phone, "field 'mLayoutInputPhone'", EditTextWithIcon.class);
    target.mLayoutInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_verify_code, "field 'mLayoutInputVerifyCode'", EditTextWithIcon.class);
    target.mViewTransparency = Utils.findRequiredView(source, R.id.view_transparency, "field 'mViewTransparency'");
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.text_prompt, "field 'mTvPrompt'", TextView.class);
    // The views from here on bind a method only, so the fragment gets no field for them, but each
    // is still stored here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_third_login_weibo, "method 'loginWeibo'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWeibo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "method 'forgotPassword'");
    view2131297906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_third_login_qq, "method 'loginQQ'");
    view2131297866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginQQ(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_third_login_weixin, "method 'loginWeiXin'");
    view2131297930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWeiXin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_phone_body, "method 'tabPhone'");
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_account_body, "method 'tabAccount'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabAccount();
      }
    });
  }

  /**
   * Releases in a fixed order: guard and detach the target, null every view field on the fragment,
   * then strip the listeners from the stored views. Subclasses that override this must call
   * through.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call finds target already null and fails at once instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so that even if a later step throws, another call reports the
    // bindings as cleared.
    this.target = null;

    // Nulls every field the constructor set, so the fragment no longer reaches the views of the
    // released layout.
    target.mLayoutSnack = null;
    target.mTitle = null;
    target.mEditUser = null;
    target.mEditPassword = null;
    target.mUserDelete = null;
    target.mPasswordDelete = null;
    target.mImagePasswordShow = null;
    target.mPbLogin = null;
    target.mTvLogin = null;
    target.mLayoutLogin = null;
    target.mLayoutPhoneLogin = null;
    target.mPbPhoneLogin = null;
    target.mTextPhoneLogin = null;
    target.mRlLayout = null;
    target.mTvPhoneTab = null;
    target.mTvAccountTab = null;
    target.mViewPhoneLine = null;
    target.mViewAccountLine = null;
    target.mLayoutPhoneBody = null;
    target.mLayoutAccountBody = null;
    target.mLayoutThirdLogin = null;
    target.mButtonVerifyCode = null;
    target.mLayoutInputPhone = null;
    target.mLayoutInputVerifyCode = null;
    target.mViewTransparency = null;
    target.mTvPrompt = null;

    // The anonymous listeners captured the fragment, so detaching them stops these views from
    // calling back into it.
    view2131297390.setOnFocusChangeListener(null);
    ((TextView) view2131297390).removeTextChangedListener(view2131297390TextWatcher);
    view2131297390TextWatcher = null;
    view2131297390 = null;
    view2131297400.setOnFocusChangeListener(null);
    ((TextView) view2131297400).removeTextChangedListener(view2131297400TextWatcher);
    view2131297400TextWatcher = null;
    view2131297400 = null;
    // A view holds only one click listener, so setting null is enough to detach the debounced one.
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297394.setOnClickListener(null);
    view2131297394 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131297906.setOnClickListener(null);
    view2131297906 = null;
    view2131297866.setOnClickListener(null);
    view2131297866 = null;
    view2131297930.setOnClickListener(null);
    view2131297930 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
