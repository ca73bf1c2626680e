/*
 * Represents one dealer in a list. Gson fills most fields from the server's JSON keys, while
 * distanceStr, askPriceCarModel and isCheck carry no SerializedName and are usually set through
 * setters. The whole object crosses Android Parcels. writeToParcel and the protected Parcel
 * constructor walk the fields in one fixed order that differs from the declaration order, so a
 * field added to one must be added at the same position in the other. isExtExists derives a
 * boolean from the ext code, and getDistance boxes the float distance.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DealerModel implements Parcelable {

    /**
     * Only EXT_TYPE_NORMAL is used inside this class, by isExtExists; the two type codes are
     * public for callers to compare against.
     */
    public static final int TYPE_4S = 1;
    public static final int TYPE_COMPREHENSIVE = 2;
    public static final int EXT_TYPE_NORMAL = 0;

    @SerializedName("dealerId")
    private int dealerId;
    @SerializedName("dealerName")
    private String shortName;
    @SerializedName("dealerFullName")
    private String fullName;
    /**
     * Kept as the server's text rather than a number, so no parsing or rounding happens here.
     */
    @SerializedName("dealerPrice")
    private String price;
    @SerializedName("dealerType")
    private int dealerType;
    @SerializedName("dealerAddress")
    private String address;
    /**
     * A second int code, separate from dealerType and read from a different JSON key; both are
     * parcelled.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("dealerTel")
    private String dealerTel;
    @SerializedName("isValid")
    private boolean isValid;
    @SerializedName("isRecommend")
    private boolean isRecommend;
    @SerializedName("ext")
    private int ext;
    /**
     * The server's distance text; distanceStr below is a separate field, so the two can differ.
     */
    @SerializedName("distance")
    private String distanceStrFromService;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("isCurrentCity")
    private boolean isCurrentCity;
    /**
     * Package-private, unlike the other fields; parsed from distanceFloat and returned boxed by
     * getDistance.
     */
    @SerializedName("distanceFloat")
    float distance;
    @SerializedName("isHidden")
    private int hidden;


    /**
     * Has no SerializedName, so Gson fills it only from a key literally named distanceStr; it does
     * travel through the Parcel.
     */
    private String distanceStr;
    private MyAskPriceCarModel askPriceCarModel;

    /**
     * Selection flag for this instance; it is left out of writeToParcel, so a copy rebuilt from a
     * Parcel always starts unchecked.
     */
    private boolean isCheck = false;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDealerType() {
        return dealerType;
    }

    public void setDealerType(int dealerType) {
        this.dealerType = dealerType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public String getDistanceStrFromService() {
        return distanceStrFromService;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCurrentCity() {
        return true;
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

    public String getDealerTel() {
        return dealerTel;
    }

    public void setDealerTel(String dealerTel) {
        this.dealerTel = dealerTel;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean isExtExists() {
        // Any ext other than 0 counts as present: ext 3 gives true, while ext 0 or a missing key
        // gives false.
        return ext != EXT_TYPE_NORMAL;
    }

    public int getExt() {
        return ext;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public Float getDistance() {
        // Autoboxes the primitive float, so the result is never null; an unparsed distance comes
        // back as 0.0.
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

    public MyAskPriceCarModel getAskPriceCarModel() {
        return askPriceCarModel;
    }

    public void setAskPriceCarModel(MyAskPriceCarModel askPriceCarModel) {
        this.askPriceCarModel = askPriceCarModel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public DealerModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and each write must match the read at the same position
        // in DealerModel(Parcel); for example, the two doubles come right after dealerType and
        // before address.
        dest.writeInt(this.dealerId);
        dest.writeString(this.shortName);
        dest.writeString(this.fullName);
        dest.writeString(this.price);
        dest.writeInt(this.dealerType);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.address);
        dest.writeString(this.dealerTel);
        // Booleans go as one byte each, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (this.isValid ? 1 : 0));
        dest.writeByte((byte) (this.isRecommend ? 1 : 0));
        dest.writeInt(this.ext);
        dest.writeString(this.distanceStrFromService);
        dest.writeInt(this.type);
        dest.writeString(this.telephone);
        dest.writeByte((byte) (this.isCurrentCity ? 1 : 0));
        dest.writeFloat(this.distance);
        dest.writeInt(this.hidden);
        dest.writeString(this.distanceStr);
        // Writes the nested model with its class name so the reader can find its CREATOR; a null
        // model is written as null and read back as null.
        dest.writeParcelable(this.askPriceCarModel, flags);
    }

    protected DealerModel(Parcel in) {
        this.dealerId = in.readInt();
        this.shortName = in.readString();
        this.fullName = in.readString();
        this.price = in.readString();
        this.dealerType = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.address = in.readString();
        this.dealerTel = in.readString();
        this.isValid = in.readByte() != 0;
        this.isRecommend = in.readByte() != 0;
        this.ext = in.readInt();
        this.distanceStrFromService = in.readString();
        this.type = in.readInt();
        this.telephone = in.readString();
        this.isCurrentCity = in.readByte() != 0;
        this.distance = in.readFloat();
        this.hidden = in.readInt();
        this.distanceStr = in.readString();
        // Uses MyAskPriceCarModel's class loader so the class named in the Parcel can be resolved.
        this.askPriceCarModel = in.readParcelable(MyAskPriceCarModel.class.getClassLoader());
    }

    public static final Creator<DealerModel> CREATOR = new Creator<DealerModel>() {
        @Override
        public DealerModel createFromParcel(Parcel source) {
            return new DealerModel(source);
        }

        @Override
        public DealerModel[] newArray(int size) {
            return new DealerModel[size];
        }
    };
}
