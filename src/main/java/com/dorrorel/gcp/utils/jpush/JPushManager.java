/*
 * Wraps the JPush SDK for tag subscription and notification routing. The subscribed tags are kept
 * in a private SharedPreferences file. Every add or remove copies that stored set, edits the copy,
 * and sends the whole set together with the user uid as alias through setAliasAndTags. The stored
 * set is rewritten only when the SDK callback reports code 0, yet the methods return OK before
 * that callback runs. Separately, push extra JSON is mapped to a PushType and a Gson-built
 * PushModel, and the open methods start the matching screen.
 */
package com.dorrorel.gcp.utils.jpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment;
import com.dorrorel.gcp.ui.fragment.MyLotNumberFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.BreakRulesListFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.NewsWebViewFragment;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushManager {
    /**
     * Mutable: JPushReceiver overwrites it with "A" plus the registration id, and
     * clearPushAliasAndTags sends whatever value it holds at the time of the call.
     */
    protected static String GCP_YAOHAO_ALIAS = "GCPyaohao";
    private static String GCP_PUSH_TAGS_FILE_NAME = "JPushManager_tags";
    private static String GCP_PUSH_TAGS_FILE_KEY = "JPushManager_tags_key";
    /**
     * Prefix that removeCollectTags matches case-insensitively at the start of a stored tag.
     */
    public static final String COLLECT_PUSH_TAG = "sc";
    public static final String YAOHAO_PUSH_PREX = "yh";
    public static final String EXTRA_STYPE = "stype";
    private static final String TAG = "JPushManager";
    private static final String KEY_TYPE = "type";
    /**
     * Values of the "type" field in push extra JSON; getPushType maps 1 to 4 onto PushType, and
     * any other integer maps to DEFAULT.
     */
    private static final int KEY_PUSH_TYPE_CAR_NEWS = 1;
    private static final int KEY_PUSH_TYPE_CAR_SERIES_DETAIL = 2;
    private static final int KEY_PUSH_TYPE_CAR_DETAIL = 3;
    private static final int KEY_PUSH_TYPE_BREAKE_RULES = 4;

    public enum PushType {
        news,
        CarSeriesDetail,
        CarDetail,
        BREAK_RULES,
        DEFAULT
    }

    public enum UpdateTagResult {
        AlreadySet,
        JPushServiceFail,
        NetWorkFail,
        ReadSharedPreferenceFail,
        OK_NO_SET,
        OK,
    }

    /**
     * Filled by Gson by matching JSON field names; int fields absent from the JSON stay 0.
     */
    protected static class PushModel {
        public PushType type;
        public String url;
        public String name;
        public int seriesid;
        public int newsid;
        public int carId;
        public int stype;
    }

    /**
     * Created lazily on first use and then shared by every caller for the life of the process.
     */
    private static SharedPreferences yaoHaoSP;

    private static SharedPreferences getAliasSaveFile(Context context) {
        // Uses the application context, so the cached preferences object never holds on to an
        // activity.
        context = context.getApplicationContext();
        if (yaoHaoSP == null) {
            yaoHaoSP = context.getSharedPreferences(GCP_PUSH_TAGS_FILE_NAME, Context.MODE_PRIVATE);
        }
        return yaoHaoSP;
    }

    private static void saveAllTags(Context context, Set<String> tags) {
        SharedPreferences sp = getAliasSaveFile(context);
        // apply writes asynchronously; the set stored is the one the SDK callback reported.
        sp.edit().putStringSet(GCP_PUSH_TAGS_FILE_KEY, tags).apply();
    }

    private static Set<String> getAllPushTags(Context context) {
        SharedPreferences sp = getAliasSaveFile(context);
        if (sp == null) {
            return null;
        }
        // A missing key yields an empty set. A copy is returned because Android forbids modifying
        // the set instance that getStringSet hands back, and callers edit the result.
        Set<String> alias = sp.getStringSet(GCP_PUSH_TAGS_FILE_KEY, new HashSet<String>());
        return new HashSet<String>(alias);
    }

    /**
     * Replaces alias and tags together in one call, which is why every update sends the complete
     * tag set rather than a change list.
     */
    public static void setPushAliasAndTags(Context context, Set<String> tags, TagAliasCallback callback) {
        context = context.getApplicationContext();
        LoginPreferences loginPreferences = LoginPreferences.getInstance(context);
        JPushInterface.setAliasAndTags(context, "" + loginPreferences.getUid(), tags, callback);
    }

    private static void clearPushAliasAndTags(Context context, TagAliasCallback callback) {
        context = context.getApplicationContext();
        // Sends an empty tag set, so all tags are replaced on the SDK side.
        JPushInterface.setAliasAndTags(context, GCP_YAOHAO_ALIAS, new HashSet<String>(), callback);
    }

    /**
     * Turns SDK debug mode off, then re-sends the stored tags so the server matches local storage
     * after start-up.
     */
    public static void init(Context context) {
        JPushInterface.init(context);
        JPushInterface.setDebugMode(false);
        UpdateAllTags(context);
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void UpdateAllTags(final Context context) {

        Set<String> allPushTags = getAllPushTags(context);
        if (allPushTags == null) {
            return;
        }
        String all = "";
        for (String str : allPushTags) {
            all = all + str + "==";
        }

        // On code 0 the stored set is replaced by the set the SDK reports back.
        setPushAliasAndTags(context, allPushTags, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    saveAllTags(context, set);
                } else {
                    tostUpdateTagsFailInfo(context, s, null, null);
                }
            }
        });
        return;
    }

    /**
     * 添加订阅tag
     */
    public static UpdateTagResult addTags(Context context, final String... tags) {
        // A null array throws, while an empty array passes this check and then returns AlreadySet,
        // because containsAll of an empty list is true.
        if (tags == null) {
            throw new IllegalArgumentException("tags can not null");
        }
        Set<String> allPushTags = getAllPushTags(context);
        if (allPushTags == null) {
            return UpdateTagResult.ReadSharedPreferenceFail;
        }
        // No request is made when every tag is already stored.
        if (allPushTags.containsAll(Arrays.asList(tags))) {
            return UpdateTagResult.AlreadySet;
        }
        // Captured once so the callback, which runs later, uses the application context.
        final Context applicationContext = context.getApplicationContext();
        for (String str : tags) {
            allPushTags.add(str);
        }
        // Example: stored {sc1} and addTags("sc1", "yh2") sends {sc1, yh2} and returns OK at once;
        // storage changes only if the callback reports code 0.
        setPushAliasAndTags(applicationContext, allPushTags, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    saveAllTags(applicationContext, set);
                } else {
                    tostUpdateTagsFailInfo(applicationContext, s, null, tags);
                }
            }
        });
        return UpdateTagResult.OK;
    }

    /**
     * 删除订阅tag
     */
    public static UpdateTagResult removeTags(Context context, final String... tags) {
        if (tags == null) {
            throw new IllegalArgumentException("tags can not null");
        }
        Set<String> allPushTags = getAllPushTags(context);
        if (allPushTags == null) {
            return UpdateTagResult.ReadSharedPreferenceFail;
        }
        // If any requested tag is not stored, nothing is removed, not even the stored ones.
        // Example: stored {a} and removeTags("a", "b") returns OK_NO_SET and a is kept.
        if (!allPushTags.containsAll(Arrays.asList(tags))) {
            return UpdateTagResult.OK_NO_SET;
        }
        final Context applicationContext = context.getApplicationContext();
        for (String str : tags) {
            allPushTags.remove(str);
        }
        setPushAliasAndTags(applicationContext, allPushTags, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    saveAllTags(applicationContext, set);
                } else {
                    tostUpdateTagsFailInfo(applicationContext, s, tags, null);
                }
            }
        });
        return UpdateTagResult.OK;
    }

    /**
     * 删除所有收藏tag
     */
    public static UpdateTagResult removeCollectTags(Context context) {

        // Works on a copy, because removing from the set being iterated would throw
        // ConcurrentModificationException.
        Set<String> allPushTags = getAllPushTags(context);
        if (allPushTags == null) {
            return UpdateTagResult.ReadSharedPreferenceFail;
        }

        Set<String> finalallPushTags = new HashSet<String>();

        finalallPushTags.addAll(allPushTags);

        final Context applicationContext = context.getApplicationContext();

        boolean hasRemove = false;

        for (String str : allPushTags) {
            // Matches tags whose first characters equal the prefix ignoring case: "SC12" and
            // "sc12" are removed, while "s" is kept because it is shorter than the prefix.
            if (str != null && str.length() >= COLLECT_PUSH_TAG.length() && COLLECT_PUSH_TAG.equalsIgnoreCase(str.substring(0, COLLECT_PUSH_TAG.length())) == true) {
                finalallPushTags.remove(str);
                hasRemove = true;
            }
        }
        if (hasRemove) {
            // This callback has no failure branch; on a non-zero code the stored set is left
            // unchanged.
            setPushAliasAndTags(applicationContext, finalallPushTags, new TagAliasCallback() {

                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    if (i == 0) {
                        saveAllTags(applicationContext, set);
                    }
                }
            });
            return UpdateTagResult.OK;
        } else {
            // Returned when no stored tag matched the prefix, so no request is sent.
            return UpdateTagResult.AlreadySet;
        }

    }

    /**
     * 在一次操作中既有添加tag同时有删除tag
     */
    public static UpdateTagResult removeTogetherAndTags(Context context, final String[] removeTags, String[] addTags) {
        if (removeTags == null || addTags == null) {
            throw new IllegalArgumentException("tags can not null");
        }
        Set<String> allPushTags = getAllPushTags(context);
        if (allPushTags == null) {
            return UpdateTagResult.ReadSharedPreferenceFail;
        }
        boolean addTagsAllPresent = allPushTags.containsAll(Arrays.asList(addTags));
        // removeTagMissing is true when at least one tag to remove is already missing, so the
        // request is skipped once every added tag exists and some removed tag is gone, even if
        // other removed tags are still there.
        boolean removeTagMissing = !allPushTags.containsAll(Arrays.asList(removeTags));
        if (addTagsAllPresent && removeTagMissing) {
            return UpdateTagResult.OK;
        }
        final Context applicationContext = context.getApplicationContext();
        // Removal runs before addition, so a tag listed in both arrays ends up present.
        for (String str : removeTags) {
            allPushTags.remove(str);
        }
        for (String str : addTags) {
            allPushTags.add(str);
        }
        setPushAliasAndTags(applicationContext, allPushTags, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    saveAllTags(applicationContext, set);
                } else {
                    tostUpdateTagsFailInfo(applicationContext, s, removeTags, addTags);
                }
            }
        });
        return UpdateTagResult.OK;
    }

    /**
     * A null input, invalid JSON, or a missing or non-integer "type" field all lead to null.
     * Example: {"type":2} gives CarSeriesDetail and {"type":9} gives DEFAULT.
     */
    public static PushType getPushType(String pushExtraString) {
        if (null != pushExtraString) {
            try {
                JSONObject jsonObject = new JSONObject(pushExtraString);
                int type = jsonObject.getInt(KEY_TYPE);
                switch (type) {
                    case KEY_PUSH_TYPE_CAR_NEWS:
                        return PushType.news;
                    case KEY_PUSH_TYPE_CAR_SERIES_DETAIL:
                        return PushType.CarSeriesDetail;
                    case KEY_PUSH_TYPE_CAR_DETAIL:
                        return PushType.CarDetail;
                    case KEY_PUSH_TYPE_BREAKE_RULES:
                        return PushType.BREAK_RULES;
                    default:
                        return PushType.DEFAULT;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Any parsing exception is printed and turned into null.
     */
    protected static PushModel getModelFromString(String pushExtraString) {
        try {
            return new Gson().fromJson(pushExtraString, PushModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a new JPushEvent with no payload on the shared bus.
     */
    protected static void savePushState(Context context, PushModel model) {
        JPushEvent event = new JPushEvent();
        BusProvider.getInstance().post(event);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not an
     * activity, such as a receiver.
     */
    protected static void openYaoHaoPush(Context context) {
        Intent intent = ActivityHelper.createIntent(context, MyLotNumberFragment.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads url and newsid from the model, so the model must be non-null; the share values are
     * fixed for this path.
     */
    public static void openNewsDetail(Context context, PushModel model) {
        Bundle bundle = new Bundle();
        //为了主动加载data
        bundle.putBoolean("is_get_news_data", true);
        bundle.putInt("share_show_type", 2);
        bundle.putInt("share_from_type", 6);
        bundle.putString("url", model.url);
        bundle.putInt("newsid", model.newsid);
        Intent intent = ActivityHelper.createSinaIntent(context, NewsWebViewFragment.class.getName(), bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads seriesid, name and stype from the model; the model must be non-null.
     */
    public static void openCarSeriesDetail(Context context, PushModel model) {
        Bundle bundle = new Bundle();
        bundle.putInt("series_id", model.seriesid);
        bundle.putString("series_name", model.name);
        bundle.putInt(EXTRA_STYPE, model.stype);
        bundle.putInt("share_show_type", 1);
        bundle.putInt("share_from_type", 1);
        Intent intent = ActivityHelper.createIntent(context, CarSeriesFragment.class.getName(), bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads carId, name and stype from the model; the model must be non-null.
     */
    public static void openCarDetail(Context context, PushModel model) {
        Bundle bundle = new Bundle();
        bundle.putInt("car_id", model.carId);
        bundle.putString("name", model.name);
        bundle.putInt(EXTRA_STYPE, model.stype);
        Intent intent = ActivityHelper.createSinaIntent(context, CarSummaryFragment.class.getName(), bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes on only stype from the model.
     */
    public static void openBreakRules(Context context, PushModel model) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STYPE, model.stype);
        Intent intent = ActivityHelper.createIntent(context, BreakRulesListFragment.class.getName(), bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void tostUpdateTagsFailInfo(final Context context, String s, String[] removeTags, String[] addTtags) {
    }
}
