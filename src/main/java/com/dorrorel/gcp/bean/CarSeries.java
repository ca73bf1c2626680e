/*
 * Holds one car series; iId -1 marks it unset, and data_list is not created here, so it starts
 * null.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class CarSeries {
	public int iId; // 车系的 Id
	public String sName; // 车系的名称
	public String sPrice; // 车系的参考价格
	public String sIcon; // 车系的图标地址
	public String pName;// 车系名称英文名称
	public String bName; // 车系所属品牌的名称
	public List<SelectCarByCondition_CarMode> data_list;
	public boolean isTuiJian; // 该系列是否是推荐的系列。
	public CarSeries() {
		iId = -1;
		sName = null;
		sPrice = null;
		sIcon = null;
		pName = "";
		bName = "";
		isTuiJian = false;
	}
}
