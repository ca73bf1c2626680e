/*
 * Gson root object whose "groups" array becomes the list of brand letter groups.
 */
package com.dorrorel.gcp.ui.condition.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarBrands {
    @SerializedName("groups")
    private List<CarBrandLetter> items;

    public List<CarBrandLetter> getItems() {
        return items;
    }
}
