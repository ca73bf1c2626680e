/*
 * Gson-mapped single message entry: text fields for time, content and name plus integer id, type
 * and sid, each read from the JSON key in its annotation.
 */
package com.dorrorel.gcp.mvp.fragment.message.messagelist.entity;

import com.google.gson.annotations.SerializedName;

public class MsgItem {
    @SerializedName("addTime")
    public String addTime;
    @SerializedName("content")
    public String content;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("sid")
    public int sid;
    @SerializedName("list")
    public int uid;
}
