/*
 * Carries one car recommended with an inquiry reply. Gson fills the fields from the JSON keys, and
 * the Parcelable half lets a list of these travel in a Bundle to the success page. The Parcel
 * constructor and writeToParcel must keep the same field order, ints and strings alike.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A used car recommended after an inquiry, shown on the success page like a row of the list and
 * opening its detail page (xid, cityId).
 */
public class RecommendItem implements Parcelable {
    /**
     * xid and cityId are what a tapped recommendation puts into the detail page's arguments.
     */
    @SerializedName("xid")
    private int xid;
    @SerializedName("cityId")
    private int cityId;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("image")
    private String image;
    @SerializedName("year")
    private int year;
    @SerializedName("mileage")
    private String mileage;
    @SerializedName("price")
    private String price;

    /**
     * Reads fields back in the order writeToParcel wrote them: two ints, cityName, seriesName,
     * image, year, then mileage and price. A field added or moved here must move there too, or
     * every later field reads the wrong value.
     */
    protected RecommendItem(Parcel in) {
        xid = in.readInt();
        cityId = in.readInt();
        cityName = in.readString();
        seriesName = in.readString();
        image = in.readString();
        year = in.readInt();
        mileage = in.readString();
        price = in.readString();
    }

    public int getXid() {
        return xid;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getImage() {
        return image;
    }

    public int getYear() {
        return year;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(xid);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeString(seriesName);
        dest.writeString(image);
        dest.writeInt(year);
        dest.writeString(mileage);
        dest.writeString(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Bundle.getParcelableArrayList needs this to rebuild each element on the receiving side.
     */
    public static final Creator<RecommendItem> CREATOR = new Creator<RecommendItem>() {
        @Override
        public RecommendItem createFromParcel(Parcel in) {
            return new RecommendItem(in);
        }

        @Override
        public RecommendItem[] newArray(int size) {
            return new RecommendItem[size];
        }
    };
}
