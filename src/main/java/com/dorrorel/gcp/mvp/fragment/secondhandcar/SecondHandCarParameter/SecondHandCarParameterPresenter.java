/*
 * Loads a car's parameter data over the network and pushes the result to the attached view.
 * onCreate builds the service from the shared Retrofit instance, and setIntentData stores the ids
 * and caller data before starting the request. Because of this order, setIntentData must come
 * after onCreate or mService is still null. Each callback checks getView(), because the view may
 * detach while the request is running.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarParameter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarService;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.AskPriceModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.BasicInfoItem;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import nucleus5.presenter.Presenter;

public class SecondHandCarParameterPresenter extends Presenter<SecondHandCarParameterInteractor> {
    private int mCityId;
    private int mSeriesId;
    private int mCarId;
    private SecondHandCarService mService;
    /**
     * This data comes from the caller, not from the request, and is rendered only after a
     * successful parameter response.
     */
    private List<BasicInfoItem> mBasicInfo;
    private AskPriceModel mAskPriceModel;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(SecondHandCarService.class);
    }

    /**
     * Storing the data also starts the request at once, so each call fetches again.
     */
    public void setIntentData(int cityId, int seriesId, int carId, List<BasicInfoItem> basicInfo, AskPriceModel askPriceModel) {
        mCityId = cityId;
        mSeriesId = seriesId;
        mCarId = carId;
        mBasicInfo = basicInfo;
        mAskPriceModel = askPriceModel;

        getCarDeatil();
    }
    /**
     *车型参配数据
     */
    public void getCarDeatil() {
        // The service takes the ids in series, car, city order, which differs from the order of
        // setIntentData's parameters.
        RxProcessorKt.process(mService.getCarParameter(mSeriesId ,mCarId,mCityId), new NetworkCallBack<Result<CompareResultModel>>() {
            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(e));
                }
            }

            @Override
            public void onSuccess(Result<CompareResultModel> response) {
                // Success needs both the success flag and a non-null result. Any other response
                // becomes an IOException carrying the server message and goes through onFailure,
                // so the view shows it like a network error.
                if (response.isSuccessful() && response.getResult() != null) {
                    if (getView() != null) {
                        // Base info is rendered before the parameter data, in that order, from the
                        // same response.
                        getView().renderBaseInfoData(mBasicInfo);
                        getView().renderParameterData(response.getResult());
                    }
                } else {
                    onFailure(new IOException(response.getMessage()));
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }
        });
    }

    /**
     * Returns the model passed to setIntentData unchanged, or null if that has not been called
     * yet.
     */
    public AskPriceModel getAskPriceModel() {
        return mAskPriceModel;
    }
}
