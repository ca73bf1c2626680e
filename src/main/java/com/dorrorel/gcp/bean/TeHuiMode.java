/*
 * Describes one discount brand as a serializable bean: ids, names, dates, sale state codes, image
 * and intro URLs, and nested lists of sub-brands and series. Most int fields start at -1, while
 * hasDealerOrNot, saleType and both times start at 0.
 */
package com.dorrorel.gcp.bean;

import java.io.Serializable;
import java.util.List;

public class TeHuiMode implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 品牌ID
     */
    public int iBrandId = -1;
    /**
     * 品牌名字
     */
    public String strBrandName = "";

    public List<TeHuiMode> getDataList() {
        return dataList;
    }

    public void setDataList(List<TeHuiMode> dataList) {
        this.dataList = dataList;
    }

    /**
     * 子品牌
     */
    private List<TeHuiMode> dataList;

    public String strAttributionBrandName = "";

    /**
     * 结束日期
     */
    public String strEndDate = "";

    /**
     * xx优惠xx 型（本品牌名字，本车系名字）
     */
    public String strIntro = "";

    /**
     * 1 -- 正在优惠 2 -- 即将优惠
     */
    public String strNowData = "";
    /**
     * 本品牌数
     */
    public int iNumber = -1;

    public void initData() {
    }

    /**
     * 本品牌下的车系
     */
    public List<SubSeries> subSeries;

    public int iSaleId = -1;
    /**
     * 品牌的图片地址
     */
    public String strSalePic = "";

    /**
     * 优惠类型 1-正在优惠 2-即将开始 3-预告
     */
    public int iSaleResult = -1;

    /**
     * 品牌介绍URL
     */
    public String strDescURL = "";

    /**
     * 该品牌是否有优惠信息 1-有优惠信息 0-无优惠信息
     */
    public int hasDealerOrNot = 0;

    /**
     * 系列个数
     */
    public int iSeriesNum = -1;

    // 是否有品牌介绍
    public int saleType = 0;

    public long timeStart = 0;
    public long timeEnd = 0;

    public String strBrandIconURL = "";
}
