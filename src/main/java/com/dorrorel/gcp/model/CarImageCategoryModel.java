/*
 * Describes one category of car images: its name, type id, image count and image list, mapped from
 * the imageCategory, imageType, imageCount and imagesList keys. The category is a SectionHeader
 * whose text is the name and whose children are its images. It is also Parcelable: the Parcel
 * constructor reads the fields in the order writeToParcel writes them, including the image list
 * and the section position.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.List;

public class CarImageCategoryModel implements SectionHeader, Parcelable {
    @SerializedName("imageCategory")
    private String categoryName;
    @SerializedName("imageType")
    private int categoryId;
    /**
     * Taken from imageCount; nothing here ties it to the size of images.
     */
    @SerializedName("imageCount")
    private int count;
    @SerializedName("imagesList")
    private List<CarImageModel> images;
    private int sectionPosition;

    /**
     * Only a Parcel constructor is declared. The read order here must match writeToParcel, and
     * createTypedArrayList pairs with writeTypedList, so a null images list is read back as null.
     */
    protected CarImageCategoryModel(Parcel in) {
        categoryName = in.readString();
        categoryId = in.readInt();
        count = in.readInt();
        images = in.createTypedArrayList(CarImageModel.CREATOR);
        sectionPosition = in.readInt();
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCount() {
        return count;
    }

    public List<CarImageModel> getImages() {
        return images;
    }

    @Override
    public List getChildren() {
        return images;
    }

    @Override
    public boolean isHeader() {
        // Fixed true: every category is treated as a header, unlike groups that carry a changeable
        // flag.
        return true;
    }

    @Override
    public String text() {
        return categoryName;
    }

    @Override
    public void setSectionPosition(int position) {
        sectionPosition = position;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeInt(categoryId);
        dest.writeInt(count);
        dest.writeTypedList(images);
        // Written last, so the position given through setSectionPosition survives the trip through
        // the Parcel.
        dest.writeInt(sectionPosition);
    }

    public static final Creator<CarImageCategoryModel> CREATOR = new Creator<CarImageCategoryModel>() {
        @Override
        public CarImageCategoryModel createFromParcel(Parcel in) {
            return new CarImageCategoryModel(in);
        }

        @Override
        public CarImageCategoryModel[] newArray(int size) {
            return new CarImageCategoryModel[size];
        }
    };
}
