package com.dorrorel.gcp.ui.condition.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

/**
 * One brand of the find-car brand filter, a child row of its letter group (CarBrandLetter). It is
 * kept as the data of its brand condition, so it travels in Bundles, and two brands are the same
 * when their ids are.
 */
public class CarBrand implements SectionPosition, Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    /**
     * Set by the sectioning (AppUtil.build), not by Gson: the position of the brand's letter header.
     */
    private transient int sectionPosition;

    /**
     * Reads in the order writeToParcel writes: id, name, icon, sectionPosition. Both methods must
     * change together, or every field after the change reads wrong values.
     */
    protected CarBrand(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        sectionPosition = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }

    @Override
    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts. Name, icon and sectionPosition are ignored, and hashCode returns the
        // id so the two agree.
        return this == o || (o instanceof CarBrand && id == ((CarBrand) o).id);
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        // sectionPosition is transient, so Gson skips it, but the Parcel still carries it.
        dest.writeInt(sectionPosition);
    }

    public static final Creator<CarBrand> CREATOR = new Creator<CarBrand>() {
        @Override
        public CarBrand createFromParcel(Parcel in) {
            return new CarBrand(in);
        }

        @Override
        public CarBrand[] newArray(int size) {
            return new CarBrand[size];
        }
    };
}
