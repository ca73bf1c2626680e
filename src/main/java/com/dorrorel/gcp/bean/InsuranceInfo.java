/*
 * Models one selectable insurance item for a car cost calculator: its name, price, selection flags
 * and, for tiered items, lists of label and Integer pairs. Both constructors fill the five
 * third-party duty tiers and select index 1, and only the int constructor also builds the four
 * scratch tiers from the car price. Callers pick a tier by index through setDutyLevel or
 * setScratchLevel, which copy the matching pair into dutyLevel or scratchLevel. Setting a
 * passenger count overwrites price, and getPriceWithRound turns the stored double into a rounded
 * int.
 */
package com.dorrorel.gcp.bean;

import android.util.Pair;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 计算保险的Bean
 */
public class InsuranceInfo implements Serializable {

    // 名称：如交强、首年
    private String name;

    // 价格：乘客险是根据人数按照50一个人，其他保险另计
    private double price;

    // 是否有几个档位可以选择
    private boolean hasLevels;

    // 是否进口
    private boolean isMadeInChina;

    // 是否已选择
    private boolean isSelected;

    //乘客险人数
    private int peopleCount;

    // 第三方责任险保险额档次
    private List<Pair<String, Integer>> dutyLevels;

    // 保险额等级,默认选择10万的档次
    private int iDutyLevel;

    // 第三方责任险保险额
    private Pair<String, Integer> dutyLevel;

    // 车损险保险额档次
    private List<Pair<String, Integer>> scratchLevels;

    // 车损险保险额等级
    private int iScratchLevel;

    // 车损险保险额
    private Pair<String, Integer> scratchLevel;

    /**
     * 无参构造
     */
    public InsuranceInfo() {
        // Leaves scratchLevels null, so setScratchLevel throws NullPointerException on an instance
        // built this way.
        initDutyLevels();
    }

    /**
     * 车损险构造
     *
     * @param carPrice 车的价格
     */
    public InsuranceInfo(int carPrice) {
        initDutyLevels();
        // Runs after the duty tiers are built, and selects no scratch tier, so scratchLevel stays
        // null until setScratchLevel is called.
        initScratchInsurance(carPrice);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    /**
     * 获取四舍五入的价格
     */
    public int getPriceWithRound() {
        // Wraps the exact binary value of the double, then HALF_UP rounds it to zero decimals:
        // 746.5 gives 747, 746.49 gives 746, and -2.5 gives -3.
        BigDecimal bd = new BigDecimal(price);
        // 把价格四舍五入转成整数
        return bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isHasLevels() {
        return hasLevels;
    }

    public void setHasLevels(boolean hasLevels) {
        this.hasLevels = hasLevels;
    }

    public boolean isMadeInChina() {
        return isMadeInChina;
    }

    public void setMadeInChina(boolean madeInChina) {
        isMadeInChina = madeInChina;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
        // Replaces any price set earlier: 3 people gives 3 * 50 = 150.0, computed as an int and
        // then widened to double.
        setPrice(peopleCount * 50);
    }

    public Pair<String, Integer> getDutyLevel() {
        return dutyLevel;
    }

    public int getIDutyLevel() {
        return iDutyLevel;
    }

    public void setDutyLevel(int mIDutyLevel) {
        // Stores the index before the lookup, so an index outside 0 to 4 throws
        // IndexOutOfBoundsException with iDutyLevel already changed. For example, 2 selects the
        // third pair, 20万 with 924.
        iDutyLevel = mIDutyLevel;
        if (mIDutyLevel == 0) {
            dutyLevel = dutyLevels.get(0);
        } else {
            dutyLevel = dutyLevels.get(mIDutyLevel);
        }
    }

    public Pair<String, Integer> getScratchLevel() {
        return scratchLevel;
    }

    public int getIScratchLevel() {
        return iScratchLevel;
    }

    public void setScratchLevel(int level) {
        // Follows the same rule as setDutyLevel over four tiers, so valid indexes are 0 to 3, and
        // 3 selects 2万.
        iScratchLevel = level;
        if (level == 0) {
            scratchLevel = scratchLevels.get(0);
        } else {
            scratchLevel = scratchLevels.get(level);
        }
    }

    /**
     * 初始化第三方责任保险档次数据
     */
    private void initDutyLevels() {
        // 初始化第三方责任险档次
        dutyLevels = new ArrayList<>();
        dutyLevels.add(new Pair<>(String.valueOf("5万"), 516));
        dutyLevels.add(new Pair<>(String.valueOf("10万"), 746));
        dutyLevels.add(new Pair<>(String.valueOf("20万"), 924));
        dutyLevels.add(new Pair<>(String.valueOf("50万"), 1252));
        dutyLevels.add(new Pair<>(String.valueOf("100万"), 1630));

        //默认选择10万档次
        setDutyLevel(1);
        dutyLevel = getDutyLevel();
    }

    /**
     * 初始化车损险档次数据和花费比例
     *
     * @param carPrice 车的价格
     */
    private void initScratchInsurance(int carPrice) {
        scratchLevels = new ArrayList<>();
        Pair<String, Integer> scratchLevelOne;
        Pair<String, Integer> scratchLevelTwo;
        Pair<String, Integer> scratchLevelThree;
        Pair<String, Integer> scratchLevelFour;
        // Picks one of three tables: below 300000 the first, 300000 to 500000 inclusive the
        // second, and anything higher the third. For example, 300000 takes the second table, where
        // index 2 is 1万 with 1170.
        if (carPrice < 30 * 10000) {
            scratchLevelOne = new Pair<>("2千", 400);
            scratchLevelTwo = new Pair<>("5千", 570);
            scratchLevelThree = new Pair<>("1万", 760);
            scratchLevelFour = new Pair<>("2万", 1140);
        } else if (carPrice >= 30 * 10000 && carPrice <= 50 * 10000) {
            scratchLevelOne = new Pair<>("2千", 585);
            scratchLevelTwo = new Pair<>("5千", 900);
            scratchLevelThree = new Pair<>("1万", 1170);
            scratchLevelFour = new Pair<>("2万", 1780);
        } else {
            scratchLevelOne = new Pair<>("2千", 850);
            scratchLevelTwo = new Pair<>("5千", 1100);
            scratchLevelThree = new Pair<>("1万", 1500);
            scratchLevelFour = new Pair<>("2万", 2250);
        }
        // The adding order fixes indexes 0 to 3 as 2千, 5千, 1万 and 2万 for setScratchLevel.
        scratchLevels.add(scratchLevelOne);
        scratchLevels.add(scratchLevelTwo);
        scratchLevels.add(scratchLevelThree);
        scratchLevels.add(scratchLevelFour);
    }

    public List<Pair<String, Integer>> getDutyLevels() {
        return dutyLevels;
    }

    public List<Pair<String, Integer>> getScratchLevels() {
        return scratchLevels;
    }
}
