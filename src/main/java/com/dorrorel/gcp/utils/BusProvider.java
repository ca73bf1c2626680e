package com.dorrorel.gcp.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus: jobs post their results here and screens register for them.
 */
public class BusProvider {

    public static EventBus getInstance() {
        // One default EventBus for the process, so posters and subscribers meet on the same
        // instance.
        return EventBus.getDefault();
    }
}
