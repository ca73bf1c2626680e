/*
 * Describes one promoted car row: a car's series, id, name, image and two prices, plus a linked
 * news item with its links and remaining time. All of these are parsed by Gson from same-named
 * keys. It reuses the status int of DealerDetailStatusModel, which stays at the sell code unless
 * set. It extends the parent's Parcel format by appending its eleven fields after that int.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class DealerPromotionItemModel extends DealerDetailStatusModel {

    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("carId")
    private int carId;
    @SerializedName("carName")
    private String carName;
    @SerializedName("carImage")
    private String carImage;
    /**
     * Both prices stay as strings from the JSON, so any formatting the server applied is kept as
     * is.
     */
    @SerializedName("carPrice")
    private String carPrice;
    @SerializedName("guidePrice")
    private String guidePrice;
    @SerializedName("newsId")
    private int newsId;
    @SerializedName("newsTitle")
    private String newsTitle;
    @SerializedName("newsLink")
    private String newsLink;
    @SerializedName("webLink")
    private String webLink;
    @SerializedName("residualTime")
    private String residualTime;

    public int getSeriesId() {
        return seriesId;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarImage() {
        return carImage;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getResidualTime() {
        return residualTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's status int is written first, matching super(in) in the Parcel constructor,
        // which reads it before any field below.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.seriesId);
        dest.writeInt(this.carId);
        dest.writeString(this.carName);
        dest.writeString(this.carImage);
        dest.writeString(this.carPrice);
        dest.writeString(this.guidePrice);
        dest.writeInt(this.newsId);
        dest.writeString(this.newsTitle);
        dest.writeString(this.newsLink);
        dest.writeString(this.webLink);
        dest.writeString(this.residualTime);
    }

    /**
     * Gson uses this no-argument constructor, so the inherited status starts at ID_CHILD_SELL.
     */
    public DealerPromotionItemModel() {
    }

    protected DealerPromotionItemModel(Parcel in) {
        // Must run first, because the status int sits ahead of seriesId in the Parcel.
        super(in);
        this.seriesId = in.readInt();
        this.carId = in.readInt();
        this.carName = in.readString();
        this.carImage = in.readString();
        this.carPrice = in.readString();
        this.guidePrice = in.readString();
        this.newsId = in.readInt();
        this.newsTitle = in.readString();
        this.newsLink = in.readString();
        this.webLink = in.readString();
        this.residualTime = in.readString();
    }

    /**
     * A CREATOR of its own makes unparceling produce this subclass; the parent's CREATOR would
     * build a DealerDetailStatusModel and leave the extra fields unread.
     */
    public static final Creator<DealerPromotionItemModel> CREATOR = new Creator<DealerPromotionItemModel>() {
        @Override
        public DealerPromotionItemModel createFromParcel(Parcel source) {
            return new DealerPromotionItemModel(source);
        }

        @Override
        public DealerPromotionItemModel[] newArray(int size) {
            return new DealerPromotionItemModel[size];
        }
    };
}
