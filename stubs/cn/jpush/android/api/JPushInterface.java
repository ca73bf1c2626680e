/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry here serves. Written from
 * the app's callers only. There is no push server: nothing registers and nothing is ever
 * delivered. The alias and tags the app sets are kept in memory and reported back as accepted
 * (code 0), on the main thread, as the app's callers expect; stop/resume is remembered.
 * The action and extra names are the ones the app's own receivers read.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final int RESULT_OK = 0;
    private static final String PREFS_NAME = "jpush_standin";
    private static final String KEY_STOPPED = "push_stopped";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    /**
     * Does nothing here, while JPush's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** Replaces the tags; the alias stays as it is. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, sAlias, tags, callback);
    }

    /** Replaces alias and tags (a null tag set leaves the tags unchanged). */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        final String newAlias;
        final Set<String> newTags;
        synchronized (JPushInterface.class) {
            // A null alias sets null here. JPush leaves the alias unchanged for null and clears it
            // only for an empty string.
            sAlias = alias;
            if (tags != null) {
                sTags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
            }
            newAlias = sAlias;
            newTags = sTags;
        }
        if (callback != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(RESULT_OK, newAlias, new LinkedHashSet<String>(newTags));
                }
            });
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
