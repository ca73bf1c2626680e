/*
 * Holds one series image's description, small and large image URLs and link page.
 */
package com.dorrorel.gcp.bean;

public class SeriesImgInfo {
    public String strDescription = "";
    // 小图的URL
    public String strSmaillImg = "";
    // 高清大图URL
    public String strDigImag = "";
    /**
     * 图片链接所跳转的页面
     */
    public String strWebUrl = "";
}
