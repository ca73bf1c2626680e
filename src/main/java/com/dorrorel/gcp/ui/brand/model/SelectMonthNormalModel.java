/*
 * Month row in a sectioned list. It holds a year code, a month code and the month display text,
 * plus the section position that is set and read through the SectionPosition interface. It has no
 * behaviour beyond these getters and setters.
 */
package com.dorrorel.gcp.ui.brand.model;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

public class SelectMonthNormalModel implements SectionPosition {
    private int yearCode;
    private int monthCode;
    private String montValue;
    /**
     * Index of the owning section; stays 0 until setSectionPosition is called.
     */
    private int sectionPosition;

    public int getYearCode() {
        return yearCode;
    }

    public void setYearCode(int yearCode) {
        this.yearCode = yearCode;
    }

    public int getMonthCode() {
        return monthCode;
    }

    public void setMonthCode(int monthCode) {
        this.monthCode = monthCode;
    }

    public String getMontValue() {
        return montValue;
    }

    public void setMontValue(String montValue) {
        this.montValue = montValue;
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
