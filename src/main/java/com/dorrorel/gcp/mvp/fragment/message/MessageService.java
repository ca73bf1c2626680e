package com.dorrorel.gcp.mvp.fragment.message;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.MessageListResp;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The message centre of the signed-in user (the user comes from the session cookie).
 */
public interface MessageService {

    /**
     * 消息列表: one page, from offset; count is the number of unread messages.
     */
    @GET("gcps/Follow/msgList")
    Observable<Result<MessageListResp>> getMsgList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 清除未读消息: isAll 2 marks every message read (the badge path that BreakRulesService clears by type).
     */
    @FormUrlEncoded
    @POST("gcps/Follow/delBubble")
    Observable<Result<StatusModel>> clearUnreadMsg(@Field("isAll") int isAll);

    /**
     * 删除消息
     */
    @FormUrlEncoded
    @POST("gcps/Follow/delMsg")
    Observable<Result<StatusModel>> deleteMsg(@Field("id") int id);
}
