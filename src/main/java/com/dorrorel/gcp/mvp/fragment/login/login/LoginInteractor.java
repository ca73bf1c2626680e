/*
 * Declares the callbacks a login presenter-side component uses to report back to the screen. They
 * fill in default credentials, show failures and loading state, report each login outcome with its
 * model, and drive the verification-code button.
 */
package com.dorrorel.gcp.mvp.fragment.login.login;

import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.ThirdLoginModel;

public interface LoginInteractor {
    void renderDefaultData(String defaultUser, String defaultPassword);

    void showFailure(String s);

    void showVerifyDefeated(int status);

    void onQQLoginBindPhone(String unionId, String phone);

    void loginSuccess(LoginModel loginModel, boolean toAttend);

    void phoneLoginSuccess(LoginModel loginModel);

    void ThirdLoginSuccess(ThirdLoginModel loginModel);

    void ThirdLoginSuccessNew(ThirdLoginModel loginModel, int loginWay);

    void ThirdLoginSuccessOld(ThirdLoginModel loginModel, int loginWay);

    void showLoading();

    void hideLoading();

    /**
     * startTime, showVerifyCodeFailure and showCodeBtnStatus together serve the verification-code
     * button: they start a timer, show an error message and pass an enabled flag.
     */
    void startTime();

    void showVerifyCodeFailure(String message);

    void showCodeBtnStatus(boolean enable);
}
