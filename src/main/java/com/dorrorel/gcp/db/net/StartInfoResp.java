/*
 * Gson model holding two version numbers, one for hot-city data and one for location data. A field
 * missing from the JSON keeps the int default of 0.
 */
package com.dorrorel.gcp.db.net;

import com.google.gson.annotations.SerializedName;

public class StartInfoResp {

    @SerializedName("hotCityVersion")
    private int hotCityVersion;

    @SerializedName("locationVersion")
    private int locationVersion;

    public int getHotCityVersion() {
        return hotCityVersion;
    }

    public void setHotCityVersion(int hotCityVersion) {
        this.hotCityVersion = hotCityVersion;
    }

    public int getLocationVersion() {
        return locationVersion;
    }

    public void setLocationVersion(int locationVersion) {
        this.locationVersion = locationVersion;
    }
}
