/*
 * Gson target for the whole keep-car response, with each field filled from the JSON key in its
 * annotation. An absent key leaves a String or List null and an int 0. The fields fall into
 * blocks: cost range and span, series and car lists, insurance, fuel, per-10,000-km costs, car
 * level, total, collected flag and competitors. There are no setters, so the fields get their
 * values only from parsing. The insurance, fuel and mileage blocks have the same fields as
 * HeaderInsuranceInfo, HeaderFuelInfo and HeaderMilecostsInfo.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeepCarResp {


    //开销价格范围
    @SerializedName("minCost")
    private String minCost;
    /**
     * Forms the range together with minCost. Both are strings, so a caller must convert them
     * before comparing.
     */
    @SerializedName("maxCost")
    private String maxCost;
    //车系全名
    @SerializedName("seriesName")
    private String seriesName;


    //头部，所有车型括号内集合
    @SerializedName("cars")
    private List<SeriesItem> cars;

    /**
     * Sits beside cars and sum; these are the three fields HeaderCarInfo holds.
     */
    @SerializedName("carName")
    private String carName;
    //头部 保险费用
    @SerializedName("insuranceSum")
    private String insuranceSum;

    @SerializedName("insuranceDepict")
    private String insuranceDepict;
    @SerializedName("vehiclesSum")
    private String vehiclesSum;
    @SerializedName("commercialSum")
    private String commercialSum;
    /**
     * Nested object holding the commercial and vehicles lists of CommercialItem. It is null when
     * the key is missing.
     */
    @SerializedName("insurance")
    private Insurance insurance;

    //头部油耗测试
    //油耗总结
    @SerializedName("fuelSum")
    private String fuelSum;
    //头部车系名
    @SerializedName("fuelName")
    private String fuelName;
    //商家用油
    @SerializedName("fuelDepict")
    private String fuelDepict;

    //头部 每万公里花费
    @SerializedName("milecosts")
    private List<MilecostsItem> milecosts;
    //每万公里花费总计
    @SerializedName("milecostSum")
    private String milecostSum;
    //每万公里花费描述
    @SerializedName("milecostsDepict")
    private String milecostsDepict;
    /**
     * Price points for the cost range; HeaderPriceSpan holds the same list beside minCost and
     * maxCost.
     */
    @SerializedName("span")
    private List<SpanItem> span;
    //末尾同等级的车款
    @SerializedName("carLevel")
    private String carLevel;

    /**
     * Records for the fuel block; together with fuelSum, fuelName and fuelDepict it matches
     * HeaderFuelInfo.
     */
    @SerializedName("fuelInfo")
    private List<FuelInfoItem> fuelInfo;

    //开销总计
    @SerializedName("sum")
    private String sum;
    //此页是否收藏
    @SerializedName("isCollected")
    private int isCollected;
    //竞品对比
    @SerializedName("competitorList")
    private List<competitorItem> competitorList;

    public String getMinCost() {
        return minCost;
    }

    public String getMaxCost() {
        return maxCost;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getFuelName() {
        return fuelName;
    }

    public String getFuelDepict() {
        return fuelDepict;
    }

    public String getMilecostsDepict() {
        return milecostsDepict;
    }

    public String getInsuranceDepict() {
        return insuranceDepict;
    }

    public List<SpanItem> getSpan() {
        return span;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public String getFuelSum() {
        return fuelSum;
    }

    public List<FuelInfoItem> getFuelInfo() {
        return fuelInfo;
    }

    public List<MilecostsItem> getMilecosts() {
        return milecosts;
    }

    public String getMilecostSum() {
        return milecostSum;
    }

    public Insurance getInsurance() {
        return insurance;
    }

    public String getInsuranceSum() {
        return insuranceSum;
    }

    public String getCommercialSum() {
        return commercialSum;
    }

    public String getVehiclesSum() {
        return vehiclesSum;
    }

    public String getSum() {
        return sum;
    }

    public String getCarName() {
        return carName;
    }

    public List<SeriesItem> getCars() {
        return cars;
    }

    public List<competitorItem> getCompetitorList() {
        return competitorList;
    }

    /**
     * An int rather than a boolean, so it is 0 when the key is missing.
     */
    public int getIsCollected() {
        return isCollected;
    }

}
