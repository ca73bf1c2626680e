/*
 * Holds one page of a car image listing parsed by Gson: paging flag, series and car ids, price
 * info, image categories, colors and filter categories. getPriceType picks between two price-type
 * fields, and isHasMore reads an integer flag as a boolean. The class is Parcelable, and the three
 * lists are written with writeTypedList and read with the matching CREATORs, so Category must also
 * provide a Parcelable CREATOR.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.car.data.Category;

import java.util.List;

public class CarImageListModel implements Parcelable {
    @SerializedName("saleType")
    private int saleType = -1;
    @SerializedName("hasMore")
    private int hasMore;
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("carId")
    private int carId;
    @SerializedName("price")
    private String price;
    @SerializedName("priceType")
    private int priceType;
    @SerializedName("imageList")
    private List<CarImageCategoryModel> imageList;
    @SerializedName("colorList")
    private List<CarImageColor> colors;
    @SerializedName("categoryList")
    private List<Category> categories;

    /**
     * Private no-argument constructor, so the -1 default above applies; instances come from Gson
     * or CREATOR.
     */
    private CarImageListModel() {
    }

    /**
     * The order here must match writeToParcel: four scalars, price type, sale type, then the three
     * lists.
     */
    protected CarImageListModel(Parcel in) {
        hasMore = in.readInt();
        seriesId = in.readInt();
        carId = in.readInt();
        price = in.readString();
        priceType = in.readInt();
        saleType = in.readInt();
        imageList = in.createTypedArrayList(CarImageCategoryModel.CREATOR);
        colors = in.createTypedArrayList(CarImageColor.CREATOR);
        categories = in.createTypedArrayList(Category.CREATOR);
    }

    public boolean isHasMore() {
        // Only 1 counts as true, so 0, 2 or a missing key all give false.
        return hasMore == 1;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getCarId() {
        return carId;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceType() {
        // saleType wins whenever it was sent: with saleType absent (-1) and priceType 2 the result
        // is 2, while saleType 0 with priceType 2 gives 0.
        if (-1 == saleType)
            return priceType;
        else
            return saleType;
    }

    public List<CarImageCategoryModel> getImageList() {
        return imageList;
    }

    public List<CarImageColor> getColors() {
        return colors;
    }

    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasMore);
        dest.writeInt(seriesId);
        dest.writeInt(carId);
        dest.writeString(price);
        dest.writeInt(priceType);
        dest.writeInt(saleType);
        dest.writeTypedList(imageList);
        dest.writeTypedList(colors);
        dest.writeTypedList(categories);
    }

    public static final Creator<CarImageListModel> CREATOR = new Creator<CarImageListModel>() {
        @Override
        public CarImageListModel createFromParcel(Parcel in) {
            return new CarImageListModel(in);
        }

        @Override
        public CarImageListModel[] newArray(int size) {
            return new CarImageListModel[size];
        }
    };
}
