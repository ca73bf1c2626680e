/*
 * Supplies a slide's fragment on request, and each implementation shown builds it once and then
 * reuses it.
 */
package com.dorrorel.gcp.ui.car.adapter.slide;

import android.support.v4.app.Fragment;

public interface SlideCreator {
    Fragment createIfNecessary();
}
