/*
 * Describes one configuration row of a comparison: a name and a list of string values read by
 * Gson, plus maxValue, hasOdd and the section position, which are set after parsing. It is
 * parcelable, and create gives a copy whose value list can change without touching the original.
 * ComparisionGroup relies on this when it clones.
 */
package com.dorrorel.gcp.ui.car.data.comparision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.ArrayList;
import java.util.List;

public class ComparisionConfig implements SectionPosition, Cloneable, Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private List<String> values;

    /**
     * These three are not part of the JSON. They are set through setters and carried through
     * Parcel.
     */
    private String maxValue;
    private boolean hasOdd;
    private int position;

    public ComparisionConfig() {
    }

    public ComparisionConfig(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    /**
     * Copies name and reuses the same values list instance rather than a new list. maxValue,
     * hasOdd and position start at their defaults.
     */
    public ComparisionConfig(ComparisionConfig config) {
        this.name = config.getName();
        this.values = config.getValues();
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public boolean isHasOdd() {
        return hasOdd;
    }

    public void setHasOdd(boolean hasOdd) {
        this.hasOdd = hasOdd;
    }

    @Override
    protected ComparisionConfig clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the clone still shares values until create
        // replaces it.
        try {
            return (ComparisionConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public ComparisionConfig create() {
        try {
            ComparisionConfig clone = clone();
            List<String> values = clone.getValues();
            // A new list holding the same string references, so adding or removing entries on the
            // copy leaves the original list alone.
            List<String> list = new ArrayList<>();
            for (String value : values) {
                list.add(value);
            }
            clone.values = list;
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor, field by field.
        dest.writeString(this.name);
        dest.writeStringList(this.values);
        dest.writeString(this.maxValue);
        dest.writeByte(this.hasOdd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
    }

    protected ComparisionConfig(Parcel in) {
        this.name = in.readString();
        this.values = in.createStringArrayList();
        this.maxValue = in.readString();
        this.hasOdd = in.readByte() != 0;
        this.position = in.readInt();
    }

    public static final Creator<ComparisionConfig> CREATOR = new Creator<ComparisionConfig>() {
        @Override
        public ComparisionConfig createFromParcel(Parcel source) {
            return new ComparisionConfig(source);
        }

        @Override
        public ComparisionConfig[] newArray(int size) {
            return new ComparisionConfig[size];
        }
    };
}
