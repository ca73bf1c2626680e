/*
 * Holds a sub-brand and its series list; null and -1 mark values that are not yet filled.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class CarSubBrand
{
    public String sSubBrandId; /** 子品牌的 Id **/
	public String sSubBrandName;
	public int iSeriesNum;
	public List<CarSeries> lstCarSeries; /** 车系列表 **/

	public CarSubBrand(){
		sSubBrandId = null;
		sSubBrandName = null;
		iSeriesNum = -1;
		lstCarSeries = null;
	}
}
