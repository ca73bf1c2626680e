package com.dorrorel.gcp.ui.condition.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One chosen filter of the find-car screen: its type (which request key it goes to, see
 * CarConditionResultPresenter.buildBody), the name shown in the chosen-conditions row and the code
 * sent to the server. A brand condition also carries its brand as data.
 * Two conditions are equal when their type and value are, so the same option built in two places
 * (a drawer's own list, the home screen's shortcuts, a copy read back from a Bundle) matches.
 */
public class Condition implements Parcelable {

    /**
     * The request key each type goes to: 1 pbid (brand ids), 2 price ("min_max" in 万) or
     * multipleChoice (price bucket ids), 3 working (intake), 4 energy, 5 level, 6 displacement,
     * 7 frame (body), 8 transition (gearbox), 9 nation, 10 chair (seats), 11 drivetype, 12 config.
     */
    @IntDef({1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private int type;
    private String name;
    private String value;
    private Parcelable data;

    /**
     * Leaves type at 0, which is not one of the Type values, and every other field null until set.
     */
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
        // Field order must match writeToParcel: type, name, value, data. A null data written by
        // writeParcelable reads back as null.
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

    public Parcelable getData() {
        return data;
    }

    public void setData(Parcelable data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Condition)) return false;
        Condition other = (Condition) o;
        // Name and data play no part. A condition with a different name but the same type and
        // value is equal. A null value equals only another null value.
        return type == other.type && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // Agrees with equals because only type and value go in. Example: type 2 with a null value
        // gives 31 * 2 + 0 = 62.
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
