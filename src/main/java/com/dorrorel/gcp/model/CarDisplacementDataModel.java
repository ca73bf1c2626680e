/*
 * Groups the cars that share one displacement name, parsed by Gson from displacementName and cars.
 * Through SectionHeader, the name is the section's text and the car list is its children. The
 * header flag and the section position live outside the named JSON keys.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.ArrayList;
import java.util.List;

public class CarDisplacementDataModel extends BaseModel implements SectionHeader {
    @SerializedName("displacementName")
    private String displacementName;
    @SerializedName("cars")
    private ArrayList<CarInfoDisplacementModel> cars;
    /**
     * Starts true, so every parsed group counts as a header until setHeader(false) is called.
     */
    private boolean isHeader = true;
    private int sectionPosition;

    public String getDisplacementName() {
        return displacementName;
    }

    public void setDisplacementName(String displacementName) {
        this.displacementName = displacementName;
    }

    public ArrayList<CarInfoDisplacementModel> getCars() {
        return cars;
    }

    public void setCars(ArrayList<CarInfoDisplacementModel> cars) {
        this.cars = cars;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    @Override
    public String text() {
        return displacementName;
    }

    /**
     * Returns the same list object as getCars, so changes through either one are seen by both.
     */
    @Override
    public List getChildren() {
        return cars;
    }

    @Override
    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }
}
