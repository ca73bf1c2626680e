/*
 * Bundles the insurance block into one Parcelable: its description, total, vehicles and commercial
 * sums, and the nested Insurance lists. These fields mirror the same-named fields of KeepCarResp.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 头部 保险费用
 */
public class HeaderInsuranceInfo implements Parcelable {


    //保险费用说明
    public String insuranceDepict;
    //保险总价
    public String insuranceSum;

    /**
     * Parceled last, after the four strings, through writeParcelable. That call also records the
     * class name, so readParcelable can find Insurance.CREATOR with the given class loader.
     */
    public Insurance insurance;

    public String vehiclesSum;
    public String commercialSum;

    /**
     * Reads insuranceDepict, insuranceSum, vehiclesSum and commercialSum in written order, then
     * the Insurance object. A null insurance is written as null and read back as null.
     */
    public HeaderInsuranceInfo(Parcel in) {
        insuranceDepict = in.readString();
        insuranceSum = in.readString();
        vehiclesSum = in.readString();
        commercialSum = in.readString();
        insurance = in.readParcelable(Insurance.class.getClassLoader());
    }

    public HeaderInsuranceInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(insuranceDepict);
        dest.writeString(insuranceSum);
        dest.writeString(vehiclesSum);
        dest.writeString(commercialSum);
        dest.writeParcelable(insurance, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeaderInsuranceInfo> CREATOR = new Creator<HeaderInsuranceInfo>() {
        @Override
        public HeaderInsuranceInfo createFromParcel(Parcel in) {
            return new HeaderInsuranceInfo(in);
        }

        @Override
        public HeaderInsuranceInfo[] newArray(int size) {
            return new HeaderInsuranceInfo[size];
        }
    };
}
