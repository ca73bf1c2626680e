/*
 * Records a followed or favorited car series in a city, with two display flags, as an
 * ActiveAndroid row in "collect_push". type, seriesId, seriesName and cityId map to JSON keys
 * through @SerializedName, while the red-dot and price-drop flags have no JSON key given and start
 * as true. The class is also Parcelable: writeToParcel and the Parcel constructor move the same
 * six fields in the same order so an instance can pass between Android components.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

/**
 * 关注收藏push 本地数据
 */
@Table(name = "collect_push")
public class CollectPushDbModel extends BaseDbModel implements Parcelable {

    //收藏
    @Column(name = "type")
    @SerializedName("type")
    private int type;

    //是否显示收藏小红点
    @Column(name = "is_show_red_dot")
    private boolean isShowRedDot = true;

    //是否关注降价
    @Column(name = "is_show_price_reduction")
    private boolean isShowPriceReduction = true;

    //车系id
    @Column(name = "series_id")
    @SerializedName("seriesId")
    private int seriesId;

    //车系名称
    @Column(name = "series_name")
    @SerializedName("seriesName")
    private String seriesName;

    //城市id
    @Column(name = "city_id")
    @SerializedName("cityId")
    private int cityId;

    /**
     * Leaves both display flags at their default of true.
     */
    public CollectPushDbModel() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setIsShowRedDot(boolean isShowRedDot) {
        this.isShowRedDot = isShowRedDot;
    }

    public boolean isShowPriceReduction() {
        return isShowPriceReduction;
    }

    public void setIsShowPriceReduction(boolean isShowPriceReduction) {
        this.isShowPriceReduction = isShowPriceReduction;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; a new field must be added at
        // the same position in both.
        dest.writeInt(this.type);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isShowRedDot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowPriceReduction ? (byte) 1 : (byte) 0);
        dest.writeInt(this.seriesId);
        dest.writeString(this.seriesName);
        dest.writeInt(this.cityId);
    }

    protected CollectPushDbModel(Parcel in) {
        this.type = in.readInt();
        // Reads back in write order; any nonzero byte restores true.
        this.isShowRedDot = in.readByte() != 0;
        this.isShowPriceReduction = in.readByte() != 0;
        this.seriesId = in.readInt();
        this.seriesName = in.readString();
        this.cityId = in.readInt();
    }

    /**
     * Parcelable requires this so the framework can rebuild single instances and arrays from a
     * parcel.
     */
    public static final Creator<CollectPushDbModel> CREATOR = new Creator<CollectPushDbModel>() {
        @Override
        public CollectPushDbModel createFromParcel(Parcel source) {
            return new CollectPushDbModel(source);
        }

        @Override
        public CollectPushDbModel[] newArray(int size) {
            return new CollectPushDbModel[size];
        }
    };
}
