/*
 * Holds one image type's group; strSmallImg starts as "" so the parser can fill it with the first
 * non-empty small image.
 */
package com.dorrorel.gcp.bean;

import java.util.List;

public class CarSeriesCoverTypeImages
{
    public int iTypeId; /** 图片的类型  **/
	public String strType;/** 图片的类型的名称  **/
	public String strImagenum;/** 对应类型的数量  **/
	public String strSmallImg;/** 对应类型的图片之一  **/
	public List<SeriesImgInfo> list;/**  图片的列表信息 **/	
	public CarSeriesCoverTypeImages()
	{	
		strSmallImg="";
	}
}
