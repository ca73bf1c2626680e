package com.dorrorel.gcp.ui.tools.data.remote;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.ui.tools.data.Advertisements;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * Retrofit endpoints of the car-tools page.
 */
public interface APIService {

    /**
     * The pages of the banner above the tools.
     */
    @GET("gcps/Tool/advertisements")
    Observable<Result<Advertisements>> loadAdvertisements();
}
