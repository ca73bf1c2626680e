/*
 * Callbacks the confirm-pay presenter drives on its view: show and hide pairs bracket each page
 * load and each order submission, with render or failure calls reported in between.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay;

import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesItem;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.CarOwner;

public interface BreakRulesConfirmPayInteractor {
    void showLoading();

    void hideLoading();

    void showFailure(String message);

    void renderView(BreakRulesItem breakRulesItem);

    void showSubmitting();

    void hideSubmitting();

    void showSubmitSuccess(String orderId);

    void showSubmitFailure(String message);

    void renderLicenceView(CarOwner carOwner);
}
