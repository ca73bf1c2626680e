package com.dorrorel.gcp.ui.base;

import android.view.View;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.foolchen.volley.TimeoutError;
import com.foolchen.volley.VolleyError;
import com.gcp.cache.DiskCache;
import com.dorrorel.gcp.job.cache.CacheWriter;
import com.path.android.jobqueue.JobManager;

import java.io.File;
import java.io.InterruptedIOException;

/**
 * The activity base that the 3.x screens (ui.base.BaseFragment, on platform fragments) lean on: on
 * top of mvp.base.BaseActivity it lends its fragments the fades, a job queue, and a disk cache with
 * background writes, and closes with a chosen transition.
 */
public class BaseActivity extends com.dorrorel.gcp.mvp.base.BaseActivity {

    private static final String DEFAULT_DISK_CACHE_DIR = "data";

    private JobManager mJobManager;
    private DiskCache mDefaultDiskCache;

    @Override
    protected void onDestroy() {
        // The queue is stopped before super.onDestroy runs. The field is cleared, so a later
        // getJobManager call would build a new queue.
        if (mJobManager != null) {
            mJobManager.stop();
            mJobManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void fadeGone(boolean isIn, View... views) {
        super.fadeGone(isIn, views);
    }

    /**
     * Shows (true) or hides keeping its place (false) each of the views.
     */
    public void fadeInvisible(boolean isIn, View... views) {
        // A null array does nothing. Null views inside it are skipped, and views already in the
        // wanted state are left untouched.
        if (views == null) {
            return;
        }
        int visibility = isIn ? View.VISIBLE : View.INVISIBLE;
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * This screen's job queue, made on first use and stopped with the screen; may be null when the
     * queue can't be made.
     */
    public JobManager getJobManager() {
        if (mJobManager == null) {
            // Made on first use only. A null result is not kept, so the next call tries again.
            mJobManager = JobUtil.configureJobManager(this, this);
        }
        return mJobManager;
    }

    /**
     * The disk cache under the app's cache folder.
     */
    public DiskCache getDefaultDiskCache() {
        if (mDefaultDiskCache == null) {
            mDefaultDiskCache = new DiskCache(new File(getCacheDir(), DEFAULT_DISK_CACHE_DIR));
        }
        return mDefaultDiskCache;
    }

    /**
     * Writes the value to the cache in the background; the tag, when given, is announced on the
     * cache bus once the value is written.
     */
    public void cache(Object tag, DiskCache diskCache, String key, String value) {
        // With no job queue the write is dropped without notice, and the tag is never announced.
        JobManager jobManager = getJobManager();
        if (jobManager != null) {
            jobManager.addJobInBackground(new CacheWriter(tag, diskCache, key, value));
        }
    }

    /**
     * Closes the screen, with the closing transition of animType when anim is true and with none
     * of its own otherwise.
     */
    public void finish(boolean anim, int animType) {
        // Both paths close with finish(false). Only this one then adds the out transition for
        // animType.
        if (anim) {
            finish(false);
            attachTranslateOutAnimation(animType);
        } else {
            finish(false);
        }
    }

    /**
     * A failed request's message: the time-out text when the error or its cause is a time-out or
     * interrupted I/O, the network error text otherwise (as ui.base.BaseFragment.show does).
     */
    public void show(VolleyError error) {
        // A null error gives the network error text. Only the direct cause is looked at, not
        // causes further down.
        Throwable cause = error == null ? null : error.getCause();
        if (error instanceof TimeoutError || cause instanceof TimeoutError
                || cause instanceof InterruptedIOException) {
            show(getString(R.string.text_net_connect_time_out));
        } else {
            show(getString(R.string.text_net_connect_error));
        }
    }
}
