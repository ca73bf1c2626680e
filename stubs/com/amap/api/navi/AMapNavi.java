/*
 * Stand-in for the AMap navigation SDK 1.x engine (com.amap.api.navi), which no registry here
 * serves in a usable form (only a 10.x build with ARM libraries and another API). Written from the
 * app's callers only. There is no navigation engine: each listener added is told, on the main
 * thread, that the engine failed to start (onInitNaviFailure); a route calculation asked for
 * anyway calculates nothing and ends in onCalculateRouteFailure; navigation never starts.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    /** Route failure code: no navigation engine (not 2, which the app reads as a network error). */
    private static final int ERROR_NO_ENGINE = -1;

    private static AMapNavi sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<AMapNaviListener>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners.contains(listener)) {
                    listener.onInitNaviFailure();
                }
            }
        });
    }

    /** Calculates no route: returns false and reports the failure to the listeners. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(mListeners)) {
                    listener.onCalculateRouteFailure(ERROR_NO_ENGINE);
                }
            }
        });
        return false;
    }

    /** There is never a route to follow. */
    public boolean startNavi(int naviType) {
        return false;
    }

    /**
     * Does nothing; in the SDK this ends a running navigation, and none ever runs here.
     */
    public void stopNavi() {
    }

    /** Drops the listeners and the instance; the next getInstance makes a new one. */
    public void destroy() {
        synchronized (AMapNavi.class) {
            mListeners.clear();
            mMainHandler.removeCallbacksAndMessages(null);
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
