/*
 * View contract the list presenter drives: loading, failure, empty and filled states, plus whether
 * the add-car action is shown.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakruleslist;

import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.CarItem;

import java.util.List;

public interface BreakRulesListInteractor {
    void showLoading();

    void hideLoading();

    void showFailure(String msg);

    void renderEmptyData();

    void renderListData(List<CarItem> list);

    void renderTitleIsAdd(boolean isAdd);
}
