/*
 * A letter group of brands from the "groups" array: groupName supplies the header text and brands
 * supplies its child rows, both exposed through SectionHeader.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.List;

public class CarBrandLetterItem implements SectionHeader<CarBrandItem> {
    @SerializedName("groupName")
    private String name;
    @SerializedName("brands")
    private List<CarBrandItem> brands;

    /**
     * Not from JSON; it is set by whatever lays out the sections.
     */
    private int position;

    public void setName(String name) {
        this.name = name;
    }

    public void setBrands(List<CarBrandItem> brands) {
        this.brands = brands;
    }

    public String getName() {
        return name;
    }

    public List<CarBrandItem> getBrands() {
        return brands;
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

    /**
     * Returns the parsed list itself, which is null if the group had no "brands" field.
     */
    @Override
    public List<CarBrandItem> getChildren() {
        return brands;
    }

    /**
     * Always true, so each letter group is treated as a header.
     */
    @Override
    public boolean isHeader() {
        return true;
    }
}
