/*
 * Holds one sub-brand's id and name, read by Gson from subBrandId and subBrandName. It is written
 * to a Parcel as an int followed by a string and read back in that order.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DealerListSubBrandModel implements Parcelable {

    public static final int ID_HEAD = -2;

    @SerializedName("subBrandId")
    private int subBrandId;
    @SerializedName("subBrandName")
    private String subBrandName;

    public int getSubBrandId() {
        return subBrandId;
    }

    public void setSubBrandId(int subBrandId) {
        this.subBrandId = subBrandId;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must go before the string because the Parcel constructor reads in that order;
        // swapping one side alone would make the reader misread the values.
        dest.writeInt(this.subBrandId);
        dest.writeString(this.subBrandName);
    }

    public DealerListSubBrandModel() {
    }

    protected DealerListSubBrandModel(Parcel in) {
        this.subBrandId = in.readInt();
        this.subBrandName = in.readString();
    }

    public static final Creator<DealerListSubBrandModel> CREATOR = new Creator<DealerListSubBrandModel>() {
        @Override
        public DealerListSubBrandModel createFromParcel(Parcel source) {
            return new DealerListSubBrandModel(source);
        }

        @Override
        public DealerListSubBrandModel[] newArray(int size) {
            return new DealerListSubBrandModel[size];
        }
    };
}
