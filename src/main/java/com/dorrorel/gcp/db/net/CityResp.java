package com.dorrorel.gcp.db.net;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one city in the city data (getLocationInfo) and in the hot city list
 * (getHotCityInfo).
 */
public class CityResp {

    /**
     * The id is held as text, while provinceId is read as an int.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Full spelling of the name, matched by the city search as a prefix.
     */
    @SerializedName("fullName")
    private String fullName;

    /**
     * Initials of the name (e.g. "bj"); its first letter places the city in its letter group.
     */
    @SerializedName("simplifiedName")
    private String simplifiedName;

    /**
     * Gson leaves this 0 when the reply has no "provinceId".
     */
    @SerializedName("provinceId")
    private int provinceId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getSimplifiedName() {
        return simplifiedName;
    }

    public int getProvinceId() {
        return provinceId;
    }
}
