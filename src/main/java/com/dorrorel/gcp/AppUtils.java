package com.dorrorel.gcp;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds the application context from MyApplication.onCreate on, and reads the app's own version and
 * channel from the package manager.
 */
public class AppUtils {

    /**
     * Manifest meta-data key under which the distribution channel is declared.
     */
    private static final String META_CHANNEL = "UMENG_CHANNEL";

    private static Context sContext;

    /**
     * Keeps the application context (never an activity, so nothing is leaked).
     */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    /**
     * The application context; null before init has run.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * versionCode of the installed package, 0 if it can't be read.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * versionName of the installed package, "" if it can't be read.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The channel declared in the manifest meta-data, "" when none is declared.
     */
    public static String getChannelId() {
        if (sContext == null) {
            return "";
        }
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(META_CHANNEL) != null) {
                // A numeric channel is stored as a number in the meta-data, so it is read as an object.
                return String.valueOf(metaData.get(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    private static PackageInfo getPackageInfo() {
        if (sContext == null) {
            return null;
        }
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
