/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app.
 */
package com.foolchen.volley.custom;

import com.foolchen.volley.AuthFailureError;
import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.util.PrivacyUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's usual request: a {@link GsonPolicyRequest} whose params are set with {@link #body} (sent in the URL
 * query for GET, as a form for POST; DEPRECATED_GET_OR_POST, the method when none is given, posts them when there
 * are any), that carries a "token" header signing the URL as sent ({@link PrivacyUtil#sign}), and that sends the
 * user's session cookie when {@link #needCookie()} was called. The cookie comes from the {@link CookieProvider}
 * that the app registers with {@link #setCookieProvider}.
 */
public class PrivacyRequest<T> extends GsonPolicyRequest<T> {

    /**
     * Gives the Cookie header value of the signed-in user, or null/empty when nobody is signed in.
     */
    public interface CookieProvider {
        String getCookie();
    }

    private static final String HEADER_TOKEN = "token";
    private static final String HEADER_COOKIE = "Cookie";

    private static volatile CookieProvider sCookieProvider;

    private final Map<String, String> mBody = new LinkedHashMap<>();
    private boolean mNeedCookie;

    public static void setCookieProvider(CookieProvider provider) {
        sCookieProvider = provider;
    }

    public PrivacyRequest(String url, Type typeOfT, CallBack<T> callBack) {
        super(url, typeOfT, callBack);
    }

    public PrivacyRequest(String url, Type typeOfT, CallBack<T> callBack, CacheCallBack<T> cacheCallBack) {
        super(url, typeOfT, callBack, cacheCallBack);
    }

    public PrivacyRequest(RequestPolicy policy, String url, Type typeOfT, CallBack<T> callBack) {
        super(policy, url, typeOfT, callBack);
    }

    public PrivacyRequest(RequestPolicy policy, String url, Type typeOfT, CallBack<T> callBack,
                          CacheCallBack<T> cacheCallBack) {
        super(policy, url, typeOfT, callBack, cacheCallBack);
    }

    public PrivacyRequest(int method, RequestPolicy policy, String url, Type typeOfT, CallBack<T> callBack) {
        super(policy, method, url, typeOfT, callBack);
    }

    public PrivacyRequest(int method, RequestPolicy policy, String url, Type typeOfT, CallBack<T> callBack,
                          CacheCallBack<T> cacheCallBack) {
        super(policy, method, url, typeOfT, callBack, cacheCallBack);
    }

    /**
     * Sets one param; a later call with the same key replaces the value. A null value goes as an empty one.
     */
    public PrivacyRequest<T> body(String key, Object value) {
        mBody.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /**
     * Sets every entry of the map as a param.
     */
    public PrivacyRequest<T> body(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                body(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * Sends the signed-in user's cookie with this request.
     */
    public PrivacyRequest<T> needCookie() {
        mNeedCookie = true;
        return this;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return mBody.isEmpty() ? null : new LinkedHashMap<>(mBody);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put(HEADER_TOKEN, PrivacyUtil.sign(buildSentUrl(mBody)));
        if (mNeedCookie) {
            CookieProvider provider = sCookieProvider;
            String cookie = provider == null ? null : provider.getCookie();
            if (cookie != null && cookie.length() > 0) {
                headers.put(HEADER_COOKIE, cookie);
            }
        }
        return headers;
    }

    /**
     * The URL plus the params (in key order), so that answers to different params are cached apart.
     */
    @Override
    public String getCacheKey() {
        String key = super.getCacheKey();
        if (mBody.isEmpty()) {
            return key;
        }
        return key + "#" + new TreeMap<>(mBody);
    }
}
