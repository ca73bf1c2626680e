/*
 * Stand-in for Slidr (com.r0adkll.slidr), replacing the served slidableactivity AAR (see
 * SlidrConfig). Swipe callbacks; the stand-in has no swipe gesture, so it never calls them.
 */
package com.r0adkll.slidr.model;

public interface SlidrListener {

    void onSlideStateChanged(int state);

    void onSlideChange(float percent);

    void onSlideOpened();

    void onSlideClosed();
}
