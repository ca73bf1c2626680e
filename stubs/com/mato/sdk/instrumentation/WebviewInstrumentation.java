/*
 * Stand-in for the MAA (mato) network acceleration SDK (com.mato.sdk), which no registry here
 * serves. Written from the app's callers only: the page is loaded as is, with no proxy.
 */
package com.mato.sdk.instrumentation;

import android.webkit.WebView;

public final class WebviewInstrumentation {

    private WebviewInstrumentation() {
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
