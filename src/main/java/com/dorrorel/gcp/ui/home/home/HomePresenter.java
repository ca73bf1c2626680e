package com.dorrorel.gcp.ui.home.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.home.home.entity.MessageNumResp;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import io.reactivex.disposables.Disposable;

import nucleus5.presenter.Presenter;

public class HomePresenter extends Presenter<HomeInteractor> {


    private HomeService mService;
    String num;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(HomeService.class);
    }

    public void getMesNum(){
        RxProcessorKt.process(mService.getMessageNum(), new NetworkCallBack<Result<MessageNumResp>>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView()!=null){
                    getView().renderNoMessage();
                }
            }

            @Override
            public void onFinish(Disposable disposable) {

            }

            @Override
            public void onSuccess(Result<MessageNumResp> result) {
                if (getView() != null) {
                    //渲染view
                    if (result.getResult().count==0){
                        getView().renderNoMessage();
                    }else {
                        getView().renderMessageNum(getTextNum(result.getResult().count));
                    }

                }
            }
        });
    }

    /**
     * 修改cityId
     */
    public void upCityId(){
        String cityId=getCityId();
        if (TextUtil.isEmpty(cityId))return;
        RxProcessorKt.process(mService.upCityId(cityId), new NetworkCallBack<Result<StatusModel>>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onFinish(Disposable disposable) {

            }

            @Override
            public void onSuccess(Result<StatusModel> result) {

            }
        });
    }

    /**
     * 城市Id
     */
    private String getCityId() {
        SelectCityPreferences selectCityPreferences = SelectCityPreferences.getInstance(AppUtils.getContext().getApplicationContext());
        return selectCityPreferences.getCityId();
    }


    private String getTextNum(int count){
        if (count>99){
            num="99+";
        }else{
            num=count+"";
        }
        return num;
    }
}
