package com.dorrorel.gcp.ui.newenergy.listener;

import com.amap.api.navi.AMapNaviViewListener;

/**
 * Navigation-view listener that ignores every event; screens override only what they handle.
 */
public class SimpleAMapNaviViewListener implements AMapNaviViewListener {

    /**
     * Ignored here; a screen overrides it to act when navigation is cancelled.
     */
    @Override
    public void onNaviCancel() {
    }
}
