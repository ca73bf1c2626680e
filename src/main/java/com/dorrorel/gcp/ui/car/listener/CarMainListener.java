/*
 * Callback contract that receives car summary results and compare-data results, each with its own
 * method.
 */
package com.dorrorel.gcp.ui.car.listener;

import com.dorrorel.gcp.model.CarInfoModel;

public interface CarMainListener {
    void onGetCarSummaryDataFinish(CarInfoModel model);

    void onGetCompareDataFinish(boolean ret, boolean vis);
}
