/*
 * Serves both as one dealer's record and, through initDealerData, as a container that parses a
 * JSON dealer list into listDealters. initDealerData reads the dealer count and city into this
 * object, then builds a fresh CarDealer for each "dealers" entry and reports the outcome with a
 * GCPUtils status code. The listDealters of each child stays null. setfDistance rounds the
 * distance before storing it, so getfDistance returns at most two decimals.
 */
package com.dorrorel.gcp.bean;

import android.text.TextUtils;

import com.dorrorel.gcp.api.GCPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDealer {

	public final static String TAG_EXT = "ext";

	public final static String TAG_EXT_EXIST = "1";
	public final static String TAG_EXT_INEXISTENCE = "0";

	/**
	 * Holds the raw value of the "ext" key; initDealerData sets it to "0" when the key is missing
	 * or empty.
	 */
	private String phoneType;

	private boolean isValid; // 是否有效

	/**
	 * initDealerData does not set this flag; only setExtensionExists changes it.
	 */
	private boolean isExtensionExists; // 是否有总机或分机号
	/** 经销商的 ID **/
	public String strId; 
	/** 经销商给出的价格 *
	 * 0 表示没有优惠信息
	 * 0.1 - 0.99 表示优惠1元到99元
	 * 1 以及超出 1 ，表示有其他赠品优惠
	 * 
	 **/
	public String strPriceId;
	/** 经销商的名称 **/
	public String strName;
	/** 经销商的全称 **/
	public String strFullName;	
	/** 经销商的经销品牌 **/
	public String strType;	
	/** 经销商所在的经度 **/
	public String strLongitude;	
	/** 经销商所在的维度 **/
	public String strLatitude;	
	/** 经销商给出的购车价格 **/
	public String strPriceByDealer;	
	/** 网站给出的评估价格 **/
	public String fPriceByVendor;	
	/** 经销商的详细地址 **/
	public String strAddress;	
	/** 经销商的电话 **/
	public String strTelephone;	
	/** 特权 **/
	public String strPremission;
	
	/** 当前城市共有多少个经销商, -1 为尚未初始化 **/
	public int iDealerNum;
	/** 当前所在的城市 **/
	public int iCurrentCity;
	/** 当前的经销商到终点位置的距离 ,单位公里 **/
	private Float fDistance;
	
	/**
	 * Filled by initDealerData. It is null until the first call that passes the count check, and
	 * it is cleared and refilled on each later call.
	 */
	public List<CarDealer> listDealters;
	public boolean isExtensionExists() {
		return isExtensionExists;
	}
	public void setExtensionExists(boolean isExtensionExists) {
		this.isExtensionExists = isExtensionExists;
	}
	public CarDealer()
	{
		strId = "";
		strPriceId = "";
		strName = "";
		strFullName = "";
		strType = "";	
		strLongitude = "";	
		strLatitude = "";	
		strPriceByDealer = "";	
		fPriceByVendor = "";	
		strAddress = "";	
		strTelephone = "";	
		strPremission = "";
		iDealerNum = -1;
		iCurrentCity = -1;
		fDistance = 0.f;
		listDealters = null;
	}
	/**
	 * 用来解析经销商的数据
	 * @param json
	 */    
	public int initDealerData(String json) 
	{
		// Status codes: a null json gives NET_TIME_OUT, a missing or non-positive dealerNum gives
		// NET_NO_DATA, any JSONException gives NET_ERROR, and otherwise the result is NET_SUCCEED.
		if (json != null)
		{
			try
			{
				JSONObject dealerObject = new JSONObject(json);
				iDealerNum = (!dealerObject.isNull("dealerNum"))?dealerObject.getInt("dealerNum"):-1;
				// Returning here leaves listDealters and iCurrentCity as the previous call left
				// them, while iDealerNum already holds the new value (-1 if dealerNum was
				// missing).
				if (iDealerNum <= 0)
				{
					return GCPUtils.NET_NO_DATA;
				}
				iCurrentCity = (!dealerObject.isNull("currentCity"))?dealerObject.getInt("currentCity"):-1; 
				// The list is cleared rather than replaced, so a holder of the same reference sees
				// the new dealers. If a later entry fails to parse, the entries added before the
				// error stay in the list.
				if (listDealters == null)
				{
					listDealters = new ArrayList<CarDealer>();
				} else
				{
					listDealters.clear();
				}
				// "dealers" is required once dealerNum is positive, because without it
				// getJSONArray throws and NET_ERROR is returned; the loop follows the array
				// length, not dealerNum.
				for(int i = 0; i < dealerObject.getJSONArray("dealers").length(); i++)
				{

					JSONObject dealerInfoObject = dealerObject.getJSONArray("dealers").getJSONObject(i);
					CarDealer dealerInfoItem = new CarDealer();		
					dealerInfoItem.strId = (!dealerInfoObject.isNull("id"))?dealerInfoObject.getString("id"):"";
					dealerInfoItem.strPriceId = (!dealerInfoObject.isNull("priceId"))?dealerInfoObject.getString("priceId"):"";
					dealerInfoItem.strPriceByDealer = (!dealerInfoObject.isNull("priceByDealer"))?dealerInfoObject.getString("priceByDealer"):"";
					dealerInfoItem.fPriceByVendor = (!dealerInfoObject.isNull("priceByVendor"))?dealerInfoObject.getString("priceByVendor"):"";
					dealerInfoItem.strName = (!dealerInfoObject.isNull("name"))?dealerInfoObject.getString("name"):"";
					dealerInfoItem.strType = (!dealerInfoObject.isNull("type"))?dealerInfoObject.getString("type"):"";
					dealerInfoItem.strAddress = (!dealerInfoObject.isNull("address"))?dealerInfoObject.getString("address"):"";
					dealerInfoItem.strTelephone = (!dealerInfoObject.isNull("telephone"))?dealerInfoObject.getString("telephone"):"";
					dealerInfoItem.strLatitude = (!dealerInfoObject.isNull("latitude"))?dealerInfoObject.getString("latitude"):"";
					dealerInfoItem.strLongitude = (!dealerInfoObject.isNull("longitude"))?dealerInfoObject.getString("longitude"):"";
					dealerInfoItem.strFullName = (!dealerInfoObject.isNull("fullName"))?dealerInfoObject.getString("fullName"):"";
					// Unlike the other fields, a missing premission defaults to "0" instead of "".
					dealerInfoItem.strPremission = (!dealerInfoObject.isNull("premission"))?dealerInfoObject.getString("premission"):"0";

					String validStr;
					// Only the exact string "1" marks a dealer valid, so "", "0" and "true" all
					// give false.
					validStr = dealerInfoObject.isNull("valid") ? "" : dealerInfoObject.getString("valid");
					dealerInfoItem.setValid(validStr.equals("1"));

					String extStr;
					extStr = dealerInfoObject.isNull(TAG_EXT) ? "" : dealerInfoObject.getString(TAG_EXT);
					if (!TextUtils.isEmpty(extStr))
					{
						dealerInfoItem.setPhoneType(extStr);
					} else
					{
						dealerInfoItem.setPhoneType("0");
					}
					listDealters.add(dealerInfoItem);
				}
				return GCPUtils.NET_SUCCEED;
			} catch (JSONException e)
			{
				e.printStackTrace();
				return GCPUtils.NET_ERROR;
			}

		} else
		{
			return GCPUtils.NET_TIME_OUT;
		}
	}
	/**
	 * Rounds half-up to two decimals through BigDecimal: 3.14159 is stored as 3.14 and 7.126 as
	 * 7.13. A null argument throws NullPointerException when it is unboxed.
	 */
	public void setfDistance(Float fDistance) {
		BigDecimal bd = new BigDecimal(fDistance);
		this.fDistance = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	public Float getfDistance() {
		return fDistance;
	}
	
	public boolean isValid()
	{
		return isValid;
	}

	public void setValid(boolean valid)
	{
		isValid = valid;
	}

	public String getPhoneType()
	{
		return phoneType;
	}

	public void setPhoneType(String phoneType)
	{
		this.phoneType = phoneType;
	}
}
