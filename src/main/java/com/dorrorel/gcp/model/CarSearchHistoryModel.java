/*
 * Wraps one CarSearchHistoryInDb row and forwards each getter and setter straight to it, storing
 * series search history through CarSearchHistoryInDbDao. A new model starts from an empty row. The
 * instance insertOrUpdate saves that same row object, then keeps only the ten newest rows by time.
 * The static get, getAll and deleteAll read or clear the table directly.
 */
package com.dorrorel.gcp.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.data.local.dao.CarSearchHistoryInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.car.CarSearchHistoryInDb;

import java.util.ArrayList;
import java.util.List;

public class CarSearchHistoryModel {

    /**
     * Setters change this row at once. Because the saved object is this row itself, the key the
     * DAO assigns on insert stays here, and a second save of the same model updates rather than
     * inserts.
     */
    private CarSearchHistoryInDb source;

    public CarSearchHistoryModel() {
        source = new CarSearchHistoryInDb();
    }

    public CarSearchHistoryModel(CarSearchHistoryInDb history) {
        source=history;
    }

    public void setType(String type) {
        source.setType(type);
    }

    public void setPrice(String price) {
        source.setPrice(price);
    }

    public void setPic(String imageUrl) {
        source.setImageUrl(imageUrl);
    }

    public String getType() {
        return source.getType();
    }

    public String getPrice() {
        return source.getPrice();
    }

    public String getPic() {
        return source.getImageUrl();
    }

    public int getSeriesId() {
        // The stored series id is a long and is narrowed to int here.
        return (int) source.getSeriesId();
    }

    public void setSeriesId(int seriesId) {
        source.setSeriesId(seriesId);
    }

    public String getSeriesName() {
        return source.getSeriesName();
    }

    public void setSeriesName(String seriesName) {
        source.setSeriesName(seriesName);
    }

    public long getTime() {
        return source.getTime();
    }

    public void setTime(long time) {
        source.setTime(time);
    }

    /**
     * 保存10条记录
     */
    public void insertOrUpdate() {
        // Saves first and trims second, so the new row counts among the ten. Its time should be
        // set beforehand, since trimming keeps rows by time.
        insertOrUpdate(this);
        removeRedundantItems();
    }

    private void removeRedundantItems() {
        List<CarSearchHistoryInDb> dbs = dao().queryBuilder()
                .orderDesc(CarSearchHistoryInDbDao.Properties.Time)
                .list();
        List<CarSearchHistoryInDb> redundants = new ArrayList<>();
        // Rows are newest first; with 12 rows, indexes 10 and 11, the two oldest, are deleted in
        // one transaction.
        if (dbs.size() > 10) {
            for (int i = 10; i < dbs.size(); i++) {
                redundants.add(dbs.get(i));
            }
        }
        if (redundants.size() > 0) {
            dao().deleteInTx(redundants);
        }
    }

    @Nullable
    public static CarSearchHistoryModel get(long seriesId) {
        // Returns the single row for this series, or null when none matches.
        CarSearchHistoryInDb history = dao().queryBuilder()
                .where(CarSearchHistoryInDbDao.Properties.SeriesId.eq(seriesId))
                .unique();
        if (history != null) {
            return new CarSearchHistoryModel(history);
        }
        return null;
    }

    @NonNull
    public static List<CarSearchHistoryModel> getAll() {
        // Newest first by time. The result is never null; it is empty when the table is empty.
        List<CarSearchHistoryInDb> dbs = dao().queryBuilder()
                .orderDesc(CarSearchHistoryInDbDao.Properties.Time)
                .list();
        List<CarSearchHistoryModel> models = new ArrayList<>();
        if (dbs != null && dbs.size() > 0) {
            for (CarSearchHistoryInDb db : dbs) {
                models.add(new CarSearchHistoryModel(db));
            }
        }
        return models;
    }

    public static void deleteAll() {
        dao().deleteAll();
    }

    public static void insertOrUpdate(CarSearchHistoryModel data) {
        // Saves the wrapped row object itself, not a copy.
        CarSearchHistoryInDb db = data.source;
        dao().save(db);
    }

    public static CarSearchHistoryInDbDao dao() {
        return DaoUtils.getDaoSession(AppUtils.getContext()).getCarSearchHistoryInDbDao();
    }
}
