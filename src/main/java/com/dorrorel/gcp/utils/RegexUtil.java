/*
 * Regex checks for user names and digit positions. A name must be one to four characters, each a
 * CJK ideograph in the range 4e00–9fa5, an underscore or an ASCII letter. The digit helpers report
 * where the first digit starts and where the last digit ends, returning -1 when the string has no
 * digit.
 */
package com.dorrorel.gcp.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    private static final String REGEX_CHECK_USER_NAME =
            "^[\\u4e00-\\u9fa5_a-zA-Z]{1,4}$";
    private static final String REGEX_CHECK_NUMBER =
            "[0-9]";

    /**
     * 匹配名字
     *
     * @param name
     * @return
     */
    public static boolean regexCheckName(String name) {
        // Null or empty names fail without compiling the pattern, and any exception during
        // matching also yields false.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            Pattern pattern = Pattern.compile(REGEX_CHECK_USER_NAME);
            Matcher info = pattern.matcher(name);
            return info.matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean regNameOk(String name) {
        // Same test through String.matches, without the empty check or the exception handling.
        return name.matches(REGEX_CHECK_USER_NAME);
    }

    /**
     * 获取数字开始位置
     *
     * @param string
     * @return
     */
    public static int getNumberStart(String string) {
        if (TextUtils.isEmpty(string)) {
            return -1;
        }
        int result = -1;
        try {
            Pattern pattern = Pattern.compile(REGEX_CHECK_NUMBER);
            Matcher matcher = pattern.matcher(string);
            // Index of the first digit, for example 3 for abc12d3.
            if (matcher.find()) {
                result = matcher.start();
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 获取数字结束位置
     *
     * @param string
     * @return
     */
    public static int getNumberEnd(String string) {
        if (TextUtils.isEmpty(string)) {
            return -1;
        }
        int result = -1;
        try {
            Pattern pattern = Pattern.compile(REGEX_CHECK_NUMBER);
            Matcher matcher = pattern.matcher(string);
            if (matcher.find()) {
                // Keeps the end of the last single-digit match, that is, the index just after the
                // last digit anywhere in the string: 7 for abc12d3. The digits need not be
                // contiguous, so a1b2 gives 4.
                result = matcher.end();
                while (matcher.find()) {
                    result = matcher.end();
                }
            }
        } catch (Exception ignored) {
        }

        return result;
    }
}
