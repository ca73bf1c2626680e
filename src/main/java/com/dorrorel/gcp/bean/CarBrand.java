/*
 * Holds one brand with its sub-brand list, reference price and recommended flag; the constructor
 * marks unset values with sId "-1", iSubBrandNum -1 and null references.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class CarBrand
{
    public String sId; /** 品牌的 Id **/

    public String sName; /** 品牌的名称 **/

    public String sIcon; /** 品牌的图标URL **/

    public String sKeyword;	/** 品牌首字母缩写，用于排序 **/

    public int iSubBrandNum; /** 子品牌（车系）的个数 **/

    public List<CarSubBrand> lstSubBrands; /** 子品牌列表 **/

    public String sPrice; //参考价

    public boolean isTuiJian; // 标识是否是推荐的系列。

    public CarBrand()
    {
        sId = "-1";
        sName = null;
        sIcon = null;
        sKeyword = null;
        iSubBrandNum = -1;
        lstSubBrands = null;
        sPrice = null;
        isTuiJian = false;
    }
}
