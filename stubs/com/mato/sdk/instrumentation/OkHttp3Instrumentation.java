/*
 * Stand-in for the MAA (mato) network acceleration SDK (com.mato.sdk), which no registry here
 * serves. Written from the app's callers only: plain OkHttp 3 clients and calls, with no proxy.
 */
package com.mato.sdk.instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttp3Instrumentation {

    private OkHttp3Instrumentation() {
    }

    public static OkHttpClient.Builder newOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
