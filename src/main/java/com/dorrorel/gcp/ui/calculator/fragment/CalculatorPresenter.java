/*
 * Fetches a car model's state through a Retrofit service and tells the attached view whether that
 * state equals 2. onCreate creates mService, so getCarState relies on onCreate having run first.
 */
package com.dorrorel.gcp.ui.calculator.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.calculator.CalculatorService;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.calculator.entity.CarStateResp;

import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

public class CalculatorPresenter extends Presenter<CalculatorInteractor> {

    private CalculatorService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(CalculatorService.class);
    }

    public void getCarState(int modelId) {
        // A model id of 0 sends no request and produces no callback.
        if (modelId == 0) {
            return;
        }

        // process runs the request and reports through the four callbacks. Only onSuccess does any
        // work.
        RxProcessorKt.process(mService.getCarState(modelId), new NetworkCallBack<Result<CarStateResp>>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(Result<CarStateResp> result) {
                // Skips the result when no view is attached or the result is null.
                if (getView() != null && result != null) {
                    boolean isInSel = false;
                    // For example, isState 2 gives true, and any other value, such as 1, gives
                    // false.
                    if (result.getResult().isState == 2) {
                        isInSel = true;
                    }
                    getView().renderSuccess(isInSel);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onFinish(Disposable disposable) {

            }
        });
    }
}
