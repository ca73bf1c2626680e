/*
 * Holds an area's id, name and cities; listCityInfos stays null until it is assigned.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class Area
{
    /** 地区编号 **/
	public String strId;
    /** 地区名字 **/
	public String strName;
    /** 地区对应城市列表(cities) * */
	public List<CityInfo> listCityInfos;

	public Area()
	{
		strId = "";
		strName = "";
	}
}
