/*
 * Declares the HTTP calls behind the traffic-violation feature: listing, adding, editing and
 * deleting cars, fetching violation details, managing car-owner data, uploading a penalty-ticket
 * photo, creating, checking, cancelling and listing payment orders, and requesting a verification
 * code. Retrofit builds the implementation, and each relative path is resolved against the base
 * URL that client was built with. Every method returns an RxJava Observable of Result<T>, and the
 * request is only sent when that Observable is subscribed. GET methods carry their arguments as
 * @Query URL parameters, while @FormUrlEncoded POST methods send @Field values as a form body.
 */
package com.dorrorel.gcp.ui.tools.breakrules;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.mvp.fragment.login.login.entity.VerifyCodeResp;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.entity.ConfirmPayResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.entity.CreateOrderResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesDetails;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.entity.AddCarResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.BreakRulesListResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.CancelOrderResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.entity.PayOrderResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.entity.PayDetailResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.PersonInfoAddOrUpdataResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.PersonInfoResp;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense.entiry.UploadImageResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Apart from getVerifyCode, which goes to a gcpt path, every path sits under gcps, and the newer
 * calls use the TrafficViolationsV485 prefix. addCar and editCar send the same nine form fields,
 * editCar adding the car id, and delCar sends only that id. getCarInfo is deprecated in favour of
 * getCarInfoNew, which adds a type parameter to id, offset and limit. setNotice is a GET whose car
 * id goes out as tvid, and clearUnreadMsg posts to the Follow path. addPay and isPay send the
 * plate number and a single String under the field name id; cancelPay and payDetails identify the
 * order by a String payment id.
 */
public interface BreakRulesService {

    /**
     * 获取违章列表
     */

    @GET("gcps/TrafficViolations/carList")
    Observable<Result<BreakRulesListResp>> getCarList();

    /**
     * 添加车辆
     */

    @FormUrlEncoded
    @POST("gcps/TrafficViolations/addCar")
    Observable<Result<AddCarResp>> addCar(@Field("mid") int mid,
                                          @Field("abbreviation") String abbreviation,
                                          @Field("plateNumber") String plateNumber,
                                          @Field("bigOrSmall") int bigOrSmall,
                                          @Field("motor") String motor,
                                          @Field("vin") String vin,
                                          @Field("isOpen") int isOpen,
                                          @Field("cellphone") String cellphone,
                                          @Field("pincode") String pincode);

    /**
     * 编辑车辆
     */

    @FormUrlEncoded
    @POST("gcps/TrafficViolations/editCar")
    Observable<Result<AddCarResp>> editCar(@Field("mid") int mid,
                                           @Field("abbreviation") String abbreviation,
                                           @Field("plateNumber") String plateNumber,
                                           @Field("bigOrSmall") int bigOrSmall,
                                           @Field("motor") String motor,
                                           @Field("vin") String vin,
                                           @Field("isOpen") int isOpen,
                                           @Field("cellphone") String cellphone,
                                           @Field("pincode") String pincode,
                                           @Field("id") int id);

    /**
     * 删除车辆
     */

    @FormUrlEncoded
    @POST("gcps/TrafficViolations/delCar")
    Observable<Result<AddCarResp>> delCar(@Field("id") int id);

    /**
     * 违章详情
     */

    @Deprecated
    @GET("gcps/TrafficViolations/getCarInfo")
    Observable<Result<BreakRulesDetails>> getCarInfo(@Query("id") int id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 设置/取消 消息推送
     */

    @GET("gcps/TrafficViolations/setNotice")
    Observable<Result<VerifyCodeResp>> setNotice(@Query("tvid") int id, @Query("isOpen") int isOpen);

    /**
     * 删除新消息气泡
     */

    @FormUrlEncoded
    @POST("gcps/Follow/delBubble")
    Observable<Result<StatusModel>> clearUnreadMsg(@Field("isAll") int isAll, @Field("type") int type);

    /*--------------------------------------4.8.5 api---------------------------------------*/

    /**
     * 获取违章详情
     */

    @GET("gcps/TrafficViolationsV485/getCarInfo")
    Observable<Result<BreakRulesDetails>> getCarInfoNew(@Query("id") int id,
                                                        @Query("type") int type,
                                                        @Query("offset") int offset,
                                                        @Query("limit") int limit);

    /**
     * 添加/编辑 车主信息
     */

    @FormUrlEncoded
    @POST("gcps/TrafficViolationsV485/addCarOwner")
    Observable<Result<PersonInfoAddOrUpdataResp>> addCarOwner(@FieldMap Map<String, String> params);

    /**
     * Same form-map shape as addCarOwner but posted to upCarOwner. Every map entry becomes one
     * URL-encoded form field named by its key, and Retrofit rejects a null key or value with
     * IllegalArgumentException when the call is built. The caller decides which of the two
     * endpoints applies; nothing in this interface checks whether the owner already exists.
     */
    @FormUrlEncoded
    @POST("gcps/TrafficViolationsV485/upCarOwner")
    Observable<Result<PersonInfoAddOrUpdataResp>> upCarOwner(@FieldMap Map<String, String> params);

    /**
     * 获取车主信息
     */

    @GET("gcps/TrafficViolationsV485/getCarOwner")
    Observable<Result<PersonInfoResp>> getCarOwner(@Query("plateNumber") String plateNumber);

    /**
     * 上传缴罚单照片
     */

    @Multipart
    @POST("gcps/TrafficViolationsV485/upImage")
    Observable<Result<UploadImageResp>> uploadImage(@Part MultipartBody.Part file);

    /**
     * 创建缴罚单订单（确认缴费）
     */

    @FormUrlEncoded
    @POST("gcps/TrafficViolationsV485/addPay")
    Observable<Result<CreateOrderResp>> addPay(@Field("plateNumber") String plateNumber,
                                               @Field("id") String ids);

    /**
     * 缴费是否成功
     */

    @FormUrlEncoded
    @POST("gcps/TrafficViolationsV485/isPay")
    Observable<Result<ConfirmPayResp>> isPay(@Field("plateNumber") String plateNumber,
                                             @Field("id") String ids);

    /**
     * 取消缴费
     */

    @FormUrlEncoded
    @POST("gcps/TrafficViolationsV485/cancelPay")
    Observable<Result<CancelOrderResp>> cancelPay(@Field("id") String payId);

    /**
     * 缴费结果
     */

    @GET("gcps/TrafficViolationsV485/payList")
    Observable<Result<PayOrderResp>> payList(@Query("plateNumber") String plateNumber,
                                             @Query("type") int type,
                                             @Query("offset") int offset,
                                             @Query("limit") int limit);

    /**
     * 缴费详情
     */

    @GET("gcps/TrafficViolationsV485/payDetails")
    Observable<Result<PayDetailResp>> payDetails(@Query("payId") String payId);

    /**
     * 获取验证码
     */

    @GET("gcpt/LoginV476/getVerifyCode")
    Observable<Result<VerifyCodeResp>> getVerifyCode(@Query("telephone") String telephone,
                                                     @Query("type") int type);
}
