/*
 * A Gson model whose four fields are filled from the server keys. Parcelable lets an item travel
 * between screens in a parcel. writeToParcel and the Parcel constructor handle the fields in the
 * same order, int first and then three strings, and the two must stay matched.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One series of a car-tool ranking (fuel consumption, power or running cost): the series and the
 * figure the ranking is about, already formatted as text.
 */
public class CarToolModel implements Parcelable {

    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("seriesImage")
    private String seriesImage;
    @SerializedName("info")
    private String info;

    /**
     * Gson uses this no-argument constructor to make the object before it sets the fields.
     */
    public CarToolModel() {
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesImage() {
        return seriesImage;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order, so a new field has to go in at the
        // same place in both methods.
        dest.writeInt(this.seriesId);
        dest.writeString(this.seriesName);
        dest.writeString(this.seriesImage);
        dest.writeString(this.info);
    }

    /**
     * Reads the values back in the order they were written; only CREATOR and subclasses call it.
     */
    protected CarToolModel(Parcel in) {
        this.seriesId = in.readInt();
        this.seriesName = in.readString();
        this.seriesImage = in.readString();
        this.info = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild items from a parcel.
     */
    public static final Parcelable.Creator<CarToolModel> CREATOR = new Parcelable.Creator<CarToolModel>() {
        @Override
        public CarToolModel createFromParcel(Parcel source) {
            return new CarToolModel(source);
        }

        @Override
        public CarToolModel[] newArray(int size) {
            // Gives typed arrays to parcel code that reads lists or arrays of this class.
            return new CarToolModel[size];
        }
    };
}
