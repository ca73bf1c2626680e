/*
 * Callback for signalling that an HTTP data load has finished, with a description and an error
 * flag.
 */
package com.dorrorel.gcp.ui.brand.listener;

public interface NewCarMarketMainListener {
    void onGetHttpDataFinish(String desc, boolean isError);
}
