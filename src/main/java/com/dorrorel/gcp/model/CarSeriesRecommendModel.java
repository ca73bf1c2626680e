package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * One series recommended after an inquiry (same brand, level or style), with the car a new
 * inquiry for it would ask about.
 */
public class CarSeriesRecommendModel extends BaseModel {
    /**
     * ask_status values: not asked, being asked, asked, asking failed.
     */
    public static final int ASK_STATUS_NONE = 0;
    public static final int ASK_STATUS_ASKING = 1;
    public static final int ASK_STATUS_ASKED = 2;
    public static final int ASK_STATUS_FAILED = 3;

    /**
     * Each item also inherits status and msg from BaseModel; only the fields below describe the
     * series.
     */
    @SerializedName("seriesId")
    private int seriesId;
    @SerializedName("carId")
    private int carId;
    /**
     * 车系名称
     */
    @SerializedName("name")
    private String name;
    /**
     * 车型名称; empty when the series is recommended without a car.
     */
    @SerializedName("carName")
    private String carName;
    @SerializedName("price")
    private String price;
    @SerializedName("imgUrl")
    private String imgUrl;
    /**
     * Gson gives 0, ASK_STATUS_NONE, when the key is absent. setAsk_status lets the screen move an
     * item through the other values after loading.
     */
    @SerializedName("ask_status")
    private int ask_status;

    public int getSeriesId() {
        return seriesId;
    }

    public int getCarId() {
        return carId;
    }

    public String getName() {
        return name;
    }

    public String getCarName() {
        return carName;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAsk_status() {
        return ask_status;
    }

    public void setAsk_status(int ask_status) {
        this.ask_status = ask_status;
    }
}
