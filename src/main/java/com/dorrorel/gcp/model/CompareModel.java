/*
 * Keeps the cars chosen for comparison in the ActiveAndroid table "car_compare", one row per car
 * ID, with a display name, creation time and checked state. Because carId sits in the unique "_id"
 * column with REPLACE on conflict, saving a car that is already there overwrites its row. The
 * delete flag has no column and is not parcelled, so it exists only on the live object. isExist
 * and getCompareModel look up a row by car ID.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.dorrorel.gcp.utils.TextUtil;

@Table(name = "car_compare")
public class CompareModel extends BaseDbModel<CompareModel> implements Parcelable{

    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private int carId;

    @Column(name = "car_name")
    private String name;

    @Column(name = "time")
    private long time;

    @Column(name = "checked")
    private boolean checked;

    private boolean delete;

    public int getCarId() {
        return carId;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.carId);
        dest.writeString(this.name);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        // mId and time share one long array; a null mId is written as 0, so it comes back as 0
        // rather than null.
        dest.writeLongArray(new long[]{ mId == null ? 0 : mId, this.time});
    }

    public CompareModel() {
    }

    public CompareModel(CarModel carModel, boolean isChecked) {
        this.carId = carModel.getCarId();
        // Example: sub-series "Sport" and name "1.5T" give "Sport 1.5T"; an empty sub-series gives
        // just "1.5T".
        this.name = !TextUtil.isEmpty(carModel.getSubSeriesName()) ? carModel.getSubSeriesName() + " " + carModel.getName() : carModel.getName();
        // Stamped with the wall-clock time of construction, not of saving.
        this.time = System.currentTimeMillis();
        this.checked = isChecked;
    }

    public CompareModel(int carId, String name, boolean isChecked) {
        this.carId = carId;
        this.name = name;
        this.time = System.currentTimeMillis();
        this.checked = isChecked;
    }

    protected CompareModel(Parcel in) {
        this.carId = in.readInt();
        this.name = in.readString();
        this.checked = in.readByte() != 0;
        // readLongArray needs an array of exactly the written length, here 2 (mId then time), or
        // it throws.
        long[] oldLong = new long[2];
        in.readLongArray(oldLong);
        this.mId = oldLong[0];
        this.time = oldLong[1];
    }

    public static final Creator<CompareModel> CREATOR = new Creator<CompareModel>() {
        @Override
        public CompareModel createFromParcel(Parcel source) {
            return new CompareModel(source);
        }

        @Override
        public CompareModel[] newArray(int size) {
            return new CompareModel[size];
        }
    };

    public static boolean isExist(int carId) {
        CompareModel mExsigHistory = new Select()
                .from(CompareModel.class)
                .where("_id = ?", carId)
                .orderBy("RANDOM()")
                .executeSingle();
        // Because _id is unique, at most one row can match, so the RANDOM() order does not change
        // the result.
        return mExsigHistory != null;
    }

    public static CompareModel getCompareModel(int carId) {
        CompareModel mExsigHistory = new Select()
                .from(CompareModel.class)
                .where("_id = ?", carId)
                .orderBy("RANDOM()")
                .executeSingle();
        // Null when no row has this car ID.
        return mExsigHistory;
    }
}
