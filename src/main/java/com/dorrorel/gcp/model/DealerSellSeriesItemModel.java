/*
 * Describes one series sold by a dealer: its id, name, image, a guide price as text and a car
 * count, all parsed by Gson. It inherits the status int from DealerDetailStatusModel. It writes
 * that int to the Parcel before its five own fields and reads them back in the same order.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class DealerSellSeriesItemModel extends DealerDetailStatusModel{

    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("seriesName")
    private String seriesName;
    @SerializedName("seriesImage")
    private String seriesImage;
    @SerializedName("guidePrice")
    private String guidePrice;
    /**
     * An int count, so a missing key reads as 0 rather than null.
     */
    @SerializedName("carNumber")
    private int carNumber;

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesImage() {
        return seriesImage;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public int getCarNumber() {
        return carNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.seriesId);
        dest.writeString(this.seriesName);
        dest.writeString(this.seriesImage);
        dest.writeString(this.guidePrice);
        dest.writeInt(this.carNumber);
    }

    public DealerSellSeriesItemModel() {
    }

    protected DealerSellSeriesItemModel(Parcel in) {
        // Must come first, because it consumes the status int that super.writeToParcel wrote ahead
        // of seriesId.
        super(in);
        this.seriesId = in.readInt();
        this.seriesName = in.readString();
        this.seriesImage = in.readString();
        this.guidePrice = in.readString();
        this.carNumber = in.readInt();
    }

    /**
     * Without this, the parent's CREATOR would rebuild only the status and drop the series fields.
     */
    public static final Creator<DealerSellSeriesItemModel> CREATOR = new Creator<DealerSellSeriesItemModel>() {
        @Override
        public DealerSellSeriesItemModel createFromParcel(Parcel source) {
            return new DealerSellSeriesItemModel(source);
        }

        @Override
        public DealerSellSeriesItemModel[] newArray(int size) {
            return new DealerSellSeriesItemModel[size];
        }
    };
}
