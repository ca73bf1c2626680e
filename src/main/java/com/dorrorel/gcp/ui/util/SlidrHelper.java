/*
 * Lock and unlock hooks, plus access to a SlidrConfig, for an activity.
 */
package com.dorrorel.gcp.ui.util;

import com.r0adkll.slidr.model.SlidrConfig;

public interface SlidrHelper {

    void unlock();

    void lock();

    void slidr(SlidrConfig slidrConfig);

    SlidrConfig getSlidrConfig();
}
