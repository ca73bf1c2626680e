/*
 * Stand-in for the MAA (mato) network acceleration SDK (com.mato.sdk), which no registry here
 * serves. Written from the app's callers only. There is no acceleration proxy: WebViews go direct.
 */
package com.mato.sdk.proxy;

import android.content.Context;

public final class Proxy {

    private Proxy() {
    }

    public static void supportWebview(Context context) {
    }
}
