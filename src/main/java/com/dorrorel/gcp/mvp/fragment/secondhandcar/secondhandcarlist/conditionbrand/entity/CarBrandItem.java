/*
 * One brand, with id, name and icon address, as parsed from JSON. It serves as a row in the
 * sectioned list and can travel between components as a Parcelable.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.List;

public class CarBrandItem implements SectionPosition, Parcelable {
    @SerializedName("brandId")
    private int brandId;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("brandIcon")
    private String brandIcon;

    /**
     * Not read from JSON; it is set through setSectionPosition and does travel in the parcel.
     */
    private int position;

    /**
     * Not written to the parcel, so it is null after an item is rebuilt from one.
     */
    private List<CarBrandItem> carBrandItems;

    /**
     * Gson uses this no-arg constructor, so a name or icon absent from the JSON stays "" rather
     * than null; an item read back from a parcel can still hold null strings.
     */
    public CarBrandItem() {
        this.brandName = "";
        this.brandIcon = "";
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or the fields will
        // be read into the wrong slots.
        dest.writeInt(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.brandIcon);
        dest.writeInt(this.position);
    }

    protected CarBrandItem(Parcel in) {
        this.brandId = in.readInt();
        this.brandName = in.readString();
        this.brandIcon = in.readString();
        this.position = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<CarBrandItem> CREATOR = new Parcelable.Creator<CarBrandItem>() {
        @Override
        public CarBrandItem createFromParcel(Parcel source) {
            return new CarBrandItem(source);
        }

        @Override
        public CarBrandItem[] newArray(int size) {
            return new CarBrandItem[size];
        }
    };

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }

    public List<CarBrandItem> getCarBrandItems() {
        return carBrandItems;
    }

    public void setCarBrandItems(List<CarBrandItem> carBrandItems) {
        this.carBrandItems = carBrandItems;
    }
}
