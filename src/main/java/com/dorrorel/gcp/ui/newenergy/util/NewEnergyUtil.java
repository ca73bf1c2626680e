/*
 * Turns a distance between two coordinates, or a given distance, into that value divided by 1000
 * and passed to NumberUtils.getRoundFloat with one decimal place.
 */
package com.dorrorel.gcp.ui.newenergy.util;

import com.dorrorel.gcp.utils.DistanceUtil;
import com.dorrorel.gcp.utils.NumberUtils;

public class NewEnergyUtil {
    public static Float getDistance(double startlat, double startlng, double endlat, double endlng) {
        // Any coordinate exactly 0 is treated as missing and yields 0.
        if (startlat == 0 || startlng == 0 || endlat == 0 || endlng == 0) {
            return (float)0;
        }

        return NumberUtils.getRoundFloat(DistanceUtil.getDistance(startlat, startlng, endlat, endlng) / 1000.0, 1);
    }

    public static float getDistance( double distance) {
        return NumberUtils.getRoundFloat(distance / 1000.0, 1);
    }
}
