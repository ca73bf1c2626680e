/*
 * Holds one pair of time description and performance description, parsed by Gson and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the two strings in the same order, timeDesc first.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarPerformanceModel implements Parcelable {
    @SerializedName("timeDesc")
    private String  timeDesc;
    @SerializedName("performanceDesc")
    private String  performanceDesc;

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getPerformanceDesc() {
        return performanceDesc;
    }

    public void setPerformanceDesc(String performanceDesc) {
        this.performanceDesc = performanceDesc;
    }

    public CarPerformanceModel(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; swapping one side would
        // swap the two strings after unparcelling.
        dest.writeString(this.timeDesc);
        dest.writeString(this.performanceDesc);
    }

    protected CarPerformanceModel(Parcel in) {
        this.timeDesc = in.readString();
        this.performanceDesc = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances, and CarPowerDataModel passes it to
     * createTypedArrayList to restore its performance list.
     */
    public static final Parcelable.Creator<CarPerformanceModel> CREATOR = new Parcelable.Creator<CarPerformanceModel>() {
        @Override
        public CarPerformanceModel createFromParcel(Parcel source) {
            return new CarPerformanceModel(source);
        }

        @Override
        public CarPerformanceModel[] newArray(int size) {
            return new CarPerformanceModel[size];
        }
    };
}
