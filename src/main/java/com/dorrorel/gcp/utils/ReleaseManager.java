/*
 * Static flags and helpers that show or hide debug-only UI and prompt for an app update. DEBUG
 * gates both the version label and the MAA switch, and both views are hidden when it is off.
 * manageUpdateForApp compares the version code saved in VersionPreferences with the installed one;
 * when the saved code is newer, it shows a confirm dialog that opens the saved version URL.
 */
package com.dorrorel.gcp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.utils.preferences.VersionPreferences;
import com.dorrorel.gcp.widget.DialogManager;

public class ReleaseManager {

    @Deprecated
    public static boolean DEBUG = false;

    public static boolean FIRST_ISSUE = false;

    public static boolean MAA_START = true;

    public static void configVersionVisible(TextView tvVersion) {
        if (DEBUG) {
            tvVersion.setVisibility(View.VISIBLE);
            tvVersion.setText(AppUtils.getVersionName());
        } else {
            tvVersion.setVisibility(View.GONE);
        }
    }

    public static void configMAASwitch(Switch sw) {
        if (DEBUG) {
            // The switch starts from MAA_START, not from a stored value. Toggling it calls enable
            // or disable on MAADebugUtil and toasts that the change takes effect only after
            // clearing the background and restarting.
            sw.setChecked(MAA_START);
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        MAADebugUtil.getInstance().enable();
                    } else {
                        MAADebugUtil.getInstance().disable();
                    }

                    UiUtils.toast(AppUtils.getContext(),
                            String.format("MAA(网宿加速)已%1$s,清理后台并重启后生效",
                                    isChecked ? "开启" : "关闭"));
                }
            });
        } else {
            sw.setVisibility(View.GONE);
        }
    }

    public static void manageUpdateForApp(final Context context, final VersionPreferences mVersionPreferences) {
        // Only a strictly greater saved code shows the dialog; an equal or older code does
        // nothing.
        if (mVersionPreferences.getVersionCode() > AppUtils.getVersionCode()) {
            DialogManager.getDialog(context, mVersionPreferences.getVersonUpdateContent(),
                    context.getString(R.string.text_confirm), context.getString(R.string.text_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // ACTION_VIEW with the URL lets the system choose an app to open it.
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mVersionPreferences.getVersionUrl())); //Url 就是你要打开的网址
                            context.startActivity(intent);
                        }
                    }, null, null).show();
        }
    }

    public static void debugWarning(Context context) {
    }
}
