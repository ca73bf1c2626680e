/*
 * Retrofit declaration of a GET request that loads one page of car images, filtered by image type,
 * kind, related id, color and city, with the result delivered as an RxJava Observable wrapping a
 * Result of the list model.
 */
package com.dorrorel.gcp.mvp.fragment.imagebrowse.remote;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.model.CarImageListModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    /**
     * Each parameter becomes a query-string field under its annotated name; limit and offset
     * select the page.
     */
    @GET("gcps/imgV479/getimageLIst")
    Observable<Result<CarImageListModel>> loadImages(
                                         @Query("imageType") long imageType,
                                         @Query("type") int type,
                                         @Query("aboutId") long aboutId,
                                         @Query("colorId") long colorId,
                                         @Query("cityId") long cityId,
                                         @Query("limit") int limit,
                                         @Query("offset") int offset
    );
}
