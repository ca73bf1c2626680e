/*
 * Models the series summary page reply: basic facts about one series, its competitor series, and a
 * two-level grouping of its cars. Gson fills every field from its SerializedName key. categoryList
 * holds Category entries, each Category holds Displacement groups, and each group holds a CarModel
 * list, so a page walks from category to group to car. Numeric flags arrive as int and are
 * returned raw, except isCollected, which is turned into a boolean. Prices and interpretNum are
 * kept as strings and passed through without parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p/>
 * Function： 车系汇总页
 */
public class CarSeriesSummary extends BaseModel {

    /**
     * "seriesId":2367,
     * "seriesName":"朗朗",
     * "brandName":"雪铁龙",
     * "pbid":375,
     * "guidePrice":"0.00",
     * "level":"小型车",
     * "forumId":155,
     * "saleType":0,
     * "localPrice":"5.40",
     * "interpretNum":"497",
     * "isSecondHandCar":0,
     * "isCollected":0,
     * "imageCount":"10"
     * "displacement":""
     */

    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("seriesImage")
    private String seriesImage;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("pbid")
    private int pbid;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("level")
    private String level;
    @SerializedName("forumId")
    private int forumId;
    @SerializedName("saleType")
    private int saleType;

    /**
     * Price text kept unparsed, like guidePrice; the sample above shows it with two decimal
     * places.
     */
    @SerializedName("localPrice")
    private String localPrice;
    @SerializedName("webLink")
    private String webLink;
    @SerializedName("loansUrl")
    private String loansUrl;
    @SerializedName("interpretNum")
    private String interpretNum;
    @SerializedName("shareImage")
    private String shareImage;
    @SerializedName("imageCount")
    private int imageCount;
    @SerializedName("isCollected")
    private int isCollected;
    @SerializedName("isSecondHandCar")
    private int isSecondHandCar;
    @SerializedName("displacement")
    private String displacement;
    /**
     * Maps the snake_case key target_url, unlike the camelCase keys around it.
     */
    @SerializedName("target_url")
    private String targetUrl;

    /**
     * Filled from the competitorList key despite the field name; each entry is a RecommendSeries.
     */
    @SerializedName("competitorList")
    private ArrayList<RecommendSeries> recommendList;

    @SerializedName("categoryList")
    private ArrayList<Category> categoryList;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }


    /**
     * Returned raw as an int; unlike isCollected, no boolean conversion is done here.
     */
    public int getIsSecondHandCar() {
        return isSecondHandCar;
    }

    public void setIsSecondHandCar(int isSecondHandCar) {
        this.isSecondHandCar = isSecondHandCar;
    }

    public int getPbid() {
        return pbid;
    }

    public void setPbid(int pbid) {
        this.pbid = pbid;
    }

    public String getInterpretNum() {
        return interpretNum;
    }

    public void setInterpretNum(String interpretNum) {
        this.interpretNum = interpretNum;
    }

    /**
     * True only when the flag is exactly 1. A value of 0, any other value, or a missing key gives
     * false.
     */
    public boolean isCollected() {
        return isCollected == 1;
    }

    public ArrayList<RecommendSeries> getRecommendList() {
        return recommendList;
    }


    /**
     * 推荐车系
     */
    public static class RecommendSeries {
        public int getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getSeriesIcon() {
            return seriesIcon;
        }

        public String getLocalPrice() {
            return localPrice;
        }

        public int getSaleType() {
            return saleType;
        }

        /**
         * Filled by Gson and exposed only through the getters above; localPrice stays text.
         */
        @SerializedName("seriesId")
        private int seriesId;
        @SerializedName("seriesName")
        private String seriesName;
        @SerializedName("seriesIcon")
        private String seriesIcon;
        @SerializedName("localPrice")
        private String localPrice;
        @SerializedName("saleType")
        private int saleType;
    }


    /**
     * sectionName	string
     * 子系列分组名称
     *
     * carList	array
     */
    public static class Displacement {

        /**
         * Despite the class name, each instance is one named group of cars within a category, and
         * sectionName holds the group name.
         */
        @SerializedName("sectionName")
        private String sectionName;
        @SerializedName("carList")
        private ArrayList<CarModel> carList;

        public String getSectionName() {
            return sectionName;
        }

        public ArrayList<CarModel> getCarList() {
            return carList;
        }
    }

    /**
     * categoryName	string
     * 车系分类
     */
    public static class Category {

        /**
         * Top level of categoryList. Each category holds its groups under subSeriesList, which
         * stays null if the key is absent.
         */
        @SerializedName("categoryName")
        private String categoryName;
        @SerializedName("subSeriesList")
        private ArrayList<Displacement> subSeriesList;

        public String getCategoryName() {
            return categoryName;
        }

        public ArrayList<Displacement> getSubSeriesList() {
            return subSeriesList;
        }
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getLevel() {
        return level;
    }

    public int getForumId() {
        return forumId;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getSeriesImage() {
        return seriesImage;
    }

    public String getLoansUrl() {
        return loansUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getSaleType() {
        return saleType;
    }

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getShareImage() {
        return shareImage;
    }

}
