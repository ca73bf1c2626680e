/*
 * BaseRequest whose analyse builds a new Gson for each response and passes parsing to an Analyst.
 * setAnalyst must be called before the request runs. The with* overrides only narrow the return
 * type, so chained calls can still reach setAnalyst.
 */
package com.dorrorel.gcp.request.volley;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrorel.gcp.request.analyst.Analyst;

import org.json.JSONException;

import java.lang.reflect.Modifier;

/**
 * Describe: 基于{@link BaseRequest}，需要设置{@link Analyst}
 */
public class GsonRequest<T> extends BaseRequest<T> {

    private Analyst<T> analyst;


    public GsonRequest(String url, RequestCallBack<T> callback) {
        super(url, callback);
    }

    public GsonRequest(int method, String url, RequestCallBack<T> callback) {
        super(method, url, callback);
    }

    @Override
    protected T analyse(String json) throws JSONException {
        //高于API 22时排除final、transient、static字段
        GsonBuilder builder = new GsonBuilder();
        // Above API 22, Gson also skips final fields and writes nulls when serializing; below it
        // the Gson defaults apply, which already skip transient and static fields.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder.excludeFieldsWithModifiers(Modifier.FINAL,Modifier.TRANSIENT,Modifier.STATIC)
                    .serializeNulls();
        }
        Gson gson = builder.create();
        // With no analyst set this throws a NullPointerException, which parseNetworkResponse does
        // not catch.
        return analyst.analyseToModel(gson, json);
    }

    public GsonRequest<T> setAnalyst(Analyst<T> analyst) {
        this.analyst = analyst;
        return this;
    }

    @Override
    public GsonRequest<T> withParam(String paramName, String value) {
        return (GsonRequest<T>) super.withParam(paramName, value);
    }

    @Override
    public GsonRequest<T> withCookie(String cookie) {
        return (GsonRequest<T>) super.withCookie(cookie);
    }

    @Override
    public GsonRequest<T> withUid(String uid) {
        return (GsonRequest<T>) super.withUid(uid);
    }

    @Override
    public GsonRequest<T> withVersion() {
        return (GsonRequest<T>) super.withVersion();
    }
}
