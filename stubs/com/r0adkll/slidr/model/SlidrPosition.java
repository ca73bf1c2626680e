/*
 * Stand-in for Slidr (com.r0adkll.slidr), replacing the served slidableactivity AAR: the app was
 * built against a modified Slidr whose SlidrConfig has setLeftEdge(boolean), which no served
 * version has. Written from the app's callers only: the side a screen is swiped away to.
 */
package com.r0adkll.slidr.model;

public enum SlidrPosition {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    VERTICAL,
    HORIZONTAL
}
