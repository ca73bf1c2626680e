/*
 * Abstract request that gathers parameters and headers through chainable with* methods, can sign
 * both the URL and the parameter map with SignUtil, and when caching is on writes each raw
 * response body to a DiskCache. parseNetworkResponse decodes the body, caches it if needed and
 * hands it to the subclass's analyse; the result or error then reaches the RequestCallBack only
 * while the request is not cancelled. setDiskCache must be called before a cached request runs.
 */
package com.dorrorel.gcp.request.volley;

import com.foolchen.volley.AuthFailureError;
import com.foolchen.volley.NetworkResponse;
import com.foolchen.volley.Request;
import com.foolchen.volley.Response;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.toolbox.HttpHeaderParser;
import com.gcp.cache.DiskCache;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.utils.encryp.SignUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Describe: 基本的Request,处理了签名,添加参数,缓存等任务,需要实现解析方法{@link #analyse(String)}
 */
public abstract class BaseRequest<T> extends Request<T> {
    private static final String ARG_VERSION = "ver";
    private static final String UID = "uid";
    private static final String COOKIE = "Cookie";
    /**
     * The same object goes to the superclass constructor as its error listener, so it gets both
     * results and errors.
     */
    private RequestCallBack<T> mCallBack;
    private boolean mShouldSign;
    /**
     * Created by the first parameter call, so it stays null, and getParams returns null, while no
     * parameter has been added.
     */
    protected Map<String,String> mParams;
    protected Map<String, String> mHeaders;

    private DiskCache mDiskCache;

    public BaseRequest(String url, RequestCallBack<T> callback) {
        super(url, callback);
        this.mCallBack = callback;
    }

    public BaseRequest(int method, String url, RequestCallBack<T> callback) {
        super(method, url, callback);
        this.mCallBack = callback;
    }

    public void setDiskCache(DiskCache diskCache) {
        this.mDiskCache = diskCache;
    }

    public void setShouldSign(boolean shouldSign) {
        this.mShouldSign = shouldSign;
    }

    public RequestCallBack getCallBack() {
        return mCallBack;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Until withCookie is called the superclass headers are used; after that only this map is
        // sent.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }


    public BaseRequest<T> withCookie(String cookie) {
        if(mHeaders == null)
            mHeaders = new HashMap<>();
        mHeaders.put(COOKIE,cookie);
        return this;
    }

    public BaseRequest<T> withParam(String paramName,String value) {
        if(mParams == null)
            mParams = new HashMap<>();
        mParams.put(paramName,value);
        return this;
    }

    public BaseRequest<T> withParams(Map<String,String> params) {
        if(mParams == null)
            mParams = new HashMap<>();
        mParams.putAll(params);
        return this;
    }

    public BaseRequest<T> withVersion() {
        return withParam(ARG_VERSION, MyApplication.versionName);
    }

    public BaseRequest<T> withUid(String uid) {
        return withParam(UID,uid);
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Reassigns mParams to SignUtil's result on every call, and key() calls this too, so the
        // cache key is built from the signed map.
        if(mShouldSign)
            mParams = SignUtil.sign(mParams);
        return mParams;
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        // The signed URL is what both the network layer and the cache key see.
        if(mShouldSign)
            url = SignUtil.sign(url);
        return url;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> ret;
        try {
            // getJson decodes and caches the body before analyse runs, so the raw JSON is stored
            // even if analyse then throws. The null cache entry keeps Volley's own cache out;
            // caching goes only through DiskCache.
            ret = Response.success(analyse(getJson(response)), null);
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
            VolleyError error = new VolleyError(e);
            ret = Response.error(error);
        }
        return ret;
    }

    @Override
    protected void deliverResponse(T response) {
        // A cancelled request or a null callback drops the result silently.
        if (!isCanceled() && mCallBack != null) {
            mCallBack.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The superclass passes the error to the same callback through its ErrorListener side.
        if (!isCanceled() && mCallBack != null) {
            super.deliverError(error);
        }
    }

    /**
     * 当ResponseCache数据时将使用缓存
     * @param response  数据源
     * @return  Json格式字符串
     * @throws UnsupportedEncodingException
     */
    public String getJson(NetworkResponse response) throws UnsupportedEncodingException {
        // The charset comes from the Content-Type header, with Volley's default used when it names
        // none.
        String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        // Needs setDiskCache beforehand; otherwise parsing fails with the exception below.
        if (shouldCache()){
            if(mDiskCache == null) {
                throw new NullPointerException("when shouldCache() is true," +
                        "you should call setDiskCache() to set a disk cache to serialize data.");
            }
            String key = buildKey();
            mDiskCache.addToCache(key,jsonString);
        }
        return jsonString;
    }

    /**
     * 以URL+Params的形式缓存唯一数据
     * @return
     */
    public String buildKey(){
        return key(this);
    }
    /**
     * 以URL+Params的形式缓存唯一数据
     * @return
     */
    public static String key(BaseRequest request){
        // Example: URL "u" with params {id=3} gives key "u{id=3}"; with no params the key is the
        // URL alone.
        String params = "";
        try {
            Map requestParams = request.getParams();
            params = requestParams==null ? "" : requestParams.toString();
        } catch (AuthFailureError authFailureError) {
            // An auth failure is only logged, and the key falls back to the URL alone.
            authFailureError.printStackTrace();
        }
        return request.getUrl()+params;
    }

    /**
     * 数据解析方法
     * @param json json
     * @return  result
     * @throws JSONException
     */
    protected abstract T analyse(String json)throws JSONException;

}
