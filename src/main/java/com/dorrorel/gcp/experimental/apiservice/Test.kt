/*
 * Retrofit declarations for one GET endpoint that lists a brand's series, returned as a Call or an
 * RxJava Observable.
 */
package com.dorrorel.gcp.experimental.apiservice

import com.dorrorel.gcp.data.Result
import com.dorrorel.gcp.model.CarSubBrandListModel

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface Test {
    @GET("gcps/Brand/getBrandSeriesList")
    fun findSeriesByBrandId(@Query("brandId")brandId: Int): Call<Result<CarSubBrandListModel>>

    @GET("gcps/Brand/getBrandSeriesList")
    fun rxRequest(@Query("brandId")brandId: Int): Observable<Result<CarSubBrandListModel>>

    /**
     * The header asks caches to keep the response for up to 360000 seconds; the CACHEQUERY flag
     * travels as a query parameter.
     */
    @GET("gcps/Brand/getBrandSeriesList")
    @Headers("Cache-Control: public, max-age=360000")
    fun rxRequest(@Query("brandId")brandId: Int,
                  @Query("CACHEQUERY")cache: Boolean): Observable<Result<CarSubBrandListModel>>
}
