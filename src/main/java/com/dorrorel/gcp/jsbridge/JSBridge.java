/*
 * Bridges a web page to the app: the page signals a call by navigating to a URL that starts with
 * "schema", whose query parameters give an action, a callback key ("unique") and a JSON payload.
 * shouldOverrideUrlLoading parses that URL, and the action is dispatched to the interactor (API
 * list, session, share result) or to the host listener (share, share info). The login and
 * user-info actions open screens for a result, so the host must forward onResume and
 * onActivityResult. isClick blocks repeat launches until onResume, and the uid and name saved by
 * userInfo are compared with the stored login once the personal center returns.
 */
package com.dorrorel.gcp.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.model.ShareModel;
import com.dorrorel.gcp.model.jsbridge.JsBridgeUserInfo;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.fragment.PersonalCenterFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.UrlParser;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import java.util.List;

public class JSBridge implements JSWebViewClientInterface {

    /**
     * The page this bridge serves; every action and reload acts on it.
     */
    private WebView mWebView;

    /**
     * Query parameter names read from an intercepted URL; they are matched case-insensitively by
     * get.
     */
    private static final String KEY_PARAM = "param";

    private static final String KEY_ACTION = "action";

    private static final String KEY_UNIQUE = "unique";

    /**
     * Prefix that marks a navigation as a bridge call rather than a page load.
     */
    private static final String SCHEMA_PRE = "schema";

    /**
     * 用来标识是否是本应用的webview
     */
    private static final String USER_AGENT = "appxcar";

    private JSBridgeInteractor mInteractor;

    private JSBridgeListener mJSListener;

    /**
     * Set when login or userInfo opens a screen and cleared only by onResume, so a second tap
     * before the host resumes is ignored.
     */
    private boolean isClick;

    /**
     * Uid and name the page sent with its last userInfo call, kept so onActivityResult can tell
     * whether the login changed while the personal center was open.
     */
    private String mUid;

    private String mUName;

    /**
     * The marker is appended straight onto the WebView's existing user-agent string, so the page
     * can detect that it runs inside the app.
     */
    public JSBridge(WebView webView) {
        mWebView = webView;
        mInteractor = new JSBridgeInteractor(mWebView);

        WebSettings settings = mWebView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + USER_AGENT);
    }

    public void setJSListener(JSBridgeListener listener) {
        mJSListener = listener;
    }

    public void onResume() {
        isClick = false;
    }

    /**
     * Fragment生命周期
     */
    public void onDestroy() {
        mWebView.stopLoading();
    }

    /**
     * Request code 1025 comes from login and 1026 from userInfo; any other code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        // After a login screen, the page reloads only if the login succeeded.
        if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {
            if (mWebView != null) {
                mWebView.reload();
            }
        } else if (requestCode == 1026) {
            LoginPreferences loginPreferences = LoginPreferences.getInstance(AppUtils.getContext());
            if (mWebView != null) {
                if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mUName)) {
                    // Reloads when the user is now logged out, or logged in as someone other than
                    // the one the page named; e.g. the page named uid "42" but the stored uid is
                    // now 7. Both comparisons ignore case.
                    if (!loginPreferences.checkLogin() || (loginPreferences.checkLogin() && (!mUid.equalsIgnoreCase(String.valueOf(loginPreferences.getUid())) || !mUName.equalsIgnoreCase(loginPreferences.getUserName())))) {
                        mWebView.reload();
                    }
                } else {
                    // The page named no user, so any login now present means it needs a reload.
                    if (loginPreferences.checkLogin()) {
                        mWebView.reload();
                    }
                }
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isIntercept = false;
        // Returning true tells the WebView not to load the URL; other URLs load normally.
        if (url.startsWith(SCHEMA_PRE)) {
            List<UrlParser.NameValuePair> params = UrlParser.decodeParamsFromRequest(url);
            isIntercept = call(params);
        }
        return isIntercept;
    }

    /**
     * 根据参数直接进行接口的调用
     *
     * @param params
     */
    private boolean call(final List<UrlParser.NameValuePair> params) {
        // A URL with no action parameter is not treated as a call, and the WebView loads it as
        // usual.
        String action = get(params, KEY_ACTION);
        if (action != null) {
            String param = get(params, KEY_PARAM);
            String unique = get(params, KEY_UNIQUE);
            // Unknown actions do nothing but are still reported as handled.
            call(action, unique, param);
            return true;
        }
        return false;
    }

    private void call(String action, String unique, String param) {
        if (action.equalsIgnoreCase("jsApiList")) {
            inject(unique);
        } else if (action.equalsIgnoreCase("share")) {
            share(unique, param);
        } else if (action.equalsIgnoreCase("shareInfo")) {
            loadShareInfo(unique, param);
        } else if (action.equalsIgnoreCase("login")) {
            if (isClick) {
                return;
            }
            isClick = true;
            login();
        } else if (action.equalsIgnoreCase("requestInfo")) {
            // The session goes only to the app's own pages: those under the address of its requests.
            String pageUrl = mWebView.getUrl();
            if (pageUrl != null && pageUrl.startsWith(Apis.BASE_URL)) {
                injectSession(unique);
            }
        } else if (action.equalsIgnoreCase("userInfo")) {
            if (isClick) {
                return;
            }
            isClick = true;
            userInfo(param);
        }
    }

    /**
     * Returns the value of the first pair whose name matches, so a repeated key keeps its first
     * value; returns null if the key is absent or the list is null or empty.
     */
    private String get(List<UrlParser.NameValuePair> params, String key) {
        if (params != null && params.size() > 0) {
            for (UrlParser.NameValuePair pair : params) {
                if (pair != null && pair.getName() != null && pair.getName().equalsIgnoreCase(key)) {
                    return pair.getValue();
                }
            }
        }
        return null;
    }


    /**
     * 提供JS APIList调用
     *
     * @param unique
     */
    public void inject(final String unique) {
        mInteractor.injectAPIList(unique);
    }

    /**
     * 提供JS调用Share
     *
     * @param json
     */
    public void share(final String unique, final String json) {
        if (mJSListener != null) {
            // Gson returns null for a null or empty payload, so the listener can receive a null
            // model; malformed JSON makes Gson throw.
            ShareModel share = new Gson().fromJson(json, ShareModel.class);
            mJSListener.onShare(unique, share);
        }
    }

    private void loadShareInfo(final String unique, final String param) {
        if (mJSListener != null) {
            ShareModel share = new Gson().fromJson(param, ShareModel.class);
            mJSListener.onLoadShareInfo(unique, share);
        }
    }

    /**
     * 通知JS分享完成
     */
    public void onShareComplete(final String unique, final int platform, final boolean isSuccess) {
        mInteractor.onShareComplete(unique, platform, isSuccess);
    }

    /**
     * 登录
     */
    public void login() {
        // Only a BaseActivity or BaseFragment context can launch the login screen; with any other
        // context, or no listener, nothing opens and isClick stays set until onResume.
        if (mJSListener != null) {
            Object object = mJSListener.getContext();
            if (object instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) object;
                Intent intent = ActivityHelper.createSinaIntent(activity, LoginFragment.class.getName(), null);
                activity.startActivityForResult(intent, 1025, BaseFragment.HORIZONTAL);
            } else if (object instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) object;
                Intent intent = ActivityHelper.createSinaIntent(fragment.getActivity(), LoginFragment.class.getName(), null);
                fragment.startActivityForResult(intent, 1025, BaseFragment.HORIZONTAL);
            }
        }
    }

    /**
     * 获取session
     *
     * @param unique
     */
    private void injectSession(String unique) {
        if (mInteractor != null) {
            mInteractor.injectSession(unique);
        }
    }

    /**
     * 跳转个人中心
     */
    private void userInfo(String param) {
        // If the payload yields no object, no uid or name is saved and no screen opens.
        JsBridgeUserInfo userInfo = new Gson().fromJson(param, JsBridgeUserInfo.class);
        if (userInfo != null) {
            mUid = userInfo.getUid();
            mUName = userInfo.getUname();
            if (mJSListener != null) {
                Object object = mJSListener.getContext();
                if (object instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) object;
                    Intent intent = ActivityHelper.createSinaIntent(activity, PersonalCenterFragment.class.getName(), null);
                    // Request code 1026 makes onActivityResult compare the saved uid and name with
                    // the login state when the personal center closes.
                    activity.startActivityForResult(intent, 1026, BaseFragment.HORIZONTAL);
                } else if (object instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) object;
                    Intent intent = ActivityHelper.createSinaIntent(fragment.getActivity(), PersonalCenterFragment.class.getName(), null);
                    fragment.startActivityForResult(intent, 1026, BaseFragment.HORIZONTAL);
                }
            }
        }
    }
}
