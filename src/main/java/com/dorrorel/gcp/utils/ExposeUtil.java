/*
 * A single shared instance reports every listed address with a fire-and-forget GET, all on one
 * OkHttp client whose connect and read timeouts are ten seconds each.
 */
package com.dorrorel.gcp.utils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Ad exposure and click reporting: each URL the ad data lists gets one GET in the background; the
 * answers are not read and failures are only logged.
 */
public class ExposeUtil {

    public static final ExposeUtil INSTANCE = new ExposeUtil();

    private static final String TAG = "ExposeUtil";

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private ExposeUtil() {
    }

    public void exposeUrls(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // Each address is trimmed first; null entries and text that OkHttp cannot parse as an
            // http or https URL are skipped without any log.
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
            if (httpUrl == null) {
                continue;
            }
            mClient.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.d(TAG, "expose failed: " + call.request().url() + " " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is never read, so closing the response is what releases its
                    // connection back to the client's pool.
                    response.close();
                }
            });
        }
    }
}
