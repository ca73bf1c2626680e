package com.dorrorel.gcp.ui.car.fragment.CarSummary;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;

import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

/**
 * Presenter of the share-capable car pages (ShareFragment and the car model page): it clears the
 * unread-message badge of the push type that opened the page.
 */
public class CarSummaryPresenter extends Presenter<ShareFragment> {

    /**
     * Clears only the messages of one type, not all of them.
     */
    private static final int REQ_IS_ALL = 0x01;

    private BreakRulesService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(BreakRulesService.class);
    }

    /**
     * The page's message type counts from 1, the server's from 0, so the type is sent less one.
     * The result is not shown: a badge that stays is harmless.
     */
    public void clearUnreadMsg(int type) {
        RxProcessorKt.process(mService.clearUnreadMsg(REQ_IS_ALL, type - 1), new NetworkCallBack<Result<StatusModel>>() {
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
