/*
 * A sub-series with its list of CarItem models, read by Gson and Serializable.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeriesItem implements Serializable {

    //车系名
    @SerializedName("subSeriesName")
    public String subSeriesName;

    @SerializedName("cars")
    public List<CarItem> cars;

    /**
     * Package-private with no annotation; it stays false after parsing until getCarModels has
     * tagged the cars.
     */
    boolean initialized;

    public String getSubSeriesName() {
        return subSeriesName;
    }

    public List<CarItem> getCars() {
        return cars;
    }

    protected SeriesItem(Parcel in) {
        subSeriesName = in.readString();
    }

    /**
     * On the first call with a non-empty list, writes this series' subSeriesName into each CarItem
     * and sets initialized, so later calls skip the loop. A null or empty list is returned as is
     * and leaves initialized false. The same list object is returned, cast to ArrayList; Gson
     * fills a List field with an ArrayList by default.
     */
    public ArrayList<CarItem> getCarModels() {
        if (!initialized && cars != null && cars.size() > 0) {
            for (CarItem model : cars) {
                model.setSubSeriesName(subSeriesName);
            }
            initialized = true;
        }
        return (ArrayList<CarItem>) cars;
    }

}
