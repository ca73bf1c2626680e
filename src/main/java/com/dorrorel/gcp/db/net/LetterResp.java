package com.dorrorel.gcp.db.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one letter group of the city data (getLocationInfo "list"): the letter, or a
 * name containing "热门" for the hot cities, and its provinces.
 */
public class LetterResp {

    @SerializedName("letter")
    private String letter;

    /**
     * Null, not an empty list, when the reply has no "provinces" key.
     */
    @SerializedName("provinces")
    private List<ProvinceResp> provinces;

    public String getLetter() {
        return letter;
    }

    public List<ProvinceResp> getProvinces() {
        return provinces;
    }
}
