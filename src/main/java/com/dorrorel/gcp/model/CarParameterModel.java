/*
 * Deprecated Gson model of one car's configuration sheet: the car's id and name, series data, and
 * groups of name/value parameter pairs read from the "configDetail" key. The integer flags
 * isNewEnergy and isCollected count as true only when they equal 1. ParameterModel defines
 * equality and hashing by its name and value pair, so equal pairs collapse in hash-based
 * collections.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class CarParameterModel {

    @SerializedName("carId")
    private int carId;

    @SerializedName("carName")
    private String carName;

    @SerializedName("configDetail")
    private List<GroupModel> groups;

    @SerializedName("seriesId")
    private int seriesId;

    /**
     * Any value other than 1, including 0, 2 or a missing key, makes isNewEnergy() return false.
     */
    @SerializedName("isNewEnergy")
    private int isNewEnergy;

    @SerializedName("isCollected")
    private int isCollected;

    @SerializedName("seriesName")
    String seriesName;

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    @SerializedName("saleType")
    int saleType;

    @SerializedName("carYear")
    String carYear;

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public List<GroupModel> getGroups() {
        return groups;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setIsNewEnergy(int isNewEnergy) {
        this.isNewEnergy = isNewEnergy;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setGroups(List<GroupModel> groups) {
        this.groups = groups;
    }

    public boolean isNewEnergy() {
        return isNewEnergy == 1;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public boolean isCollected() {
        return isCollected == 1;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * One named group of parameters read from "configs". Its own isNewEnergy flag is separate from
     * the car-level flag.
     */
    public static class GroupModel extends BaseModel {

        @SerializedName("groupName")
        private String groupName;

        @SerializedName("configs")
        private List<ParameterModel> parameters;

        @SerializedName("isNewEnergy")
        private int isNewEnergy;

        public String getGroupName() {
            return groupName;
        }

        public List<ParameterModel> getParameters() {
            return parameters;
        }

        public boolean isNewEnergy() {
            return isNewEnergy == 1;
        }
    }

    public static class ParameterModel extends BaseModel {
        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        /**
         * Requires the exact same runtime class, so a subclass instance never equals a
         * ParameterModel. Names and values are compared null-safely, and two null names count as
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ParameterModel that = (ParameterModel) o;

            if (name != null ? !name.equals(that.name) : that.name != null) return false;
            return value != null ? value.equals(that.value) : that.value == null;
        }

        @Override
        public int hashCode() {
            // Combines both fields in the usual 31-multiplier way, with 0 for null. For example,
            // name "A" (hash 65) and a null value give 31*65+0 = 2015, which keeps the result
            // consistent with equals.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }
}
