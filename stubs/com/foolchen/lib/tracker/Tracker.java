/*
 * Replacement for the maker's tracking library (com.foolchen.lib.tracker), which no registry serves; written from its
 * callers in this app (com/dorrorel/comp/monitors/tracker/TrackerUtil.kt, MyApplication, the ITrackerIgnore pages).
 * It records events in memory and sends nothing.
 */
package com.foolchen.lib.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.foolchen.lib.tracker.data.TrackerMode;
import com.foolchen.lib.tracker.lifecycle.ITrackerContext;
import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tracker: general properties, the signed-in user, and page views of the activities and support fragments that
 * do not ignore themselves ({@link ITrackerIgnore#isIgnored}). Once {@link #initialize} has run, each page view becomes an event (page name, time,
 * user and the general properties) kept in memory (the latest {@value #MAX_EVENTS}) and logged; nothing is sent to
 * the service named by {@link #setService}.
 */
public final class Tracker {
    private static final String TAG = "Tracker";
    private static final int MAX_EVENTS = 200;

    private static final Map<String, String> sProperties = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private static final Deque<Map<String, String>> sEvents = new ArrayDeque<>();
    private static String sServiceHost;
    private static String sServicePath;
    private static String sProjectName;
    private static TrackerMode sMode = TrackerMode.RELEASE;
    private static volatile String sUserId;
    private static boolean sInitialized;

    private Tracker() {
    }

    /** The address events would go to (recorded only). */
    public static void setService(String host, String path) {
        sServiceHost = host;
        sServicePath = path;
    }

    public static void setProjectName(String projectName) {
        sProjectName = projectName;
    }

    public static void setMode(TrackerMode mode) {
        sMode = mode;
    }

    /** A property that every later event carries; a null value removes it. */
    public static void addProperty(String key, String value) {
        if (value == null) {
            sProperties.remove(key);
        } else {
            sProperties.put(key, value);
        }
    }

    public static void login(String userId) {
        sUserId = userId;
    }

    public static void logout() {
        sUserId = null;
    }

    /**
     * Starts recording page views of the app's activities and of their support fragments.
     */
    public static synchronized void initialize(ITrackerContext context) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks =
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(FragmentManager fm, Fragment f) {
                        if (!ignored(f) && !f.isHidden() && f.getUserVisibleHint()) {
                            record(f.getClass().getName());
                        }
                    }
                };
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!ignored(activity)) {
                    record(activity.getClass().getName());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void record(String page) {
        Map<String, String> event = new LinkedHashMap<>(sProperties);
        event.put("page", page);
        event.put("time", String.valueOf(System.currentTimeMillis()));
        event.put("project", String.valueOf(sProjectName));
        event.put("mode", String.valueOf(sMode));
        if (sUserId != null) {
            event.put("user_id", sUserId);
        }
        synchronized (sEvents) {
            sEvents.addLast(event);
            while (sEvents.size() > MAX_EVENTS) {
                sEvents.removeFirst();
            }
        }
        Log.d(TAG, "event (not sent to " + sServiceHost + "/" + sServicePath + "): " + event);
    }

    private static boolean ignored(Object page) {
        return page instanceof ITrackerIgnore && ((ITrackerIgnore) page).isIgnored();
    }
}
