/*
 * Declares two Retrofit endpoints that return an RxJava Observable of a Result wrapper: a GET for
 * upkeep data for a series and car id, and a form-encoded POST that sends an action for a series
 * on behalf of a user id.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.remote;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.KeepCarResp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KeepCarService {

    //保养
    @GET("gcps/DealersV472/upkeep")
    Observable<Result<KeepCarResp>> upKeep(@Query("seriesId") int seriesId,
                                           @Query("carId") int carId, @Query("CACHEQUERY") boolean needCache);

    /**
     * Retrofit URL-encodes each field into the form body, and leaves out any field whose value is
     * null, such as a null action.
     */
    @POST("gcps/series/seriesFavorite")
    @FormUrlEncoded
    Observable<Result<BaseModel>> seriesFavorite(@Field("action") String action,
                                                 @Field("seriesId") int seriesId, @Field("uid") int uid);
}
