/*
 * Wires PayWebViewFragment's title text, web view, loading view and back button to ids in its
 * layout, and clears them on unbind. All four views are required, so a missing one throws while
 * binding.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class PayWebViewFragment_ViewBinding implements Unbinder {
  private PayWebViewFragment target;

  private View layoutTitleBackView;

  @UiThread
  public PayWebViewFragment_ViewBinding(final PayWebViewFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_about, "field 'mWebView'", WebView.class);
    target.mLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoading'");
    // Unlike in PayResultFragment, layout_title_back is required here, so the listener is always
    // set and unbind clears it without a null check.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'onClick'");
    layoutTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWebViewFragment target = this.target;
    // Guards against a second unbind; target is nulled before the fields so a repeat call fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mWebView = null;
    target.mLoading = null;

    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
  }
}
