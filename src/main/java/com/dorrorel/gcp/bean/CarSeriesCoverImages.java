/*
 * Holds a series' cover images grouped by type, as built by pareJsonForCarSeriesCoverImages.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class CarSeriesCoverImages
{
    /** 车系的名称 **/
	public String strName;
    /** 车型的名称 **/
	public String strSeries;
    /** 图片的列表信息  **/
    public List<CarSeriesCoverTypeImages> list_typeImage;
}
