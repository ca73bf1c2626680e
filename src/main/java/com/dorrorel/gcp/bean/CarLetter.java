/*
 * Groups brands under one initial letter; -1, "" and null mark values that are not yet filled.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class CarLetter
{
    /** 品牌的首字母，用于排序 **/
	public String letter;
    /** 品牌的个数 **/
	public int iBrandNum;
    /** 品牌的列表 **/
	public List<CarBrand> lstBrands;

	public CarLetter()
	{
		iBrandNum = -1;
		letter = "";
		lstBrands = null;
	}
}
