/*
 * Looks up the fragment's title, web view and loading views by id in the source view and assigns
 * them to its fields, and routes clicks on the back layout to its onClick; unbind reverses each of
 * these steps.
 */
package com.dorrorel.gcp.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CommWebViewFragment_ViewBinding implements Unbinder {
  private CommWebViewFragment target;

  private View layoutTitleBack;

  @UiThread
  public CommWebViewFragment_ViewBinding(final CommWebViewFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_about, "field 'mWebView'", WebView.class);
    target.mLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoading'");
    // The back layout gets a debouncing listener, so a burst of taps does not run onClick several
    // times.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'onClick'");
    layoutTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommWebViewFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mWebView = null;
    target.mLoading = null;

    // Removing the listener drops the view's reference to the fragment.
    layoutTitleBack.setOnClickListener(null);
    layoutTitleBack = null;
  }
}
