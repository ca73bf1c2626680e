package com.dorrorel.gcp.ui.activity.yaohao.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One process-wide channel between the lottery screens: a screen registers while it lives and
 * receives every event posted by another (the add result tells the add screen to close).
 */
public class CommObservable {

    private static final CommObservable INSTANCE = new CommObservable();

    private final List<CommObserver> mObservers = new ArrayList<>();

    private CommObservable() {
    }

    public static CommObservable instance() {
        return INSTANCE;
    }

    /**
     * Null and an observer already registered are ignored, so an observer gets each event at most
     * once per post.
     */
    public void registerObserver(CommObserver observer) {
        synchronized (mObservers) {
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    /**
     * Removing an observer that was never registered does nothing.
     */
    public void unRegisterObserver(CommObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    /**
     * Hands the event to every registered observer; a copy of the list is walked so that an
     * observer may unregister itself while handling it.
     */
    public void post(Serializable event) {
        List<CommObserver> observers;
        // The lock is held only for the copy, and observers are called in registration order. One
        // registered during a post misses that event.
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (CommObserver observer : observers) {
            observer.onEvent(event);
        }
    }
}
