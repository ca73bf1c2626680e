/*
 * Declares the Retrofit endpoints behind login: verification-code requests, phone and code login,
 * third-party token login, QQ login with and without phone binding, and completing a third-party
 * account. All but getUnionId return an RxJava Observable of a Result wrapper; getUnionId returns
 * a raw Call with the unparsed body and takes a full URL that Retrofit uses in place of the base
 * URL. Both QQ methods hit the same path and differ only by the extra phone query parameters.
 */
package com.dorrorel.gcp.mvp.fragment.login;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.ThirdLoginModel;
import com.dorrorel.gcp.mvp.fragment.login.login.entity.LoginResp;
import com.dorrorel.gcp.mvp.fragment.login.login.entity.VerifyCodeResp;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginService {

    // 验证码
    @GET("gcpt/LoginV476/getVerifyCode")
    Observable<Result<VerifyCodeResp>> getVerifyCode(@Query("telephone") String phone, @Query("type") int type);

    /**
     * Sends the same telephone and type query pair as getVerifyCode, but to a different path, and
     * parses the reply as a plain BaseModel.
     */
    @GET("gcpt/User/pinCode")
    Observable<Result<BaseModel>> bindPhone(@Query("telephone") String phone, @Query("type") int type);

    @GET("gcpt/Register/thirdParty")
    Observable<Result<ThirdLoginModel>> getThirdParty(@Query("type") int type, @Query("accessToken") String accessToken, @Query("uid") String uid);

    // 按完整地址获取unionid
    @GET
    Call<ResponseBody> getUnionId(@Url String url);

    // QQ登录接口
    @GET("gcpt/LoginV476/qqLoginNew")
    Observable<Result<ThirdLoginModel>> qqLogin(@Query("unionid") String accessUID);

    // 绑定手机号接口（QQ登录）
    @GET("gcpt/LoginV476/qqLoginNew")
    Observable<Result<ThirdLoginModel>> qqLoginBindPhone(@Query("unionid") String accessUID, @Query("telephone") long telephone,
                                                         @Query("pincodeTel") String pincodeTel, @Query("qName") String qname);

    /**
     * The pincode is sent as the text typed, so a code with leading zeros keeps them; for example
     * "0123" goes out as 0123.
     */
    @FormUrlEncoded
    @POST("gcpt/LoginV476/telLogin")
    Observable<Result<LoginResp>> telLogin(@Field("telephone") String telephone, @Field("pincode") String pincode);

    /**
     * uid is typed Object, so Retrofit sends its string form and drops the field when it is null;
     * an Integer 42 goes out as uid=42.
     */
    @FormUrlEncoded
    @POST("gcpt/Register/perfect")
    Observable<Result<ThirdLoginModel>> perfect(@Field("uid") Object uid, @Field("telephone") String telephone, @Field("pincode") String pinCode, @Field("uname") String username, @Field("type") int type, @Field("accessToken") String accessToken, @Field("accessUid") String accessUID);
}
