package com.dorrorel.gcp.request.volley;

import com.foolchen.volley.CacheCallBack;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.GsonPolicyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.utils.encryp.SignUtil;

import java.lang.reflect.Type;

/**
 * Describe: 添加了签名的PolicyRequest
 */
public class BaseGsonPolicyRequest<T> extends GsonPolicyRequest<T> {
    /**
     * When true, every getUrl() call runs the URL through SignUtil.sign before it is returned.
     */
    protected boolean mShouldSign;
    /**
     * 默认的Get请求方式 可以设置缓存策略
     *
     * @param url       请求的地址
     * @param typeOfT   请求返回的结果类型
     * @param callBack  数据加载回调
     */
    public BaseGsonPolicyRequest(String url, Type typeOfT, CallBack<T> callBack) {
        // Uses the library's default policy and method; no signing until setShouldSign(true).
        super(url, typeOfT, callBack);
    }

    /**
     * 默认的Get请求方式 可以设置缓存策略
     *
     * @param url           请求的地址
     * @param typeOfT       请求返回的结果类型
     * @param callBack      数据加载回调
     * @param cacheCallBack 缓存读取回调
     */
    public BaseGsonPolicyRequest(String url, Type typeOfT, CallBack<T> callBack, CacheCallBack<T> cacheCallBack) {
        super(url, typeOfT, callBack, cacheCallBack);
    }

    /**
     * @param defaultPolicy 缓存策略
     * @param url           请求的地址
     * @param typeOfT       请求返回的类型
     * @param callback      数据加载回调
     */
    public BaseGsonPolicyRequest(RequestPolicy defaultPolicy, String url, Type typeOfT, CallBack<T> callback) {
        super(defaultPolicy, url, typeOfT, callback);
    }

    /**
     * @param defaultPolicy 缓存策略
     * @param url           请求的地址
     * @param typeOfT       请求返回的类型
     * @param callback      数据加载回调
     * @param cacheCallBack 缓存读取回调
     */
    public BaseGsonPolicyRequest(RequestPolicy defaultPolicy, String url, Type typeOfT, CallBack<T> callback, CacheCallBack<T> cacheCallBack) {
        super(defaultPolicy, url, typeOfT, callback, cacheCallBack);
    }

    /**
     * @param defaultPolicy 缓存策略
     * @param method        请求方式
     * @param url           请求的地址
     * @param typeOfT       请求返回的类型
     * @param callback      数据加载回调
     */
    public BaseGsonPolicyRequest(RequestPolicy defaultPolicy, int method, String url, Type typeOfT, CallBack<T> callback) {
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
    public BaseGsonPolicyRequest(RequestPolicy defaultPolicy, int method, String url, Type typeOfT, CallBack<T> callback, CacheCallBack<T> cacheCallBack) {
        super(defaultPolicy, method, url, typeOfT, callback, cacheCallBack);
    }

    /**
     * Set this before the request is queued, since the URL is read when the request runs.
     */
    public void setShouldSign(boolean mShouldSign) {
        this.mShouldSign = mShouldSign;
    }

    @Override
    public String getUrl() {
        // Signing is applied on every read and is not cached, so repeated calls sign the unsigned
        // base URL again.
        String url = super.getUrl();
        if(mShouldSign)
            url = SignUtil.sign(url);
        return url;
    }

}
