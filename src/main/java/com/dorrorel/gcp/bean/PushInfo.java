/*
 * Holds one pushed news entry's id, title, time and link, each empty by default.
 */
package com.dorrorel.gcp.bean;

public class PushInfo {
    // newsid的值
    public String newsId = "";

    // newstitle的值
    public String newsTitle = "";

    // 推送时间
    public String createDate = "";
    public String newsLink = "";

}
