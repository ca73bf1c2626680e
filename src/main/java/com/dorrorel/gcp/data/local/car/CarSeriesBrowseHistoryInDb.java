/*
 * Holds one series browse-history row as a plain greenDAO entity with no logic; values set by the
 * caller are stored unchanged.
 */
package com.dorrorel.gcp.data.local.car;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One browsed car series (browse history, newest by timestamp). Stored in table
 * "CAR_SERIES_BROWSE_HISTORY_IN_DB" of gcp.db.
 */
@Entity
public class CarSeriesBrowseHistoryInDb {

    /**
     * index, not seriesId, is the primary key; a null index is filled in by the database on
     * insert.
     */
    @Id
    private Long index;
    private String iconUrl;
    /**
     * Nothing here keeps seriesId unique, so repeated visits add rows unless the caller deletes or
     * updates the earlier one.
     */
    private long seriesId;
    private String seriesName;
    /**
     * The price is a display string, stored as given without parsing.
     */
    private String seriesPrice;
    /**
     * Rows compare correctly when sorted by this value only if they were all written with the same
     * clock unit.
     */
    private long timestamp;

    public CarSeriesBrowseHistoryInDb() {
    }

    public CarSeriesBrowseHistoryInDb(Long index, String iconUrl, long seriesId, String seriesName,
                                      String seriesPrice, long timestamp) {
        this.index = index;
        this.iconUrl = iconUrl;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.seriesPrice = seriesPrice;
        this.timestamp = timestamp;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public String getSeriesPrice() {
        return seriesPrice;
    }

    public void setSeriesPrice(String seriesPrice) {
        this.seriesPrice = seriesPrice;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
