package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parcelable picture list that also carries a url.
 */
public class ReadPictureModel implements Parcelable {
    @SerializedName("list")
    private List<ReadPictureItem> list;
    @SerializedName("url")
    private String url;

    /**
     * Only the list is restored here, so url is null after the object crosses a Parcel.
     */
    protected ReadPictureModel(Parcel in) {
        list = in.createTypedArrayList(ReadPictureItem.CREATOR);
    }

    public static final Creator<ReadPictureModel> CREATOR = new Creator<ReadPictureModel>() {
        @Override
        public ReadPictureModel createFromParcel(Parcel in) {
            return new ReadPictureModel(in);
        }

        @Override
        public ReadPictureModel[] newArray(int size) {
            return new ReadPictureModel[size];
        }
    };

    public List<ReadPictureItem> getList() {
        return list;
    }

    public void setList(List<ReadPictureItem> list) {
        this.list = list;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the list is written; url is not included in the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
