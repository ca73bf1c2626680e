/*
 * Runs the calculator's two network calls for a view that implements CalculatorSimpleInteractor.
 * onCreate builds the Retrofit service, so askPrice and getCarState work only after it has run.
 * Each request goes through RxProcessorKt.process with a callback that reports to the view only if
 * one is still attached. askPrice turns its reply into loading, success or failure calls, while
 * getCarState reports only a successful reply.
 */
package com.dorrorel.gcp.mvp.fragment.calculator.carinsurance;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.calculator.CalculatorService;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.calculator.entity.CarStateResp;
import com.dorrorel.gcp.ui.calculator.entity.InsuranceAskPriceResp;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import nucleus5.presenter.Presenter;

public class CalculatorSimplePresenter extends Presenter<CalculatorSimpleInteractor> {

    private CalculatorService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // mService stays null until this line runs.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(CalculatorService.class);
    }

    public void askPrice(String name, String tel, String cityId) {
        RxProcessorKt.process(mService.askPrice(name, tel, cityId), new NetworkCallBack<Result<InsuranceAskPriceResp>>() {
            @Override
            public void onFinish(Disposable disposable) {
                // Each callback checks getView() because the view may have been detached by the
                // time a reply arrives.
                if(getView() != null){
                    getView().hideAskPriceLoading();
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if(getView() != null){
                    getView().showAskPriceLoading();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(getView() != null){
                    getView().showAskPriceFailure(AppUtil.convertMessage(throwable));
                }
            }

            @Override
            public void onSuccess(Result<InsuranceAskPriceResp> respInsuranceAskPriceRespResult) {
                if(getView() == null){
                    return;
                }
                // When the Result wrapper marks a reply as unsuccessful, the reply is handed to
                // onFailure as an IOException carrying its message. The view then shows it through
                // the same path as a network error.
                if(!respInsuranceAskPriceRespResult.isSuccessful()){
                    onFailure(new IOException(respInsuranceAskPriceRespResult.getMessage()));
                    return;
                }
                // Only errorCode 1 counts as success. Any other code shows the server's errorMsg
                // as a failure.
                if(respInsuranceAskPriceRespResult.getResult().errorCode == 1){
                    getView().showAskPriceSuccess();
                } else {
                    getView().showAskPriceFailure(respInsuranceAskPriceRespResult.getResult().errorMsg);
                }
            }
        });
    }

    public void getCarState(final int carId){
        // An id of 0 sends no request at all.
        if(carId == 0){
            return;
        }
        // Start, finish and failure do nothing here, so on any error the view is simply not
        // called.
        RxProcessorKt.process(mService.getCarState(carId), new NetworkCallBack<Result<CarStateResp>>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onFinish(Disposable disposable) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(Result<CarStateResp> respResult) {
                if(getView() != null && respResult != null){
                    // renderSuccess receives true only when isState equals 2.
                    getView().renderSuccess(respResult.getResult().isState == 2);
                }
            }
        });

    }
}
