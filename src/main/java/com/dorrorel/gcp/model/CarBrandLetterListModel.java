/*
 * Response model for the car-brand screen, holding hot brands, letter groups and recommended
 * series. Gson can fill all three lists, and analyse also parses a raw JSON string, adding only
 * the "groups" entries. Each group element is turned back into text and handed to Gson one by one.
 */
package com.dorrorel.gcp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandLetterListModel extends BaseModel implements ModelAnalyseInterface<CarBrandLetterListModel>
{
    @SerializedName("brandList")
    private ArrayList<CarBrandModel> hotBrand;

    @SerializedName("groups")
    private ArrayList<CarBrandLetterModel> carBrandList;

    @SerializedName("recommend")
    private ArrayList<RecommendCarSeriesModel> recommendCarSeries;

    public ArrayList<RecommendCarSeriesModel> getRecommendCarSeries()
    {
        return recommendCarSeries;
    }

    public ArrayList<CarBrandLetterModel> getCarBrandList()
    {
        return carBrandList;
    }

    public ArrayList<CarBrandModel> getHotBrand()
    {
        return hotBrand;
    }

    /**
     * Returns null for a null or empty string and otherwise always returns this; hotBrand and
     * recommendCarSeries are left as they were.
     */
    @Override
    public CarBrandLetterListModel analyse(String source)
    {
        if(TextUtils.isEmpty(source))
        {
            return null;
        }
        try
        {
            JSONObject jsonObject = new JSONObject(source);
            JSONArray jsonArray = null;
            if(jsonObject.has("groups"))
            {
                jsonArray = jsonObject.getJSONArray("groups");
            }
            // Appends to any existing list instead of replacing it, so running analyse twice on
            // the same text adds each group twice.
            if(carBrandList == null)
            {
                carBrandList = new ArrayList<>();
            }

            Gson gson = new Gson();

            if(jsonArray != null)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    String json = jsonArray.getString(i);
                    carBrandList.add(gson.fromJson(json, CarBrandLetterModel.class));
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return this;
    }
}
