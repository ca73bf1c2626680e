/*
 * Callbacks that ConditionsCarSeriesPresenter uses to report load progress, failure messages and
 * the sectioned series list to its view.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.List;

public interface ConditionsCarSeriesInteractor {
    void hideLoading();

    void showLoading();

    void showFailure(String errorMsg);

    void showList(List<SectionPosition> list);
}
