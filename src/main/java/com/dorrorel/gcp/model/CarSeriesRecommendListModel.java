/*
 * Carries the recommendation payload for a series page: three lists of related series grouped by
 * brand, level and style, plus a topic link, sharing text and image, and status codes. Gson fills
 * every field from its JSON key, and a few setters let callers replace lists, links and flags
 * after parsing. isShowLuckyDraw turns the integer isShow into a boolean, while errorId and
 * phoneError are exposed as raw integers.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarSeriesRecommendListModel extends BaseModel {

    /**
     * The errorId value that the field note marks as correct; this class only exposes errorId
     * through getErrorId and never compares it itself.
     */
    public static final int RIGHT_ERROR_ID = 9;
    /**
     * 同品牌车系
     */
    @SerializedName("sameBrand")
    private ArrayList<CarSeriesRecommendModel> sameBrandListModel;


    /**
     * 同级别车系
     */
    @SerializedName("sameLevel")
    private ArrayList<CarSeriesRecommendModel> sameLevelListModel;

    /**
     * 具有相似风格的车系
     */
    @SerializedName("sameStyle")
    private ArrayList<CarSeriesRecommendModel> sameStyleListModel;


    /**
     * Integer flag read by isShowLuckyDraw; only the value 1 counts as shown.
     */
    @SerializedName("isShow")
    private int isShow;

    /**
     * 专题链接
     */
    @SerializedName("specialLink")
    private String specialLink;

    //分享相关
    @SerializedName("shareLink")
    private String shareLink;

    @SerializedName("shareTitle")
    private String shareTitle;

    @SerializedName("shareDesc")
    private String shareDesc;

    @SerializedName("shareImage")
    private String shareImage;

    /**
     * 是否车系页
     */
    @SerializedName("carSeries")
    private boolean isCarSeries;

    /**
     * Returns the raw phoneError code from the JSON. A setter lets callers change it, and no
     * member here interprets it.
     */
    public int getPhoneError() {
        return phoneError;
    }

    public void setPhoneError(int phoneError) {
        this.phoneError = phoneError;
    }

    @SerializedName("phoneError")
    private int phoneError;
    /**
     * 只有等于RIGHT_ERROR_ID的时候才是正确的
     */
    @SerializedName("errorid")
    private int errorId;

    public ArrayList<CarSeriesRecommendModel> getSameBrandListModel() {
        return sameBrandListModel;
    }

    public void setSameBrandListModel(ArrayList<CarSeriesRecommendModel> sameBrandListModel) {
        this.sameBrandListModel = sameBrandListModel;
    }

    public ArrayList<CarSeriesRecommendModel> getSameLevelListModel() {
        return sameLevelListModel;
    }

    public void setSameLevelListModel(ArrayList<CarSeriesRecommendModel> sameLevelListModel) {
        this.sameLevelListModel = sameLevelListModel;
    }

    public ArrayList<CarSeriesRecommendModel> getSameStyleListModel() {
        return sameStyleListModel;
    }

    public void setSameStyleListModel(ArrayList<CarSeriesRecommendModel> sameStyleListModel) {
        this.sameStyleListModel = sameStyleListModel;
    }

    public boolean isCarSeries() {
        return isCarSeries;
    }

    public void setIsCarSeries(boolean isCarSeries) {
        this.isCarSeries = isCarSeries;
    }

    public int getErrorId() {
        return errorId;
    }

    /**
     * Returns true only when isShow is exactly 1. A value of 0, any other number, or a missing key
     * all give false.
     */
    public boolean isShowLuckyDraw() {
        boolean result = false;
        if (isShow == 1) {
            result = true;
        }
        return result;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getSpecialLink() {
        return specialLink;
    }

    public void setSpecialLink(String specialLink) {
        this.specialLink = specialLink;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }
}
