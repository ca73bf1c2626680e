/*
 * Holds a dealer list and a current-city flag parsed with Gson, plus setters for local changes.
 * Unlike the int flags in the other models, isCurrentCity here is read as a JSON boolean.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DealerListModel {
    @SerializedName("isCurrentCity")
    private boolean isCurrentCity;

    @SerializedName("dealerList")
    private ArrayList<DealerModel> dealerModels;

    public boolean isCurrentCity() {
        return isCurrentCity;
    }

    public void setIsCurrentCity(boolean isCurrentCity) {
        this.isCurrentCity = isCurrentCity;
    }

    public ArrayList<DealerModel> getDealerModels() {
        return dealerModels;
    }

    public void setDealerModels(ArrayList<DealerModel> dealerModels) {
        this.dealerModels = dealerModels;
    }
}
