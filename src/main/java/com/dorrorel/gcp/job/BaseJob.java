/*
 * Base for queued jobs: the no-argument constructor uses priority 1, the add and cancel hooks do
 * nothing, and a job that throws is not rerun.
 */
package com.dorrorel.gcp.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public abstract class BaseJob extends Job {

    protected BaseJob(Params params) {
        super(params);
    }

    public BaseJob() {
        this(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }


}
