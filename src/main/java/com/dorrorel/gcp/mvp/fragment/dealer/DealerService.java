/*
 * Retrofit endpoint that fetches a dealer's detail info for a dealer, series and sub-brand,
 * emitted once as an RxJava Observable wrapping Result.
 */
package com.dorrorel.gcp.mvp.fragment.dealer;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.DealerDetailResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DealerService {


    @GET("gcps/DealersV480/info")
    Observable<Result<DealerDetailResp>> getDealerDetailInfo(@Query("dealerId") int dealerId
            , @Query("seriesId") int seriesId, @Query("subBrandId") String subBrandId);
}
