/*
 * Holds a compared car's ids, titles and picture address through get/set pairs. It does not
 * implement Serializable.
 */
package com.dorrorel.gcp.bean;

/**
 * A car picked for comparison, kept by CarContrastData; isSelected marks it in the edit list.
 */
public class ContrastInfo {
    private String carId;
    private String seriesId;
    private String seriesName;
    private String carTitle;
    private String seriesImgUrl;
    /**
     * A public field read and written directly, with no accessor. A new entry starts with false,
     * that is, unselected.
     */
    public boolean isSelected;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }

    public String getSeriesImgUrl() {
        return seriesImgUrl;
    }

    public void setSeriesImgUrl(String seriesImgUrl) {
        this.seriesImgUrl = seriesImgUrl;
    }
}
