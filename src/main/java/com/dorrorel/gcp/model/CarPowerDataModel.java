/*
 * Series-level power ranking payload: the series id and name, the number of ranked cars, two
 * speed-up strings, a list of performance descriptions, and a list of CarPowerListModel sections,
 * each holding CarPowerModel rows. As a Parcelable it writes the nested lists with writeTypedList
 * and reads them back through each element class's CREATOR, so the whole tree travels in one
 * parcel and each element class must keep its own write and read order in step.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarPowerDataModel implements Parcelable {
    @SerializedName("seriesId")
    private int seriesId;       //车系ID
    @SerializedName("seriesName")
    private String  seriesName;     //车系名字
    @SerializedName("carCount")
    private int carCount;      //参与排行车款数

    @SerializedName("speedUpBig")
    private String speedUpBig;    //动力数值
    @SerializedName("speedUpSmall")
    private String speedUpSmall;

    /**
     * Null when the JSON lacks the key; that null survives parcelling, as noted at writeToParcel.
     */
    @SerializedName("performanceList")
    private ArrayList<CarPerformanceModel> performanceList;
    @SerializedName("carList")
    private ArrayList<CarPowerListModel> carList;

    public CarPowerDataModel(){
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public String getSpeedUpBig() {
        return speedUpBig;
    }

    public void setSpeedUpBig(String speedUpBig) {
        this.speedUpBig = speedUpBig;
    }

    public String getSpeedUpSmall() {
        return speedUpSmall;
    }

    public void setSpeedUpSmall(String speedUpSmall) {
        this.speedUpSmall = speedUpSmall;
    }

    public ArrayList<CarPerformanceModel> getPerformanceList() {
        return performanceList;
    }

    public void setPerformanceList(ArrayList<CarPerformanceModel> performanceList) {
        this.performanceList = performanceList;
    }

    public ArrayList<CarPowerListModel> getCarList() {
        return carList;
    }

    public void setCarList(ArrayList<CarPowerListModel> carList) {
        this.carList = carList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes go int, string, int, string, string, list, list, and the constructor below
        // must read in exactly this order. Moving one line shifts every later read onto the wrong
        // field.
        dest.writeInt(this.seriesId);
        dest.writeString(this.seriesName);
        dest.writeInt(this.carCount);
        dest.writeString(this.speedUpBig);
        dest.writeString(this.speedUpSmall);
        // Android's writeTypedList writes a -1 length for a null list, and createTypedArrayList
        // then returns null, so a missing list stays null rather than becoming empty.
        dest.writeTypedList(this.performanceList);
        dest.writeTypedList(this.carList);
    }

    protected CarPowerDataModel(Parcel in) {
        this.seriesId = in.readInt();
        this.seriesName = in.readString();
        this.carCount = in.readInt();
        this.speedUpBig = in.readString();
        this.speedUpSmall = in.readString();
        // Each element is restored by its own class's CREATOR, so these lists hold fresh copies,
        // not the original objects.
        this.performanceList = in.createTypedArrayList(CarPerformanceModel.CREATOR);
        this.carList = in.createTypedArrayList(CarPowerListModel.CREATOR);
    }

    public static final Parcelable.Creator<CarPowerDataModel> CREATOR = new Parcelable.Creator<CarPowerDataModel>() {
        @Override
        public CarPowerDataModel createFromParcel(Parcel source) {
            return new CarPowerDataModel(source);
        }

        @Override
        public CarPowerDataModel[] newArray(int size) {
            return new CarPowerDataModel[size];
        }
    };
}
