/*
 * Pairs a cost string with its level description, filled by Gson from the keys cost and
 * costLevelDesc. Both strings are passed through a Parcel, written and read in the same order:
 * cost first, then costLevelDesc.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarCostLevelModel implements Parcelable {
    @SerializedName("cost")
    private String cost;
    @SerializedName("costLevelDesc")
    private String costLevelDesc;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCostLevelDesc() {
        return costLevelDesc;
    }

    public void setCostLevelDesc(String costLevelDesc) {
        this.costLevelDesc = costLevelDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below; a mismatch would put the description
        // into cost.
        dest.writeString(this.cost);
        dest.writeString(this.costLevelDesc);
    }

    /**
     * Empty instance for Gson or callers; both fields start null.
     */
    public CarCostLevelModel() {
    }

    protected CarCostLevelModel(Parcel in) {
        this.cost = in.readString();
        this.costLevelDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<CarCostLevelModel> CREATOR = new Parcelable.Creator<CarCostLevelModel>() {
        @Override
        public CarCostLevelModel createFromParcel(Parcel source) {
            return new CarCostLevelModel(source);
        }

        @Override
        public CarCostLevelModel[] newArray(int size) {
            return new CarCostLevelModel[size];
        }
    };
}
