/*
 * Declares the Retrofit endpoints the calculator presenter calls: a form-encoded POST that sends a
 * name, phone number and city id as an insurance price request, and a GET that fetches a car's
 * state by id. Each reply arrives as an RxJava Observable of a Result wrapper.
 */
package com.dorrorel.gcp.mvp.fragment.calculator;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.ui.calculator.entity.CarStateResp;
import com.dorrorel.gcp.ui.calculator.entity.InsuranceAskPriceResp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CalculatorService {

    @FormUrlEncoded
    @POST("gcps/insurance/askPrice")
    Observable<Result<InsuranceAskPriceResp>> askPrice(@Field("name") String name,
                                                       @Field("tel") String tel,
                                                       @Field("cityId") String cityId);


    @GET("gcps/CarV478/getCarState")
    Observable<Result<CarStateResp>> getCarState(@Query("carId") int carId);
}
