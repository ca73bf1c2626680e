/*
 * Holds one comparison-list row that can also travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the same five fields in the same order, and
 * CREATOR is how the platform rebuilds an object from a parcel.
 */
package com.dorrorel.gcp.data.local.car;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One car in the comparison list: car id, display name, time added and whether it is checked for
 * comparing. Stored in table "COMPARISION_IN_DB" of gcp.db.
 */
@Entity
public class ComparisionInDb implements Parcelable {

    @Id
    private Long index;
    private long id;
    private String name;
    private long time;
    private boolean checked;

    public ComparisionInDb() {
    }

    public ComparisionInDb(Long index, long id, String name, long time, boolean checked) {
        this.index = index;
        this.id = id;
        this.name = name;
        this.time = time;
        this.checked = checked;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed key because it also records null, which writeLong could
        // not; readValue in the constructor undoes it.
        dest.writeValue(this.index);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.time);
        // checked is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them; swapping two reads shifts
     * every later value, e.g. reading time before id would put the car id into time.
     */
    protected ComparisionInDb(Parcel in) {
        this.index = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readLong();
        this.name = in.readString();
        this.time = in.readLong();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<ComparisionInDb> CREATOR = new Creator<ComparisionInDb>() {
        @Override
        public ComparisionInDb createFromParcel(Parcel source) {
            return new ComparisionInDb(source);
        }

        @Override
        public ComparisionInDb[] newArray(int size) {
            return new ComparisionInDb[size];
        }
    };
}
