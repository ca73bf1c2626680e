/*
 * Keeps collected cars, newest first, with a parallel list of their ids, and persists them in a
 * private SharedPreferences file. initDataFromCache loads the saved list once, updataHistory and
 * deleteData change the lists in memory, and updataHistoryCache rewrites the file. No size limit
 * is applied when adding.
 */
package com.dorrorel.gcp.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.bean.CollectCarInfo;

import java.util.LinkedList;
import java.util.List;

public class CollectionData {

	public static final String TAG = "CollectionData";

	public static final int CONTRAST_ADDED = 0;
	public static final int CONTRAST_ADDED_FULL = 1;
	public static final int CONTRAST_ADDED_SUC = 3;
	private static final int historyCounts = 6;
	private static final String key_counts = "counts";
	public static final LinkedList<CollectCarInfo> collectionDataList = new LinkedList<>();
	/**
	 * Holds the carId of the entry at the same index in collectionDataList.
	 */
	public static LinkedList<String> collectionData_id = new LinkedList<>();

	@SuppressLint("WorldReadableFiles")
	public static void initDataFromCache(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.collection_data",
				Activity.MODE_PRIVATE);
		int historyCounts = share.getInt(key_counts, 0);
		getHistorys(share, historyCounts);
	}

	/**
	 * A duplicate carId returns CONTRAST_ADDED; otherwise the item is prepended and
	 * CONTRAST_ADDED_SUC is returned.
	 */
	public static int updataHistory(CollectCarInfo contrastInfo) {
		int addResult = 0;
		if (isAdded(contrastInfo.carId)) {
			addResult = CONTRAST_ADDED;
		} else {
			addResult = CONTRAST_ADDED_SUC;
			collectionDataList.add(0 , contrastInfo);
			collectionData_id.add(0 , contrastInfo.carId);
		}
		return addResult;
	}

	public static void deleteData(List<String> delList) {
		// An id not in the list gives indexOf -1, and remove(-1) throws IndexOutOfBoundsException.
		for (int i = 0; i < delList .size(); i++) {
			collectionDataList.remove(collectionData_id.indexOf(delList.get(i)));;
			collectionData_id.remove(collectionData_id.indexOf(delList.get(i)));
		}
	}

	public static boolean isAdded(String id) {
		return collectionData_id.contains(id);
	}

	public static void updataHistoryCache(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.collection_data",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEdit1 = share.edit();
		mEdit1.clear();
		for (int i = 0; i < collectionDataList.size(); i++) {
			CollectCarInfo collectCarInfo = collectionDataList.get(i);
			// Six fields joined by "*$"; null fields become the text "null" through string
			// concatenation.
			String datas = collectCarInfo.seriesId  + "*$" + collectCarInfo.carId 
					+ "*$" + collectCarInfo.carTitle  + "*$" + collectCarInfo.carImgUrl
					+ "*$" + collectCarInfo.carPriceVendor+ "*$" + collectCarInfo.isSeries;
			mEdit1.putString(String.valueOf(i), datas);
		}
		mEdit1.putInt(key_counts, collectionDataList.size());
		mEdit1.commit();
	}

	private static void getHistorys(SharedPreferences share, int counts) {
		if (collectionDataList.size() == 0) {
			for (int i = 0; i < counts; i++) {
				String oneData = share.getString(String.valueOf(i), "");
				if (!"".equals(oneData)) {
					// Without a limit, trailing empty fields are dropped, so an empty isSeries
					// gives five parts and the default "0" below.
					String[] datas = oneData.split("\\*\\$");
					CollectCarInfo collectCarInfo = new CollectCarInfo();
					collectCarInfo.seriesId = (datas[0]) ;
					collectCarInfo.carId = (datas[1]) ;
					collectCarInfo.carTitle = (datas[2]) ;
					collectCarInfo.carImgUrl = (datas[3]) ;
					collectCarInfo.carPriceVendor = datas[4];
					if(datas.length ==6){
						collectCarInfo.isSeries = datas[5] ;
					}else{
						collectCarInfo.isSeries = "0"  ;
					}
					collectionData_id.add(collectCarInfo.carId);
					collectionDataList.add(collectCarInfo);
				}
			}
		}
	}
}
