/*
 * Binds the views of a PhoneBindFragment layout to its fields and routes clicks to its handler
 * methods, following ButterKnife's Injector contract. inject looks up each id through the Finder,
 * casts it to the field's declared type and attaches click listeners that call back into the
 * target. reset clears the same fields again when the bound views are released.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class PhoneBindFragment$$ViewInjector<T extends com.dorrorel.gcp.ui.personcenter.fragment.PhoneBindFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when an id is absent from source, and the description string names the
   * field or method for that error. The single local view is reused for each id, so every listener
   * must be attached before view is reassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder,final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title_back, "field 'mTitleBack'");
    target.mTitleBack = view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = (TextView) finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.image_phone_delete, "field 'mImagePhoneDelete' and method 'clearPhone'");
    target.mImagePhoneDelete = (ImageView) finder.castView(view, R.id.image_phone_delete, "field 'mImagePhoneDelete'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap
    // reaches clearPhone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.clearPhone(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = (EditText) finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.button_verifycode, "field 'mButtonVerifycode' and method 'clickGetPinCode'");
    target.mButtonVerifycode = (Button) finder.castView(view, R.id.button_verifycode, "field 'mButtonVerifycode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.clickGetPinCode(view);
      }
    });
    view = finder.findRequiredView(source, R.id.image_verify_code_delete, "field 'mImageVerifyCodeDelete' and method 'clearVerifyCode'");
    target.mImageVerifyCodeDelete = (ImageView) finder.castView(view, R.id.image_verify_code_delete, "field 'mImageVerifyCodeDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.clearVerifyCode(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_verify_code, "field 'mEditVerifyCode'");
    target.mEditVerifyCode = (EditText) finder.castView(view, R.id.edit_verify_code, "field 'mEditVerifyCode'");
    view = finder.findRequiredView(source, R.id.progress_bar_send, "field 'mProgressBarSend'");
    target.mProgressBarSend = (ProgressBar) finder.castView(view, R.id.progress_bar_send, "field 'mProgressBarSend'");
    view = finder.findRequiredView(source, R.id.text_send, "field 'mTextSend'");
    target.mTextSend = (TextView) finder.castView(view, R.id.text_send, "field 'mTextSend'");
    // layout_background and layout_send are bound only for clicks and have no field, which is why
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_background, "method 'onClickBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClickBackground(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_send, "method 'clickBindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.clickBindPhone(view);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still reference target
   * until those views are discarded.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTextTitle = null;
    target.mImagePhoneDelete = null;
    target.mEditPhone = null;
    target.mButtonVerifycode = null;
    target.mImageVerifyCodeDelete = null;
    target.mEditVerifyCode = null;
    target.mProgressBarSend = null;
    target.mTextSend = null;
  }
}
