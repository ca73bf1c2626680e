/*
 * Counts upload bytes by putting a ForwardingSink between the wrapped body and OkHttp's sink. Each
 * write that reaches that sink adds its byte count and turns the total so far into a whole
 * percentage of contentLength. The listener is called when that percentage changes or the end is
 * reached. The counters live in the sink made for each writeTo call, so a body written again
 * starts counting from zero.
 */
package com.dorrorel.gcp.request.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps an upload body and reports how much of it has been written, as a percentage, with
 * complete set on the call that reaches the end.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final ProgressRequestListener mListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // An unknown length (-1) or a length of 0 makes every percentage 0 and never sets
        // complete; with a known length, 500 of 2000 bytes gives 500 * 100 / 2000 = 25.
        final long total = contentLength();
        BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private int lastPercentage = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (mListener == null) {
                    return;
                }
                boolean complete = total > 0 && written >= total;
                int percentage = total > 0 ? (int) (written * 100 / total) : 0;
                // Only changes are reported, and the final 100% always is.
                if (percentage != lastPercentage || complete) {
                    lastPercentage = percentage;
                    mListener.onProgress(percentage, complete);
                }
            }
        });
        mRequestBody.writeTo(progressSink);
        // Bytes can sit in the Okio buffer until this flush; without it the last writes, and with
        // them the final report, may never reach the counting sink.
        progressSink.flush();
    }
}
