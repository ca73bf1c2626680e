/*
 * Text helpers: a clipboard copy that picks the old or new clipboard API by SDK level, a
 * whitespace trim, a null-aware emptiness test and a weighted length for mixed Chinese and Latin
 * text.
 */
package com.dorrorel.gcp.utils;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.ClipboardManager;
import android.text.TextUtils;

public class TextUtil {

    /**
     * Exceptions from the clipboard service are swallowed, so a failed copy is silent.
     */
    public static void copy(Context context, String copyLable, String content) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(copyLable, content);
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 增加对于空格不合法的trim
     */
    public static CharSequence trim(CharSequence s) {
        if (s == null) {
            return null;
        }
        if (s.length() == 0) {
            return "";
        }
        int len = s.length();
        int st = 0;

        while ((st < len) && (s.charAt(st) == ' ' || s.charAt(st) == '\u00A0' || s.charAt(st) == '\n' || s.charAt(st) == '\r')) {
            st++;
        }
        // The trailing loop drops only spaces, \n and \r, so a trailing non-breaking space is kept
        // while a leading one is removed.
        while ((st < len) && (s.charAt(len - 1) == ' ' || s.charAt(len - 1) == '\n' || s.charAt(len - 1) == '\r')) {
            len--;
        }
        return s.subSequence(st, len);
    }

    public static boolean isEmpty(CharSequence str) {
        // The literal text "null" also counts as empty, which catches values built as "" + null.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * 根据Unicode编码判断中文汉字和符号
     */
    public static int calAccurateLength(@NonNull String context) {
        char[] chars = context.toCharArray();

        float length = 0;
        for (char aChar : chars) {
            if (aChar >= 0x0391 && aChar <= 0XFFE5) { /* 中文字 */
                length++;
            } else if (aChar >= 65 && aChar <= 90) {   /* 大写英文字母 */
                length += 0.75f;
            }
            else { /* 小写英文字母，标点符号等 */
                length += 0.5f;
            }
        }
        // Weights are summed, then truncated: "Ab中" gives 0.75 + 0.5 + 1 = 2.25, returned as 2.
        return (int) length;
    }
}
