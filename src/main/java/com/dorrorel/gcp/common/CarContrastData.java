/*
 * Keeps up to six ContrastInfo entries for comparison, with a parallel list of their car ids, and
 * persists them in a private SharedPreferences file. initDataFromCache loads them, updataHistory
 * and deleteData change the in-memory lists, and only updataHistoryCache writes the lists back to
 * the file. The same file also holds a boolean "new" flag.
 */
package com.dorrorel.gcp.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.bean.ContrastInfo;

import java.util.LinkedList;
import java.util.List;

public class CarContrastData {

	public static final String TAG = "CarContrastData";

	public static final int CONTRAST_ADDED = 0;
	public static final int CONTRAST_ADDED_FULL = 1;
	public static final int CONTRAST_ADDED_SUC = 3;
	private static final int historyCounts = 6;
	private static final String key_counts = "counts";
	public static final LinkedList<ContrastInfo> contrastDataList = new LinkedList<>();
	/**
	 * Holds the car id of the entry at the same index in contrastDataList, so indexOf here can
	 * address the other list.
	 */
	private static LinkedList<String> contrastData_id = new LinkedList<>();

	@SuppressLint("WorldReadableFiles")
	public static void initDataFromCache(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.contrast_data",
				Activity.MODE_PRIVATE);
		// This local count shadows the cap of six, so every saved entry is loaded.
		int historyCounts = share.getInt(key_counts, 0);
		getHistorys(share, historyCounts);
	}

	/**
	 * Returns CONTRAST_ADDED for a present id, CONTRAST_ADDED_FULL once six are held, else appends
	 * at the end and returns CONTRAST_ADDED_SUC.
	 */
	public static int updataHistory(ContrastInfo contrastInfo) {
		int addResult = 0;
		if (isAdded(contrastInfo.getCarId())) {
			addResult = CONTRAST_ADDED;
		} else {
			if (contrastDataList.size() < historyCounts) {
				addResult = CONTRAST_ADDED_SUC;
				contrastDataList.add(contrastInfo);
				contrastData_id.add(contrastInfo.getCarId());
			} else {// 车款已满
				addResult = CONTRAST_ADDED_FULL;
			}
		}
		return addResult;
	}

	public static void saveNewStatic(Context mContext, boolean b) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.contrast_data", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean("new", b);
		editor.commit();
	}

	public static boolean getNewStatic(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.contrast_data", Activity.MODE_PRIVATE);
		return share.getBoolean("new", false);
	}

	public static void deleteData(List<String> delList) {
		// The entry is removed first so the second indexOf still finds its id; an unknown id gives
		// -1 and remove(-1) throws IndexOutOfBoundsException.
		for (int i = 0; i < delList .size(); i++) {
			contrastDataList.remove(contrastData_id.indexOf(delList.get(i)));;
			contrastData_id.remove(contrastData_id.indexOf(delList.get(i)));
		}
	}

	public static boolean isAdded(String id) {
		return contrastData_id.contains(id);
	}

	public static void updataHistoryCache(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.contrast_data",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEdit1 = share.edit();
		// clear() also erases the "new" flag, which then reads false until saveNewStatic runs
		// again.
		mEdit1.clear();
		for (int i = 0; i < contrastDataList.size(); i++) {
			ContrastInfo contrastInfo = contrastDataList.get(i);
			// Example: id 12, series 3, title A, url u is stored as "12*$3*$A*$u".
			String datas = contrastInfo.getCarId()  + "*$" + contrastInfo.getSeriesId() 
					+ "*$" + contrastInfo.getCarTitle()  + "*$" + contrastInfo.getSeriesImgUrl();
			mEdit1.putString(String.valueOf(i), datas);
		}
		mEdit1.putInt(key_counts, contrastDataList.size());
		mEdit1.commit();
	}

	private static void getHistorys(SharedPreferences share, int counts) {
		// Loading only into an empty list keeps repeated init calls from duplicating entries.
		if (contrastDataList.size() == 0) {
			for (int i = 0; i < counts; i++) {
				String oneData = share.getString(String.valueOf(i), "");
				if (!"".equals(oneData)) {
					// The -1 limit keeps trailing empty fields, so an empty url still yields four
					// parts.
					String[] datas = oneData.split("\\*\\$", -1);
					ContrastInfo contrastInfo = new ContrastInfo();
					contrastInfo.setCarId(datas[0]) ;
					contrastInfo.setSeriesId(datas[1]) ;
					contrastInfo.setCarTitle(datas[2]) ;
					contrastInfo.setSeriesImgUrl(datas[3]) ;
					contrastData_id.add(contrastInfo.getCarId());
					contrastDataList.add(contrastInfo);
				}
			}
		}
	}
}
