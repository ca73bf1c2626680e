/*
 * Joins Volley's success and error listeners in one object with an int id, which the no-arg
 * constructor sets to 0; both handlers do nothing unless overridden.
 */
package com.dorrorel.gcp.request.volley;

import com.foolchen.volley.Response;
import com.foolchen.volley.VolleyError;

/**
 * Describe: 请求回调
 */
public abstract class RequestCallBack<T> implements Response.Listener<T>, Response.ErrorListener {

    protected int id = -1;

    public RequestCallBack(int id) {
        this.id = id;
    }

    public RequestCallBack() {
        this(0);
    }

    public int getId() {
        return id;
    }

    @Override
    public void onResponse(T response) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
