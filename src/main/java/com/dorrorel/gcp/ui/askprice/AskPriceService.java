package com.dorrorel.gcp.ui.askprice;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.model.AskBottonPriceDealerListModel;
import com.dorrorel.gcp.model.CarSeriesRecommendListModel;
import com.dorrorel.gcp.ui.askprice.askprice.entity.AskCarInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 询底价接口
 */
public interface AskPriceService {

    /**
     * 车系询价信息
     */
    @GET("gcps/DealersV473/askCarInfo")
    Observable<Result<AskCarInfo>> askCarInfo(@Query("seriesId") int seriesId);

    /**
     * 询底价
     */
    @FormUrlEncoded
    @POST("gcps/DealersV470/askSalePrice")
    Observable<Result<CarSeriesRecommendListModel>> askSalePrice(
            @Field("deviceType") int deviceType,//设备类型
            @Field("uniqueId") long uniqueId,//设备唯一标识
            @Field("appName") int appClient,//app标识
            @Field("username") String username,//姓名
            @Field("phone") String phone,//手机号码
            @Field("uId") int uId,//用户id
            @Field("deviceId") String deviceId,//设备码
            @Field("cityId") int cityId,//询价车型cityId
            @Field("provinceId") int provinceId,//询价车型省份Id
            @Field("did_all") String did_all,//经销商串
            @Field("pSeriesId") int pSeriesId,//父车系Id
            @Field("carId") int carId,//车型Id
            @Field("channelId") String channelId,//渠道号
            @Field("showRecommend") int showRecommend//是否返回推荐车系
    );

    /**
     * 推荐经销商
     */
    @GET("gcps/DealersV491/recommendDealers")
    Observable<Result<AskBottonPriceDealerListModel>> getRecommendDealers(@Query("cityId") int cityId, @Query("provinceId")int provinceId,
                                                                    @Query("carId") int carId, @Query("seriesId") int seriesId);
}
