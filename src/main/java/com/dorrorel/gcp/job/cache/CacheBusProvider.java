/*
 * Holds one EventBus, separate from EventBus.getDefault(), which carries cache events to its own
 * subscribers.
 */
package com.dorrorel.gcp.job.cache;

import org.greenrobot.eventbus.EventBus;

public class CacheBusProvider {

    private CacheBusProvider() {
    }

    private static final EventBus mBus = new EventBus();

    public static EventBus getInstance() {
        return mBus;
    }
}
