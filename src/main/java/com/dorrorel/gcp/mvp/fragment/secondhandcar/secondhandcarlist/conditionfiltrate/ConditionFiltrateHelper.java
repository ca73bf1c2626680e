/*
 * Builds the fixed catalogue of filter options that the drawer shows. It returns a flat list in
 * which each group title string is followed directly by that group's Condition entries. The groups
 * come in the order of the calls in buildConditions, from car age to "other". Each group uses its
 * own type number. The string ids inside a group are not sequential and repeat across groups.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionfiltrate;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConditionFiltrateHelper {
    /**
     * The list mixes String titles with Condition objects, so consumers must check each element's
     * type. For example, element 0 is "车龄" and elements 1 to 6 are its six conditions. Reordering
     * these calls reorders the sections on screen.
     */
    public static Collection<Object> buildConditions() {
        List<Object> conditions = new ArrayList<>();

        buildCarAge(conditions);

        buildMileage(conditions);

        buildLevel(conditions);

        buildFrame(conditions);

        buildDisplacement(conditions);

        buildTransition(conditions);

        buildColor(conditions);

        buildType(conditions);

        buildOther(conditions);

        return conditions;
    }

    /**
     * The two entries are listed with id "2" before id "1", so display order does not follow the
     * ids.
     */
    private static void buildOther(List<Object> conditions) {
        conditions.add("其他");
        conditions.add(createCondition(11, "准新车", "2"));
        conditions.add(createCondition(11, "新上车源", "1"));
    }

    /**
     * Type 12 is the largest type used in this catalogue, though the group appears before "other"
     * (type 11).
     */
    private static void buildType(List<Object> conditions) {
        conditions.add("来源");
        conditions.add(createCondition(12, "个人车源", "1"));
        conditions.add(createCondition(12, "商家车源", "2"));
    }

    /**
     * Colour ids run from "1" to "14" in display order, and the last entry is the catch-all "其他".
     */
    private static void buildColor(List<Object> conditions) {
        conditions.add("颜色");
        conditions.add(createCondition(10, "黑色", "1"));
        conditions.add(createCondition(10, "白色", "2"));
        conditions.add(createCondition(10, "银灰色", "3"));
        conditions.add(createCondition(10, "深灰色", "4"));
        conditions.add(createCondition(10, "香槟色", "5"));
        conditions.add(createCondition(10, "红色", "6"));
        conditions.add(createCondition(10, "蓝色", "7"));
        conditions.add(createCondition(10, "绿色", "8"));
        conditions.add(createCondition(10, "黄色", "9"));
        conditions.add(createCondition(10, "橙色", "10"));
        conditions.add(createCondition(10, "咖啡色", "11"));
        conditions.add(createCondition(10, "紫色", "12"));
        conditions.add(createCondition(10, "多彩色", "13"));
        conditions.add(createCondition(10, "其他", "14"));
    }

    /**
     * Id "2" is listed first here, so the first option shown is not the lowest id.
     */
    private static void buildTransition(List<Object> conditions) {
        conditions.add("变速箱");
        conditions.add(createCondition(9, "自动", "2"));
        conditions.add(createCondition(9, "手动", "1"));
    }

    /**
     * Seven ranges with ids "1" to "7" in display order.
     */
    private static void buildDisplacement(List<Object> conditions) {
        conditions.add("排量");
        conditions.add(createCondition(8, "1.0L及以下", "1"));
        conditions.add(createCondition(8, "1.1-1.6L", "2"));
        conditions.add(createCondition(8, "1.7-2.0L", "3"));
        conditions.add(createCondition(8, "2.1-2.5L", "4"));
        conditions.add(createCondition(8, "2.6-3.0L", "5"));
        conditions.add(createCondition(8, "3.1-4.0L", "6"));
        conditions.add(createCondition(8, "4.0以上", "7"));
    }

    private static void buildFrame(List<Object> conditions) {
        conditions.add("结构");
        conditions.add(createCondition(7, "两厢", "1"));
        conditions.add(createCondition(7, "三厢", "2"));
    }

    /**
     * Nine entries with ids "1" to "9". The same ids appear in other groups, so an id only
     * identifies an option together with its type.
     */
    private static void buildLevel(List<Object> conditions) {
        conditions.add("级别");
        conditions.add(createCondition(6, "微型车", "1"));
        conditions.add(createCondition(6, "小型车", "2"));
        conditions.add(createCondition(6, "紧凑型车", "3"));
        conditions.add(createCondition(6, "中型车", "4"));
        conditions.add(createCondition(6, "中大型车", "5"));
        conditions.add(createCondition(6, "豪华车", "6"));
        conditions.add(createCondition(6, "SUV", "7"));
        conditions.add(createCondition(6, "MPV", "8"));
        conditions.add(createCondition(6, "跑车", "9"));
    }

    private static void buildMileage(List<Object> conditions) {
        conditions.add("里程");
        conditions.add(createCondition(5, "1万公里内", "1"));
        conditions.add(createCondition(5, "3万公里内", "2"));
        conditions.add(createCondition(5, "6万公里内", "3"));
        conditions.add(createCondition(5, "10万公里内", "4"));
    }

    /**
     * The ids are "21", "22", "23", "5", "8" and "11", so code must not assume they follow display
     * order.
     */
    private static void buildCarAge(List<Object> conditions) {
        conditions.add("车龄");
        conditions.add(createCondition(4, "1年内", "21"));
        conditions.add(createCondition(4, "2年内", "22"));
        conditions.add(createCondition(4, "3年内", "23"));
        conditions.add(createCondition(4, "3-5年", "5"));
        conditions.add(createCondition(4, "5-8年", "8"));
        conditions.add(createCondition(4, "8年以上", "11"));
    }

    /**
     * The type argument is annotated with Condition.Type, which limits it to that annotation's
     * values.
     */
    private static Condition createCondition(@Condition.Type int type, String name, String id) {
        return new Condition(type, name, id);
    }
}
