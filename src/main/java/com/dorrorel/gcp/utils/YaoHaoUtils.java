/*
 * Stores per-region roll-number records in a SharedPreferences file named by the region key, each
 * value in the form "code_name_flag_date/times". Builds the region's query URL from the codes in
 * those records. getYaoHaoData also parses each record into a YaoHaoBean, updateYaoHaoData writes
 * one back keyed by its code, and getYaoHaoDataFlag reads one record's flag. getYaoHaoTimeFlag
 * reads an int from a separate "yaohaotimeflag" file.
 */
package com.dorrorel.gcp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorrorel.gcp.bean.YaoHaoBean;
import com.dorrorel.gcp.ui.GCPApplication;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YaoHaoUtils {
	/**
	 * res must be non-null, and parsed beans are appended to it without clearing it first. Returns
	 * the URL with rollNumber holding every stored code joined by "_".
	 */
	public static String getYaoHaoData(Context context,List<YaoHaoBean> res,String diQu){
		
		if(res == null){
			throw new RuntimeException("传入的数据载体是空");
		}
		Log.i("hmm", "diQu = " + diQu);
		
			StringBuffer url = new StringBuffer("http://api.rollquery.example/interface/gcp/GetRollNumberStatusByCityId.php");
			url.append("?SN=" + GCPApplication.getInstance().getDeviceId_2()+ "&deviceType=0");
		// diQu must be non-null. Each of four known region keys adds its own fixed cityId, and any
		// other key adds no cityId.
		if(diQu.equals("yaohao_beijing")){

			url.append("&cityId=475");
			}else if(diQu.equals("yaohao_guangzhou")){
			url.append("&cityId=347");
			}else if(diQu.equals("yaohao_tianjin")){
			url.append("&cityId=484");
			}else if(diQu.equals("yaohao_hangzhou")){
			url.append("&cityId=153");
			}
		
		SharedPreferences bianMa = context.getSharedPreferences(diQu,Context.MODE_PRIVATE);
		
		Map<String,?> allData = bianMa.getAll();
		// With no stored records, the URL has no rollNumber parameter and res is left unchanged.
		if(allData == null || allData.isEmpty()){
			return url.toString();
		}
		url.append("&rollNumber=");
		Set<String> keys = allData.keySet();
		Iterator<String> iterator = keys.iterator();
		
		while(iterator.hasNext()){
			YaoHaoBean mode = new YaoHaoBean();
			String key = iterator.next();
			// Each value must contain "/" followed by a long, or parsing throws. Example:
			// "123_name_3_d/42" gives mTimes 42, code "123", name "name", flag 3 changed to 2, and
			// date "d".
			String[] datas = allData.get(key).toString().split("/");
			mode.mTimes = Long.parseLong(datas[1]);
			
			String[] datas_ = datas[0].split("_");//编码_名字_状态_日期
			mode.mStr_BianMa = datas_[0];
			mode.setName( datas_[1]);
			if(datas_.length>2){//有可能拿不到第三个值
				mode.mFlag = Integer.parseInt(datas_[2]);
				if(mode.mFlag ==3){
					mode.mFlag =2;
				}
				if(datas_.length>3){
					mode.mStr_zq_date = datas_[3];
				}
			}else{
				// A record with only a code and a name defaults to flag 2, the same as a stored 3.
				mode.mFlag = 2;
			}
			res.add(mode);
			url.append(mode.mStr_BianMa+"_");
		}
		// The map is non-empty here, so at least one trailing "_" was appended and is now removed.
		url.deleteCharAt(url.length()-1);
		return url.toString();
		

		
		
	}
	
	/**
	 * Builds the same URL as getYaoHaoData but only takes the code field from each record. A value
	 * without "/" still works here because split leaves the whole string in datas[0].
	 */
	public static String getYaoHaoURL(Context context,String diQu){
		

		StringBuffer url = new StringBuffer("http://api.rollquery.example/interface/gcp/GetRollNumberStatusByCityId.php");
		url.append("?SN=" + GCPApplication.getInstance().getDeviceId_2()+ "&deviceType=0");
	if(diQu.equals("yaohao_beijing")){

		url.append("&cityId=475");
		}else if(diQu.equals("yaohao_guangzhou")){
		url.append("&cityId=347");
		}else if(diQu.equals("yaohao_tianjin")){
		url.append("&cityId=484");
		}else if(diQu.equals("yaohao_hangzhou")){
		url.append("&cityId=153");
		}
	
	SharedPreferences bianMa = context.getSharedPreferences(diQu,Context.MODE_PRIVATE);
	
	Map<String,?> allData = bianMa.getAll();
	if(allData == null || allData.isEmpty()){
		return url.toString();
	}
	url.append("&rollNumber=");
	Set<String> keys = allData.keySet();
	Iterator<String> iterator = keys.iterator();
	
	while(iterator.hasNext()){
		
		String key = iterator.next();
		String[] datas = allData.get(key).toString().split("/");
		String[] datas_ = datas[0].split("_");//编码_名字_状态
		url.append(datas_[0]+"_");
	}
	url.deleteCharAt(url.length()-1);
	return url.toString();
		
	}
	
	/**
	 * Returns the stored flag field as is, so 3 is not changed to 2 here. Returns 3 when there is
	 * no record or it has fewer than three fields.
	 */
	public static int getYaoHaoDataFlag(String bianMa ,String diQu,Context context){
		String data = context.getSharedPreferences(diQu,Context.MODE_PRIVATE).getString(bianMa, "");
		if(!("".equals(data))){
			String[] datas = data.split("/");
			String[] datas_ = datas[0].split("_");
			if(datas_.length>2){
				return Integer.parseInt(datas_[2]);
			}
		}
		
		return 3;
	}
	
	
	public static void updateYaoHaoData(YaoHaoBean data ,String diQu,Context context){
		
		SharedPreferences bianMa = context.getSharedPreferences(diQu,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = bianMa.edit();
		// Written in the format the readers parse. A null date or name becomes the text "null".
		String data_str = data.mStr_BianMa + "_"+data.mStr_Name+ "_"+data.mFlag
				+ "_" 
				+data.mStr_zq_date
				+ "/"
				+ data.mTimes;
		editor.putString(data.mStr_BianMa,data_str);
		// commit writes to disk before returning.
		editor.commit();
	}
	
	/**
	 * Returns -1 when context is null or no value is stored for city.
	 */
	public  final static int getYaoHaoTimeFlag(Context context,String city){
		if(context!=null){
			SharedPreferences timeFlag = context.getSharedPreferences("yaohaotimeflag",Context.MODE_PRIVATE);
			return timeFlag.getInt(city, -1);
		}
		
		return -1;
	}
}
