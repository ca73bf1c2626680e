/*
 * Turns the selected filter conditions into a key-to-value map for the list request. Each
 * condition type from 1 to 12 maps to a fixed key, and the values of all conditions of that type
 * are joined with "_". The work happens on a copy of the list. Each pass removes the conditions it
 * used, so later passes scan fewer entries. Price values (type 3) are first rewritten from an
 * option index to a range string.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SecondHandCarListHelper {
    /**
     * Example: conditions [type 1 value "3", type 3 value "2"] give pbid "3". seriesId is ""
     * because the copy still holds the price. price is "5_8", and because the copy is now empty,
     * no later keys are added.
     */
    public static Map<String, Object> buildBody(List<Condition> conditions) {
        Map<String, Object> result = new HashMap<>();

        // An empty list gives an empty map, so the request carries no filter keys.
        if (conditions.isEmpty()) {
            return result;
        }

        // Working on a copy keeps the removals in appendParams from changing the caller's list,
        // which is the presenter's live mConditions.
        List<Condition> copys = new ArrayList<>(conditions);
        // The call order decides which keys appear. Once an earlier pass has used up the copy,
        // every later key is left out instead of being set to "".
        buildBrands(result, copys);
        buildSeriesId(result, copys);
        buildPrice(result, copys);
        bulidCoty(result, copys);
        bulidMileage(result, copys);
        bulidLevel(result, copys);
        buildFrame(result, copys);
        bulidDisplacement(result, copys);
        bulidTransition(result, copys);
        bulidColor(result, copys);
        bulidOther(result, copys);
        bulidType(result, copys);

        return result;
    }

    private static void bulidType(Map<String, Object> result, List<Condition> list) {
        appendParams(12, "type", result, list);
    }

    private static void bulidOther(Map<String, Object> result, List<Condition> list) {
        appendParams(11, "other", result, list);
    }

    private static void bulidColor(Map<String, Object> result, List<Condition> list) {
        appendParams(10, "color", result, list);
    }

    private static void bulidTransition(Map<String, Object> result, List<Condition> list) {
        appendParams(9, "transition", result, list);
    }

    private static void bulidDisplacement(Map<String, Object> result, List<Condition> list) {
        appendParams(8, "displacement", result, list);
    }

    private static void buildFrame(Map<String, Object> result, List<Condition> list) {
        appendParams(7, "frame", result, list);
    }

    private static void bulidLevel(Map<String, Object> result, List<Condition> list) {
        appendParams(6, "level", result, list);
    }

    private static void bulidMileage(Map<String, Object> result, List<Condition> list) {
        appendParams(5, "mileage", result, list);
    }

    private static void bulidCoty(Map<String, Object> result, List<Condition> list) {
        appendParams(4, "coty", result, list);
    }

    private static void buildPrice(Map<String, Object> result, List<Condition> list) {
        appendParams(3, "price", result, list);
    }

    private static void buildSeriesId(Map<String, Object> result, List<Condition> list) {
        appendParams(2, "seriesId", result, list);
    }

    private static void buildBrands(Map<String, Object> result, List<Condition> list) {
        appendParams(1, "pbid", result, list);
    }

    /**
     * Walks the remaining conditions once and collects the values whose type matches into one
     * "_"-joined string under key. Matched entries are removed from the list.
     */
    private static void appendParams(@Condition.Type int type, String key, Map<String, Object> result, List<Condition> list) {
        // If the list is non-empty but has no match, the key is still put with "". The key is
        // omitted only when the list is already empty.
        if (!list.isEmpty()) {
            Iterator<Condition> iterator = list.iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                Condition condition = iterator.next();
                if (condition.getType() == type) {
                    // A price value is an option index, so it is mapped to its range text before
                    // being appended.
                    if (condition.getType() == 3) {
                        String text = rewriteValue(condition.getValue());
                        append(builder, text);
                    } else {
                        append(builder, condition.getValue());
                    }
                    // Removing the entry through the iterator is the only safe way to remove it
                    // while looping. It also keeps later passes from seeing it again.
                    iterator.remove();
                }
            }
            result.put(key, builder.toString());
        }
    }

    // Maps a price option index to its range value.
    private static String rewriteValue(String value) {
        // An index outside "1" to "8" is returned as it came in. Example: "3" becomes "8_12", and
        // "8" becomes the single value "50".
        switch (value) {
            case "1":
                value = "0_5";
                break;
            case "2":
                value = "5_8";
                break;
            case "3":
                value = "8_12";
                break;
            case "4":
                value = "12_18";
                break;
            case "5":
                value = "18_25";
                break;
            case "6":
                value = "25_35";
                break;
            case "7":
                value = "35_50";
                break;
            case "8":
                value = "50";
                break;
            default:
                break;
        }
        return value;
    }

    private static void append(StringBuilder builder, String value) {
        // Only values after the first get a "_" prefix, so ["12", "34"] becomes "12_34" with no
        // leading separator.
        if (builder.length() == 0) {
            builder.append(value);
        } else {
            builder.append("_").append(value);
        }
    }

}
