/*
 * Holds one search-history row as a plain greenDAO entity; seriesId is ordinary data beside the
 * index key, so the same series can be stored twice unless the caller checks first.
 */
package com.dorrorel.gcp.data.local.car;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One series picked from the car search (search history, newest by time). Stored in table
 * "CAR_SEARCH_HISTORY_IN_DB" of gcp.db.
 */
@Entity
public class CarSearchHistoryInDb {

    /**
     * A null index lets the database pick the key on insert; the no-arg constructor leaves it
     * null.
     */
    @Id
    private Long index;
    private long seriesId;
    private String seriesName;
    /**
     * type and price are free text copied into the row; no values are checked here.
     */
    private String type;
    private String price;
    private String imageUrl;
    /**
     * time is a plain long with no unit fixed by this class, so writers and readers must agree on
     * one for ordering to work.
     */
    private long time;

    public CarSearchHistoryInDb() {
    }

    public CarSearchHistoryInDb(Long index, long seriesId, String seriesName, String type, String
                                price, String imageUrl, long time) {
        this.index = index;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.type = type;
        this.price = price;
        this.imageUrl = imageUrl;
        this.time = time;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
