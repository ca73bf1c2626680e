/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves. The
 * app passes an option object to LocationClient.setLocOption; the stand-in client ignores it.
 */
package com.baidu.location;

public class LocationClientOption {

    private boolean mOpenGps;
    private String mCoorType;
    private int mScanSpan;
    private boolean mNeedAddress;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
    }
}
