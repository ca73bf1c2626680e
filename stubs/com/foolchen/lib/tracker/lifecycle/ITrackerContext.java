/*
 * Replacement for the maker's tracking library (com.foolchen.lib.tracker), which no registry serves; written from its
 * callers in this app (com/dorrorel/comp/monitors/tracker/TrackerUtil.kt, MyApplication, the ITrackerIgnore pages).
 * It records events in memory and sends nothing.
 */
package com.foolchen.lib.tracker.lifecycle;

import android.app.Application;
import android.content.Context;

/**
 * What the tracker needs from the app (the Application implements it): its context and the activity lifecycle, from
 * which page views are recorded.
 */
public interface ITrackerContext {

    Context getApplicationContext();

    void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);
}
