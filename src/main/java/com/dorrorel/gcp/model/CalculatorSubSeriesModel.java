/*
 * Gson response model for the purchase calculator's "list" array of sub-series, with each nested
 * Item holding its cars. The first time Item.getCarModels runs on a non-empty list, it writes the
 * item's sub-series id and name onto every CalculatorCarModel.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 购置计算器
 */

public class CalculatorSubSeriesModel extends BaseModel
{
    /**
     * Null when the response has no "list" key; getList returns it unchanged.
     */
    @SerializedName("list")
    List<Item> list;

    public List<Item> getList()
    {
        return list;
    }

    public static class Item
    {


        @SerializedName("subSeriesId")
        private int subSeriesId;

        @SerializedName("subSeriesName")
        private String subSeriesName;

        @SerializedName("cars")
        private ArrayList<CalculatorCarModel> carModels;

        /**
         * Marks that the cars have already been stamped; it stays false while the car list is null
         * or empty, so stamping is retried on the next call.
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

        public ArrayList<CalculatorCarModel> getCarModels()
        {
            if (!initialized && carModels != null && carModels.size() > 0)
            {
                for (CalculatorCarModel carModel : carModels)
                {
                    carModel.setSubSeriesId(subSeriesId);
                    carModel.setSubSeriesName(subSeriesName);
                }
                initialized = true;
            }
            return carModels;
        }

        public void setCarModels(ArrayList<CalculatorCarModel> carModels)
        {
            this.carModels = carModels;
        }
    }
}
