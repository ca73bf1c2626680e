/*
 * Gson-mapped message list response: a total count, the MsgItem entries, and an integer hasMore
 * field.
 */
package com.dorrorel.gcp.mvp.fragment.message.messagelist.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResp {
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public List<MsgItem> list;
    @SerializedName("hasMore")
    public int hasMore;
}
