/*
 * Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat), which no registry here serves.
 * Written from the app's callers only. It records nothing and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
