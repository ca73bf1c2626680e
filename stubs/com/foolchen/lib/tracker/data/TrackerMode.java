/*
 * Replacement for the maker's tracking library (com.foolchen.lib.tracker), which no registry serves; written from its
 * callers in this app (com/dorrorel/comp/monitors/tracker/TrackerUtil.kt, MyApplication, the ITrackerIgnore pages).
 * It records events in memory and sends nothing.
 */
package com.foolchen.lib.tracker.data;

/**
 * How the tracker runs.
 */
public enum TrackerMode {
    /** The mode of the released app. */
    RELEASE
}
