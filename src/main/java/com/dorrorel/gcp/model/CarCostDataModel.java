/*
 * Parcelable model for one series' cost data, filled from JSON by Gson and passed between Android
 * components through a Parcel. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: the int id, then four strings, then the two lists. Any field added later must be
 * written and read at the same position in both.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarCostDataModel implements Parcelable
{

    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    /**
     * Yearly cost kept as text from the response, split across two fields; this class does no
     * arithmetic on either.
     */
    @SerializedName("costByYearBig")
    private String costByYearBig;
    @SerializedName("costByYearSmall")
    private String costByYearSmall;
    @SerializedName("ranking")
    private String ranking;
    /**
     * Elements are written with Parcel.writeList, so each element must be a type a Parcel can
     * write, for example Parcelable or Serializable.
     */
    @SerializedName("costLevel")
    private ArrayList<CarCostLevelModel> costLevel;
    @SerializedName("displacementList")
    private ArrayList<CarCostDisplacementModel> displacementList;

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

    public String getCostByYearBig() {
        return costByYearBig;
    }

    public void setCostByYearBig(String costByYearBig) {
        this.costByYearBig = costByYearBig;
    }

    public String getCostByYearSmall() {
        return costByYearSmall;
    }

    public void setCostByYearSmall(String costByYearSmall) {
        this.costByYearSmall = costByYearSmall;
    }

    public ArrayList<CarCostLevelModel> getCostLevel() {
        return costLevel;
    }

    public void setCostLevel(ArrayList<CarCostLevelModel> costLevel) {
        this.costLevel = costLevel;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public ArrayList<CarCostDisplacementModel> getDisplacementList() {
        return displacementList;
    }

    public void setDisplacementList(ArrayList<CarCostDisplacementModel> displacementList) {
        this.displacementList = displacementList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads back; swapping two
     * writeString calls would silently swap those fields after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.seriesId);
        dest.writeString(this.seriesName);
        dest.writeString(this.costByYearBig);
        dest.writeString(this.costByYearSmall);
        dest.writeString(this.ranking);
        dest.writeList(this.costLevel);
        dest.writeList(this.displacementList);
    }

    public CarCostDataModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected CarCostDataModel(Parcel in) {
        this.seriesId = in.readInt();
        this.seriesName = in.readString();
        this.costByYearBig = in.readString();
        this.costByYearSmall = in.readString();
        this.ranking = in.readString();
        // Allocates fresh lists before readList fills them, so both lists are non-null after
        // unparceling even if they were null when written.
        this.costLevel = new ArrayList<CarCostLevelModel>();
        // The class loader lets the Parcel recreate the list element types when reading them back.
        in.readList(this.costLevel, CarCostLevelModel.class.getClassLoader());
        this.displacementList = new ArrayList<CarCostDisplacementModel>();
        in.readList(this.displacementList, CarCostDisplacementModel.class.getClassLoader());
    }

    public static final Creator<CarCostDataModel> CREATOR = new Creator<CarCostDataModel>() {
        @Override
        public CarCostDataModel createFromParcel(Parcel source) {
            return new CarCostDataModel(source);
        }

        @Override
        public CarCostDataModel[] newArray(int size) {
            return new CarCostDataModel[size];
        }
    };
}
