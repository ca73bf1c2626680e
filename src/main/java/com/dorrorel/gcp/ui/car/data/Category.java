package com.dorrorel.gcp.ui.car.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One picture category of a series or car (exterior, interior, ...): its id, the short name shown
 * on its tab, and how many pictures it holds. The count may be corrected on the device once the
 * pictures of the category are known.
 */
public class Category implements Parcelable {

    /**
     * Field names follow the JSON keys; Gson builds instances through the no-argument constructor.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("brief")
    private String brief;
    @SerializedName("count")
    private int count;

    public Category() {
    }

    public long getId() {
        return id;
    }

    public String getBrief() {
        return brief;
    }

    public int getCount() {
        return count;
    }

    /**
     * Lets the count be corrected once the category's pictures are known.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads must follow the order writeToParcel writes: id, brief, count.
     */
    protected Category(Parcel in) {
        id = in.readLong();
        brief = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(brief);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
