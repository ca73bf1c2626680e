/*
 * Pairs a brand name with its sub-brand list, both filled by Gson from brandName and subBrandList,
 * and lets the pair cross Android Parcels. writeToParcel and the Parcel constructor must keep the
 * same order: the name first, then the list.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DealerListBrandModel implements Parcelable {

    @SerializedName("brandName")
    private String brandName;
    @SerializedName("subBrandList")
    private List<DealerListSubBrandModel> subBrandList;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<DealerListSubBrandModel> getSubBrandList() {
        return subBrandList;
    }

    public void setSubBrandList(List<DealerListSubBrandModel> subBrandList) {
        this.subBrandList = subBrandList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandName);
        // writeList records each element's type with it, so reading back needs a class loader that
        // can find DealerListSubBrandModel.
        dest.writeList(this.subBrandList);
    }

    public DealerListBrandModel() {
    }

    protected DealerListBrandModel(Parcel in) {
        this.brandName = in.readString();
        // readList fills a list it is given rather than returning one, so a fresh list must exist
        // first; the field therefore holds a list object after unparceling.
        this.subBrandList = new ArrayList<DealerListSubBrandModel>();
        in.readList(this.subBrandList, DealerListSubBrandModel.class.getClassLoader());
    }

    public static final Creator<DealerListBrandModel> CREATOR = new Creator<DealerListBrandModel>() {
        @Override
        public DealerListBrandModel createFromParcel(Parcel source) {
            return new DealerListBrandModel(source);
        }

        @Override
        public DealerListBrandModel[] newArray(int size) {
            return new DealerListBrandModel[size];
        }
    };
}
