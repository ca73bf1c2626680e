/*
 * Stand-in for a helper of the AMap navigation SDK 1.x (com.autonavi.turnbyturn.DeviceInfo), which the
 * tree lacks. Written from its caller SdkActivationCheckB, which runs only on network type 1: the
 * type of the active network as ConnectivityManager numbers it (1 is Wi-Fi), -1 when there is none
 * or it can't be read.
 */
package com.autonavi.turnbyturn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class DeviceInfo {
    private DeviceInfo() {
    }

    static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (SecurityException e) {
            return -1;
        }
    }
}
