/*
 * Holds one promotion entry's picture link, web link and caption, and can also wrap a list of such
 * entries in data_list.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class TeHuiChangShangHuoDong {
    private List<TeHuiChangShangHuoDong> data_list;
    public String pic_url;  //图片的链接
    public String web_url;  //web页访问地址
    public String miaoshu;   //文字描述，显示在图片下面的说明

    public List<TeHuiChangShangHuoDong> getData_list() {
        return data_list;
    }

    public void setData_list(List<TeHuiChangShangHuoDong> data_list) {
        this.data_list = data_list;
    }

}
