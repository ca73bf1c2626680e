package com.dorrorel.gcp.utils.jpush;

import android.content.Context;

import com.dorrorel.gcp.utils.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Runs alias and tag requests on JPush, each under a sequence number that callers take from
 * {@link #sequence}.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /**
     * Sign-out (SettingFragment#exitPush): the device stops being the user's alias, so pushes
     * addressed to the user no longer reach it, and keeps only the given tags (the chosen city).
     */
    public static final int ACTION_SIGN_OUT = 8;

    /**
     * The last sequence number handed out; callers increment it before each request.
     */
    public static int sequence = 1;

    /**
     * The only instance, since the constructor is private.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias
                    + "', isAliasAction=" + isAliasAction + '}';
        }
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    private TagAliasOperatorHelper() {
    }

    /**
     * The sequence only appears in the log line. It does not pick or order requests.
     */
    public void handleAction(Context context, final int sequence, final TagAliasBean bean) {
        if (context == null || bean == null) {
            return;
        }
        // Only sign-out is carried out. Any other action is logged and dropped.
        if (bean.action != ACTION_SIGN_OUT) {
            Logger.d(TAG, "unsupported action " + bean);
            return;
        }
        // The call gets a set, never null, even when the caller gave no tags.
        Set<String> tags = bean.tags == null ? new LinkedHashSet<String>() : bean.tags;
        // The empty alias is what unbinds the user. The application context keeps the pending
        // callback from holding an activity.
        JPushInterface.setAliasAndTags(context.getApplicationContext(), "", tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // The result code is only logged, and a failed request is not retried.
                Logger.d(TAG, "sequence " + sequence + " " + bean + " finished with code " + code);
            }
        });
    }
}
