/*
 * Stand-in for the AMap navigation SDK 1.x type com.autonavi.turnbyturn.TrafficFacilityInfo, which
 * no registry here serves in a usable form. The app only names it in an AMapNaviListener method it
 * implements; the stand-in navigation never produces one.
 */
package com.autonavi.turnbyturn;

public class TrafficFacilityInfo {
}
