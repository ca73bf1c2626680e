package com.dorrorel.gcp.ui;

/**
 * A screen whose controls (title, tabs, description) can be shown or hidden as a whole.
 */
public interface Visible {

    /**
     * True shows title, tabs and description together; false hides all of them.
     */
    void setIVisible(boolean visible);

    boolean isIVisible();
}
