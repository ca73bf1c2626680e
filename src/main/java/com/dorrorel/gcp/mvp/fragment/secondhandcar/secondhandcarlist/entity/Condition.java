package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One chosen filter of the used-car list: its type (the request key it goes to, see
 * SecondHandCarListHelper.buildBody), the name shown in the chosen-conditions row and the value
 * sent. A brand or series condition also carries its picked item as data.
 * Two conditions are equal when their type and value are, so the same option built in two places
 * (a drawer's own list, the list screen's start conditions, a copy read back from a Bundle)
 * matches.
 */
public class Condition implements Parcelable {

    /**
     * The request key of each type: 1 pbid (brand), 2 seriesId, 3 price, 4 coty (car age),
     * 5 mileage, 6 level, 7 frame, 8 displacement, 9 transition, 10 color, 11 other, 12 type
     * (seller).
     */
    @IntDef({1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private int type;
    private String name;
    private String value;
    private Parcelable data;

    public Condition() {
    }

    public Condition(@Type int type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    protected Condition(Parcel in) {
        type = in.readInt();
        name = in.readString();
        value = in.readString();
        data = in.readParcelable(Condition.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setData(Parcelable data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Condition)) return false;
        Condition other = (Condition) o;
        return type == other.type && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        return 31 * type + (value == null ? 0 : value.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeParcelable(data, flags);
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
