/*
 * Retrofit service for the do-not-disturb setting: setDisturb sends isOpen and timeQuantum as a
 * form-encoded POST and emits the server's Result wrapping a StatusModel as an RxJava Observable.
 */
package com.dorrorel.gcp.ui.personcenter;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PersonCenterService {
    /**
     * 设置用户消息免打扰接口
     * @param disturb 是否免打扰(1启动，2不启动)
     * @param timeQuantum 免打时间
     */
    @FormUrlEncoded
    @POST("gcps/Follow/disturb")
    Observable<Result<StatusModel>> setDisturb (@Field("isOpen") int disturb, @Field("timeQuantum") String timeQuantum);
}
