/*
 * Builds and runs multipart/form-data image uploads with OkHttp. Each upload wraps its multipart
 * body so progress reaches an optional ProgressRequestListener. It signs the target URL with
 * PrivacyUtil and sends the result as a token header, and adds a Cookie header when one is given.
 * The call then runs through an instrumented client built fresh for it. execute() blocks the
 * calling thread until the reply is read.
 */
package com.dorrorel.gcp.request.utils;

import android.text.TextUtils;

import com.foolchen.volley.util.PrivacyUtil;
import com.mato.sdk.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Instrumented
public class ProgressRequestHelper {

    private static final String TAG = ProgressRequestHelper.class.getSimpleName();

    /**
     * Wraps a request body so its upload can report progress to the given listener.
     */
    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody,
                                                                 ProgressRequestListener progressRequestListener) {
        return new ProgressRequestBody(requestBody, progressRequestListener);
    }

    //==============================multipart/form-data====================//

    /**
     * multipart/form-data 方式上传单个文件
     *
     * @param filePath
     * @param file
     * @return
     * @throws IOException
     */
    public static String upload(String filePath, String cookie, byte[] file,
                                final ProgressRequestListener listener) throws IOException {
        // The filePath argument is the request URL: it is signed here and also used as the target
        // below.
        final String token = PrivacyUtil.sign(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // One form field named userfile carries the bytes as image.jpg with an image/jpeg type.
        builder.addFormDataPart(
                "userfile",
                "image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg; charset=utf-8"), file));

        final Request.Builder requestBuilder = new Request.Builder();

        if (!TextUtils.isEmpty(cookie))
            requestBuilder.addHeader("Cookie", cookie);

        final Request request = requestBuilder.url(filePath)
                .addHeader("token", token)
                .post(addProgressRequestListener(builder.build(), new ProgressRequestListener() {
                    @Override
                    public void onProgress(int progress, boolean done) {
                        if (listener != null) {
                            listener.onProgress(progress, done);
                        }
                    }
                })).build();

        // A new client is built for each upload, with 15 second connect, read and write timeouts.
        OkHttpClient.Builder okHttpClientBuilder = OkHttp3Instrumentation.newOkHttpClientBuilder();
        okHttpClientBuilder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(15000, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(15000, TimeUnit.MILLISECONDS);
        final OkHttpClient okHttpClient = okHttpClientBuilder.build();
        // okHttpClient is declared as OkHttpClient and is non-null, so the instanceof test holds
        // and the call is always created through OkHttp3Instrumentation.newCall.
        Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(okHttpClient, request);
        // The body text is returned whatever the HTTP status; IO failures propagate to the caller
        // as IOException.
        return call.execute().body().string();
    }

    /**
     * multipart/form-data 方式上传多个文件
     *
     * @param filePath
     * @param files
     * @return
     * @throws IOException
     */
    public static String upload(String filePath, String cookie, List<byte[]> files, List<String> fileNames,
                                final ProgressRequestListener listener) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // files and fileNames are read in parallel, so fileNames needs at least as many entries as
        // files; fields are named userfile0, userfile1 and so on.
        for (int i = 0; i < files.size(); i++) {
            builder.addFormDataPart(
                    "userfile" + i,
                    fileNames.get(i),
                    RequestBody.create(MediaType.parse("image/jpeg; charset=utf-8"), files.get(i)));
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(filePath)
                .addHeader("token", PrivacyUtil.sign(filePath))
                .post(addProgressRequestListener(builder.build(), new ProgressRequestListener() {
                    @Override
                    public void onProgress(int progress, boolean done) {
                        if (listener != null) {
                            listener.onProgress(progress, done);
                        }
                    }
                }));

        if (!TextUtils.isEmpty(cookie))
            requestBuilder.addHeader("Cookie", cookie);

        final Request request = requestBuilder.build();
        OkHttpClient.Builder okHttpClientBuilder = OkHttp3Instrumentation.newOkHttpClientBuilder();
        // This variant uses 8 second timeouts rather than 15.
        okHttpClientBuilder.connectTimeout(8000, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(8000, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(8000, TimeUnit.MILLISECONDS);
        final OkHttpClient okHttpClient = okHttpClientBuilder.build();
        Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(okHttpClient, request);
        Response response = call.execute();
        // Unlike the single-file upload, a non-2xx status gives null instead of the body.
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            return null;
        }
    }

}
