/*
 * Sub-brand section header that Gson fills from JSON, with its car series nested inside it. It
 * implements SectionHeader so a sectioned adapter can show subBrandName as the header label and
 * the series list as its children.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.List;

public class SubBrandItem implements SectionHeader<CarSeriesItem> {

    @SerializedName("subBrandId")
    private int subBrandId;
    @SerializedName("subBrandName")
    private String subBrandName;
    @SerializedName("series")
    private List<CarSeriesItem> series;

    private int position;

    /**
     * Always true, so every instance is treated as a header row rather than a child row.
     */
    @Override
    public boolean isHeader() {
        return true;
    }

    public int getSubBrandId() {
        return subBrandId;
    }

    public void setSubBrandId(int subBrandId) {
        this.subBrandId = subBrandId;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public List<CarSeriesItem> getSeries() {
        return series;
    }

    public void setSeries(List<CarSeriesItem> series) {
        this.series = series;
    }

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }

    /**
     * The header label is the raw subBrandName, which is null if the JSON lacked it.
     */
    @Override
    public String text() {
        return subBrandName;
    }

    /**
     * Returns the same list object as getSeries, so changes made through either accessor affect
     * both.
     */
    @Override
    public List<CarSeriesItem> getChildren() {
        return series;
    }
}
