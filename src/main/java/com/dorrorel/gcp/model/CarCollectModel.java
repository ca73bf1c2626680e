package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A car the user keeps among the favourites (an item of CollectCarListModel's "carList").
 */
public class CarCollectModel implements Serializable {

    /**
     * None of these fields has a setter; only the parsed reply fills them.
     */
    @SerializedName("carId")
    private int carId;
    @SerializedName("carName")
    private String carName;
    @SerializedName("carImage")
    private String carImage;
    /**
     * The price is kept as the server's text, not parsed into a number.
     */
    @SerializedName("carPrice")
    private String carPrice;
    @SerializedName("seriesId")
    private int seriesId;
    /**
     * The same codes as CarSeriesModel's saleType; MyCollectBaseFragment#checkItemCanGoDetail reads them.
     */
    @SerializedName("saleType")
    private int saleType;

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

    public int getSeriesId() {
        return seriesId;
    }

    public int getSaleType() {
        return saleType;
    }
}
