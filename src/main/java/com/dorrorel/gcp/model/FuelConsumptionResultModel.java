/*
 * Holds one car's fuel consumption figures as parsed by Gson: the name, two consumption values and
 * the mileage as strings, an owner count as an int, and a recommended fuel string. Setters let the
 * same object be built by hand. The Parcel methods copy all six fields in one fixed order.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FuelConsumptionResultModel implements Parcelable {
    @SerializedName("carName")
    private String carName;
    @SerializedName("fuelConsumptionByYear")
    private String fuelConsumptionByYear;
    @SerializedName("fuelConsumptionByOwner")
    private String fuelConsumptionByOwner;
    @SerializedName("mileage")
    private String mileage;
    /**
     * The only numeric field; a missing key leaves it at 0.
     */
    @SerializedName("ownerCount")
    private int ownerCount;
    @SerializedName("recommendFuel")
    private String recommendFuel;

    public String getRecommendFuel() {
        return recommendFuel;
    }

    public void setRecommendFuel(String recommendFuel) {
        this.recommendFuel = recommendFuel;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getFuelConsumptionByYear() {
        return fuelConsumptionByYear;
    }

    public void setFuelConsumptionByYear(String fuelConsumptionByYear) {
        this.fuelConsumptionByYear = fuelConsumptionByYear;
    }

    public String getFuelConsumptionByOwner() {
        return fuelConsumptionByOwner;
    }

    public void setFuelConsumptionByOwner(String fuelConsumptionByOwner) {
        this.fuelConsumptionByOwner = fuelConsumptionByOwner;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getOwnerCount() {
        return ownerCount;
    }

    public void setOwnerCount(int ownerCount) {
        this.ownerCount = ownerCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FuelConsumptionResultModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, not the declaration or getter order, is the format; the Parcel constructor
        // reads the same six values in the same sequence, so a new field must be added at the same
        // position in both.
        dest.writeString(this.carName);
        dest.writeString(this.fuelConsumptionByYear);
        dest.writeString(this.fuelConsumptionByOwner);
        dest.writeString(this.mileage);
        // The one int sits between strings; reading it with readString on the other side would
        // shift every later value.
        dest.writeInt(this.ownerCount);
        dest.writeString(this.recommendFuel);
    }

    protected FuelConsumptionResultModel(Parcel in) {
        this.carName = in.readString();
        this.fuelConsumptionByYear = in.readString();
        this.fuelConsumptionByOwner = in.readString();
        this.mileage = in.readString();
        this.ownerCount = in.readInt();
        this.recommendFuel = in.readString();
    }

    /**
     * FuelConsumptionResultListModel uses this creator through createTypedArrayList, so this
     * class's Parcel layout also defines the element layout of that list.
     */
    public static final Creator<FuelConsumptionResultModel> CREATOR = new Creator<FuelConsumptionResultModel>() {
        @Override
        public FuelConsumptionResultModel createFromParcel(Parcel source) {
            return new FuelConsumptionResultModel(source);
        }

        @Override
        public FuelConsumptionResultModel[] newArray(int size) {
            return new FuelConsumptionResultModel[size];
        }
    };
}
