/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves. Written
 * from the app's callers only. The location type codes are the ones the callers test: 62 and 63
 * (and 162-167) mean no fix.
 */
package com.baidu.location;

public class BDLocation {

    /** No fix could be made (no usable location source). */
    public static final int TypeCriteriaException = 62;
    /** No fix because of a network failure. */
    public static final int TypeNetWorkException = 63;

    private final int mLocType;

    BDLocation(int locType) {
        mLocType = locType;
    }

    public int getLocType() {
        return mLocType;
    }

    /** 0: the stand-in never has a fix. */
    public double getLatitude() {
        return 0;
    }

    /** 0: the stand-in never has a fix. */
    public double getLongitude() {
        return 0;
    }
}
