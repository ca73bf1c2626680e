/*
 * Plain holder for one app entry with three strings: appName, appUrl and picUrl. Each is written
 * and read only through its own setter and getter, with no checks or defaults, so unset fields
 * stay null.
 */
package com.dorrorel.gcp.bean;

/**
 * An app of the settings page's "more apps" list.
 */
public class MoreAppInfo {
    private String appName;
    private String appUrl;
    private String picUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
