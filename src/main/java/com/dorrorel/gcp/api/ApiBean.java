/*
 * Holds the service endpoint addresses as string constants. Several of them carry positional
 * markers such as %1$s and %2$s, which String.format fills by index. Where
 * GCPApplication.getVersionName() is appended, it is read once when the class initializes and
 * stays fixed for the rest of the process.
 */
package com.dorrorel.gcp.api;

import com.dorrorel.gcp.ui.GCPApplication;

public class ApiBean {
	
	public static final String BOOT_AD_URL = "http://data.motorportal.example/interface/gcp/GetLaunchPic_buy.php?type=2";//启动界面图片 接口
	public static final String GET_DEALER_BY_ID_URL="http://data.motorportal.example/interface/gcp/GetDealersBySeriesId.php?seriesId=%1$s&type=%2$s&cityId=%3$s";//根据车系id获取经销商地址信息接口
	public static final String CAR_WORK_LINK_MASK="http://forum.motorportal.example/bbs/thread-%1$s-0.html";//车系对应作品的WAP连接地址	
	
	/**
	 * The version suffix sits after the four positional markers, so formatting fills only
	 * pseriesId, cityId, offset and limit.
	 */
	public static final String GET_CAR_LIST_FOR_BONUS = "http://data.motorportal.example/interface/gcp/GetSeriesForCutPriceCharts.php?pseriesId=%1$s&cityId=%2$s&offset=%3$s&limit=%4$s&ver=" + GCPApplication.getVersionName();
	public static final String CAR_SERIES_INFO_URL = "http://data.motorportal.example/interface/gcp/GetSeriesInfoByPSeriesNew.php?pseriesId=%1$s&ver=" + GCPApplication.getVersionName();
	public static final String CAR_WORK_URL="http://data.motorportal.example/interface/gcp/GetCarWorkByCarSeries.php?pseriesId=%1$s&limit=%2$s&offset=%3$s";//车营作品接口
	public static final String GET_EVENT_DETAIL_URL = "http://data.motorportal.example/interface/gcp/GetSaleInfoBySaleId.php?saleId=%1$s&SN=%2$s&deviceType=0";

	/**
	 * This and the two constants below carry no format markers, so their text needs no formatting.
	 */
	public static final String CAR_DEALER="http://data.motorportal.example/interface/gcp/GetDealersByCarId.php";
	public static final String GAME_DATA_INTERFACE="http://data.motorportal.example/interface/gcp/GetGameData.php";
	public static final String WAP_EVENT_URL = "http://events.motorportal.example/201311/timegame?type=app";

	
}
