package com.dorrorel.gcp.ui.car.fragment.CarSeriesSummary;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.BreakRulesListPresenter;

import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

/**
 * Presenter of the series summary page. When the page is opened from a message (a push of the
 * "stype" type), it marks that type's messages read, the way the violations list does.
 */
public class CarSeriesSummaryPresenter extends Presenter<CarSeriesSummaryFragment> {

    private BreakRulesService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(BreakRulesService.class);
    }

    /**
     * The server counts message types from 0, the push's stype from 1. The result is not shown.
     */
    public void clearUnreadMsg(int type) {
        RxProcessorKt.process(mService.clearUnreadMsg(BreakRulesListPresenter.REQ_IS_ALL, type - 1),
                new NetworkCallBack<Result<StatusModel>>() {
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
                    public void onSuccess(Result<StatusModel> result) {
                    }
                });
    }
}
