/*
 * View callbacks the upload fragment implements for upload progress and outcome.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense;

public interface BreakRulesUploadLicenseInteractor{
    void hideLoading();

    void showLoading();

    void showFailure(String message);

    void ShowSuccess(String drivingLicenceUrl);
}
