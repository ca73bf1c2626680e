package com.dorrorel.gcp.mvp.fragment.login.phonebind;

import com.dorrorel.gcp.model.ThirdLoginModel;

/**
 * Callbacks from the phone-bind logic back to the screen.
 */
public interface PhoneBindInteractor {

    /**
     * The bind was refused or failed; the screen shows the message and leaves its loading state.
     */
    void showFailure(String message);

    /**
     * The phone is bound and the server answered with the signed-in account.
     */
    void showSuccess(ThirdLoginModel model);

    /**
     * A bind request has ended, whatever its outcome.
     */
    void showFinish();

    /**
     * No code was sent; the message says why.
     */
    void showVerifyCodeFailure(String message);

    /**
     * The phone number was rejected before any request; the string resource says why.
     */
    void showVerifyDefeated(int hintId);

    /**
     * A code was sent: the resend countdown starts.
     */
    void startTime();

    /**
     * The presenter passes false when a code request starts.
     */
    void showCodeBtnStatus(boolean enable);
}
