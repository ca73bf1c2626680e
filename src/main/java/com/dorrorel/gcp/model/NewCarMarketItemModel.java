/*
 * Carries one news item of the new-car market, mapped from JSON keys with SerializedName on top of
 * BaseModel. Every field has a plain getter and setter with no checks, so a value is null or 0
 * when the JSON leaves it out. Three links live side by side (newsUrl, webLink and oldNewsUrl),
 * and this class does not pick between them; that choice is left to the caller.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class NewCarMarketItemModel extends BaseModel {

    /**
     * A missing newsId or seriesId stays 0, so 0 cannot be told apart from an absent key.
     */
    @SerializedName("newsId")
    private int newsId;
    @SerializedName("title")
    private String title;
    @SerializedName("imageColor")
    private String imageColor;
    /**
     * The JSON key is the all-lowercase "opentime", unlike the camel-case keys around it, and the
     * field and its accessors keep that spelling.
     */
    @SerializedName("opentime")
    private String opentime;
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("guidePrice")
    private String guidePrice;
    //默认详情页路径
    @SerializedName("newsUrl")
    private String newsUrl;
    //详情页链接
    @SerializedName("webLink")
    private String webLink;
    //旧版车源详情页链接
    @SerializedName("oldNewsUrl")
    private String oldNewsUrl;

    public String getOldNewsUrl() {
        return oldNewsUrl;
    }

    public void setOldNewsUrl(String oldNewsUrl) {
        this.oldNewsUrl = oldNewsUrl;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getImageColor() {
        return imageColor;
    }

    public void setImageColor(String imageColor) {
        this.imageColor = imageColor;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}
