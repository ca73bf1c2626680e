/*
 * Read-only holder for one car in a comparison response, filled by Gson from the JSON keys named
 * in the annotations. There are no setters, so values come only from deserialization.
 */
package com.dorrorel.gcp.ui.car.data.comparision;

import com.google.gson.annotations.SerializedName;

public class ComparisionCar {

    @SerializedName("carId")
    private long id;

    @SerializedName("carName")
    private String name;

    @SerializedName("seriesId")
    private long seriesId;

    @SerializedName("seriesName")
    private String seriesName;

    @SerializedName("carYear")
    private String year;

    /**
     * Prices stay as strings exactly as received. No number parsing happens here.
     */
    @SerializedName("guidePrice")
    private String guidePrice;

    @SerializedName("localPrice")
    private String localPrice;

    @SerializedName("image")
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getYear() {
        return year;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
