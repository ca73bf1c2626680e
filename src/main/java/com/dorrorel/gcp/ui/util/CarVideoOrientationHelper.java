/*
 * Declares one operation for applying a requested screen orientation value.
 */
package com.dorrorel.gcp.ui.util;

public interface CarVideoOrientationHelper{

    void setRequestedOrientationCustom(int orientation);
}
