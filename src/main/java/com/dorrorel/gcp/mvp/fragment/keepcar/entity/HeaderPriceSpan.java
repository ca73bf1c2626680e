package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import java.util.List;

/**
 *   价格
 */
public class HeaderPriceSpan {

    //最小用车开销
    public String minCost;
    //最大用车开销
    public String maxCost;

    //价格区间
    public List<SpanItem> span;
}
