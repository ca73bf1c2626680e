/*
 * Gson response model holding the list of CarDisplacementDataModel entries under the displacement
 * key; the list stays null when the key is absent.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarDisplacementListModel extends BaseModel {

    @SerializedName(value = "displacement")
    private ArrayList<CarDisplacementDataModel> displacement;

    public ArrayList<CarDisplacementDataModel> getDisplacement() {
        return displacement;
    }

    public void setDisplacement(ArrayList<CarDisplacementDataModel> displacement) {
        this.displacement = displacement;
    }
}
