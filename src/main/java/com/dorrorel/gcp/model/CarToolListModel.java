/*
 * Carries a list of CarToolModel entries parsed from the topList key, and can be passed between
 * Android components as a Parcelable.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarToolListModel implements Parcelable {

    @SerializedName("topList")
    private ArrayList<CarToolModel> topList;

    public ArrayList<CarToolModel> getTopList() {
        return topList;
    }

    public void setTopList(ArrayList<CarToolModel> topList) {
        this.topList = topList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only topList. The Parcel constructor must read the same single list in the same
        // order, so any new field needs matching lines in both.
        dest.writeTypedList(this.topList);
    }

    public CarToolListModel() {
    }

    protected CarToolListModel(Parcel in) {
        // Rebuilds the list with CarToolModel.CREATOR, which must match the writeTypedList call
        // above.
        this.topList = in.createTypedArrayList(CarToolModel.CREATOR);
    }

    public static final Parcelable.Creator<CarToolListModel> CREATOR = new Parcelable.Creator<CarToolListModel>() {
        @Override
        public CarToolListModel createFromParcel(Parcel source) {
            return new CarToolListModel(source);
        }

        @Override
        public CarToolListModel[] newArray(int size) {
            return new CarToolListModel[size];
        }
    };
}
