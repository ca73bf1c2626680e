/*
 * Stand-in for Slidr (com.r0adkll.slidr), replacing the served slidableactivity AAR (see
 * SlidrConfig). Switches the swipe-to-close gesture of one attached screen off and on.
 */
package com.r0adkll.slidr.model;

public interface SlidrInterface {

    void lock();

    void unlock();
}
