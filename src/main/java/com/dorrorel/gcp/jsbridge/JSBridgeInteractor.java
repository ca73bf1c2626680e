/*
 * Sends results back to a page's JavaScript by formatting a model's build() output into a
 * javascript: URL that calls window.xcarjsapi.jsCallBack, then loading that URL in the held
 * WebView. Each public method does nothing when the WebView is null. Because they make WebView
 * calls, they belong on the view's UI thread.
 */
package com.dorrorel.gcp.jsbridge;

import android.webkit.WebView;

import com.mato.sdk.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.model.jsbridge.JSBridgeAPIModel;
import com.dorrorel.gcp.model.jsbridge.JSBridgeSessionModel;
import com.dorrorel.gcp.model.jsbridge.JSBridgeShareResultModel;
import com.dorrorel.gcp.model.jsbridge.JSDataBuildInterface;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

@Instrumented
public class JSBridgeInteractor {

    /**
     * %1$s is replaced verbatim by the model's build() string, so that string must already be a
     * valid JavaScript argument expression.
     */
    private static final String JAVASCRIPT_MASK = "javascript:window.xcarjsapi.jsCallBack(%1$s)";

    private WebView mWebView;

    public JSBridgeInteractor(final WebView webView) {
        mWebView = webView;
    }

    /**
     * 提供JS APIList调用
     *
     * @param unique
     */
    public void injectAPIList(final String unique) {
        if (mWebView != null) {
            String injectJs = String.format(JAVASCRIPT_MASK, new JSBridgeAPIModel(unique).build());
            WebviewInstrumentation.loadUrl(mWebView, injectJs);
        }
    }

    public void onShareComplete(final String unique, final int platform, final boolean isSuccess) {
        if (mWebView != null) {
            WebviewInstrumentation.loadUrl(mWebView,
                    build(new JSBridgeShareResultModel(unique, platform, isSuccess)));
        }
    }

    public void injectSession(final String unique) {
        LoginPreferences loginPreferences = LoginPreferences.getInstance(AppUtils.getContext());
        if (mWebView != null) {
            JSBridgeSessionModel model = null;
            // Logged-in users get their uid, user name and bbs auth value. Otherwise all three
            // fields are sent as empty strings, so the page still receives a session callback.
            if (loginPreferences.checkLogin()) {
                model = new JSBridgeSessionModel(unique, String.valueOf(loginPreferences.getUid()), loginPreferences.getUserName(), loginPreferences.getBbsAuth());
            } else {
                model = new JSBridgeSessionModel(unique, "", "", "");
            }
            WebviewInstrumentation.loadUrl(mWebView,
                    build(model));
        }
    }

    private String build(final JSDataBuildInterface model){
        return String.format(JAVASCRIPT_MASK, model.build());
    }
}
