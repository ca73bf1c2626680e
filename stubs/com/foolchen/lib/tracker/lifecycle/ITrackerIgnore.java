/*
 * Replacement for the maker's tracking library (com.foolchen.lib.tracker), which no registry serves; written from its
 * callers in this app (com/dorrorel/comp/monitors/tracker/TrackerUtil.kt, MyApplication, the ITrackerIgnore pages).
 * It records events in memory and sends nothing.
 */
package com.foolchen.lib.tracker.lifecycle;

/**
 * An activity or fragment that says whether its page views are recorded.
 */
public interface ITrackerIgnore {
    /** True when this page's views are not recorded. */
    boolean isIgnored();
}
