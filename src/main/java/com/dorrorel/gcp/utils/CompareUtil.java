package com.dorrorel.gcp.utils;

import android.content.Context;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.job.BaseJob;
import com.dorrorel.gcp.job.CompareJob;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The compare list (cars the user collects for comparing), stored in the database through
 * {@link Comparision}. Every change runs as a {@link CompareJob} on one background consumer, so
 * the changes are applied in the order they were asked for; each job's result (the action, the
 * number of stored cars and the whole list) goes to every registered {@link Listener} on the main
 * thread.
 * <p>
 * Rules: one entry per car (adding a stored car replaces its entry) and at most
 * {@link Comparision#MAX_DISPLAY_COUNT} cars; a new car beyond that is not stored.
 */
public class CompareUtil {

    /**
     * Receives the compare list after a read or a change. The list is a copy for this listener
     * alone (listeners clear it after use); for a count read it is null.
     */
    public interface Listener {
        void onComplete(int action, int number, List<Comparision> data);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to an instance that is not fully built.
     */
    private static volatile CompareUtil sInstance;

    private final List<Listener> mListeners = new ArrayList<>();
    private JobManager mJobManager;

    public static CompareUtil getInstance() {
        if (sInstance == null) {
            synchronized (CompareUtil.class) {
                if (sInstance == null) {
                    sInstance = new CompareUtil();
                }
            }
        }
        return sInstance;
    }

    private CompareUtil() {
        // The single instance stays registered on the bus, so each CompareEvent posted by a job
        // reaches onCompareEvent.
        BusProvider.getInstance().register(this);
    }

    /**
     * Registering twice keeps one registration.
     */
    public CompareUtil register(Listener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    public CompareUtil unregister(Listener listener) {
        mListeners.remove(listener);
        return this;
    }

    /**
     * Reads the whole list; the listeners get it with action {@link CompareJob#ACTION_READ_DATA}.
     */
    public void getData() {
        jobs().addJob(new CompareJob(CompareJob.ACTION_READ_DATA));
    }

    /**
     * Stores the car, replacing an entry of the same car. A new car while the list already holds
     * {@link Comparision#MAX_DISPLAY_COUNT} is not stored, and the listeners get the list as it is
     * (action {@link CompareJob#ACTION_READ_DATA}) instead of {@link CompareJob#ACTION_ADD}.
     */
    public void add(final Comparision comparision) {
        if (comparision == null) {
            return;
        }
        jobs().addJob(new BaseJob() {
            @Override
            public void onRun() throws Throwable {
                Comparision stored = Comparision.getById(comparision.getId());
                // These checks run inside the job on the single consumer, so they see every
                // earlier add already applied. Two quick adds cannot both pass the limit. A stored
                // car keeps its index, so re-adding it replaces the entry instead of taking a new
                // place.
                if (stored.isExists()) {
                    comparision.setIndex(stored.getIndex());
                } else if (Comparision.getAll().size() >= Comparision.MAX_DISPLAY_COUNT) {
                    // onRun is called directly, not queued, so this job's result is posted before
                    // the next queued change runs.
                    new CompareJob(CompareJob.ACTION_READ_DATA).onRun();
                    return;
                }
                new CompareJob(CompareJob.ACTION_ADD, comparision).onRun();
            }
        });
    }

    /**
     * Saves a changed entry (its checked state, mostly). A car that is not stored (any more) is
     * not written; the listeners then get the list as it is.
     */
    public void update(final Comparision comparision) {
        if (comparision == null) {
            return;
        }
        jobs().addJob(new BaseJob() {
            @Override
            public void onRun() throws Throwable {
                // Checked inside the job, so a delete queued before this update is already
                // applied.
                if (Comparision.getById(comparision.getId()).isExists()) {
                    new CompareJob(CompareJob.ACTION_UPDATE, comparision).onRun();
                } else {
                    new CompareJob(CompareJob.ACTION_READ_DATA).onRun();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompareEvent(CompareJob.CompareEvent event) {
        List<Comparision> data = event.getData();
        // Iterates over a copy so a listener may unregister inside onComplete. Each listener gets
        // its own copy of the data because listeners clear the list they receive.
        for (Listener listener : new ArrayList<>(mListeners)) {
            listener.onComplete(event.getAction(), event.getNumber(),
                    data == null ? null : new ArrayList<>(data));
        }
    }

    /**
     * Synchronized so two first calls from different threads build only one JobManager.
     */
    private synchronized JobManager jobs() {
        if (mJobManager == null) {
            Context context = AppUtils.getContext();
            // One consumer: jobs run one after the other, in the order they were added.
            Configuration configuration = new Configuration.Builder(context)
                    .minConsumerCount(1)
                    .maxConsumerCount(1)
                    .id("CompareUtil")
                    .build();
            mJobManager = new JobManager(context, configuration);
        }
        return mJobManager;
    }
}
