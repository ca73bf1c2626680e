/*
 * A Gson model filled from the server keys, whose getters and setters mostly pass values straight
 * through. Parcelable carries every field, the transient distance pair included, so a dealer
 * handed to another screen keeps the distance already worked out for it. writeToParcel and the
 * Parcel constructor go through the fields in the same order, and the two must stay matched.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One dealer of the "find dealer" list, also the dealer header of the dealer page. The Gson fields
 * come from the server; distance and distanceStr are worked out on the device (HomeDealerHelper) and
 * are transient so that Gson leaves them alone.
 */
public class DealerHomeListItemModel implements Parcelable {

    /**
     * ext 0 means a plain number; any other value means the number has an extension.
     */
    public static final int EXT_TYPE_NORMAL = 0;

    @SerializedName("dealerId")
    private int dealerId;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("address")
    private String address;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    /**
     * 1 = 4S shop, 2 = comprehensive dealer.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("ext")
    private int ext;
    /**
     * The JSON key "isHidden" lands in the field hidden as a raw int flag.
     */
    @SerializedName("isHidden")
    private int hidden;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Null when the reply has no "brandList"; the parcel code keeps that null through a round
     * trip.
     */
    @SerializedName("brandList")
    private ArrayList<DealerListBrandModel> brandList;

    /**
     * Starts at the largest float, so a dealer whose distance was never worked out sorts after
     * every measured one in an ascending sort. Because the class has a no-argument constructor,
     * Gson runs this initializer for parsed dealers too.
     */
    private transient float distance = Float.MAX_VALUE;
    /**
     * Null until a distance text is set.
     */
    private transient String distanceStr;

    /**
     * Gson builds dealers through this constructor, which leaves distance at Float.MAX_VALUE until
     * it is set.
     */
    public DealerHomeListItemModel() {
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True for any code but 0; for example, ext 0 gives false and ext 2 gives true.
     */
    public boolean isExt() {
        return ext != EXT_TYPE_NORMAL;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<DealerListBrandModel> getBrandList() {
        return brandList;
    }

    /**
     * Boxed, so that lists can be sorted with compareTo.
     */
    public Float getDistance() {
        // The float is autoboxed on each call.
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so this reports 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dealerId);
        dest.writeString(shortName);
        dest.writeString(fullName);
        dest.writeString(address);
        dest.writeString(telephone);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(type);
        // The raw code is written, not isExt, so the exact nonzero value survives the parcel.
        dest.writeInt(ext);
        dest.writeInt(hidden);
        dest.writeString(imageUrl);
        // Writes a null marker when brandList is null, otherwise each brand through its own
        // writeToParcel.
        dest.writeTypedList(brandList);
        // transient only keeps Gson away; the parcel still carries the distance pair.
        dest.writeFloat(distance);
        dest.writeString(distanceStr);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them; only CREATOR and subclasses
     * call it.
     */
    protected DealerHomeListItemModel(Parcel in) {
        dealerId = in.readInt();
        shortName = in.readString();
        fullName = in.readString();
        address = in.readString();
        telephone = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        type = in.readInt();
        ext = in.readInt();
        hidden = in.readInt();
        imageUrl = in.readString();
        // A list written as null comes back as null here.
        brandList = in.createTypedArrayList(DealerListBrandModel.CREATOR);
        distance = in.readFloat();
        distanceStr = in.readString();
    }

    /**
     * Android finds this field by its exact public static name when it rebuilds a dealer.
     */
    public static final Creator<DealerHomeListItemModel> CREATOR = new Creator<DealerHomeListItemModel>() {
        @Override
        public DealerHomeListItemModel createFromParcel(Parcel source) {
            return new DealerHomeListItemModel(source);
        }

        @Override
        public DealerHomeListItemModel[] newArray(int size) {
            return new DealerHomeListItemModel[size];
        }
    };
}
