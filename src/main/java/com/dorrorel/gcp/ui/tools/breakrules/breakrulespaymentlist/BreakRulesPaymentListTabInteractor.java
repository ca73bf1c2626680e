/*
 * Lists the callbacks BreakRulesPaymentListTabFragment implements for its presenter: the loading,
 * failure, empty and list states for fetches, plus a separate set for cancelling an order.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist;

import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.OrderItem;

import java.util.List;

public interface BreakRulesPaymentListTabInteractor {
    void showLoading();

    void showFailure(String mErrorMsg);

    void hideLoading();

    /**
     * isMore true marks an empty load-more page, which the fragment ignores.
     */
    void renderEmptyData(boolean isMore);

    void renderList(List<OrderItem> list, boolean isRefresh,boolean hasNoMore);

    void showMoreFailure(String text);

    void setSwipeRefreshLoading(boolean isLoading);


    void hideCancelLoading();

    void showCancelLoading();

    void showCancelFailure(String text);

    void showCancelSuccess();
}
