/*
 * Loads the user's car list from the violation service and pushes the outcome to the attached
 * view; it can also clear unread messages for a category. The service is created once in onCreate,
 * so both requests need onCreate to have run first. Each callback checks getView() because the
 * view may be detached while a request is in flight, and results are then dropped.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakruleslist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.BreakRulesListResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.CarItem;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import nucleus5.presenter.Presenter;

public class BreakRulesListPresenter extends Presenter<BreakRulesListInteractor> {

    /**
     * Sent as the first argument of clearUnreadMsg.
     */
    public static final int REQ_IS_ALL = 0x01;
    private BreakRulesService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(BreakRulesService.class);
    }

    public void getListInfo() {
        RxProcessorKt.process(mService.getCarList(), new NetworkCallBack<Result<BreakRulesListResp>>() {
            @Override
            public void onStart(@NonNull Disposable d) {
                // onStart and onFinish switch the loading overlay on and off.
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onFinish(@NonNull Disposable d) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                if (getView() != null) {
                    // The add button is hidden on any failure, including an unsuccessful result
                    // passed here from onSuccess.
                    getView().renderTitleIsAdd(false);
                    getView().showFailure(AppUtil.convertMessage(e));
                }
            }

            @Override
            public void onSuccess(Result<BreakRulesListResp> result) {
                if (!result.isSuccessful()) {
                    // An unsuccessful result becomes an IOException carrying the server message
                    // and is handled like a network failure.
                    onFailure(new IOException(result.getMessage()));
                    return;
                }
                if (getView() == null) {
                    return;
                }
                BreakRulesListResp bean = result.getResult();
                // A null body or an empty list shows the empty state; the add button then stays
                // hidden, as showLoading left it.
                if (bean != null && bean.list.size() != 0) {
                    getView().renderTitleIsAdd(getTitleIsAdd(result.getResult().list)); //判断是否可添加车辆
                    getView().renderListData(result.getResult().list);
                } else {
                    getView().renderEmptyData();
                }
            }
        });
    }

    public boolean getTitleIsAdd(List<CarItem> result) {
        // Adding is allowed below five cars: 4 gives true, 5 or more gives false.
        boolean isAdd = result.size() < 5;
        return isAdd;
    }


    public void clearUnreadMsg(int type) {
        // The category is sent one lower than given, e.g. stype 3 is sent as 2; every callback is
        // empty, so the result and any error are ignored.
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
            public void onSuccess(Result<StatusModel> dataResult) {

            }
        });
    }
}
