package com.dorrorel.gcp.ui;

import android.content.Context;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.utils.SystemUtil;

/**
 * App-wide state of the 1.x/2.x screens. The application itself is MyApplication: the context, version and channel
 * come from {@link AppUtils}, which it initialises.
 */
public class GCPApplication {
    /**
     * The instance is created eagerly. The constructor is private, so getInstance is the only way
     * to reach it.
     */
    private static final GCPApplication INSTANCE = new GCPApplication();

    /** The launch screen while it shows, so that a push that opens a page can end it. */
    public static EntryActivity entryActivity;

    /** Set when the app was opened from a lottery push. */
    public static boolean isPush = false;

    private GCPApplication() {
    }

    public static GCPApplication getInstance() {
        return INSTANCE;
    }

    /**
     * These getters delegate to AppUtils, so their values are whatever MyApplication set up there.
     */
    public static Context getContext() {
        return AppUtils.getContext();
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }

    /**
     * The device id the old requests send as SN (the IMEI, or the Android id without one).
     */
    public String getDeviceId_2() {
        // The id is read again on every call; it is not cached here.
        return SystemUtil.getDeviceId(getContext());
    }

    /**
     * The distribution channel declared in the manifest.
     */
    public String getChannel() {
        return AppUtils.getChannelId();
    }
}
