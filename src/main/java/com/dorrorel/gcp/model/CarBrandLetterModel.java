/*
 * A Gson model: the "letter" and "brands" keys fill the two fields. Being Serializable, a whole
 * group can be passed on at once.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The brands filed under one index letter of the brand list.
 */
public class CarBrandLetterModel implements Serializable {

    @SerializedName("letter")
    private String letter;
    /**
     * Null when the reply has no "brands" key, since Gson leaves missing fields unset.
     */
    @SerializedName("brands")
    private ArrayList<CarBrandModel> brands;

    public String getLetter() {
        return letter;
    }

    /**
     * The setters let the app build or regroup letter groups itself.
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ArrayList<CarBrandModel> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<CarBrandModel> brands) {
        this.brands = brands;
    }
}
