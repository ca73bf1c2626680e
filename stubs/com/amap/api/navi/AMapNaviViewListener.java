/*
 * Stand-in for the AMap navigation SDK 1.x (com.amap.api.navi), which no registry here serves in a
 * usable form. Written from the app's callers only: the one navigation-view event they handle.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {

    /** The user left navigation from the navigation view. */
    void onNaviCancel();
}
