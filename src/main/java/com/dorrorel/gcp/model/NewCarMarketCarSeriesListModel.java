/*
 * Represents one section of a grouped list, a month with its sub-series, offered through the
 * SectionHeader methods. month, subSeriesCount and subSeriesList come from JSON, and the count is
 * not checked against the list size. isHeader starts as true, and sectionPosition is set by
 * callers; neither is read from JSON.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.List;

public class NewCarMarketCarSeriesListModel implements SectionHeader{
    private boolean isHeader = true;
    private int sectionPosition;

    @SerializedName("month")
    private int month;
    @SerializedName("subSeriesCount")
    private int subSeriesCount;
    @SerializedName("subSeriesList")
    private List<NewCarMarketCarSubSeriesModel> subSeriesList;

    /**
     * Returns null, so no header text comes from this model.
     */
    @Override
    public String text() {
        return null;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    /**
     * Returns the same list as getSubSeriesList, typed as a raw List for the interface.
     */
    @Override
    public List getChildren() {
        return subSeriesList;
    }

    @Override
    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }

    public int getMonth() {
        return month;
    }

    public int getSubSeriesCount() {
        return subSeriesCount;
    }

    public void setSubSeriesList(List<NewCarMarketCarSubSeriesModel> subSeriesList) {
        this.subSeriesList = subSeriesList;
    }

    public List<NewCarMarketCarSubSeriesModel> getSubSeriesList() {
        return subSeriesList;
    }
}
