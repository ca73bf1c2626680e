/*
 * Lets a caller ask for the status bar to take a given color.
 */
package com.dorrorel.gcp.ui.util;

public interface StatusBarHelper {
    void setStatusBarColor(int statusBarColor);
}
