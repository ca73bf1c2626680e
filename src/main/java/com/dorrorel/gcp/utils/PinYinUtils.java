/*
 * Turns Chinese text into toneless lowercase pinyin, either as whole syllables or as one initial
 * letter per character, using pinyin4j and the first reading it lists for each character. Before
 * calling the library, both conversions look the whole keyword up in EXTRA_FULL_SPELL, a table of
 * place names whose characters have several readings, and return the stored spelling or initials
 * on a case-insensitive match. dealExtraAreas works on text that is already converted, rewriting
 * fixed syllables through the parallel EXTRAS and REPLACES arrays.
 */
package com.dorrorel.gcp.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {

    public static final String TAG = "PinYinUtils";

    /**
     * Parallel with REPLACES: dealExtraAreas rewrites EXTRAS[i] to REPLACES[i].
     */
    public static final String EXTRAS[] =
            {"dou", "zhang"};

    public static final String REPLACES[] =
            {"du", "chang"};

    public static final String EXTRA_AREA_CHINESE[] =
            {"都", "长"};

    /**
     * Each row is {Chinese name, full spelling, initials}. Only an exact whole-keyword match uses
     * a row, so longer text that merely contains 重庆 still goes through the library.
     */
    private static final String[][] EXTRA_FULL_SPELL = new String[][]{
            {"六安", "luan", "la"},
            {"蚌埠", "bengbu", "bb"},
            {"重庆", "chongqing", "cq"},
            {"厦门", "xiamen", "xm"},
            {"那曲", "naqu", "nq"},
            {"喀什", "kashi", "ks"},
            {"成都", "chengdu", "cd"},
            {"昌都", "changdu", "cd"},
            {"长沙", "changsha", "cs"},
            {"长春", "changchun", "cc"},
            {"长治", "changzhi", "cz"}
    };


    public static String getFirstSpell(String keyword) {
        String firstSpell = extraFirstSpell(keyword);
        if (!TextUtil.isEmpty(firstSpell)) {
            return firstSpell;
        }

        StringBuilder pinyinBuffer = new StringBuilder();
        char[] characters = keyword.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < characters.length; i++) {
            // Characters above 128 go to pinyin4j, and the first letter of their first reading is
            // kept; a character with no reading (null) is dropped. ASCII characters pass through
            // as they are.
            if (characters[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(characters[i], defaultFormat);
                    if (temp != null) {
                        pinyinBuffer.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinBuffer.append(characters[i]);
            }
        }
        // \W strips everything except letters, digits and underscore. Example: "北京 1" builds b, j,
        // space, 1 and returns bj1.
        return pinyinBuffer.toString().replaceAll("\\W", "").trim();
    }

    public static String getFullSpell(String keyword) {

        String fullSpell = extraFullSpell(keyword);
        if (!TextUtil.isEmpty(fullSpell)) {
            return fullSpell;
        }

        StringBuilder pinyinBuffer = new StringBuilder();
        final char[] characters = keyword.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char character : characters) {
            // Unlike getFirstSpell, the result is not filtered: spaces and punctuation stay, and
            // syllables are joined with no separator, so 北京 gives beijing.
            if (character > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(character, defaultFormat);
                    if (temp != null && temp.length > 0) {
                        pinyinBuffer.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    Logger.e(TAG, "keyword = " + keyword);
                    e.printStackTrace();
                }
            } else {
                pinyinBuffer.append(character);
            }
        }
        return pinyinBuffer.toString();
    }

    /**
     * Scans every row without breaking, so a later match would win. Returns null when nothing
     * matches, which makes the callers fall through to the library.
     */
    private static String extraFullSpell(String keyword) {
        String fullSpell = null;
        for (String[] array : EXTRA_FULL_SPELL) {
            if (array[0].equalsIgnoreCase(keyword)) {
                fullSpell = array[1];
            }
        }
        return fullSpell;
    }

    /**
     * Same lookup as extraFullSpell but returns the initials column.
     */
    private static String extraFirstSpell(String keyword) {
        String firstSpell = null;
        for (String[] array : EXTRA_FULL_SPELL) {
            if (array[0].equalsIgnoreCase(keyword)) {
                firstSpell = array[2];
            }
        }
        return firstSpell;
    }

    /**
     * Replaces every occurrence of each syllable anywhere in the text, so chengdou becomes chengdu
     * and zhangsha becomes changsha. Null or empty input is returned untouched, and replaceAll
     * reads each EXTRAS entry as a regex.
     */
    public static String dealExtraAreas(String transProvince) {
        if (!TextUtils.isEmpty(transProvince)) {
            for (int i = 0; i < EXTRAS.length; i++) {
                if (transProvince.contains(EXTRAS[i])) {
                    transProvince = transProvince.replaceAll(EXTRAS[i], REPLACES[i]);
                }
            }
        }
        return transProvince;
    }
}
