/*
 * Holds four text values about a car's running costs, read by Gson from the JSON keys info, fuel,
 * maintenance and insurance, and passes them between Android components as a Parcelable.
 * writeToParcel writes the four strings in one fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR rebuilds instances through that constructor.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarCostDisplacementModel implements Parcelable {
    @SerializedName("info")
    private String info;//使用费用说明
    @SerializedName("fuel")
    private String fuel;//油费
    @SerializedName("maintenance")
    private String maintenance;//保养
    @SerializedName("insurance")
    private String insurance;//保险

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings are positional, so this order must match the Parcel constructor exactly;
        // swapping two lines on one side would silently swap those values on the other.
        dest.writeString(this.info);
        dest.writeString(this.fuel);
        dest.writeString(this.maintenance);
        dest.writeString(this.insurance);
    }

    /**
     * Gives Gson and callers an empty instance whose four fields stay null until set.
     */
    public CarCostDisplacementModel() {
    }

    protected CarCostDisplacementModel(Parcel in) {
        this.info = in.readString();
        this.fuel = in.readString();
        this.maintenance = in.readString();
        this.insurance = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<CarCostDisplacementModel> CREATOR = new Parcelable.Creator<CarCostDisplacementModel>() {
        @Override
        public CarCostDisplacementModel createFromParcel(Parcel source) {
            return new CarCostDisplacementModel(source);
        }

        @Override
        public CarCostDisplacementModel[] newArray(int size) {
            return new CarCostDisplacementModel[size];
        }
    };
}
