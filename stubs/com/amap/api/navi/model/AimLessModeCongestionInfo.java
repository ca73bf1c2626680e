/*
 * Stand-in for the AMap navigation SDK 1.x model (com.amap.api.navi.model), which no registry here
 * serves in a usable form. The app only names this type in AMapNaviListener methods it implements
 * (congestion ahead while cruising without a route); the stand-in navigation never produces one.
 */
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
