package com.dorrorel.gcp.ui.home.home;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;
import com.dorrorel.gcp.ui.home.home.entity.MessageNumResp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HomeService {

    /**
     * 获取消息数量
     */
    @GET("gcps/Follow/bubble")
    Observable<Result<MessageNumResp>> getMessageNum();

    /**
     * 上传cityId
     */
    @POST("gcps/Follow/upCityId")
    @FormUrlEncoded
    Observable<Result<StatusModel>> upCityId(@Field("cityId") String cityId);
}
