/*
 * One per-10,000-km cost entry. Gson reads oil wear, sum, total cost, hours fee, must and suggest,
 * all as strings, and a local isOpen flag sits beside them. Every field, the flag included, is
 * parceled.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MilecostsItem implements Parcelable {


    //类型
    @SerializedName("oilWear")
    private String oilWear;
    //总计
    @SerializedName("sum")
    private String sum;
    @SerializedName("totalCost")
    private String totalCost;
    @SerializedName("hoursFee")
    private String hoursFee;
    @SerializedName("must")
    private String must;
    @SerializedName("suggest")
    private String suggest;

    /**
     * Public and not tied to a key by annotation. Gson leaves it false unless the JSON has an
     * isOpen key; it can be set directly or through setOpen.
     */
    public boolean isOpen;

    /**
     * Reads the six strings in written order, then one byte for isOpen. Any non-zero byte means
     * true, matching the 1 or 0 that writeToParcel writes.
     */
    protected MilecostsItem(Parcel in) {
        oilWear = in.readString();
        sum = in.readString();
        totalCost = in.readString();
        hoursFee = in.readString();
        must = in.readString();
        suggest = in.readString();
        isOpen = in.readByte() != 0;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getOilWear() {
        return oilWear;
    }

    public String getSum() {
        return sum;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getHoursFee() {
        return hoursFee;
    }

    public String getMust() {
        return must;
    }

    public String getSuggest() {
        return suggest;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oilWear);
        dest.writeString(sum);
        dest.writeString(totalCost);
        dest.writeString(hoursFee);
        dest.writeString(must);
        dest.writeString(suggest);
        // Writes the flag as a byte, true as 1 and false as 0, which the Parcel constructor turns
        // back into a boolean.
        dest.writeByte((byte) (isOpen ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MilecostsItem> CREATOR = new Creator<MilecostsItem>() {
        @Override
        public MilecostsItem createFromParcel(Parcel in) {
            return new MilecostsItem(in);
        }

        @Override
        public MilecostsItem[] newArray(int size) {
            return new MilecostsItem[size];
        }
    };
}
