/*
 * Holds one image together with its size-specific URLs and car details, filled by Gson from the
 * keys named in the annotations or by the constructors. typePosition, typeSum and categoryId have
 * no SerializedName annotation and are set through constructors or setters. The class travels
 * between components as a Parcelable, and writeToParcel and Image(Parcel) must handle the fields
 * in exactly the same order.
 */
package com.dorrorel.gcp.ui.car.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Image implements Parcelable {
    @SerializedName("imageId")
    private long id;
    @SerializedName("imageTitle")
    private String title;
    @SerializedName("imageDesc")
    private String desc;
    @SerializedName("imageSmall")
    private String smallUrl;
    @SerializedName("imageMiddle")
    private String middleUrl;
    @SerializedName("imageBig")
    private String largeUrl;
    @SerializedName("carId")
    private long carId;
    @SerializedName("carYear")
    private String year;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("lowestPrice")
    private String lowestPrice;
    @SerializedName("cutPrice")
    private String cutPrice;
    @SerializedName("carName")
    private String carName;
    @SerializedName("loansUrl")
    private String loansUrl;

    /**
     * loansUrl is set only by Gson, the full constructor or unparcelling; the other constructors
     * leave it null.
     */
    public String getLoansUrl() {
        return loansUrl;
    }

    private int typePosition;
    private int typeSum;

    private int categoryId;

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }

    public void setTypeSum(int typeSum) {
        this.typeSum = typeSum;
    }

    /**
     * categoryId and loansUrl keep their defaults here, and the last two statements assign fields
     * to themselves, so typePosition and typeSum stay 0.
     */
    public Image(long id, String title, String desc, String smallUrl, String middleUrl,
                 String largeUrl, long carId, String year, String seriesName, String lowestPrice,
                 String cutPrice, String carName) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.smallUrl = smallUrl;
        this.middleUrl = middleUrl;
        this.largeUrl = largeUrl;
        this.carId = carId;
        this.year = year;
        this.seriesName = seriesName;
        this.lowestPrice = lowestPrice;
        this.cutPrice = cutPrice;
        this.carName = carName;

        this.typePosition = typePosition;
        this.typeSum = typeSum;
    }

    public Image(long id, String title, String desc, String smallUrl, String middleUrl,
                 String largeUrl, long carId,
                 String year, String seriesName, String lowestPrice, String cutPrice,
                 String carName, int typePosition,
                 int typeSum, int categoryId, String loansUrl) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.smallUrl = smallUrl;
        this.middleUrl = middleUrl;
        this.largeUrl = largeUrl;
        this.carId = carId;
        this.year = year;
        this.seriesName = seriesName;
        this.lowestPrice = lowestPrice;
        this.cutPrice = cutPrice;
        this.carName = carName;
        this.typePosition = typePosition;
        this.typeSum = typeSum;
        this.categoryId = categoryId;
        this.loansUrl = loansUrl;
    }

    /**
     * Sets only the three int fields; every string stays null and both ids stay 0.
     */
    public Image(int typePosition, int typeSum, int categoryId) {
        this.typePosition = typePosition;
        this.typeSum = typeSum;
        this.categoryId = categoryId;
    }

    /**
     * Leaves every field at its default; used when values arrive later through setters or Gson.
     */
    public Image() {

    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getMiddleUrl() {
        return middleUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public long getCarId() {
        return carId;
    }

    public String getYear() {
        return year;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }


    public int getTypePosition() {
        return typePosition;
    }

    public int getTypeSum() {
        return typeSum;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public String getCarName() {
        return carName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, so this order of longs, strings and ints must match
        // Image(Parcel) step for step; a new field has to be appended in both places.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.smallUrl);
        dest.writeString(this.middleUrl);
        dest.writeString(this.largeUrl);
        dest.writeLong(this.carId);
        dest.writeString(this.year);
        dest.writeString(this.seriesName);
        dest.writeString(this.lowestPrice);
        dest.writeString(this.cutPrice);
        dest.writeString(this.carName);
        dest.writeInt(this.typePosition);
        dest.writeInt(this.typeSum);
        // loansUrl is written last, after categoryId.
        dest.writeInt(this.categoryId);
        dest.writeString(this.loansUrl);
    }

    /**
     * Reads back in the exact order writeToParcel wrote, so each value lands in its own field.
     */
    protected Image(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.desc = in.readString();
        this.smallUrl = in.readString();
        this.middleUrl = in.readString();
        this.largeUrl = in.readString();
        this.carId = in.readLong();
        this.year = in.readString();
        this.seriesName = in.readString();
        this.lowestPrice = in.readString();
        this.cutPrice = in.readString();
        this.carName = in.readString();
        this.typePosition = in.readInt();
        this.typeSum = in.readInt();
        this.categoryId = in.readInt();
        this.loansUrl = in.readString();
    }

    /**
     * Android looks for a static field named CREATOR to rebuild Image objects from a Parcel.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Image[size];
        }
    };
}
