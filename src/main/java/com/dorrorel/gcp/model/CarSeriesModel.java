/*
 * Holds one car series as parsed from JSON by Gson, and also serves as the gateway to a local
 * browse-history table of series. getAll and get read rows through dao() and copy each one into a
 * model with the copying constructor. insertOrUpdate writes a model back, then trims the table to
 * the 20 newest rows by timestamp. Only six fields survive a round trip through the table, so sale
 * data, price types and exposure lists come back at their defaults. Two models are equal when
 * their seriesId matches.
 */
package com.dorrorel.gcp.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.data.local.dao.CarSeriesBrowseHistoryInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.car.CarSeriesBrowseHistoryInDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarSeriesModel implements Serializable {

    /**
     * Price type codes named for priceType (1 to 3) and guidePriceType (1 to 2); this class stores
     * those fields but never compares them against these constants.
     */
    public static final int PRICE_TYPE_LOCAL = 1;
    public static final int PRICE_TYPE_GUIDE = 2;
    public static final int PRICE_TYPE_PRE_SALE = 3;

    public static final int GUIDE_PRICE_TYPE_GUIDE = 1;
    public static final int GUIDE_PRICE_TYPE_PRE_SALE = 2;

    @SerializedName("seriesImage")
    private String iconUrl;

    @SerializedName("seriesId")
    private int seriesId;

    @SerializedName("seriesName")
    private String seriesName;

    @SerializedName("isSale")
    private boolean isSale;

    @SerializedName("seriesPrice")
    private String seriesPrice;

    /**
     * Starts at -1 and keeps that value until setSorNumber is called; no other member here reads
     * it.
     */
    private int sorNumber = -1;

    @SerializedName("saleType")
    private int saleType;

    @SerializedName("price")
    private String price;

    @SerializedName("guidePrice")
    private String guidePrice;

    @SerializedName("lowestPrice")
    private String lowestPrice;

    @SerializedName("priceType")
    private int priceType;

    @SerializedName("guidePriceType")
    private int guidePriceType;

    /**
     * Primary key of the history row. Only the copying constructor sets it, so a model built by
     * Gson or by the no-argument constructor passes null here into save.
     */
    private Long index;
    /**
     * History order key: getAll lists rows with the largest value first, and removeRedundantItems
     * keeps only the 20 largest values.
     */
    private long timestamp;

    public java.util.List<String> getExposureUrl() {
        return exposureUrl;
    }

    /**
     * This list and clickExposureUrl have getters but no setters, so they are filled only by
     * deserialization.
     */
    @SerializedName("exposureUrl")
    private java.util.List<String> exposureUrl;

    public java.util.List<String> getClickExposureUrl() {
        return clickExposureUrl;
    }

    @SerializedName("clickExposureUrl")
    private java.util.List<String> clickExposureUrl;

    public int getSorNumber() {
        return this.sorNumber;
    }

    public void setSorNumber(int sorNumber) {
        this.sorNumber = sorNumber;
    }

    public CarSeriesModel() {
    }

    /**
     * Copies only the six columns the history table stores. saleType, the price strings, both type
     * codes and the exposure lists stay at their defaults, and sorNumber stays -1; the stored id
     * is cast to int.
     */
    public CarSeriesModel(CarSeriesBrowseHistoryInDb brandHistoryInDb) {
        this.index = brandHistoryInDb.getIndex();
        this.iconUrl = brandHistoryInDb.getIconUrl();
        this.seriesId = (int) brandHistoryInDb.getSeriesId();
        this.seriesName = brandHistoryInDb.getSeriesName();
        this.seriesPrice = brandHistoryInDb.getSeriesPrice();
        this.timestamp = brandHistoryInDb.getTimestamp();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public boolean isSale() {
        return isSale;
    }

    public void setSale(boolean isSale) {
        this.isSale = isSale;
    }

    public String getSeriesPrice() {
        return this.seriesPrice;
    }

    public void setSeriesPrice(String price) {
        this.seriesPrice = price;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getGuidePriceType() {
        return guidePriceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setGuidePriceType(int guidePriceType) {
        this.guidePriceType = guidePriceType;
    }

    /***********************************************dao***********************************************/

    @NonNull
    public static List<CarSeriesModel> getAll() {
        // Sorted by timestamp descending, so the most recently browsed series comes first. An
        // empty table yields an empty list, never null.
        List<CarSeriesBrowseHistoryInDb> dbs = dao().queryBuilder().orderDesc(CarSeriesBrowseHistoryInDbDao.Properties.Timestamp).list();
        List<CarSeriesModel> listSeries = new ArrayList<>();
        if (dbs != null && dbs.size() > 0) {
            for (CarSeriesBrowseHistoryInDb db : dbs)
                listSeries.add(new CarSeriesModel(db));
        }
        return listSeries;
    }

    public static CarSeriesModel get(int seriesId) {
        // Returns null when no stored row has this seriesId.
        CarSeriesBrowseHistoryInDb dbEntity = dao().queryBuilder()
                .where(CarSeriesBrowseHistoryInDbDao.Properties.SeriesId.eq(seriesId))
                .unique();
        if (dbEntity != null) {
            return new CarSeriesModel(dbEntity);
        } else {
            return null;
        }
    }

    /**
     * The row is saved before trimming, so it counts toward the 20-row cap. If its timestamp is
     * older than the 20 newest rows, it is deleted straight away.
     */
    public void insertOrUpdate() {
        insertOrUpdate(this);
        removeRedundantItems();
    }

    private void removeRedundantItems() {
        List<CarSeriesBrowseHistoryInDb> all = dao().queryBuilder().orderDesc(CarSeriesBrowseHistoryInDbDao.Properties.Timestamp).list();
        List<CarSeriesBrowseHistoryInDb> needToRemove = new ArrayList<>();
        // Example: with 23 rows sorted newest first, indices 20, 21 and 22 are collected and
        // deleted in one transaction. With 20 rows or fewer, nothing is deleted.
        if (all.size() > 20) {
            for (int i = 20; i < all.size(); i++) {
                needToRemove.add(all.get(i));
            }
        }
        if (needToRemove.size() > 0)
            dao().deleteInTx(needToRemove);
    }

    /**
     * Name, prices and timestamp are ignored, so list lookups such as contains or remove match on
     * seriesId alone.
     */
    @Override
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj instanceof CarSeriesModel) {
            int seriesId = ((CarSeriesModel) obj).getSeriesId();
            res = this.seriesId == seriesId;
        }
        return res;
    }

    public static void insertOrUpdate(CarSeriesModel seriesModel) {
        // Writes the same six fields the copying constructor reads; with a null index, the entity
        // goes to save without a key.
        CarSeriesBrowseHistoryInDb dbEntity = new CarSeriesBrowseHistoryInDb(seriesModel.index, seriesModel.iconUrl, seriesModel.seriesId, seriesModel.seriesName, seriesModel.seriesPrice, seriesModel.timestamp);
        dao().save(dbEntity);
    }

    /***********************************************other***********************************************/

    public static CarSeriesBrowseHistoryInDbDao dao() {
        // Looks up the session through the application context on every call instead of caching
        // the DAO.
        return DaoUtils.getDaoSession(AppUtils.getContext()).getCarSeriesBrowseHistoryInDbDao();
    }
}
