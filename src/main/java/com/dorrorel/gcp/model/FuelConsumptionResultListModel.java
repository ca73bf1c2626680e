/*
 * Carries a list of fuel consumption results between Android components. Gson fills carList from
 * the JSON, and the Parcel methods write the list and rebuild it as a typed list.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FuelConsumptionResultListModel implements Parcelable {
    @SerializedName("carList")
    private ArrayList<FuelConsumptionResultModel> carList;

    public ArrayList<FuelConsumptionResultModel> getCarList() {
        return carList;
    }

    public void setCarList(ArrayList<FuelConsumptionResultModel> carList) {
        this.carList = carList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class name per element, so every element is rebuilt with
        // FuelConsumptionResultModel.CREATOR, and the matching read must use that same creator.
        dest.writeTypedList(carList);
    }

    public FuelConsumptionResultListModel() {
    }

    protected FuelConsumptionResultListModel(Parcel in) {
        this.carList = in.createTypedArrayList(FuelConsumptionResultModel.CREATOR);
    }

    public static final Creator<FuelConsumptionResultListModel> CREATOR = new Creator<FuelConsumptionResultListModel>() {
        @Override
        public FuelConsumptionResultListModel createFromParcel(Parcel source) {
            return new FuelConsumptionResultListModel(source);
        }

        @Override
        public FuelConsumptionResultListModel[] newArray(int size) {
            return new FuelConsumptionResultListModel[size];
        }
    };
}
