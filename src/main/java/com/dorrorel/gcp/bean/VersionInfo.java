/*
 * Holds update data: a version code, the update text and URL, and two switch values, added to the
 * fields of BaseBean. No field has an initializer, so the strings read null and the ints 0 until
 * their setters run.
 */
package com.dorrorel.gcp.bean;

public class VersionInfo extends BaseBean{

    private String showUmeng;
    private int versionCode;
    /**
     * Kept as an int, not a boolean, so callers test its numeric value.
     */
    private int isOpenEvent;

    private String updateContent;
    private String updateUrl;


    public String getShowUmeng() {
        return showUmeng;
    }

    public void setShowUmeng(String showUmeng) {
        this.showUmeng = showUmeng;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getIsOpenEvent() {
        return isOpenEvent;
    }

    public void setIsOpenEvent(int isOpenEvent) {
        this.isOpenEvent = isOpenEvent;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
