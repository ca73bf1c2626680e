/*
 * View side of the fuel info screen: the presenter calls these to draw the header total and the
 * rows.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo;

import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo.entity.FuelInfoListItem;

import java.util.List;

public interface FuelInfoInteractor {

    void renderHeader(String fuelSum , int titleID) ;
    void renderListData(List<FuelInfoListItem> list ) ;
}
