/*
 * Stand-in for Slidr (com.r0adkll.slidr), replacing the served slidableactivity AAR (see
 * model.SlidrConfig). Attaching gives the screen a SlidrInterface that keeps its locked state; the
 * swipe-to-close gesture itself is not provided (a swipe does nothing, the back key still works).
 */
package com.r0adkll.slidr;

import android.app.Activity;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

public final class Slidr {

    private Slidr() {
    }

    public static SlidrInterface attach(Activity activity) {
        return attach(activity, new SlidrConfig.Builder().build());
    }

    public static SlidrInterface attach(Activity activity, SlidrConfig config) {
        return new Attached(config);
    }

    /** One attached screen: its configuration and whether the gesture is locked. */
    private static final class Attached implements SlidrInterface {
        private final SlidrConfig mConfig;
        private boolean mLocked;

        Attached(SlidrConfig config) {
            mConfig = config;
        }

        @Override
        public void lock() {
            mLocked = true;
        }

        @Override
        public void unlock() {
            mLocked = false;
        }
    }
}
