/*
 * Carries app update details from the server: the newest version code, a download link, release
 * notes and two switch values. Unlike the other response models here it does not extend BaseModel,
 * and every field has both a getter and a setter.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class VersionModel{

    @SerializedName("versionCode")
    private int versionCode;

    /**
     * The JSON key url is stored as versionUrl.
     */
    @SerializedName("url")
    private String versionUrl;

    @SerializedName("showumeng")
    private String showumeng;

    @SerializedName("updateContent")
    private String updateContent;

    /**
     * Raw integer switch; no boolean reading is applied to it.
     */
    @SerializedName("isOpenEvent")
    private int isOpenEvent;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getShowumeng() {
        return showumeng;
    }

    public void setShowumeng(String showumeng) {
        this.showumeng = showumeng;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getIsOpenEvent() {
        return isOpenEvent;
    }

    public void setIsOpenEvent(int isOpenEvent) {
        this.isOpenEvent = isOpenEvent;
    }
}
