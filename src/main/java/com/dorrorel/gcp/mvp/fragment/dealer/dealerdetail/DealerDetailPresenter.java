/*
 * Loads a dealer's details for the fragment through a Retrofit DealerService and reports each
 * stage to the attached DealerDetailInteractor. setIntentData stores the dealer, series and car
 * ids and sends the first request; setSubBrandId and the view's refresh send it again with the
 * current ids and sub brand. The callbacks share isFirst, which chooses between full-screen states
 * with a header render and header-level series states. setCarSeriesSelect picks the expanded
 * series and its scroll index. The getters give the view the ids and the last successful response
 * for calls, the user agreement and the map.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.mvp.fragment.dealer.DealerService;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.DealerDetailResp;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.DealerInfo;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.SeriesItem;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

public class DealerDetailPresenter extends Presenter<DealerDetailInteractor> {
    /**
     * Built in onCreate; requestDealerDetailData uses it, so onCreate has to run before
     * setIntentData.
     */
    private DealerService mService;
    /**
     * Last successful response. The phone, hidden and ext getters read its dealer info, and
     * getListDealerModel returns null while it is unset.
     */
    private DealerDetailResp mDetailsResp;
    /**
     * True until a request succeeds, so a retry after a failed first load draws the header too.
     * Later requests come from brand changes or refresh and leave the header in place.
     */
    private boolean isFirst = true;
    /**
     * Null until a brand is picked; sent unchanged with every request.
     */
    private String mSubBrandId;
    /**
     * Index of the preselected series, passed to the view for scrolling. It is reset to 0 on each
     * request, so a list without a matching series scrolls to the top.
     */
    private int seriesPosition;
    private int mDealerId;
    private int mSeriesId;
    private int mCarId;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(DealerService.class);

    }

    public void setIntentData(int dealerId,int seriesId,int carId) {
        mDealerId = dealerId;
        mSeriesId = seriesId;
        mCarId = carId;
        requestDealerDetailData();
    }

    public void requestDealerDetailData() {
        seriesPosition = 0;
        RxProcessorKt.process(mService.getDealerDetailInfo(mDealerId, mSeriesId, mSubBrandId), new
                NetworkCallBack<Result<DealerDetailResp>>() {

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (getView() != null){
                            // The first load gets the full-screen failure; brand changes and
                            // refreshes get the header-level failure, and the header keeps the
                            // dealer info.
                            if (isFirst) {
                                getView().showFailure(AppUtil.convertMessage(throwable));
                            } else {
                                getView().showCarSeriesFailure(AppUtil.convertMessage(throwable));
                                getView().showCarSeriesHideLoading();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Result<DealerDetailResp> dealerDetailRespResult) {
                        // A response that is unsuccessful or has no body goes through onFailure,
                        // with its message wrapped in an IOException, so both cases show the same
                        // failure states.
                        if (dealerDetailRespResult.isSuccessful()  && dealerDetailRespResult.getResult() != null) {
                            if (getView() != null){
                                mDetailsResp = dealerDetailRespResult.getResult();
                                if (isFirst) {
                                    getView().renderHeaderlView(mDetailsResp.getDealerInfo());
                                }
                                // The dealer info is drawn only on the first load; the series list
                                // is rendered every time with the matching series expanded.
                                getView().renderDetailView(setCarSeriesSelect(mDetailsResp.getSeries(),mSeriesId),seriesPosition,isFirst);
                            }
                        } else {
                            onFailure(new IOException(dealerDetailRespResult.getMessage()));
                        }
                    }
                    @Override
                    public void onFinish(Disposable d) {
                        if (getView() != null) {
                            if (isFirst) {
                                getView().hideLoading();
                                // Cleared only once a response has been shown, so after a failed
                                // first load, retry shows the full-screen states and the header.
                                isFirst = mDetailsResp == null;
                            } else {
                                getView().showCarSeriesHideLoading();
                            }
                        }
                    }
                    @Override
                    public void onStart(Disposable d) {
                        if (getView() != null) {
                            if (isFirst) {
                                getView().showLoading();
                            } else {
                                getView().showCarSeriesLoading();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Marks which series starts expanded and records its index in seriesPosition, changing the
     * list in place. The first item is expanded by default, and the first item whose id equals
     * mSeriesId takes over. Example: ids 5, 9 and 12 with mSeriesId 9 leave item 0 unexpanded,
     * expand item 1 and set seriesPosition to 1. With mSeriesId 0 and no series of id 0, item 0
     * stays expanded and seriesPosition stays 0. A null or empty list is returned unchanged.
     */
    public List<SeriesItem> setCarSeriesSelect(List<SeriesItem> mCarSeries, int mSeriesId) {
        if (mCarSeries != null && mCarSeries.size() > 0) {
            mCarSeries.get(0).isSpread = true;
            for (int i = 0; i < mCarSeries.size(); i++) {
                if (mSeriesId == mCarSeries.get(i).getSeriesId()) {
                    mCarSeries.get(0).isSpread = false;
                    seriesPosition = i;
                    mCarSeries.get(i).isSpread = true;
                    return mCarSeries;
                }
            }
        }
        return mCarSeries;
    }

    public int getDealerId() {
        return mDealerId;
    }

    public int getCarId() {
        return mCarId;
    }

    public int getSeriesId() {
        return mSeriesId;
    }

    public List<DealerHomeListItemModel> getListDealerModel() {
        if (mDetailsResp == null) {
            return null;
        }
        return convertListDealerModel(mDetailsResp.getDealerInfo(),mDealerId);
    }
    public String getDealerTelephone() {
        return mDetailsResp.getDealerInfo().getTelephone();
    }
    public boolean isExt() {
        // Any nonzero ext value counts as true.
        return mDetailsResp.getDealerInfo().getExt() != 0 ;
    }

    public PhoneRecordModel getHttpData() {
        // Builds a new record on each call, holding the telephone, the ext flag, and the dealer,
        // series and car ids from the arguments.
        PhoneRecordModel model = new PhoneRecordModel();
        model.telephone = mDetailsResp.getDealerInfo().getTelephone();
        model.did = mDealerId;
        model.seriesId = mSeriesId;
        model.mid = mCarId;
        model.isExtExists = isExt();
        return model;
    }


    public int getHidden() {
        return mDetailsResp.getDealerInfo().getHidden();
    }

    public void setSubBrandId(String id){
        // With series id 0, setCarSeriesSelect finds no match unless a series has id 0, so the new
        // brand's first series is expanded and the list scrolls to the top.
        mSubBrandId = id;
        mSeriesId = 0;
        requestDealerDetailData();
    }

    /**
     * Wraps the dealer info in a one-item list for the map screen, with dealerId taken from the
     * argument; a null model gives an empty list.
     */
    public List<DealerHomeListItemModel> convertListDealerModel(DealerInfo model, int dealerId) {
        List<DealerHomeListItemModel> list = new ArrayList();
        if (model != null){
            DealerHomeListItemModel modelItem = new DealerHomeListItemModel();
            modelItem.setExt(model.getExt());
            modelItem.setType(model.getType());
            modelItem.setAddress(model.getAddress());
            modelItem.setFullName(model.getFullName());
            modelItem.setShortName(model.getShortName());
            modelItem.setTelephone(model.getTelephone());
            modelItem.setLongitude(model.getLongitude());
            modelItem.setLatitude(model.getLatitude());
            modelItem.setDealerId(dealerId);
            modelItem.setHidden(model.getHidden());
            list.add(modelItem);
        }
        return list;
    }
}
