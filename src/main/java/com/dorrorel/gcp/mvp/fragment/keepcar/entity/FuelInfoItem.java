/*
 * A single fuel-consumption record of mileage, oil price and oil wear. Gson fills it from the
 * mile, oilPrice and oilWear keys, and it passes between components as a Parcelable.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FuelInfoItem implements Parcelable {

    @SerializedName("mile")
    public String mile;
    @SerializedName("oilPrice")
    public String oilPrice;
    @SerializedName("oilWear")
    public String oilWear;

    /**
     * Reads oilWear, mile and oilPrice in writeToParcel's order, not in field declaration order. A
     * change on one side must be copied to the other.
     */
    protected FuelInfoItem(Parcel in) {
        oilWear = in.readString();
        mile = in.readString();
        oilPrice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oilWear);
        dest.writeString(mile);
        dest.writeString(oilPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FuelInfoItem> CREATOR = new Creator<FuelInfoItem>() {
        @Override
        public FuelInfoItem createFromParcel(Parcel in) {
            return new FuelInfoItem(in);
        }

        @Override
        public FuelInfoItem[] newArray(int size) {
            return new FuelInfoItem[size];
        }
    };
}
