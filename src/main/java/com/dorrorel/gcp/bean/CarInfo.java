/*
 * Holds one car model and fills itself from a JSON object through initCarInfoData, which returns a
 * GCPUtils status code. name is the only required value. strMsgId and iSubSeriesId are not parsed
 * here, so they keep whatever was set before; iSubSeriesId starts at -1.
 */
package com.dorrorel.gcp.bean;

import com.dorrorel.gcp.api.GCPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfo
{
    /** 车型的 Msg_ID **/
	public String strMsgId;
    /** 车型的名称 **/
	public String strName;
    /**  车型的展示图片 **/
	public String strImage;
    /**  车型对应的图片的数量 **/
	public int iImageNum ;
    /**  车型的发动机 **/
	public String strEngine;
    /**  车型的变速箱类型 **/
	public String strTransmission;
    /**  经销商给出的价格  **/
	public String strPriceByDealer;
    /**  厂商给出的新车报价 **/
	public String strPriceByVendor;
    /**  上级车系的编号 **/
	public int iSubSeriesId;


	public CarInfo()
	{
		iImageNum=0;
		iSubSeriesId =-1;	 
	}

	public int initCarInfoData(String json)
	{
		if (json != null)
		{
			JSONObject carInfoObject;
			try
			{
				carInfoObject = new JSONObject(json);

				strName = (!carInfoObject.isNull("name"))?carInfoObject.getString("name"):"";
				// A missing or empty name returns before the other fields are read, so those
				// fields keep their previous values. A null json gives NET_TIME_OUT. A
				// JSONException gives NET_ERROR, and the fields read before it are already
				// overwritten.
				if (strName.equals(""))
				{
					return GCPUtils.NET_NO_DATA;
				}
				strEngine = (!carInfoObject.isNull("engine"))?carInfoObject.getString("engine"):"";
				strImage = (!carInfoObject.isNull("image"))?carInfoObject.getString("image"):"";
				iImageNum = (!carInfoObject.isNull("imageNum"))?carInfoObject.getInt("imageNum"):0;
				strTransmission = (!carInfoObject.isNull("transmission"))?carInfoObject.getString("transmission"):"";
				strPriceByDealer = (!carInfoObject.isNull("priceByDealer"))?carInfoObject.getString("priceByDealer"):"";
				strPriceByVendor = (!carInfoObject.isNull("priceByVendor"))?carInfoObject.getString("priceByVendor"):"";

				return GCPUtils.NET_SUCCEED;
			} catch (JSONException e)
			{
				e.printStackTrace();
				return GCPUtils.NET_ERROR;
			}
		} else{
			return GCPUtils.NET_TIME_OUT;

		}

	}
}
