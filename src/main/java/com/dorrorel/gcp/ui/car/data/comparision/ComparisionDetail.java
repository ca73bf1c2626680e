/*
 * Top-level Gson model of a comparison response: the compared cars under "cars" and the grouped
 * configuration rows under "config".
 */
package com.dorrorel.gcp.ui.car.data.comparision;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComparisionDetail {

    @SerializedName("cars")
    private List<ComparisionCar> carList;

    @SerializedName("config")
    private List<ComparisionGroup> groups;

    public List<ComparisionCar> getCarList() {
        return carList;
    }

    public List<ComparisionGroup> getGroups() {
        return groups;
    }
}
