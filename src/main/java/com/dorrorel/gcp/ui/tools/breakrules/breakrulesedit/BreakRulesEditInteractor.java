/*
 * Callbacks a view implements so BreakRulesEditPresenter can report verification code, save and
 * delete progress and results, and input errors given as string resource ids.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit;

public interface BreakRulesEditInteractor {

    // 获取验证码状态
    void showVerifyCodeFailure(String msg);
    void startTime();

    // 获取添加车辆状态
    void showLoading();
    void hideLoading();
    void addCarInfoSuccess();
    void showSaveFailure(String msg);

    // 删除车辆状态
    void showDelLoading();
    void hideDelLoading();
    void DelCarInfoSuccess();
    void showDelFailure(String msg);

    // 是否可点击获取验证码
    void showCodeBtnStatus(boolean status);

    void showVerifyDefeated(int msgId);

}
