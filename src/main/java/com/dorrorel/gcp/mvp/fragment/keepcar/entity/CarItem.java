/*
 * Holds one car model entry parsed by Gson: id, name, transmission, displacement and guide price
 * come from the JSON keys in the annotations, all as strings. subSeriesName and seriesId have no
 * annotation, but Gson still fills them if the JSON has keys with those names.
 * SeriesItem.getCarModels copies the parent series name into each item. Being Serializable, the
 * whole object can go into a Bundle or Intent.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarItem implements Serializable {


    @SerializedName("carId")
    private String carId;
    @SerializedName("carName")
    private String carName;
    @SerializedName("transmission")
    private String transmission;
    @SerializedName("displacement")
    private String displacement;
    @SerializedName("guidePrice")
    private String guidePrice;
    /**
     * Filled by SeriesItem.getCarModels from the owning series, so it stays null until that method
     * has run, unless the JSON carried the key.
     */
    private String subSeriesName;
    /**
     * An int, so it is 0 when neither the JSON nor the setter supplied it.
     */
    private int seriesId;

    public String getSubSeriesName() {
        return subSeriesName;
    }

    public void setSubSeriesName(String subSeriesName) {
        this.subSeriesName = subSeriesName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarId() {
        return carId;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getDisplacement() {
        return displacement;
    }
}
