/*
 * One section of the power ranking: a performance label, a car count and the cars in that band,
 * parsed by Gson and passed as a Parcelable. As a SectionHeader it supplies header text, its child
 * rows and a section position that callers set and read back. Only performance, carNumber and
 * carList go into the parcel, so after unparcelling sectionPosition is 0 and isHeader is back to
 * its initial true.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.ArrayList;
import java.util.List;

public class CarPowerListModel implements Parcelable, SectionHeader {
    @SerializedName("performance")
    private String performance;
    @SerializedName("carNumber")
    private int carNumber;
    @SerializedName("carList")
    private ArrayList<CarPowerModel> carList;

    private int sectionPosition;

    public CarPowerListModel(){

    }

    protected CarPowerListModel(Parcel in) {
        this.performance = in.readString();
        this.carNumber = in.readInt();
        // Reads must follow the same order as writeToParcel: string, int, then the typed list.
        this.carList = in.createTypedArrayList(CarPowerModel.CREATOR);
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public int getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(int carNumber) {
        this.carNumber = carNumber;
    }

    public ArrayList<CarPowerModel> getCarList() {
        return carList;
    }

    public void setCarList(ArrayList<CarPowerModel> carList) {
        this.carList = carList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.performance);
        dest.writeInt(this.carNumber);
        dest.writeTypedList(this.carList);
    }

    public static final Creator<CarPowerListModel> CREATOR = new Creator<CarPowerListModel>() {
        @Override
        public CarPowerListModel createFromParcel(Parcel source) {
            return new CarPowerListModel(source);
        }

        @Override
        public CarPowerListModel[] newArray(int size) {
            return new CarPowerListModel[size];
        }
    };

    /**
     * The initializer runs in both constructors, including the one Gson uses, so every instance is
     * a header until setHeader(false) is called.
     */
    private boolean isHeader = true;

    @Override
    public boolean isHeader(){
        return isHeader;
    }

    public void setHeader(boolean isHeader){
        this.isHeader = isHeader;
    }

    @Override
    public String text() {
        // Joins the label and count with a comma. For example, "A" and 3 give "A,3", and a null
        // performance gives "null,3".
        return performance + "," + carNumber;
    }

    @Override
    public List getChildren(){
        // Returns the stored list itself as a raw List, or null when carList was absent.
        return carList;
    }

    @Override
    public void setSectionPosition(int position) {
        this.sectionPosition = position;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }
}
