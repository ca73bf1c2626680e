/*
 * Callbacks that BreakRulesDetailsFragment implements to show list results and their loading,
 * empty and failure states, plus the phone popup's verify-code countdown, button state and save
 * outcome.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails;

import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesItem;

import java.util.List;

public interface BreakRulesDetailsInteractor {

    void renderList(List<BreakRulesItem> items, boolean isAppend, boolean isTail);
    void showFailure(String msg);
    void setSwipeRefreshLoading(boolean loading);
    void showMoreFailure(String msg);
    void showLoading();
    void hideLoading();
    void renderEmptyData(boolean loadMore);
    void showVerifyCodeFailure(String message);
    void startTime();
    void showCodeBtnStatus(boolean isBright);
    void showSaveFailure(String message);
    void addCarInfoSuccess();
}
