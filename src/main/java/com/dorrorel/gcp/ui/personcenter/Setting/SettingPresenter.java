/*
 * Sends the do-not-disturb push setting for the settings screen through a Retrofit
 * PersonCenterService. onCreate creates the service, so it must run before setDisturbingPush,
 * which would otherwise use a null mService. setDisturbingPush converts its flag to a status code
 * and hands the request, with the fixed REQ_TIME window, to RxProcessorKt.process.
 */
package com.dorrorel.gcp.ui.personcenter.Setting;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.base.BaseInteractor;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.personcenter.PersonCenterService;

import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

public class SettingPresenter extends Presenter<BaseInteractor>{

    /**
     * Time window sent unchanged with every disturb request, whether it is switched on or off.
     */
    public static final String REQ_TIME = "2200-0900";

    private PersonCenterService mService;

    public static final int REQ_IS_OPEN = 1;

    public static final int REQ_IS_CLOSE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // One service instance is created per presenter and reused for later requests.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(PersonCenterService.class);
    }

    public void setDisturbingPush(boolean isPush) {
        RxProcessorKt.process(mService.setDisturb(isOpenStatus(isPush), REQ_TIME), new NetworkCallBack<Result<StatusModel>>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(Result<StatusModel> modelResult) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onFinish(Disposable disposable) {

            }
        });
    }

    /**
     * Maps the flag to the request code: true gives REQ_IS_OPEN (1), false gives REQ_IS_CLOSE (2).
     */
    private int isOpenStatus(boolean isOpen) {
        return isOpen ? REQ_IS_OPEN : REQ_IS_CLOSE;
    }
}
