package com.dorrorel.gcp.bitmap.util;

/**
 * The image code's background task: the platform's {@link android.os.AsyncTask} (execute runs tasks one after
 * another, {@link #THREAD_POOL_EXECUTOR} in parallel).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
