/*
 * Application entry point that does its setup only in the app's main process, identified by
 * matching the running process name to the package name. There it initializes AppUtils, caches the
 * version name and code in static fields, runs InitializeUtil and configures the tracker. MultiDex
 * is installed earlier, when the base context is attached, so onCreate can already load classes
 * from extra dex files. The instance also serves as the ITrackerContext handed to the tracker's
 * init call.
 */
package com.dorrorel.gcp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.foolchen.lib.tracker.data.TrackerMode;
import com.foolchen.lib.tracker.lifecycle.ITrackerContext;
import com.dorrorel.activity.tracker.ITrackerHelperExtImpl;
import com.dorrorel.comp.monitors.tracker.TrackerUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import java.util.List;

public class MyApplication extends Application implements ITrackerContext {
    public static boolean isCancelled;
    public static final String TAG = "MyApplication";
    /**
     * Set only in the main process. In any other process it stays null and versionCode stays 0.
     */
    public static String versionName;
    public static int versionCode;

    public static Context getContext() {
        return AppUtils.getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getProcessName yields "" when the pid is not found, which never equals the package name,
        // so setup is skipped in that case too.
        String currentProcess = getProcessName(this);
        if (currentProcess != null && currentProcess.equals(getPackageName())) {
            // initTracker reads the context through AppUtils, so AppUtils.init has to run before
            // the later steps.
            AppUtils.init(this);
            versionName = AppUtils.getVersionName();
            versionCode = AppUtils.getVersionCode();
            InitializeUtil.initialize();
            initTracker();
        }
    }

    private void initTracker() {
        // The channel property and the logged-in user id are given to TrackerUtil before init is
        // called with RELEASE mode.
        String channel = AppUtils.getChannelId();
        TrackerUtil.INSTANCE.addProperty("channel", channel);
        LoginPreferences instance = LoginPreferences.getInstance(AppUtils.getContext().getApplicationContext());
        if (instance.checkLogin()) {
            // The uid is turned into a String by concatenating it with "".
            TrackerUtil.INSTANCE.login("" + instance.getUid());
        }
        TrackerUtil.INSTANCE.setTrackerHelperExt(new ITrackerHelperExtImpl());
        TrackerUtil.INSTANCE.init(this, TrackerMode.RELEASE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    private String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The pid is matched against this process's own id. An entry with a null name is
            // skipped.
            if (info.pid == Process.myPid() && info.processName != null) {
                return info.processName;
            }
        }
        return "";
    }
}
