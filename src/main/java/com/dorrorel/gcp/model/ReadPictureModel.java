/*
 * Holds a list of ReadPictureItem entries plus a url, filled from JSON and able to travel through
 * a Parcel. The list is written with writeTypedList and read back with createTypedArrayList and
 * ReadPictureItem.CREATOR, so each item's own field order must match as well.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReadPictureModel implements Parcelable {
    @SerializedName("list")
    private List<ReadPictureItem> list;
    @SerializedName("url")
    private String url;

    /**
     * Restores the list and then the url from the parcel.
     */
    protected ReadPictureModel(Parcel in) {
        // A list written as null comes back as null here. Otherwise a new ArrayList is built
        // element by element.
        list = in.createTypedArrayList(ReadPictureItem.CREATOR);
        url = in.readString();
    }

    /**
     * Follows the same pattern as ReadPictureItem: newArray only allocates an array of nulls of
     * the given size.
     */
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

    /**
     * Only the list can be replaced; url keeps its parsed value.
     */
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
     * Writes the list followed by the url.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeString(url);
    }
}
