/*
 * Holds one car trim parsed by Gson from the JSON keys named in its annotations, and also serves
 * as the browse-history record kept through CarBrowseHistoryInDbDao. Three getters (series id,
 * sub-series name, driver) and getLowestPrice fall back from an empty or zero field to a sibling
 * field and write that value into the field, so the first read changes the object. The static
 * getAll and get load saved rows and rebuild models through the history constructor, which copies
 * only eight fields. The instance insertOrUpdate saves this model's row and then trims the table
 * to the twenty newest rows by timestamp.
 */
package com.dorrorel.gcp.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.data.local.dao.CarBrowseHistoryInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.car.CarBrowseHistoryInDb;
import com.dorrorel.gcp.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarModel implements Serializable {
    @SerializedName("carId")
    private int id;

    @SerializedName("carName")
    private String name;

    @SerializedName("carYear")
    private String carYear;

    @SerializedName("chairCount")
    private int chairCount;

    @SerializedName("displacement")
    private String displacement;

    @SerializedName("seriesId")
    private int seriesId;

    @SerializedName("subSeriesId")
    private int subSeriesId;

    @SerializedName("seriesName")
    private String seriesName;

    @SerializedName("subSeriesName")
    private String subSeriesName;

    @SerializedName("guidePrice")
    private String guidePrice;

    @SerializedName("localPrice")
    private String localPrice;

    /**
     * With no SerializedName, Gson's default naming matches this field to a JSON key spelled like
     * the field itself; the same holds for imageUrl and timestamp.
     */
    private String fullName;

    @SerializedName("price")
    private String price;

    @SerializedName("guideType")
    private int guideType;

    @SerializedName("priceType")
    private int priceType;

    @SerializedName("lowestPrice")
    private String lowestPrice;

    /**
     * Stays -1 when the JSON has no saleType key, because Gson builds the object through the
     * public no-argument constructor, which runs this initializer.
     */
    @SerializedName("saleType")
    private int saleType = -1;

    @SerializedName("engine")
    private String engine;

    @SerializedName("transmission")
    private String transmission;

    @SerializedName("drive")
    private String drive;

    @SerializedName("driver")
    private String driver;

    @SerializedName("taxDown")
    private int taxDown;

    private String imageUrl;

    @SerializedName("loansUrl")
    private String loansUrl;
    public static final int ID_HEAD = -2;

    /**
     * 车款在数据库中的索引
     */
    private Long index;


    /**
     * Not filled from JSON; callers set it through setTimestamp before saving. getAll and
     * removeRedundantItems both sort on it descending, so it decides which rows come first and
     * which survive trimming.
     */
    private long timestamp;

    @SerializedName("powerType")
    private int powerType;

    public CarModel() {
    }

    /**
     * Copies only key, id, name, series id, guide price, image, price type and timestamp,
     * narrowing the long ids to int; every other field keeps its default, for example saleType
     * stays -1.
     */
    public CarModel(CarBrowseHistoryInDb history) {
        index = history.getIndex();
        id = (int) history.getId();
        name = history.getName();
        seriesId = (int) history.getSeriesId();
        guidePrice = history.getGuidePrice();
        imageUrl = history.getImageUrl();
        priceType = history.getPriceType();
        timestamp = history.getTimestamp();
    }

    public int getChairCount() {
        return chairCount;
    }

    public String getDisplacement() {
        return displacement;
    }


    public int getCarId() {
        return id;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name=name;
    }

    public int getSubSeriesId() {
        // A nonzero seriesId always wins and overwrites subSeriesId: with seriesId 12 and
        // subSeriesId 30 this returns 12 and subSeriesId becomes 12. The stored subSeriesId is
        // returned only when seriesId is 0.
        if (seriesId != 0) {
            subSeriesId = seriesId;
            return seriesId;
        }
        return subSeriesId;
    }

    public void setSubSeriesId(int subSeriesId) {
        this.subSeriesId = subSeriesId;
    }

    /**
     * subSeriesName为空时，返回seriesName
     */
    public String getSubSeriesName() {
        // The copied value stays in subSeriesName, so a later setSubSeriesName call is the only
        // way to change the result again.
        if (TextUtil.isEmpty(subSeriesName)) {
            subSeriesName = seriesName;
            return seriesName;
        }
        return subSeriesName;
    }

    public int getGuideType(){
        return guideType;
    }

    public void setSubSeriesName(String subSeriesName) {
        this.subSeriesName = subSeriesName;
    }

    public String getGuidePrice() {
        // Each read overwrites priceType with guideType, so a value set through setPriceType is
        // lost if this getter runs before insertOrUpdate, and the saved row then carries
        // guideType.
        priceType=guideType;
        return guidePrice;
    }

    /**
     * 无最低价格的，返回地区价格
     */
    public String getLowestPrice() {
        // After the first call lowestPrice holds the copied local price, so later calls return it
        // even though lowestPrice was empty in the JSON.
        if (TextUtil.isEmpty(lowestPrice)) {
            lowestPrice = localPrice;
            return localPrice;
        }
        return lowestPrice;
    }

    public String getEngine() {
        return engine;
    }

    public String getTransmission() {
        return transmission;
    }

    /**
     * driver为空的，返回drive
     */
    public String getDriver() {
        // Same fallback as above: an empty driver takes the value of drive and keeps it.
        if (TextUtil.isEmpty(driver)) {
            driver = drive;
            return drive;
        }
        return driver;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCarId(int id) {
        this.id = id;
    }


    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPriceType(int priceType){
        this.priceType=priceType;
    }

    public String getLoansUrl() {
        return loansUrl;
    }

    @NonNull
    public static List<CarModel> getAll() {
        // Rows come newest first, and each becomes a model through the history constructor. The
        // result is never null; it is empty when the table has no rows.
        List<CarBrowseHistoryInDb> dbs = dao().queryBuilder()
                .orderDesc(CarBrowseHistoryInDbDao.Properties.Timestamp)
                .list();
        List<CarModel> cars = new ArrayList<>();
        if (dbs != null && dbs.size() > 0) {
            for (CarBrowseHistoryInDb db : dbs) {
                cars.add(new CarModel(db));
            }
        }
        return cars;
    }

    @Nullable
    public static CarModel get(int carId) {
        // Looks up the single row whose Id equals carId and returns null when no row matches.
        CarBrowseHistoryInDb history = dao().queryBuilder()
                .where(CarBrowseHistoryInDbDao.Properties.Id.eq(carId))
                .unique();
        if (history != null) {
            return new CarModel(history);
        }
        return null;
    }

    /**
     * 保存20条记录
     */
    public void insertOrUpdate() {
        // Saving comes before trimming, so the new row counts toward the limit and survives as
        // long as its timestamp is among the twenty newest.
        insertOrUpdate(this);
        removeRedundantItems();
    }

    private void removeRedundantItems() {
        List<CarBrowseHistoryInDb> dbs = dao().queryBuilder()
                .orderDesc(CarBrowseHistoryInDbDao.Properties.Timestamp)
                .list();
        List<CarBrowseHistoryInDb> redundants = new ArrayList<>();
        // Rows are sorted newest first, so indexes 20 and up are the oldest. With 23 rows, indexes
        // 20, 21 and 22 are deleted together in one transaction.
        if (dbs.size() > 20) {
            for (int i = 20; i < dbs.size(); i++) {
                redundants.add(dbs.get(i));
            }
        }
        if (redundants.size() > 0) {
            dao().deleteInTx(redundants);
        }
    }

    public static void insertOrUpdate(CarModel car) {
        // Reads the private fields directly, bypassing the fallback getters, so the row stores raw
        // values such as a priceType that getGuidePrice may already have overwritten.
        CarBrowseHistoryInDb db = new CarBrowseHistoryInDb(
                car.index
                , car.id
                , car.name
                , car.seriesId
                , car.guidePrice
                , car.imageUrl
                , car.priceType
                , car.timestamp);
        // greenDAO's save inserts when the key is null and updates otherwise. A key assigned on
        // insert lands on this temporary row object, not on car.index.
        dao().save(db);
    }

    /**
     * Fetches the DAO from the session for the application context on every call, so every static
     * and instance method shares the same table access.
     */
    private static CarBrowseHistoryInDbDao dao() {
        return DaoUtils.getDaoSession(AppUtils.getContext()).getCarBrowseHistoryInDbDao();
    }
}
