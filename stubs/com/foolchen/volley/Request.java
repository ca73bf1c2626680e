/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app. HTTP runs over the served OkHttp 3 (see RequestQueue).
 */
package com.foolchen.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * Base of every request: method, URL, headers, params, tag, cache switch, retry policy and cancel. A
 * {@link RequestQueue} runs it; the answer is parsed on the queue's thread ({@link #parseNetworkResponse}) and
 * delivered on the main thread ({@link #deliverResponse}, {@link #deliverError}).
 */
public abstract class Request<T> {

    /**
     * HTTP methods. DEPRECATED_GET_OR_POST sends a POST form when the request has params, a GET otherwise.
     */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    private Object mTag;
    private boolean mShouldCache = true;
    private volatile boolean mCanceled;
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    private RequestQueue mRequestQueue;
    /** The OkHttp call in flight, so that cancel() can stop it. */
    private volatile okhttp3.Call mCall;

    public Request(String url, Response.ErrorListener listener) {
        this(Method.DEPRECATED_GET_OR_POST, url, listener);
    }

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The key under which the answer is cached: the URL, with the method in front for other methods than GET.
     */
    public String getCacheKey() {
        String url = getUrl();
        return mMethod == Method.GET || mMethod == Method.DEPRECATED_GET_OR_POST ? url : mMethod + "-" + url;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public int getTimeoutMs() {
        return mRetryPolicy.getCurrentTimeout();
    }

    /**
     * Whether the answer is stored in the queue's cache (default true).
     */
    public final Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return mShouldCache;
    }

    /**
     * Stops the request: a call in flight is aborted and nothing more is delivered.
     */
    public void cancel() {
        // This stub also aborts the OkHttp call in flight. Volley's cancel() only marks the
        // request, and the HTTP exchange runs to its end.
        mCanceled = true;
        okhttp3.Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /**
     * Params of the request: the URL query for GET, the form body for POST; null for none.
     */
    public Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * Encodes params as application/x-www-form-urlencoded ("k=v&k2=v2"); a null value goes as an empty one.
     */
    protected String encodeParameters(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        String encoding = getParamsEncoding();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // This stub drops a null key and sends a null value as empty, while Volley throws
                // IllegalArgumentException for either.
                if (entry.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(value, encoding));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
        return sb.toString();
    }

    /**
     * Whether the params go in the URL query (GET and the other body-less methods, and DEPRECATED_GET_OR_POST
     * without params) rather than in a form body.
     */
    protected boolean sendsParamsInUrl(Map<String, String> params) {
        switch (mMethod) {
            case Method.POST:
            case Method.PUT:
            case Method.PATCH:
                return false;
            case Method.DEPRECATED_GET_OR_POST:
                return params == null || params.isEmpty();
            default:
                return true;
        }
    }

    /**
     * The URL as sent: for params that go in the query, the URL with them appended.
     */
    protected String buildSentUrl(Map<String, String> params) {
        String url = getUrl();
        if (params == null || params.isEmpty() || !sendsParamsInUrl(params)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + encodeParameters(params);
    }

    void setRequestQueue(RequestQueue queue) {
        mRequestQueue = queue;
    }

    void setCall(okhttp3.Call call) {
        mCall = call;
        if (mCanceled && call != null) {
            call.cancel();
        }
    }

    void finish() {
        mCall = null;
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    /**
     * Parses the raw answer on the queue's thread.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Delivers a parsed answer on the main thread.
     */
    protected abstract void deliverResponse(T response);

    /**
     * Delivers an error on the main thread, to the error listener given at construction.
     */
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    @Override
    public String toString() {
        return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + mTag;
    }
}
