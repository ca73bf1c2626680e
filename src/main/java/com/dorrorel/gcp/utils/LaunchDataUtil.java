/*
 * Holds one process-wide instance whose fields the splash screen writes after calling clearData()
 * and the advert screen reads back. clearData() must run before the new advert's setters, or
 * values from the previous advert stay in any field the new one does not set. Nothing saves or
 * loads these fields, so they last only as long as the process.
 */
package com.dorrorel.gcp.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The launch advert that the splash screen fetched, held for the advert screen that follows.
 * clearData() empties it at each launch.
 */
public class LaunchDataUtil {

    private static final LaunchDataUtil INSTANCE = new LaunchDataUtil();

    private int type;
    private String version;
    private boolean hasUrl;
    private String title;
    private String url;
    private String imgUrl;
    private String statisticsUrl;
    private boolean isAd;
    private String webLink;
    /**
     * Neither exposure list is ever null. Both start empty, clearData() gives fresh ones, and
     * their setters swap null for an empty list, so callers can loop over them without a null
     * check.
     */
    private List<String> exposureUrl = new ArrayList<>();
    private List<String> clickExposureUrl = new ArrayList<>();
    private boolean isDownAdvertImg;

    public static LaunchDataUtil getInstance() {
        return INSTANCE;
    }

    private LaunchDataUtil() {
    }

    public void clearData() {
        type = 0;
        version = null;
        hasUrl = false;
        title = null;
        url = null;
        imgUrl = null;
        statisticsUrl = null;
        isAd = false;
        webLink = null;
        // New lists are made instead of calling clear(), so a list a caller passed in or read
        // earlier is not emptied under it.
        exposureUrl = new ArrayList<>();
        clickExposureUrl = new ArrayList<>();
        isDownAdvertImg = false;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isHasUrl() {
        return hasUrl;
    }

    public void setHasUrl(boolean hasUrl) {
        this.hasUrl = hasUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    /**
     * This returns the stored list itself, not a copy, so changes a caller makes through it show
     * up here.
     */
    public List<String> getExposureUrl() {
        return exposureUrl;
    }

    /**
     * A null list is kept as an empty one.
     */
    public void setExposureUrl(List<String> exposureUrl) {
        this.exposureUrl = exposureUrl == null ? new ArrayList<String>() : exposureUrl;
    }

    public List<String> getClickExposureUrl() {
        return clickExposureUrl;
    }

    public void setClickExposureUrl(List<String> clickExposureUrl) {
        this.clickExposureUrl = clickExposureUrl == null ? new ArrayList<String>() : clickExposureUrl;
    }

    /**
     * Whether the advert image has been loaded, so the advert screen can show it at once.
     */
    public boolean isDownAdvertImg() {
        return isDownAdvertImg;
    }

    public void setIsDownAdvertImg(boolean isDownAdvertImg) {
        this.isDownAdvertImg = isDownAdvertImg;
    }
}
