/*
 * Callbacks the presenter drives on the detail view: drawing an order, plus separate loading,
 * failure and success signals for fetching and for cancelling.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail;

import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.OrderItem;

public interface BreakRulesListDetailInteractor {


    void renderView(OrderItem orderItem);

    void hideCancelLoading();

    void showCancelLoading();

    void showCancelFailure(String msg);

    void showCancelSuccess();


    void hideLoading();

    void showLoading();

    void showFailure(String msg);
}
