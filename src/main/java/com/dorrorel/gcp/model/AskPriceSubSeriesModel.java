/*
 * Gson model for one sub-series and its cars. The first time getCarModels sees a non-empty car
 * list, it copies this sub-series' id and name onto every car so each car can be used on its own.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AskPriceSubSeriesModel
{

    @SerializedName("subSeriesId")
    private int subSeriesId;

    @SerializedName("subSeriesName")
    private String subSeriesName;

    @SerializedName("cars")
    private ArrayList<CarModel> carModels;

    /**
     * Set once the cars have been stamped with the sub-series data, so later calls return the list
     * without looping again.
     */
    boolean initialized;

    public int getSubSeriesId()
    {
        return subSeriesId;
    }

    public void setSubSeriesId(int subSeriesId)
    {
        this.subSeriesId = subSeriesId;
    }

    public String getSubSeriesName()
    {
        return subSeriesName;
    }

    public void setSubSeriesName(String subSeriesName)
    {
        this.subSeriesName = subSeriesName;
    }

    public ArrayList<CarModel> getCarModels()
    {
        // A null or empty list leaves the flag false, so stamping is tried again on the next call.
        if (!initialized && carModels != null && carModels.size() > 0)
        {
            for (CarModel carModel : carModels)
            {
                carModel.setSubSeriesId(subSeriesId);
                carModel.setSubSeriesName(subSeriesName);
            }
            initialized = true;
        }
        return carModels;
    }

    public void setCarModels(ArrayList<CarModel> carModels)
    {
        this.carModels = carModels;
    }
}
