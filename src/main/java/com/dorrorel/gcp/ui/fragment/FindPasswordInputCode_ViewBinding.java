/*
 * Wires the views of a FindPasswordInputCode layout into that object's fields and routes user
 * input to its methods. The constructor looks up each required view in source and stores it into
 * the target. It attaches a text watcher to the code field and debounced click listeners to the
 * get-code button, the next layout, the title back view and the customer phone view. It also keeps
 * its own reference to each view that has a listener, so unbind() can detach them later. unbind()
 * may run only once; afterwards the target's fields are null and no listener calls into it.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.CountDownButton;

public class FindPasswordInputCode_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); the null check in unbind() treats null as the
   * already-cleared marker.
   */
  private FindPasswordInputCode target;

  /**
   * Kept only so unbind() can remove the listeners attached to these views. The title back and
   * customer phone views have no target field, so this is the only place they are held.
   */
  private View mEtCodeView;
  private TextWatcher mEtCodeTextWatcher;
  private View mCdbGetCodeView;
  private View mRlNextView;
  private View mLayoutTitleBackView;
  private View mTvCustomerPhoneView;

  @UiThread
  public FindPasswordInputCode_ViewBinding(final FindPasswordInputCode target, View source) {
    this.target = target;

    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    View view;
    // findRequiredView fails with an error naming this description if the layout has no
    // et_input_code, so a missing id shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.et_input_code, "field 'mEtCode' and method 'onCodeChanged'");
    target.mEtCode = Utils.castView(view, R.id.et_input_code, "field 'mEtCode'", EditText.class);
    mEtCodeView = view;
    // Only afterTextChanged forwards, so target.onCodeChanged() runs once per edit after the new
    // text is in place; the other two callbacks are left empty.
    mEtCodeTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable arg0) {
        target.onCodeChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }
      @Override
      public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }
    };
    ((TextView) view).addTextChangedListener(mEtCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.cdb_btn, "field 'mCdbGetCode' and method 'clickCode'");
    target.mCdbGetCode = Utils.castView(view, R.id.cdb_btn, "field 'mCdbGetCode'", CountDownButton.class);
    mCdbGetCodeView = view;
    // Debounced, so a second tap that arrives before the first is handled does not call
    // clickCode() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCode();
      }
    });
    target.mPbNextProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_next, "field 'mPbNextProgress'", ProgressBar.class);
    target.mPbCodeProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_get_code, "field 'mPbCodeProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_next, "field 'mRlNext' and method 'clickNext'");
    target.mRlNext = Utils.castView(view, R.id.layout_next, "field 'mRlNext'", RelativeLayout.class);
    mRlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    // Bound for its click only; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
    mLayoutTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_phone, "method 'callPhone'");
    mTvCustomerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordInputCode target = this.target;
    // A second unbind() throws rather than silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mLayoutSnack = null;
    target.mTextTitle = null;
    target.mEtCode = null;
    target.mCdbGetCode = null;
    target.mPbNextProgress = null;
    target.mPbCodeProgress = null;
    target.mRlNext = null;

    ((TextView) mEtCodeView).removeTextChangedListener(mEtCodeTextWatcher);
    mEtCodeTextWatcher = null;
    mEtCodeView = null;
    mCdbGetCodeView.setOnClickListener(null);
    mCdbGetCodeView = null;
    mRlNextView.setOnClickListener(null);
    mRlNextView = null;
    mLayoutTitleBackView.setOnClickListener(null);
    mLayoutTitleBackView = null;
    mTvCustomerPhoneView.setOnClickListener(null);
    mTvCustomerPhoneView = null;
  }
}
