/*
 * Connects a web fragment to its inflated layout: the WebView, progress bar and failure view go
 * into the fragment's fields, and a reload button, when present, calls refresh. unbind clears
 * those fields and the button's listener, and may run only once per binding.
 */
package com.dorrorel.gcp.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class BaseWebViewFragment_ViewBinding implements Unbinder {

    private BaseWebViewFragment target;

    private View buttonRefreshView;

    @UiThread
    public BaseWebViewFragment_ViewBinding(final BaseWebViewFragment target, View source) {
        this.target = target;

        // The three views must be in the layout; Butter Knife's required lookup throws when one is
        // missing.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mLayoutFailed = Utils.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");

        // The reload button is optional: not every web layout has one.
        View buttonRefresh = source.findViewById(R.id.button_refresh);
        if (buttonRefresh != null) {
            buttonRefreshView = buttonRefresh;
            // Butter Knife's debouncing listener ignores further clicks until the main thread's
            // next pass, so a double tap reloads once.
            buttonRefresh.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.refresh();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebViewFragment target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
        target.mLayoutFailed = null;

        if (buttonRefreshView != null) {
            buttonRefreshView.setOnClickListener(null);
            buttonRefreshView = null;
        }
    }
}
