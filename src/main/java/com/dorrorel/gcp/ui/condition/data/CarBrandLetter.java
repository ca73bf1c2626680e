/*
 * Holds one letter group of car brands parsed by Gson, with the group name taken from "groupName"
 * and its brands from "brands". It serves as a section header whose children are those brands, and
 * it stores a section position that callers set and read back.
 */
package com.dorrorel.gcp.ui.condition.data;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.List;

public class CarBrandLetter implements SectionHeader<CarBrand> {
    @SerializedName("groupName")
    private String name;

    @SerializedName("brands")
    private List<CarBrand> items;

    /**
     * Gson does not fill this field, so it stays 0 until setSectionPosition is called.
     */
    private int position;

    public String getName() {
        return name;
    }

    public List<CarBrand> getItems() {
        return items;
    }

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }

    @Override
    public String text() {
        return name;
    }

    @Override
    public List<CarBrand> getChildren() {
        return items;
    }

    @Override
    public boolean isHeader() {
        return true;
    }
}
