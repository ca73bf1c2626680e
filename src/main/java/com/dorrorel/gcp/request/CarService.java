/*
 * Retrofit GET for the car-choosing filter: the Observable emits the brand list wrapped in Result.
 */
package com.dorrorel.gcp.request;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.ui.condition.data.CarBrands;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CarService {

    /**
     * 选车条件的品牌列表：按首字母分组的品牌（id、名称、图标）
     */
    @GET("gcps/Car/conditionBrands")
    Observable<Result<CarBrands>> getBrands();
}
