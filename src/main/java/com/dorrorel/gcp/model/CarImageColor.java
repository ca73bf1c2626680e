/*
 * Represents one car body color parsed by Gson, with an id, a name and an rgb string. getColor
 * turns that string into an Android color int through Color.parseColor. equals and hashCode both
 * use all three fields, so colors can serve as keys or be de-duplicated in sets. The color is
 * Parcelable, and the long id is written first, then the two strings.
 */
package com.dorrorel.gcp.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarImageColor implements Parcelable {

    @SerializedName("colorId")
    private long id;
    @SerializedName("colorName")
    private String name;
    @SerializedName("rgb")
    private String rgb;

    public CarImageColor(long id, String name, String rgb) {
        this.id = id;
        this.name = name;
        this.rgb = rgb;
    }

    public String getRgb() {
        return rgb;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it does not recognise; for
     * example, "#FF0000" gives 0xFFFF0000.
     */
    public int getColor() {
        return Color.parseColor(rgb);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CarImageColor)) return false;

        CarImageColor that = (CarImageColor) o;

        // Two colors are equal only when id, name and rgb all match, with two null names or rgbs
        // counting as a match.
        if (id != that.id) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return rgb != null ? rgb.equals(that.rgb) : that.rgb == null;

    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by XORing its high and low halves. With id 5 and both
        // strings null, the result is 5, then 155, then 4805.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (rgb != null ? rgb.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must follow this: id, then name, then rgb.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.rgb);
    }

    /**
     * Used by Gson; id stays 0 and both strings stay null.
     */
    public CarImageColor() {
    }

    protected CarImageColor(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.rgb = in.readString();
    }

    public static final Parcelable.Creator<CarImageColor> CREATOR = new Parcelable.Creator<CarImageColor>() {
        @Override
        public CarImageColor createFromParcel(Parcel source) {
            return new CarImageColor(source);
        }

        @Override
        public CarImageColor[] newArray(int size) {
            return new CarImageColor[size];
        }
    };
}
