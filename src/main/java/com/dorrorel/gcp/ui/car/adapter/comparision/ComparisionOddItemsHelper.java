/*
 * Contract for an adapter that swaps between a normal item list and an odd-items list.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.List;

public interface ComparisionOddItemsHelper {
    void setShowOddItems(boolean isOdd);

    void update(List<SectionPosition> items, List<SectionPosition> oddItems);

    List<SectionPosition> getItems();
}
