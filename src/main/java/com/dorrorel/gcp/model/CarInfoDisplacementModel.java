/*
 * Extends CarModel with a price string read from carPrice and a stored list position. Through
 * SectionPosition, a sectioned list can record and read back where this car sits in its
 * displacement group.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

public class CarInfoDisplacementModel extends CarModel implements SectionPosition {
    @SerializedName("carPrice")
    private String carPrice;
    /**
     * Set only through setSectionPosition; it has no JSON key, so it starts at 0.
     */
    private int position;

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }
}
