/*
 * Holds a WebView along with an optional progress bar, refresh layout and snackbar helper, which a
 * subclass supplies through the setters before calling initWebView and then loadWeb. Page events
 * from WebClient show the progress bar while loading, the page when it finishes cleanly, and the
 * refresh layout on an error. isError is shared between these events, so a finish that follows an
 * error leaves the error state on screen. Progress changes are passed to the onLoading and
 * onEndLoading hooks for subclasses.
 */
package com.dorrorel.gcp.ui.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mato.sdk.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

/**
 * webView管理类
 */
@Instrumented
public class WebViewFragment extends BaseFragment {

    public static final String TAG = "WebViewFragment";

    /**
     * Argument keys for the page URL and title in subclasses' bundles.
     */
    public static final String KEY_LINK_URL = "url";
    public static final String KEY_TITLE = "title";

    protected WebView webView;
    protected SnackUtil snackUtil;
    protected ProgressBar progressBar;
    protected LinearLayout layoutClickToRefresh;

    protected String linkUrl;

    protected WebSettings webSettings;

    /**
     * Set by onReceivedError; cleared by onPageStarted and loadWeb.
     */
    protected boolean isError;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setSnackUtil(SnackUtil snackUtil) {
        this.snackUtil = snackUtil;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setLayoutClickToRefresh(LinearLayout layoutClickToRefresh) {
        this.layoutClickToRefresh = layoutClickToRefresh;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    protected void initWebView() {
        // Needs webView to have been set through setWebView first.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);//设置使用DomStorage
        // Every load skips the cache and goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setBackgroundResource(R.color.color_transparent);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only exactly 100 counts as done; a value such as 40 goes to onLoading(40).
                if (newProgress == 100) {
                    onEndLoading();
                } else {
                    onLoading(newProgress);
                }
            }
        });
    }

    /**
     * 加载web完成执行方法
     */
    protected void onEndLoading() {
    }

    /**
     * 加载web时执行方法
     */
    protected void onLoading(int progress) {
    }

    /**
     * WebView内部的点击事件回调
     */
    @Instrumented
    class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default lets the WebView itself follow links.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new page (Back to the last one, too) starts without the error of the one before.
            isError = false;
            fadeGone(true, progressBar);
            fadeGone(false, webView, layoutClickToRefresh);
        }


        /**
         * OAuth客户端分享结果回调
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // When the finished URL carries both callback_app and openid, the page's html is
            // passed to window.local_obj.showSource, wrapped in head tags, for the OAuth share
            // result.
            if (url.contains("callback_app") && url.contains("openid")) {
                if (!(view instanceof WebView)) {
                    view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                            + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                } else {
                    WebviewInstrumentation.loadUrl(view, "javascript:window.local_obj.showSource('<head>'+"
                            + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
            }
            super.onPageFinished(view, url);
            // onPageFinished also follows a failed load, so the page is shown only when no error
            // has been recorded since the page started.
            if (!isError) {
                webSettings.setBlockNetworkImage(false);
                fadeGone(false, progressBar, layoutClickToRefresh);
                fadeGone(true, webView);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // snackUtil is optional; without it, the error shows only through the refresh layout.
            if (snackUtil != null) snackUtil.show(R.string.text_net_connect_error);

            isError = true;

            fadeGone(true, layoutClickToRefresh);
            fadeGone(false, progressBar, webView);

            // Stops the rest of the failing page's load.
            webView.stopLoading();
        }
    }

    /**
     * 加载数据
     */
    protected void loadWeb(String url) {
        // Clears any earlier error so the next finish can show the page.
        isError = false;
        if (webView instanceof WebView) {
            WebviewInstrumentation.loadUrl(webView, url);
        } else {
            webView.loadUrl(url);
        }
    }
}
