package com.dorrorel.gcp.ui.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mato.sdk.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.ui.util.UrlParser;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.List;

/**
 * Base of the web pages: a WebView with its progress and failure views, the share popup of
 * ShareFragment, and the links the page opens handed to shouldOverrideUrlLoading with their
 * parameters decoded (getValue). The WebView is shown when a page has finished loading without
 * error; a failed load shows the failure view, whose button reloads.
 */
@Instrumented
public class BaseWebViewFragment extends ShareFragment implements BackPressedListener {

    WebView mWebView;
    ProgressBar mProgressBar;
    View mLayoutFailed;

    /**
     * The parameters of the link being handled (or of the data a page reported), read by
     * getValue; null when they could not be decoded.
     */
    protected List<UrlParser.NameValuePair> mNameValuePairs;
    /**
     * Whether the current load failed.
     */
    protected boolean mError;
    /**
     * Whether the current page has finished loading.
     */
    protected boolean isFinishLoad;

    /**
     * The address last given to load, before attach.
     */
    private String mUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the pages' scripts and web storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page is laid out at its own viewport width and zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets the page's scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The scrollbars overlay the content, so they take no width from the page.
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Client routes the WebView's callbacks to the overridable methods below.
        mWebView.setWebViewClient(new Client());
    }

    /**
     * Loads the address (with what attach adds) in the WebView, showing the progress until the
     * page has finished.
     */
    protected void load(String url) {
        // The address is kept even when empty, so refresh retries it. The flags are reset before
        // the empty check, so an empty address leaves no stale error or finished state.
        mUrl = url;
        mError = false;
        isFinishLoad = false;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The failure view of an earlier load is hidden before the new one starts.
        fadeGone(false, mLayoutFailed);
        fadeGone(true, mProgressBar);
        WebviewInstrumentation.loadUrl(mWebView, attach(url));
    }

    /**
     * Loads the last address again (the failure view's button).
     */
    public void refresh() {
        load(mUrl);
    }

    /**
     * What load adds to an address before it is loaded; nothing here.
     */
    protected String attach(String url) {
        return url;
    }

    /**
     * Decides on a link the page opens; getValue reads its parameters. Here the WebView loads it.
     */
    protected OverrideUrlModel shouldOverrideUrlLoading(WebView view, String url) {
        return new OverrideUrlModel(false, url);
    }

    /**
     * A page has started loading, without the failure of the one before (Back to the last page,
     * too); returns whether it is shown.
     */
    protected boolean onPageStarted(WebView view, String url, Bitmap favicon) {
        isFinishLoad = false;
        mError = false;
        fadeGone(true, mProgressBar);
        return true;
    }

    /**
     * A page has finished loading; error tells whether it failed, in which case the failure view
     * replaces it. Returns whether the page is shown.
     */
    protected boolean onPageFinished(boolean error, WebView view, String url) {
        isFinishLoad = true;
        fadeGone(false, mProgressBar);
        if (error) {
            fadeGone(false, mWebView);
            fadeGone(true, mLayoutFailed);
            return false;
        }
        // A missing share link is filled in; one set earlier is kept.
        if (TextUtils.isEmpty(mTargetUrl)) {
            mTargetUrl = getShareUrl();
        }
        fadeGone(false, mLayoutFailed);
        fadeGone(true, mWebView);
        return true;
    }

    /**
     * The value of the parameter (ignoring case) of the link being handled; null when absent.
     */
    protected String getValue(String key) {
        if (mNameValuePairs == null) {
            return null;
        }
        return UrlParser.getValue(mNameValuePairs, key);
    }

    /**
     * The link shared when the page gives none: the page's address.
     */
    protected String getShareUrl() {
        // Before the WebView is bound, or after unbind has cleared it, this is the last address
        // given to load.
        return mWebView == null ? mUrl : mWebView.getUrl();
    }

    /**
     * Back goes back in the page's history first.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private class Client extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Decoded before the hook runs, so getValue there reads this link's parameters. They
            // stay until the next link is decoded.
            mNameValuePairs = UrlParser.decodeParamsFromRequest(url);
            OverrideUrlModel model = BaseWebViewFragment.this.shouldOverrideUrlLoading(view, url);
            // Returning true tells the WebView not to load the link itself.
            if (model.isOverride()) {
                return true;
            }
            // A different address from the hook goes through load, so attach and the progress view
            // apply to it. The same address is left to the WebView.
            if (!TextUtils.isEmpty(model.getUrl()) && !model.getUrl().equals(url)) {
                load(model.getUrl());
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BaseWebViewFragment.this.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Passes the flag that onReceivedError set during this load; onPageStarted cleared it
            // when the load began.
            BaseWebViewFragment.this.onPageFinished(mError, view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mError = true;
            // The page and its progress are hidden together, so the WebView's own error page is
            // not left showing.
            fadeGone(false, mProgressBar, mWebView);
            fadeGone(true, mLayoutFailed);
        }
    }
}
