/*
 * Retrofit interface for the second-hand car endpoints: car detail and its parameter
 * configuration, brand and series lists for condition-based selection, the filtered car list, the
 * ask-price form post, and the SMS pin code request. Every method returns an RxJava Observable of
 * Result wrapping the response type. Retrofit sends the request only when that Observable is
 * subscribed. Paths are relative, so the base URL of the Retrofit instance decides the host.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.AskPriceResp;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.SecondHandCarDetailsResp;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.BrandsListResp;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditioncarseries.entity.CarSeriesListResp;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.SecondHandCarListResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Query and field keys are sent exactly as written, so they must match the server's spelling:
 * cityid in conditionalCarSelection, cityId elsewhere. conditionalCarSelection adds each entry of
 * its map as a further query parameter after the fixed ones. askPrice is a form-encoded POST, so
 * its fields go in the request body, not the URL. getPinCode carries the phone number and an
 * integer type as query parameters.
 */
public interface SecondHandCarService {

    // 二手车 详情 获取基本信息
    @GET("gcps/SecondHandCar/carDetail")
    Observable<Result<SecondHandCarDetailsResp>> getCarDetail(@Query("xid") int xid);

    // 二手车 详情 获取参数配置
    @GET("gcps/carV440/carDeatil")
    Observable<Result<CompareResultModel>> getCarParameter(@Query("seriesId") int seriesId,
                                                           @Query("carId") int carId,
                                                           @Query("cityId") int cityId);

    // 条件选车 获取品牌 列表
    @GET("gcps/SecondHandCar/getBrandsList")
    Observable<Result<BrandsListResp>> getBrands();

    // 条件选车 获取品牌下的车系 列表
    @GET("gcps/SecondHandCar/getBrandSeriesList")
    Observable<Result<CarSeriesListResp>> getCarSeries(@Query("brandId") int brandId);

    // 二手车 条件选车
    @GET("gcps/SecondHandCar/conditionalCarSelection")
    Observable<Result<SecondHandCarListResp>> conditionalCarSelection(
            @Query("sortType") int sortType,
            @Query("action") int action,
            @Query("cityid") int cityid,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @QueryMap Map<String, Object> map);

    // 二手车询价
    @FormUrlEncoded
    @POST("gcps/SecondHandCar/askPrice")
    Observable<Result<AskPriceResp>> askPrice(
            @Field("xid") int xid,
            @Field("seriesId") int seriesId,
            @Field("pbid") int pbid,
            @Field("cityId") int cityId,
            @Field("name") String name,
            @Field("telephone") String telephone,
            @Field("verificationCode") String verificationCode);

    // 获取短信验证码
    @GET("gcpt/User/pinCode")
    Observable<Result<BaseModel>> getPinCode(@Query("telephone") String telephone,
                                             @Query("type") int type);
}
