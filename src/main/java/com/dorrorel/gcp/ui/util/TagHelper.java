/*
 * Supplies a custom fragment tag that displayDrawerLayout uses.
 */
package com.dorrorel.gcp.ui.util;

public interface TagHelper {

    String tag();
}
