/*
 * Callbacks that push insurance-info data into the view: the list rows and the header totals.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.List;

public interface InsuranceInfoInteractor {

    void renderListData(List<SectionPosition> data);
    void renderHeader(String fuelSum, int totalResult);

}
