/*
 * Describes one car image with its URLs in several sizes, the car it shows, and price and naming
 * details, read by Gson. It also carries its category and list position. Because it is a
 * SectionPosition, a list can record where the image sits. The Parcel constructor and
 * writeToParcel move every field as three groups: image data, car data, then category and position
 * data. loansUrl is appended after all three groups. Any new field must be added at the same spot
 * in both methods.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

/**
 * Some fields are filled by Gson and the category and section ones by the list code; all are
 * parceled.
 */
public class CarImageModel extends BaseModel implements SectionPosition, Parcelable {
    /**
     * Empty instance for Gson; JSON keys that are absent leave the numbers at 0 and the strings
     * null.
     */
    public CarImageModel() {
    }

    @SerializedName("imageId")
    private int id;
    @SerializedName("imageDesc")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("imageSmall")
    private String smallUrl;
    @SerializedName("imageBig")
    private String largeUrl;
    @SerializedName("loansUrl")
    private String loansUrl;
    @SerializedName("imageMiddle")
    private String middleUrl;
    /**
     * Kept as a long, so it goes through the Parcel with writeLong/readLong rather than the int
     * methods.
     */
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

    @SerializedName("imageTitle")
    private String imageTitle;

    /**
     * These four fields have no JSON key and are filled through their setters once the images are
     * grouped.
     */
    private int categoryId;
    private String category;
    private int sectionPosition;
    private int categoryImageCount;

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected CarImageModel(Parcel in) {
        id = in.readInt();
        description = in.readString();
        imageUrl = in.readString();
        smallUrl = in.readString();
        largeUrl = in.readString();
        middleUrl = in.readString();
        carId = in.readLong();
        imageTitle = in.readString();

        year = in.readString();
        seriesName = in.readString();
        lowestPrice = in.readString();
        cutPrice = in.readString();
        carName = in.readString();

        categoryId = in.readInt();
        category = in.readString();
        categoryImageCount = in.readInt();
        sectionPosition = in.readInt();
        // loansUrl is read last to match its last place in writeToParcel, even though it is
        // declared among the other URLs.
        loansUrl = in.readString();
    }

    public String getLoansUrl() {
        return loansUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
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

    public String getCutPrice() {
        return cutPrice;
    }

    public String getCarName() {
        return carName;
    }

    /**
     * Returns the category field; the getter and setter names differ from the field name.
     */
    public String getCategoryName() {
        return category;
    }

    public void setCategoryName(String category) {
        this.category = category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getMiddleUrl() {
        return middleUrl;
    }

    public long getCarId() {
        return carId;
    }

    /**
     * Stores the index given by the list code; it is also parceled, so it survives the trip
     * through a Parcel.
     */
    @Override
    public void setSectionPosition(int position) {
        sectionPosition = position;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }

    public int getCategoryImageCount() {
        return categoryImageCount;
    }

    public void setCategoryImageCount(int categoryImageCount) {
        this.categoryImageCount = categoryImageCount;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field that is only written here or only read in the constructor would shift every later
     * value; for example, reading loansUrl before sectionPosition would read a string where an int
     * was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(smallUrl);
        dest.writeString(largeUrl);
        dest.writeString(middleUrl);
        dest.writeLong(carId);
        dest.writeString(imageTitle);

        dest.writeString(year);
        dest.writeString(seriesName);
        dest.writeString(lowestPrice);
        dest.writeString(cutPrice);
        dest.writeString(carName);

        // Category fields come after the car group; categoryImageCount is written before
        // sectionPosition, and the constructor reads them in that order.
        dest.writeInt(categoryId);
        dest.writeString(category);
        dest.writeInt(categoryImageCount);
        dest.writeInt(sectionPosition);
        dest.writeString(loansUrl);
    }

    public static final Creator<CarImageModel> CREATOR = new Creator<CarImageModel>() {
        @Override
        public CarImageModel createFromParcel(Parcel in) {
            return new CarImageModel(in);
        }

        @Override
        public CarImageModel[] newArray(int size) {
            return new CarImageModel[size];
        }
    };
}
