/*
 * Declares three WebViewClient callbacks: page started, page finished, and whether to override a
 * URL load.
 */
package com.dorrorel.gcp.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface JSWebViewClientInterface {

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
