/*
 * Defines one callback that receives a PhoneRecordModel when the agree action is clicked.
 */
package com.dorrorel.gcp.ui.car.interactor;

import com.dorrorel.gcp.utils.remote.PhoneRecordModel;

public interface UserAgreementListener {
    
    void onAgreeClick(PhoneRecordModel phoneRecordModel);
}
