/*
 * Static helpers for a player screen: debug logging under one tag, toasts, keeping the screen
 * awake, logging messages for SDK license result codes, formatting millisecond times as clock
 * text, checking input for forbidden characters, and turning a Uri into a path string. The only
 * shared state is the logging switch and the tag, so each method can be called on its own.
 */
package com.norrarel.library.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Locale;

public class PlayerUtil {
    private static boolean mbPrintLog = true;

    /**
     * Writes a debug line under TAG only while mbPrintLog is true.
     */
    public static void output(String strInfo) {
        if (mbPrintLog) {
            Log.d(TAG, strInfo);
        }
    }

    public static void showToast(Context context, String message, boolean bLongShow) {
        int iLen = Toast.LENGTH_SHORT;
        if (bLongShow) {
            iLen = Toast.LENGTH_LONG;
        }
        Toast.makeText(context, message, iLen).show();
    }

    /**
     * Adds keep-screen-on to the activity's window when bBackLight is true and clears it
     * otherwise; a null activity is ignored.
     */
    public static void controlBackLight(Activity activity, boolean bBackLight) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if(bBackLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Maps a license result code to message text and logs it under TAG for every nonzero code;
     * nothing is shown on screen. Unlisted codes get the default message.
     */
    public static void showLicenseInfo(Context context, int iErrCode) {
        String strMsg = "";
        switch (iErrCode) {
            case  0:
                strMsg = "success";
                break;
            case  21:
                strMsg = "license没更新";
                break;
            case  22:
                strMsg = "网络错误";
                break;
            case  23:
                strMsg = "license格式错误";
                break;
            case  31:
                strMsg = "sdk过期";
                break;
            default:
                strMsg = "未知错误!";
        }

        if (iErrCode != 0) {
            Log.d(TAG, "showLicenseInfo: " + strMsg);
        }
    }

    /**
     * Same pattern as showLicenseInfo with its own code table (1 to 8 and 11 to 13); code 0 logs
     * nothing.
     */
    public static void showLicenseErr(Context context, int iErrCode) {
        String strMsg = "";
        switch (iErrCode) {
            case  0:
                strMsg = "success";
                break;
            case  1:
                strMsg = "appname不一致，禁止";
                break;
            case  2:
                strMsg = "验证不通过，禁止";
                break;
            case  3:
                strMsg = "账号无设置，禁止";
                break;
            case  4:
                strMsg = "多SDK账号信息不一致，禁止";
                break;
            case  5:
                strMsg = "目录错误，禁止";
                break;
            case  6:
                strMsg = "内存不足，禁止";
                break;
            case  7:
                strMsg = "平台不支持，禁止";
                break;
            case  8:
                strMsg = "sdk信息不存在，禁止";
                break;
            case  11:
                strMsg = "无更新，禁止";
                break;
            case  12:
                strMsg = "网络错误，禁止";
                break;
            case  13:
                strMsg = "license格式错误，禁止";
                break;
            default:
                strMsg = "未知错误!";
        }

        if (iErrCode != 0) {
            Log.d(TAG, "showLicenseErr: " + strMsg);
        }
    }

    public static final String TAG = "ArcPlayerSample";

    /**
     * Integer division drops the milliseconds. Example: 3725000 gives 3725 s, which is 5 s, 62 %
     * 60 = 2 min and 1 h, so "01:02:05"; 125000 gives "02:05" because hours is 0. Hours do not
     * wrap at 24.
     */
    public static String stringForTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        if (hours == 0) {
            return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * The format follows the duration text so position and duration match. A duration with three
     * colon-separated parts forces hours, so 65000 against "01:30:00" gives "00:01:05". Any other
     * part count prints only minutes and seconds, even when millis is an hour or more. An empty or
     * null durationTxt falls back to stringForTime(millis).
     */
    public static String stringForTime(long millis, String durationTxt) {
        if(TextUtils.isEmpty(durationTxt)) return stringForTime(millis);
        String[] split = durationTxt.split(":");
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        if (split.length == 3) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Returns false for null or empty input, or when any character is a backslash, asterisk, angle
     * bracket, pipe or newline.
     */
    public static boolean isInputTextValid(String strInput) {
        if (strInput == null || strInput.length() == 0) {
            return false;
        }

        final String illegal = "\\*<>|\n";

        int iLen = illegal.length();
        boolean bValid = true;
        int iInput = strInput.length();
        for (int i = 0; i < iInput; i++) {
            for (int j = 0; j < iLen; j++) {
                if (strInput.charAt(i) == illegal.charAt(j)) {
                    bValid = false;
                    // Only ends the inner scan; once bValid is false it stays false, so the result
                    // holds even though the outer loop keeps running.
                    break;
                }
            }
        }

        return bValid;
    }


    /**
     * Returns null for a null uri or context, or when the content query finds no row or no DATA
     * column.
     */
    public static String uriToFilePath(Context context, Uri uri) {
        String path = null;
        if (uri == null || context == null) {
            return path;
        }
        Cursor cursor = null;
        Log.d(TAG,"uri="+uri.toString());
        // http and https uris are kept whole, with only %20 turned into spaces.
        if (uri.toString().startsWith("http://")) {
            path = uri.toString();
            path = path.replaceAll("%20", " ");
        } else if(uri.toString().startsWith("https://")){
            path = uri.toString();
            path = path.replaceAll("%20", " ");
        } else if (uri.toString().startsWith("file://")) {
            path = uri.toString();
            path = path.substring(7)
                    .replaceAll("%20", " ")
                    .replaceAll("%25", "%");
        } else {
            // Any other scheme is resolved through the content resolver, reading the DATA column
            // of the first row.
            cursor = context.getContentResolver().query(uri, null, null,null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return path;
    }
}
