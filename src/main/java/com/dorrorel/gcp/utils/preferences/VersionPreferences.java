/*
 * Caches one VersionModel in the private "version_info" file: url, update text, version code, an
 * open-event flag and a show-umeng string. get and set move the whole model in and out, while the
 * three getters read single fields with the same defaults that get uses. getInstance binds the
 * lazily built singleton to the file on its first call.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.model.VersionModel;

public class VersionPreferences {

    private SharedPreferences mPreferences;

    private final String KEY_VERSION_URL = "version_url";
    private final String KEY_VERSION_SHOW_UMENG = "version_show_umeng";
    private final String KEY_VERSION_CODE = "version_code";
    private final String KEY_VERSION_UPDATE_CONTENT = "version_update_content";
    private final String KEY_VERSION_IS_OPEN_EVENT = "version_is_open_event";

    private static class Holder {
        public static final VersionPreferences INSTANCE = new VersionPreferences();
    }

    public static VersionPreferences getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }

    private VersionPreferences init(Context context) {
        if (context == null) {
            context = AppUtils.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("version_info", Context.MODE_PRIVATE);
        }
        return this;
    }

    private VersionPreferences() {

    }

    /**
     * Absent ints read as -1 and absent strings as "", except the show-umeng value, which defaults
     * to "1".
     */
    public VersionModel get() {
        VersionModel versionModel = new VersionModel();

        versionModel.setIsOpenEvent(mPreferences.getInt(KEY_VERSION_IS_OPEN_EVENT, -1));
        versionModel.setShowumeng(mPreferences.getString(KEY_VERSION_SHOW_UMENG, "1"));
        versionModel.setUpdateContent(mPreferences.getString(KEY_VERSION_UPDATE_CONTENT, ""));
        versionModel.setVersionCode(mPreferences.getInt(KEY_VERSION_CODE, -1));
        versionModel.setVersionUrl(mPreferences.getString(KEY_VERSION_URL, ""));

        return versionModel;
    }

    /**
     * All five fields are written in one editor and one apply, which keeps them consistent with
     * each other for readers in this process.
     */
    public void set(VersionModel versionModel) {
        mPreferences.edit()
                .putInt(KEY_VERSION_IS_OPEN_EVENT, versionModel.getIsOpenEvent())
                .putString(KEY_VERSION_SHOW_UMENG, versionModel.getShowumeng())
                .putString(KEY_VERSION_UPDATE_CONTENT, versionModel.getUpdateContent())
                .putInt(KEY_VERSION_CODE, versionModel.getVersionCode())
                .putString(KEY_VERSION_URL, versionModel.getVersionUrl())
                .apply();
    }

    /**
     * Returns -1 when nothing has been saved, or after clear.
     */
    public int getVersionCode() {
        return mPreferences.getInt(KEY_VERSION_CODE, -1);
    }

    public String getVersionUrl() {
        return mPreferences.getString(KEY_VERSION_URL, "");
    }

    public String getVersonUpdateContent() {
        return mPreferences.getString(KEY_VERSION_UPDATE_CONTENT, "");
    }

    /**
     * Removes every key in version_info, so a later get returns the defaults listed above.
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
