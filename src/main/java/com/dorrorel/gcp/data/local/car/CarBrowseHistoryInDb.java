/*
 * Holds one car browse-history row as a plain greenDAO entity: each field maps to a column and
 * there is no logic, so whatever a caller sets is what gets stored. The separate index key means
 * the car's id is not itself the primary key.
 */
package com.dorrorel.gcp.data.local.car;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One browsed car (browse history, newest by timestamp). Stored in table
 * "CAR_BROWSE_HISTORY_IN_DB" of gcp.db.
 */
@Entity
public class CarBrowseHistoryInDb {

    /**
     * index is the row key; a null index, as the no-arg constructor leaves it, lets the database
     * assign one when the row is inserted.
     */
    @Id
    private Long index;
    /**
     * Nothing here makes id unique, so browsing the same car twice yields two rows unless the
     * caller removes the older one first.
     */
    private long id;
    private String name;
    private long seriesId;
    /**
     * Kept as text, not a number, so any formatting in the price is stored as is and no arithmetic
     * happens here.
     */
    private String guidePrice;
    private String imageUrl;
    private int priceType;
    private long timestamp;

    public CarBrowseHistoryInDb() {
    }

    public CarBrowseHistoryInDb(Long index, long id, String name, long seriesId, String guidePrice,
                                String imageUrl, int priceType, long timestamp) {
        this.index = index;
        this.id = id;
        this.name = name;
        this.seriesId = seriesId;
        this.guidePrice = guidePrice;
        this.imageUrl = imageUrl;
        this.priceType = priceType;
        this.timestamp = timestamp;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
