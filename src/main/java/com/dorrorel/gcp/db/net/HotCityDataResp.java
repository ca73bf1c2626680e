package com.dorrorel.gcp.db.net;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.model.BaseModel;

import java.util.List;

/**
 * Gson response model that maps the JSON "cities" array to a list of CityResp.
 */
public class HotCityDataResp extends BaseModel {

    @SerializedName("cities")
    private List<CityResp> cities;

    public List<CityResp> getCities() {
        return cities;
    }
}
