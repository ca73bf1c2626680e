package com.dorrorel.gcp.request.volley;

import com.foolchen.volley.AuthFailureError;
import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.utils.encryp.SignUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 继承GsonPolicyRequest，构造完整的PolicyRequest，添加cookie/param/version、签名机制
 */
public class GsonPolicyParamRequest<T> extends GsonPolicyRequest<T> {

    /**
     * Policy request that adds cookie, params, version and signing, and uses URL plus params as
     * its cache key.
     */
    private static final String ARG_VERSION = "ver";
    private static final String COOKIE = "Cookie";
    private static final String UID = "uid";

    protected boolean mShouldSign;
    protected Map<String,String> mParams;
    protected Map<String, String> mHeaders;
    /**
     * 默认的Get请求方式 可以设置缓存策略
     *
     * @param url       请求的地址
     * @param typeOfT   请求返回的类型
     * @param callback  数据加载回调
     */
    public GsonPolicyParamRequest(String url, Type typeOfT, CallBack<T> callback) {
        super(url, typeOfT, callback);
    }

    /**
     * 默认的Get请求方式 可以设置缓存策略
     *
     * @param url           请求的地址
     * @param typeOfT       请求返回的类型
     * @param callback      数据加载回调
     * @param cacheCallBack 缓存读取回调
     */
    public GsonPolicyParamRequest(String url, Type typeOfT, CallBack<T> callback, CacheCallBack<T> cacheCallBack) {
        super(url, typeOfT, callback, cacheCallBack);
    }

    /**
     * @param defaultPolicy 缓存策略
     * @param url           请求的地址
     * @param typeOfT       请求返回的类型
     * @param callback      数据加载回调
     */
    public GsonPolicyParamRequest(RequestPolicy defaultPolicy, String url, Type typeOfT, CallBack<T> callback) {
        super(defaultPolicy, url, typeOfT, callback);
    }

    /**
     * @param defaultPolicy 缓存策略
     * @param url           请求的地址
     * @param typeOfT       请求返回的类型
     * @param callback      数据加载回调
     * @param cacheCallBack 缓存读取回调
     */
    public GsonPolicyParamRequest(RequestPolicy defaultPolicy, String url, Type typeOfT, CallBack<T> callback, CacheCallBack<T> cacheCallBack) {
        super(defaultPolicy, url, typeOfT, callback, cacheCallBack);
    }

    /**
     * @param defaultPolicy 缓存策略
     * @param method        请求方式
     * @param url           请求的地址
     * @param typeOfT       请求返回的类型
     * @param callback      数据加载回调
     */
    public GsonPolicyParamRequest(RequestPolicy defaultPolicy, int method, String url, Type typeOfT, CallBack<T> callback) {
        super(defaultPolicy, method, url, typeOfT, callback);
    }

    /**
     * @param defaultPolicy 缓存策略
     * @param method        请求方式
     * @param url           请求的地址
     * @param typeOfT       请求返回的类型
     * @param callback      数据加载回调
     * @param cacheCallBack 缓存回调
     */
    public GsonPolicyParamRequest(RequestPolicy defaultPolicy, int method, String url, Type typeOfT, CallBack<T> callback, CacheCallBack<T> cacheCallBack) {
        super(defaultPolicy, method, url, typeOfT, callback, cacheCallBack);
    }

    public void setShouldSign(boolean shouldSign) {
        this.mShouldSign = shouldSign;
    }

    public GsonPolicyParamRequest<T> withCookie(String cookie) {
        if(mHeaders == null)
            mHeaders = new HashMap<>();
        mHeaders.put(COOKIE,cookie);
        return this;
    }

    public GsonPolicyParamRequest<T> withParam(String paramName,String value) {
        if(mParams == null)
            mParams = new HashMap<>();
        mParams.put(paramName,value);
        return this;
    }

    public GsonPolicyParamRequest<T> withParams(Map<String,String> params) {
        if(mParams == null)
            mParams = new HashMap<>();
        mParams.putAll(params);
        return this;
    }

    public GsonPolicyParamRequest<T> withVersion() {
        return withParam(ARG_VERSION, MyApplication.versionName);
    }

    public GsonPolicyParamRequest<T> withUid(String uid) {
        return withParam(UID,uid);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Custom headers replace the defaults entirely once any cookie is set.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Each call re-signs the current map and stores the result; getCacheKey calls this too, so
        // the stored params change with every read.
        if(mShouldSign)
            mParams = SignUtil.sign(mParams);
        return mParams;
    }

    /**
     * 以URL+Params的形式缓存唯一数据
     * @return
     */
    public static String key(GsonPolicyParamRequest request){
        String params = "";
        try {
            Map requestParams = request.getParams();
            params = requestParams ==null ? "" : requestParams.toString();
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        return request.getUrl()+params;
    }

    @Override
    public String getCacheKey() {
        return key(this);
    }

}
