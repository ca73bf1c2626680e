/*
 * Plain holder that bundles the parsed ComparisionDetail with the car list and two lists of
 * SectionPosition entries, items and oddItems. Callers set all of these through setters; nothing
 * here fills or checks them.
 */
package com.dorrorel.gcp.ui.car.data.comparision;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.List;

public class ComparisionTransition {

    private List<ComparisionCar> carList;
    /**
     * Typed as SectionPosition, so it can hold ComparisionConfig entries along with any other type
     * that implements that interface.
     */
    private List<SectionPosition> items;
    private List<SectionPosition> oddItems;
    private ComparisionDetail source;

    public List<ComparisionCar> getCarList() {
        return carList;
    }

    public List<SectionPosition> getItems() {
        return items;
    }

    public void setCarList(List<ComparisionCar> carList) {
        this.carList = carList;
    }

    public void setItems(List<SectionPosition> items) {
        this.items = items;
    }

    public List<SectionPosition> getOddItems() {
        return oddItems;
    }

    public void setOddItems(List<SectionPosition> oddItems) {
        this.oddItems = oddItems;
    }

    public ComparisionDetail getSource() {
        return source;
    }

    public void setSource(ComparisionDetail source) {
        this.source = source;
    }
}
