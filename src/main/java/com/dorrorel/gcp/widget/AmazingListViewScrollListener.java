/*
 * Declares a single callback method that takes no arguments and returns nothing, for implementers
 * to supply.
 */
package com.dorrorel.gcp.widget;

public interface AmazingListViewScrollListener {

    void isScrolling();
}
