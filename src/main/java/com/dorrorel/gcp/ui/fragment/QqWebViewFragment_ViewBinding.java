/*
 * Wires a QqWebViewFragment to the views under a given root. The constructor looks up five
 * required views and stores them in the fragment's fields. It also puts click listeners on the
 * error layout and the title back button, and both forward to the fragment's onClick. unbind must
 * be called once; it clears the fragment's fields and both listeners, so the views no longer
 * reference the fragment.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class QqWebViewFragment_ViewBinding implements Unbinder
{
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private QqWebViewFragment target;
  /**
   * Held so unbind can detach the error layout's click listener; the same view also backs
   * mLayoutClickToRefresh.
   */
  private View view2131689837;
  private View view2131689734;

  @UiThread
  public QqWebViewFragment_ViewBinding(final QqWebViewFragment target, View source)
  {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_webview, "field 'mWebView'", WebView.class);
    target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // Looked up untyped first because the same view is both stored as a field and given a
    // listener. castView then checks its type, and the description string names both uses in any
    // failure message.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'mLayoutClickToRefresh' and method 'onClick'");
    target.mLayoutClickToRefresh = Utils.castView(view, R.id.layout_error, "field 'mLayoutClickToRefresh'", LinearLayout.class);
    view2131689837 = view;
    // The debouncing listener drops a further click that arrives before the previous click's
    // re-enable runs on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button gets no field, only a listener, so view2131689734 is its only reference for
    // unbind to clear.
    view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'onClick'");
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QqWebViewFragment target = this.target;
    // A second unbind throws rather than passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mWebView = null;
    target.mLayoutSnack = null;
    target.mProgressBar = null;
    target.mLayoutClickToRefresh = null;

    // The anonymous listeners capture target, so they are removed as well as the fields; left in
    // place, they would keep the fragment reachable from the views.
    view2131689837.setOnClickListener(null);
    view2131689837 = null;
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
  }
}
