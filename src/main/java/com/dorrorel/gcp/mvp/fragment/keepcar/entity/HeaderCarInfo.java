package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import java.util.List;

/**
 * 头部
 */
public class HeaderCarInfo {

    //车系名
    public String carName;
    //汽车车系
    public List<SeriesItem> cars;
    //总计
    public String sum;
}
