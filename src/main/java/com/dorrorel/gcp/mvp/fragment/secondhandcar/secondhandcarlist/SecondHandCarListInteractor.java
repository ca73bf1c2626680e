/*
 * Defines the view callbacks the list presenter drives: loading, empty and failure states,
 * dismissing the swipe refresh, delivering pages, and setting up filter conditions.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.SecondHandCarItem;

import java.util.List;

public interface SecondHandCarListInteractor {
    void setDefaultCtity(String ctityName);

    void hideLoading();

    void showLoading();

    void showEmpty();

    void hideSwipeRefresh();

    /**
     * isLoadMore is true for a page requested by initReqParams(true). hasMore is true when the
     * response's hasMore equals 1.
     */
    void fillData(List<SecondHandCarItem> list, boolean isLoadMore, boolean hasMore);

    void showFailure(String msg);

    void showMoreFailure(String msg);

    void onConditionsChanged(List<Condition> conditions);

    void initCondition(List<Condition> conditions);
}
