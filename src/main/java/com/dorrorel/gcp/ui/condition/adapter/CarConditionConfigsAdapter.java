package com.dorrorel.gcp.ui.condition.adapter;

import com.dorrorel.gcp.ui.condition.data.Condition;

/**
 * The "more conditions" drawer: options grouped under titles (intake, energy, displacement, body,
 * gearbox, country, seats, drive, equipment), three to a row, each title across the whole row.
 * Like the level and price pages, the checked list holds every chosen condition, newest first;
 * only this page's options are toggled or reset here, the others stay as they were.
 */
public class CarConditionConfigsAdapter extends ConditionOptionsAdapter<Condition> {

    public CarConditionConfigsAdapter() {
        // Codes as the find-car search takes them (res/values/arrays.xml names the same codes for
        // energy, displacement, body, gearbox, country, drive and equipment); seats follow the
        // home screen's shortcut, where 7 seats is code 4.
        addGroup("进气形式", 3, "自然吸气", "涡轮增压", "机械增压");
        addGroup("能源", 4, "汽油", "柴油", "油电混合", "插电混合", "纯电动");
        addGroup("排量", 6, "1.0L及以下", "1.1-1.6L", "1.7-2.0L", "2.1-2.5L", "2.6-3.0L", "3.1-4.0L", "4.0L以上");
        addGroup("车身结构", 7, "两厢", "三厢", "掀背", "旅行版", "硬顶敞篷", "软顶敞篷", "硬顶跑车", "客车", "货车");
        addGroup("变速箱", 8, "手动", "自动", "手自一体", "双离合", "无级变速");
        addGroup("国别", 9, "中国", "德国", "日本", "美国", "韩国", "法国", "英国", "其他");
        addGroup("座位数", 10, "2座", "4座", "5座", "7座", "7座以上");
        addGroup("驱动方式", 11, "前驱", "后驱", "四驱");
        addGroup("配置", 12, "天窗", "全景天窗", "真皮座椅", "座椅加热", "座椅通风", "电动座椅", "自动空调",
                "后排出风口", "定速巡航", "自适应巡航", "倒车雷达", "倒车影像", "全景影像", "无钥匙启动",
                "无钥匙进入", "GPS导航", "蓝牙电话", "胎压监测", "自动驻车", "上坡辅助", "车道保持", "自动泊车",
                "LED大灯", "氙气大灯");
    }

    /**
     * A title and its options; the options' codes are their positions in the group, from 1.
     */
    private void addGroup(String title, @Condition.Type int type, String... names) {
        addTitle(title);
        for (int i = 0; i < names.length; i++) {
            addOption(new Condition(type, names[i], String.valueOf(i + 1)));
        }
    }
}
