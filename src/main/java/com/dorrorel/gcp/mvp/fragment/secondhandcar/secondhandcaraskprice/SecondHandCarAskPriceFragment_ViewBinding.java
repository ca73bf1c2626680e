/*
 * Binds the ask-price fragment's layout views to its fields and connects four clickable views to
 * its handler methods. The constructor looks up each view by id in the given root and assigns it
 * to the fragment. It also keeps the four clickable views in its own fields so that unbind can
 * detach their listeners later. unbind clears the fragment reference first, so it can run only
 * once per binding.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice;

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
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

public class SecondHandCarAskPriceFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null marks the bindings as cleared, which unbind checks
   * to reject a second call.
   */
  private SecondHandCarAskPriceFragment target;

  /**
   * Each of the four view fields keeps one clicked view only so unbind can remove its listener;
   * without them, the anonymous listeners, which capture target, would stay attached.
   */
  private View view2131297319;

  private View view2131296641;

  private View view2131296415;

  private View view2131297390;

  /**
   * The source view must contain every id looked up below; a required lookup that finds nothing
   * throws, and its message includes the description string passed with it.
   */
  @UiThread
  public SecondHandCarAskPriceFragment_ViewBinding(final SecondHandCarAskPriceFragment target,
      View source) {
    this.target = target;

    View view;
    // The description strings are used only in error messages, so the order of these lookups has
    // no effect on the result.
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'mKeyboardLayout'", KeyboardRelativeLayout.class);
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvtitle'", TextView.class);
    target.mLayoutInputName = Utils.findRequiredViewAsType(source, R.id.layout_input_name, "field 'mLayoutInputName'", EditTextWithIcon.class);
    target.mLayoutInputPhone = Utils.findRequiredViewAsType(source, R.id.layout_input_phone, "field 'mLayoutInputPhone'", EditTextWithIcon.class);
    target.mLayoutInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_verify_code, "field 'mLayoutInputVerifyCode'", EditTextWithIcon.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // really is a Button before assigning it.
    view = Utils.findRequiredView(source, R.id.button_verifycode, "field 'mButtonVerifyCode' and method 'onVerifyCodeClick'");
    target.mButtonVerifyCode = Utils.castView(view, R.id.button_verifycode, "field 'mButtonVerifyCode'", Button.class);
    view2131296641 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onVerifyCodeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyCodeClick();
      }
    });
    target.mTextPrompt = Utils.findRequiredViewAsType(source, R.id.text_prompt, "field 'mTextPrompt'", TextView.class);
    target.mTextSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'mTextSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_group, "field 'mTextGroup' and method 'onTitleAskPriceClick'");
    target.mTextGroup = Utils.castView(view, R.id.text_group, "field 'mTextGroup'", TextView.class);
    view2131297319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleAskPriceClick();
      }
    });
    target.mProgressbarSend = Utils.findRequiredViewAsType(source, R.id.progressbar_send, "field 'mProgressbarSend'", ProgressBar.class);
    target.mProgressBarRightSend = Utils.findRequiredViewAsType(source, R.id.progressbar_right_send, "field 'mProgressBarRightSend'", ProgressBar.class);
    target.mLayoutBottomButton = Utils.findRequiredViewAsType(source, R.id.layout_bottom_button, "field 'mLayoutBottomButton'", RelativeLayout.class);
    target.mViewTransparency = Utils.findRequiredView(source, R.id.view_transparency, "field 'mViewTransparency'");
    // The back image has a handler but no fragment field, so the saved view field is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ask_price, "method 'onAskPriceClick'");
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskPriceClick();
      }
    });
  }

  /**
   * Must be called before the fragment drops its view hierarchy, or the fragment keeps references
   * to views that are no longer shown.
   */
  @Override
  @CallSuper
  public void unbind() {
    SecondHandCarAskPriceFragment target = this.target;
    // A second call finds target already null and throws, rather than dereferencing the cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected while the fragment object itself lives
    // on.
    target.mKeyboardLayout = null;
    target.mTvtitle = null;
    target.mLayoutInputName = null;
    target.mLayoutInputPhone = null;
    target.mLayoutInputVerifyCode = null;
    target.mButtonVerifyCode = null;
    target.mTextPrompt = null;
    target.mTextSend = null;
    target.mTextGroup = null;
    target.mProgressbarSend = null;
    target.mProgressBarRightSend = null;
    target.mLayoutBottomButton = null;
    target.mViewTransparency = null;

    // Listeners are removed before the saved references are dropped, because each listener holds
    // the fragment.
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131297319.setOnClickListener(null);
    view2131297319 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
  }
}
