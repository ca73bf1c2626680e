/*
 * Wraps a persisted ComparisionInDb row so UI code can read and write its fields, and offers
 * static helpers that query, insert, update and delete those rows through the dao taken from the
 * app-wide DaoSession. Every accessor delegates to the wrapped source, so isExists must be checked
 * when the entity may be absent. Lists read from the database come back newest first by time.
 * Batch helpers unwrap the sources and pass them to a single dao transaction call.
 */
package com.dorrorel.gcp.ui.car.data.comparision;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dorrorel.data.local.dao.ComparisionInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.car.ComparisionInDb;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class Comparision implements Parcelable {

    public static final int MAX_DISPLAY_COUNT = 20;
    public static final int MIN_COMPARISION_COUNT = 2;
    public static final int MAX_COMPARISION_COUNT = 10;

    /**
     * Backing database entity. Setters change only this object, so the stored row changes only
     * after insertOrReplace or update.
     */
    private ComparisionInDb source;

    /**
     * Lives only in this wrapper and its Parcel. The dao calls below pass just source, so this
     * flag is never stored.
     */
    private boolean delete;

    @Deprecated
    public boolean isDelete() {
        return delete;
    }

    @Deprecated
    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Boxed, so it can be null, as the five-argument constructor leaves it.
     */
    public Long getIndex() {
        return source.getIndex();
    }

    public void setIndex(Long index) {
        source.setIndex(index);
    }

    public long getId() {
        return source.getId();
    }

    public void setId(long id) {
        source.setId(id);
    }

    public String getName() {
        return source.getName();
    }

    public void setName(String name) {
        source.setName(name);
    }

    public long getTime() {
        return source.getTime();
    }

    public void setTime(long time) {
        source.setTime(time);
    }

    public boolean isChecked() {
        return source.getChecked();
    }

    public void setChecked(boolean checked) {
        source.setChecked(checked);
    }

    public Comparision() {
        source = new ComparisionInDb();
    }

    public Comparision(Long index, long id, String name, long time, boolean checked, boolean delete) {
        source = new ComparisionInDb(index, id, name, time, checked);
        this.delete = delete;
    }

    public Comparision(long id, String name, long time, boolean checked, boolean delete) {
        this(null, id, name, time, checked, delete);
    }

    /**
     * Joins year, sub-series name and model name with no separator, skipping year and sub-series
     * when empty. For year "2020", sub-series "A" and model "B", the name is "2020AB". Time is set
     * to now, so getAll lists this entry first.
     */
    public Comparision(CarModel car) {
        source = new ComparisionInDb();
        source.setId(car.getCarId());

        String year = car.getCarYear();
        String sub = car.getSubSeriesName();
        String model = car.getName();

        StringBuilder toEstimated = new StringBuilder();
        if (!TextUtil.isEmpty(year)) {
            toEstimated.append(year);
        }
        if (!TextUtil.isEmpty(sub)) {
            toEstimated.append(sub);
        }
        toEstimated.append(model);

        source.setName(toEstimated.toString());
        source.setTime(System.currentTimeMillis());
    }

    public Comparision(ComparisionInDb source) {
        this.source = source;
    }

    /**
     * False when no entity is wrapped, for example after getById finds no row. Every accessor
     * dereferences source, so check this first.
     */
    public boolean isExists() {
        return source != null;
    }

    @NonNull
    public static List<Comparision> getAll() {
        // Sorted by time descending, newest first.
        List<ComparisionInDb> sources = dao().queryBuilder().orderDesc(ComparisionInDbDao.Properties.Time).list();

        List<Comparision> all = new ArrayList<>();
        // A null or empty result gives an empty list, never null, as @NonNull promises.
        if (sources != null && sources.size() > 0) {
            for (ComparisionInDb comparisionInDb : sources) {
                all.add(new Comparision(comparisionInDb));
            }
        }
        return all;
    }

    @NonNull
    public static List<Comparision> getAllNotChecked() {
        // Same as getAll, but only rows whose checked column equals false.
        List<ComparisionInDb> sources = dao().queryBuilder()
                .where(ComparisionInDbDao.Properties.Checked.eq(false))
                .orderDesc(ComparisionInDbDao.Properties.Time)
                .list();

        List<Comparision> all = new ArrayList<>();
        if (sources != null && sources.size() > 0) {
            for (ComparisionInDb source : sources) {
                all.add(new Comparision(source));
            }
        }
        return all;
    }

    @NonNull
    public static Comparision getById(long id) {
        // The wrapper is returned even when no row matched, so callers test isExists.
        ComparisionInDb unique = dao().queryBuilder().where(ComparisionInDbDao.Properties.Id.eq(id)).unique();
        return new Comparision(unique);
    }

    public void insertOrReplace() {
        insertOrReplace(this);
    }

    public void update() {
        update(this);
    }

    public void delete() {
        delete(this);
    }

    /**
     * Replaces any row that has the same key. By contrast, update changes an existing row and
     * delete removes it.
     */
    public static void insertOrReplace(Comparision comparision) {
        ComparisionInDb source = comparision.source;
        dao().insertOrReplace(source);
    }

    public static void update(Comparision comparision) {
        dao().update(comparision.source);
    }

    public static void delete(Comparision comparision) {
        dao().delete(comparision.source);
    }

    /**
     * Null or empty lists are ignored. Otherwise all entities go to the dao in one transaction
     * call.
     */
    public static void deleteInTx(List<Comparision> comparisions) {
        if (comparisions != null && comparisions.size() > 0) {
            List<ComparisionInDb> sources = createComparisionInDb(comparisions);
            dao().deleteInTx(sources);
        }
    }

    public static void insertOrReplaceInTx(List<Comparision> comparisions) {
        if (comparisions != null && comparisions.size() > 0) {
            List<ComparisionInDb> sources = createComparisionInDb(comparisions);
            dao().insertOrReplaceInTx(sources);
        }
    }

    public static void updateInTx(List<Comparision> comparisions) {
        if (comparisions != null && comparisions.size() > 0) {
            List<ComparisionInDb> sources = createComparisionInDb(comparisions);
            dao().updateInTx(sources);
        }
    }

    /**
     * Loads every row whose checked column is not true and counts them in memory. A null list
     * counts as 0.
     */
    public static int getUncheckedCount() {
        List<ComparisionInDb> list = dao().queryBuilder().where(ComparisionInDbDao.Properties.Checked.notEq(true)).list();
        return list != null ? list.size() : 0;
    }

    /**
     * Looked up from the application context on every call, so no dao reference is cached here.
     */
    private static ComparisionInDbDao dao() {
        return DaoUtils.getDaoSession(AppUtils.getContext()).getComparisionInDbDao();
    }

    @NonNull
    private static List<ComparisionInDb> createComparisionInDb(List<Comparision> comparisions) {
        List<ComparisionInDb> sources = new ArrayList<>();
        for (Comparision comparision : comparisions) {
            sources.add(comparision.source);
        }
        return sources;
    }

    /**
     * Equality and hash depend only on the wrapped entity, so two wrappers around equal entities
     * are equal whatever their delete flags are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comparision)) return false;

        Comparision that = (Comparision) o;

        if (source != null ? !source.equals(that.source) : that.source != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return source != null ? source.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: source first, then delete as one byte.
        dest.writeParcelable(this.source, flags);
        dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
    }

    protected Comparision(Parcel in) {
        this.source = in.readParcelable(ComparisionInDb.class.getClassLoader());
        this.delete = in.readByte() != 0;
    }

    public static final Creator<Comparision> CREATOR = new Creator<Comparision>() {
        @Override
        public Comparision createFromParcel(Parcel source) {
            return new Comparision(source);
        }

        @Override
        public Comparision[] newArray(int size) {
            return new Comparision[size];
        }
    };
}
