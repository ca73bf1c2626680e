/*
 * A Gson model: the server's "dealerList" array fills dealerModels, and the other keys map by
 * name. Parcelable writes and reads the fields in one matching order, int, string, int, string,
 * then the list. The dealer list is nested through DealerModel's own parcel code.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One car (or, without a car, one series) the user asked the lowest price of, with the dealers the
 * request went to. A DealerModel may carry it, so it travels in a parcel too.
 */
public class MyAskPriceCarModel implements Parcelable {

    @SerializedName("carId")
    private int carId;
    @SerializedName("carName")
    private String carName;
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    /**
     * The JSON key differs from the field name, so the annotation is what binds the two.
     */
    @SerializedName("dealerList")
    private ArrayList<DealerModel> dealerModels;

    /**
     * Gson uses this no-argument constructor to make the object before it sets the fields.
     */
    public MyAskPriceCarModel() {
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    /**
     * Returns the list itself, which is null when the reply had no dealers key.
     */
    public ArrayList<DealerModel> getDealerModels() {
        return dealerModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.carId);
        dest.writeString(this.carName);
        dest.writeInt(this.seriesId);
        dest.writeString(this.seriesName);
        // Writes a null marker for a null list, otherwise each dealer through its own
        // writeToParcel.
        dest.writeTypedList(this.dealerModels);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them; only CREATOR and subclasses
     * call it.
     */
    protected MyAskPriceCarModel(Parcel in) {
        this.carId = in.readInt();
        this.carName = in.readString();
        this.seriesId = in.readInt();
        this.seriesName = in.readString();
        // Rebuilds each dealer with DealerModel.CREATOR; a list written as null comes back as
        // null.
        this.dealerModels = in.createTypedArrayList(DealerModel.CREATOR);
    }

    /**
     * Android finds this field by its exact public static name when it rebuilds the car from a
     * parcel.
     */
    public static final Creator<MyAskPriceCarModel> CREATOR = new Creator<MyAskPriceCarModel>() {
        @Override
        public MyAskPriceCarModel createFromParcel(Parcel source) {
            return new MyAskPriceCarModel(source);
        }

        @Override
        public MyAskPriceCarModel[] newArray(int size) {
            return new MyAskPriceCarModel[size];
        }
    };
}
