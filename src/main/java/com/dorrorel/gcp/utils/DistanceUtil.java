package com.dorrorel.gcp.utils;

public class DistanceUtil {

    /**
     * Equatorial radius of the earth in metres, as the map SDKs use it.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle (haversine) distance in metres. Every caller passes longitude before latitude
     * for each point: (lng1, lat1, lng2, lat2).
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLat1 = Math.toRadians(latitude1);
        double radLat2 = Math.toRadians(latitude2);
        double deltaLat = radLat1 - radLat2;
        double deltaLng = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        // s is the central angle in radians. Points one degree of latitude apart give s = π/180 ≈
        // 0.017453, times the radius ≈ 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(deltaLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(deltaLng / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
