/*
 * Describes the JSON reply for choosing a car within a series: a list of named sections, each
 * holding the cars it groups. Gson fills the package-private fields through their SerializedName
 * keys. The getters expose the fields, and there are no setters, so instances are read after
 * parsing. Each Car repeats its series id and name next to its own id, year, guide price and
 * drivetrain details.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSeriesParameterSelectCarModel extends BaseModel {

    @SerializedName("categoryList")
    List<Category> categoryList;

    public List<Category> getCategoryList() {
        return categoryList;
    }

    /**
     * Groups cars under one section heading; carList stays null if the key is absent from the
     * JSON.
     */
    public static class Category {
        @SerializedName("sectionName")
        String sectionName;

        public String getSectionName() {
            return sectionName;
        }

        public List<Car> getCarList() {
            return carList;
        }

        @SerializedName("carList")
        List<Car> carList;


    }

    /**
     * One selectable car. guideType and powerType are raw integer codes passed through unchanged,
     * and chairCount is 0 when the key is missing.
     */
    public static class Car {

        public int getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public int getCarId() {
            return carId;
        }

        public int getGuideType() {
            return guideType;
        }

        public String getCarName() {
            return carName;
        }

        public String getCarYear() {
            return carYear;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public int getPowerType() {
            return powerType;
        }

        public String getDrive() {
            return drive;
        }

        public String getTransmission() {
            return transmission;
        }

        public String getDisplacement() {
            return displacement;
        }

        public int getChairCount() {
            return chairCount;
        }

        @SerializedName("seriesId")
        int seriesId;

        @SerializedName("seriesName")
        String seriesName;

        @SerializedName("carId")
        int carId;

        @SerializedName("guideType")
        int guideType;

        @SerializedName("carName")
        String carName;

        @SerializedName("carYear")
        String carYear;

        @SerializedName("guidePrice")
        String guidePrice;

        @SerializedName("powerType")
        int powerType;

        @SerializedName("drive")
        String drive;

        @SerializedName("transmission")
        String transmission;

        @SerializedName("displacement")
        String displacement;

        @SerializedName("chairCount")
        int chairCount;

    }
}
