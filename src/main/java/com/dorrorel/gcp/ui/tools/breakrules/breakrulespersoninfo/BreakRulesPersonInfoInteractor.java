/*
 * View callbacks implemented by the person-info fragment: render an owner, report success or
 * failure, toggle loading, and show a validation message by resource id.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo;

import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.CarOwner;

public interface BreakRulesPersonInfoInteractor {
    void renderView(CarOwner carOwner);

    void ShowSuccess(CarOwner carOwner);

    void showFailure(String msg);

    void showLoading();

    void hideLoading();

    void showVerifyDefeated(int resId);
}
