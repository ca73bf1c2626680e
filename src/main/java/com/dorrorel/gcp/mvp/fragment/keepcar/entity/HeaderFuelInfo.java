/*
 * Groups the fuel block (summary, record list, name and description) into one Parcelable. Its four
 * fields match fuelSum, fuelInfo, fuelName and fuelDepict in KeepCarResp.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 头部油耗测试
 */
public class HeaderFuelInfo implements Parcelable {

    //油耗总结
    public String fuelSum;
    /**
     * Parceled as a typed list, so each element goes through FuelInfoItem's writeToParcel and
     * CREATOR. A null list is written as null and read back as null.
     */
    public List<FuelInfoItem> fuelInfo;
    //头部车系名
    public String fuelName;
    //商家用油
    public String fuelDepict;

    /**
     * Reads the list between the first and second strings, mirroring writeToParcel.
     */
    public HeaderFuelInfo(Parcel in) {
        fuelSum = in.readString();
        fuelInfo = in.createTypedArrayList(FuelInfoItem.CREATOR);
        fuelName = in.readString();
        fuelDepict = in.readString();
    }

    /**
     * All fields stay null until assigned.
     */
    public HeaderFuelInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fuelSum);
        dest.writeTypedList(fuelInfo);
        dest.writeString(fuelName);
        dest.writeString(fuelDepict);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeaderFuelInfo> CREATOR = new Creator<HeaderFuelInfo>() {
        @Override
        public HeaderFuelInfo createFromParcel(Parcel in) {
            return new HeaderFuelInfo(in);
        }

        @Override
        public HeaderFuelInfo[] newArray(int size) {
            return new HeaderFuelInfo[size];
        }
    };
}
