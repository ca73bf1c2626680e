/*
 * Replacement for the maker's Volley fork (com.foolchen.volley), which no registry serves; written from its callers in
 * this app. HTTP runs over the served OkHttp 3 (see RequestQueue).
 */
package com.foolchen.volley;

/**
 * The answer of a request from the network: the parsed model, or the error. Called on the main thread.
 */
public interface CallBack<T> extends Response.Listener<T>, Response.ErrorListener {

    @Override
    void onResponse(T response);

    @Override
    void onErrorResponse(VolleyError error);
}
