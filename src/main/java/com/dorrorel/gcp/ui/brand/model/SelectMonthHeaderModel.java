/*
 * Year section header for a sectioned list. It holds a year code and display text, always reports
 * itself as a header, uses the year text as its label, and has no child list.
 */
package com.dorrorel.gcp.ui.brand.model;

import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.List;

public class SelectMonthHeaderModel implements SectionHeader{
    private int yearCode;
    private String yearValue;
    /**
     * This field is returned by isHeader() below.
     */
    private boolean isHeader = true;
    /**
     * Stays 0 until setSectionPosition is called; it is read and written only through the
     * interface accessors below.
     */
    private int sectionPosition;

    public int getYearCode() {
        return yearCode;
    }

    public void setYearCode(int yearCode) {
        this.yearCode = yearCode;
    }

    public String getYearValue() {
        return yearValue;
    }

    public void setYearValue(String yearValue) {
        this.yearValue = yearValue;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public String text() {
        return yearValue;
    }

    @Override
    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }

    /**
     * Returns null rather than an empty list, so any caller that walks the children must check for
     * null first.
     */
    @Override
    public List getChildren() {
        return null;
    }

}
