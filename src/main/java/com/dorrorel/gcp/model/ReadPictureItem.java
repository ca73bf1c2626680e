/*
 * Holds one car series entry with a name, id, guide price, image and score. It is filled from JSON
 * keys and can be sent through a Parcel. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order: string, int, string, string, string. CREATOR is what rebuilds
 * single instances and arrays of them.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReadPictureItem implements Parcelable {
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("seriesImage")
    private String seriesImage;
    @SerializedName("score")
    private String score;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A field added in one place but
     * not at the same position in the other would shift every later read.
     */
    protected ReadPictureItem(Parcel in) {
        seriesName = in.readString();
        seriesId = in.readInt();
        guidePrice = in.readString();
        seriesImage = in.readString();
        score = in.readString();
    }

    /**
     * newArray only allocates an array of the given size filled with nulls; createFromParcel
     * builds each element.
     */
    public static final Creator<ReadPictureItem> CREATOR = new Creator<ReadPictureItem>() {
        @Override
        public ReadPictureItem createFromParcel(Parcel in) {
            return new ReadPictureItem(in);
        }

        @Override
        public ReadPictureItem[] newArray(int size) {
            return new ReadPictureItem[size];
        }
    };

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getSeriesImage() {
        return seriesImage;
    }

    public void setSeriesImage(String seriesImage) {
        this.seriesImage = seriesImage;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored. Each of the five fields is written every time, nulls included, since
     * writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seriesName);
        dest.writeInt(seriesId);
        dest.writeString(guidePrice);
        dest.writeString(seriesImage);
        dest.writeString(score);
    }
}
