/*
 * Creates a JobManager whose logger writes every message, debug included, to the Android log under
 * tag.toString(), which is also the manager's id. Returns null when the JobManager constructor
 * throws, so callers must handle a missing manager.
 */
package com.dorrorel.gcp.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;

public class JobUtil {
    public static JobManager configureJobManager(final Object tag, Context context) {
        // A null tag makes tag.toString() throw while the configuration is built, outside the try,
        // so that error reaches the caller.
        Configuration configuration = new Configuration.Builder(context)
                .customLogger(new CustomLogger() {
                    @Override
                    public boolean isDebugEnabled() {
                        // Debug logging is always on, so every d call reaches the log.
                        return true;
                    }

                    @Override
                    public void d(String s, Object... args) {
                        Log.d(tag.toString(), String.format(s, args));
                    }

                    @Override
                    public void e(Throwable t, String s, Object... args) {
                        Log.e(tag.toString(), String.format(s, args), t);
                    }

                    @Override
                    public void e(String s, Object... args) {
                        Log.e(tag.toString(), String.format(s, args));
                    }
                })
                .minConsumerCount(1) // always keep at least one consumer alive
                .maxConsumerCount(3) // up to 3 consumers at a time
                .loadFactor(3) // 3 jobs per consumer
                .consumerKeepAlive(120) // wait 2 minute
                .id(tag.toString())
                .build();
        try {
            return new JobManager(context, configuration);
        } catch (Exception ignored) {
        }
        return null;
    }


}
