/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.utils.DeviceConfig), which no registry
 * here serves. Written from the app's callers only: they read the application context from the
 * static field "context" (to build layout managers, read preferences). It is filled when the
 * class is first used, from the running application, and by UMShareAPI.get(context).
 */
package com.umeng.socialize.utils;

import android.app.Application;
import android.content.Context;

public class DeviceConfig {

    public static Context context = currentApplication();

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The process's Application, or null before one exists. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
