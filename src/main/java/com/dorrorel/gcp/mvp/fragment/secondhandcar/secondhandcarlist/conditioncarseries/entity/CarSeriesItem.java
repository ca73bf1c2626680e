/*
 * Car series entry that Gson fills from the JSON keys named in its annotations. It serves as a
 * child row under a sub-brand section header, and it can be passed between Android components as a
 * Parcelable. The position field holds the index given through setSectionPosition. That index is
 * parcelled with the other fields, so it is kept across a parcel round trip.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

public class CarSeriesItem implements SectionPosition, Parcelable {

    @SerializedName("seriesImage")
    private String seriesImage;
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("isSale")
    private boolean isSale;
    @SerializedName("seriesPrice")
    private String seriesPrice;

    /**
     * Section index assigned by whoever lays out the list. It has no SerializedName and only
     * changes through setSectionPosition or the parcel constructor.
     */
    private int position;

    public String getSeriesImage() {
        return seriesImage;
    }

    public void setSeriesImage(String seriesImage) {
        this.seriesImage = seriesImage;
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

    public boolean isSale() {
        return isSale;
    }

    public void setSale(boolean sale) {
        isSale = sale;
    }

    public String getSeriesPrice() {
        return seriesPrice;
    }

    public void setSeriesPrice(String seriesPrice) {
        this.seriesPrice = seriesPrice;
    }

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly, because Parcel
        // fields are positional. Adding a field means appending it in both places. The boolean is
        // written as byte 1 or 0.
        dest.writeString(this.seriesImage);
        dest.writeInt(this.seriesId);
        dest.writeString(this.seriesName);
        dest.writeByte(this.isSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.seriesPrice);
        dest.writeInt(this.position);
    }

    protected CarSeriesItem(Parcel in) {
        this.seriesImage = in.readString();
        this.seriesId = in.readInt();
        this.seriesName = in.readString();
        // Any non-zero byte reads as true, which mirrors the 1/0 encoding used in writeToParcel.
        this.isSale = in.readByte() != 0;
        this.seriesPrice = in.readString();
        this.position = in.readInt();
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<CarSeriesItem> CREATOR = new Creator<CarSeriesItem>() {
        @Override
        public CarSeriesItem createFromParcel(Parcel source) {
            return new CarSeriesItem(source);
        }

        @Override
        public CarSeriesItem[] newArray(int size) {
            return new CarSeriesItem[size];
        }
    };
}
