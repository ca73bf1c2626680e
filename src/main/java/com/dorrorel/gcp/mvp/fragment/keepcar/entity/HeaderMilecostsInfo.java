/*
 * Packs the per-10,000-km cost block (item list, total and description) into a Parcelable. Its
 * fields match milecosts, milecostSum and milecostsDepict in KeepCarResp.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 头部 每万公里花费
 */

public class HeaderMilecostsInfo implements Parcelable {

    /**
     * Each item is parceled by MilecostsItem, including its isOpen flag, so that state survives
     * the round trip.
     */
    public List<MilecostsItem> milecosts;
    //每万公里花费总计
    public String milecostSum;
    //每万公里花费描述
    public String milecostsDepict;

    /**
     * Reads the list first and then the two strings, in writeToParcel's order.
     */
    public HeaderMilecostsInfo(Parcel in) {
        milecosts = in.createTypedArrayList(MilecostsItem.CREATOR);
        milecostSum = in.readString();
        milecostsDepict = in.readString();
    }

    public HeaderMilecostsInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(milecosts);
        dest.writeString(milecostSum);
        dest.writeString(milecostsDepict);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeaderMilecostsInfo> CREATOR = new Creator<HeaderMilecostsInfo>() {
        @Override
        public HeaderMilecostsInfo createFromParcel(Parcel in) {
            return new HeaderMilecostsInfo(in);
        }

        @Override
        public HeaderMilecostsInfo[] newArray(int size) {
            return new HeaderMilecostsInfo[size];
        }
    };
}
