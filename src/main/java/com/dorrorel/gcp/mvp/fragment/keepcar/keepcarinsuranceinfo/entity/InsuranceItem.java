package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo.entity;

import com.dorrorel.gcp.mvp.fragment.keepcar.entity.CommercialItem;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.List;

/**
 * Section title row of the insurance list (compulsory or commercial insurance) with the section's
 * total; its items follow it in the list.
 */
public class InsuranceItem implements SectionHeader<CommercialItem> {

    /** Section name, e.g. "交强险". */
    public String name;
    /** Section total with its unit, e.g. "1430元". */
    public String price;

    /**
     * The same list whose items also follow this row in the flat list.
     */
    private List<CommercialItem> children;
    /**
     * Index of this row in the flat list, set by the presenter.
     */
    private int sectionPosition;

    public InsuranceItem(String name, String price, List<CommercialItem> children) {
        this.name = name;
        this.price = price;
        this.children = children;
    }

    @Override
    public String text() {
        return name;
    }

    @Override
    public List<CommercialItem> getChildren() {
        return children;
    }

    @Override
    public boolean isHeader() {
        // Always true, so the list treats this as a title row.
        return true;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }

    @Override
    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }
}
