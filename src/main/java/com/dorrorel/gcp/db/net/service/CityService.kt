/*
 * Retrofit endpoint declarations for app start, location and hot city data; each GET returns an
 * RxJava Observable that emits the response wrapped in Result, whose isSuccessful reads the status
 * field.
 */
package com.dorrorel.gcp.db.net.service

import com.dorrorel.gcp.data.Result
import com.dorrorel.gcp.db.net.CityDataResp
import com.dorrorel.gcp.db.net.HotCityDataResp
import com.dorrorel.gcp.db.net.StartInfoResp
import io.reactivex.Observable
import retrofit2.http.GET

interface CityService {

    @GET("appinterface/GcpCommon/getAppstartInfo")
    fun getAppstartInfo(): Observable<Result<StartInfoResp>>

    @GET("appinterface/GcpCommon/getLocationInfo")
    fun getLocationInfo(): Observable<Result<CityDataResp>>

    @GET("appinterface/GcpCommon/getHotCityInfo")
    fun getHotCityInfo(): Observable<Result<HotCityDataResp>>


}
