/*
 * Wraps the JSON displacement array as a list of CarDisplacementDataModel groups. The setter
 * stores the given list and the getter returns that same reference.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarDisplacementModel extends BaseModel {
    @SerializedName("displacement")
    private ArrayList<CarDisplacementDataModel> displacement;

    public ArrayList<CarDisplacementDataModel> getDisplacement() {
        return displacement;
    }

    public void setDisplacement(ArrayList<CarDisplacementDataModel> displacement) {
        this.displacement = displacement;
    }
}
