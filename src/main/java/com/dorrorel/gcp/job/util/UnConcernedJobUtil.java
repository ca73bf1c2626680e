/*
 * Process-wide holder, created lazily through the holder-class idiom, that queues jobs on a
 * JobManager. The JobManager is built by JobUtil.configureJobManager on the first
 * addJobInBackground call.
 */
package com.dorrorel.gcp.job.util;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.job.JobUtil;

public class UnConcernedJobUtil {

    private JobManager mJobManager;

    private UnConcernedJobUtil() {
    }

    private static class Holder {
        public static final UnConcernedJobUtil INSTANCE = new UnConcernedJobUtil();
    }

    public static UnConcernedJobUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void addJobInBackground(final Job job) {
        createJobManagerIfNotExists();
        // If configuration returned null, the job is dropped and creation is tried again on the
        // next call.
        if (mJobManager != null) {
            mJobManager.addJobInBackground(job);
        }
    }

    private void createJobManagerIfNotExists() {
        if (mJobManager == null) {
            mJobManager = JobUtil.configureJobManager(this, AppUtils.getContext());
        }
    }
}
