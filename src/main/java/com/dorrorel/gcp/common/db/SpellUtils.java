package com.dorrorel.gcp.common.db;

import com.dorrorel.gcp.utils.PinYinUtils;

/**
 * Pinyin spellings of the names stored in the search table (the app's {@link PinYinUtils}).
 */
public class SpellUtils {

    private SpellUtils() {
    }

    /**
     * Full pinyin of text, exactly as PinYinUtils returns it.
     */
    public static String getFullSpell(String text) {
        return PinYinUtils.getFullSpell(text);
    }

    /**
     * Initials only, exactly as PinYinUtils returns them.
     */
    public static String getFirstSpell(String text) {
        return PinYinUtils.getFirstSpell(text);
    }
}
