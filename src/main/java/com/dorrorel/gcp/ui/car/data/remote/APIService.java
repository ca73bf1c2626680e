/*
 * Declares the Retrofit GET endpoints, each returning an RxJava Observable that emits a Result
 * wrapper. One endpoint loads a comparison detail for a car in a city. Two overloads of loadImages
 * page through image categories using limit and offset.
 */
package com.dorrorel.gcp.ui.car.data.remote;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.ui.car.data.CategoryList;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionDetail;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    @GET("gcps/carV440/carCompare")
    Observable<Result<ComparisionDetail>> loadComparisionDetail(@Query("carId") String carId,
                                                                @Query("cityId") long cityId);

    @GET("gcps/imgV450/wholeCarImageList")
    Observable<Result<CategoryList>> loadImages(@Query("seriesId") long seriesId,
                                                @Query("cityId") long cityId,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

    /**
     * This overload of loadImages is told apart by its parameter list. It sends seven query values
     * to a different path and adds imageType, type, aboutId and colorId filters to the city and
     * paging ones.
     */
    @GET("gcps/imgV479/getimageLIst")
    Observable<Result<CategoryList>> loadImages(@Query("imageType") long imageType,
                                                @Query("type") int type,
                                                @Query("aboutId") long aboutId,
                                                @Query("colorId") long colorId,
                                                @Query("cityId") long cityId,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

}
