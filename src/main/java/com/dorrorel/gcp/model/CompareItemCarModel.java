/*
 * Holds one car's entry in a comparison result, filled by Gson. The annotations, not the field
 * names, choose the JSON keys, so loaclPrice reads "localPrice". The class is Serializable so it
 * can be serialized along with the CompareResultModel that lists it.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompareItemCarModel implements Serializable {
    @SerializedName("carId")
    int carId;
    @SerializedName("localPrice")
    String loaclPrice;
    @SerializedName("guidePrice")
    String guidePrice;
    @SerializedName("seriesId")
    int seriesId;
    @SerializedName("image")
    String image;
    @SerializedName("isNewEnergy")
    int isNewEnergy;
    @SerializedName("saleType")
    int saleType;
    @SerializedName("carName")
    String carName;
    @SerializedName("carYear")
    String carYear;
    @SerializedName("seriesName")
    String seriesName;

    public String getLoaclPrice() {
        return loaclPrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getImage() {
        return image;
    }

    public int getIsNewEnergy() {
        return isNewEnergy;
    }

    /**
     * Only the value 1 counts as new energy. 0, 2 and a missing key all give false.
     */
    public boolean isNewEnergy() {
        return isNewEnergy == 1;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarYear() {
        return carYear;
    }

    public String getSeriesName() {
        return seriesName;
    }
}
