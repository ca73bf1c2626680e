package com.dorrorel.gcp.db.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one province of a letter group in the city data, with its cities.
 */
public class ProvinceResp {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Null, not an empty list, when the reply omits "cities"; check it before looping.
     */
    @SerializedName("cities")
    private List<CityResp> cities;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityResp> getCities() {
        return cities;
    }
}
