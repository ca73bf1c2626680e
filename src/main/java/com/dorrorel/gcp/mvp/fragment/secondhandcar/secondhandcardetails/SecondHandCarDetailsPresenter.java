/*
 * Loads one car's details for the details screen and keeps the response for later navigation. The
 * view sets the city id and xid first. getDetailsData then sends the xid through the car service
 * and shows loading. On success it stores the response, fills the header and passes on the
 * converted detail list; otherwise it reports an error. The response getters and getAskPriceModel
 * read the stored response, so they need a successful load first.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarService;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.AskPriceModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.BasicInfoItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.SecondHandCarDetailsResp;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import nucleus5.presenter.Presenter;

public class SecondHandCarDetailsPresenter extends Presenter<SecondHandCarDetailsInteractor> {
    private SecondHandCarService mService;

    private int mCityId;
    private int mXid;
    /**
     * Set only on a successful response while a view is attached. It is null until then, and it
     * keeps the last good response when a later reload fails.
     */
    private SecondHandCarDetailsResp detailsResp;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        // Built once per presenter from the shared Retrofit instance, so the service exists before
        // any getDetailsData call.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(SecondHandCarService.class);
    }

    public void getDetailsData() {
        RxProcessorKt.process(
        mService.getCarDetail(mXid), new NetworkCallBack<Result<SecondHandCarDetailsResp>>() {
            @Override
            public void onStart(Disposable disposable) {
                // Each callback checks getView because the view may detach while the request runs.
                // When it has, that step is dropped, and on success the response is not stored.
                if (getView() != null) getView().showLoading();
            }

            @Override
            public void onSuccess(Result<SecondHandCarDetailsResp> result) {
                // A response counts as a success only when it reports success and carries a body.
                // Anything else goes through onFailure, with the server message wrapped in an
                // IOException, so the view shows a single kind of error.
                if (result.isSuccessful() && result.getResult() != null) {
                    if (getView() != null) {
                        detailsResp = result.getResult();
                        getView().renderHeaderView(detailsResp.getPrice(),
                                detailsResp.getEvaluteprice(),
                                detailsResp.getNewCarprice(),
                                detailsResp.getImages(),
                                detailsResp.getSeriesName());
                        // The header is rendered first and then the list; the conversion may leave
                        // out the car info block.
                        getView().renderDetailView(SecondHandCarDetailsHelper.convertDetailData(detailsResp));
                    }
                }
                else {
                    // Calls this callback's own onFailure directly, so the message reaches the
                    // view through AppUtil.convertMessage like any network error.
                    onFailure(new IOException(result.getMessage()));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(e));
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null) getView().hideLoading();
            }
        });
    }

    public void setXid(int xid) {
        mXid = xid;
    }

    public void setCityId(int cityId) {
        mCityId = cityId;
    }

    public int getCityId() {
        return mCityId;
    }

    /**
     * Reads from the stored response, so it requires a completed successful load; the same holds
     * for the other response-backed getters below.
     */
    public List<BasicInfoItem> getBasicInfo() {
        return detailsResp.getBasicInfo();
    }

    public int getSeriesId() {
        return detailsResp.getSeriesId();
    }

    public int getCarId() {
        return detailsResp.getCarId();
    }

    public int getPbid() {
        return detailsResp.getPbid();
    }

    public int getXid() {
        return mXid;
    }

    public int getType() {
        return detailsResp.getType();
    }

    /**
     * Builds a new model on each call. The city id and xid come from the fragment arguments held
     * here, while pbid, series id and type come from the stored response.
     */
    public AskPriceModel getAskPriceModel() {
        AskPriceModel askPriceModel = new AskPriceModel();
        askPriceModel.cityId = mCityId;
        askPriceModel.xid = mXid;
        askPriceModel.pbid = detailsResp.getPbid();
        askPriceModel.seriesId = detailsResp.getSeriesId();
        askPriceModel.type = detailsResp.getType();
        return askPriceModel;
    }

}
