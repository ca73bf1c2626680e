/*
 * Keeps the ten most recently visited car series, newest first, with a parallel list of their ids,
 * and persists them in a private SharedPreferences file. initHistoryFromCache loads the saved list
 * once, updataHistory reorders the lists in memory, and updataCarSeriesHistoryCache rewrites the
 * file from them. clearHistory empties both memory and file.
 */
package com.dorrorel.gcp.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.bean.CarSeries;

import java.util.LinkedList;

@SuppressLint("WorldReadableFiles")
public class CarSeriesHistory {

	public static final String TAG = "CarSeriesHistory";
	private static final int historyCounts = 10;
	private static final String key_counts = "counts";
	public static final LinkedList<CarSeries> LST_CARSERIES_HISTORY = new LinkedList<>();
	/**
	 * Holds the iId of the series at the same index in LST_CARSERIES_HISTORY.
	 */
	private static LinkedList<Integer> lst_carseries_id = new LinkedList<>();

	@SuppressLint("WorldReadableFiles")
	public static void initHistoryFromCache(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.carseries_history",
				Activity.MODE_PRIVATE);
		// This local count shadows the cap of ten, so all saved entries are loaded.
		int historyCounts = share.getInt(key_counts, 0);
		getHistorys(share, historyCounts);
	}

	public static void updataHistory(CarSeries obj) {

		if (lst_carseries_id.contains(obj.iId)) { /** 添加的条目是否存在 */
			// indexOf returns an int, so remove(int) drops by position; the new obj replaces the
			// old one at the front. Example: ids [5,3,9], visiting 3 gives [3,5,9].
			LST_CARSERIES_HISTORY.remove(lst_carseries_id.indexOf(obj.iId));
			LST_CARSERIES_HISTORY.add(0, obj);
			lst_carseries_id.remove(lst_carseries_id.indexOf(obj.iId));
			lst_carseries_id.add(0, obj.iId);
		} else {
			if (LST_CARSERIES_HISTORY.size() < historyCounts) { // 历史记录
																	// 小于10 直接加入
				LST_CARSERIES_HISTORY.add(0, obj);
				lst_carseries_id.add(0, obj.iId);
			} else { // 移除最早访问的条目 并添加到列表第一个
				// At ten entries the oldest, at the tail, is dropped, so the size stays ten.
				LST_CARSERIES_HISTORY.removeLast();
				LST_CARSERIES_HISTORY.add(0, obj);
				lst_carseries_id.removeLast();
				lst_carseries_id.add(0, obj.iId);
			}
		}
	}

	public static void updataCarSeriesHistoryCache(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.carseries_history", Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEdit1 = share.edit();
		mEdit1.clear();
		for (int i = 0; i < LST_CARSERIES_HISTORY.size(); i++) {
			CarSeries car_series_tmp = LST_CARSERIES_HISTORY.get(i);
			// Null icon, name or price is written as a single space, which reloads as " " rather
			// than null.
			String datas = car_series_tmp.iId + "*$"
					+ (car_series_tmp.sIcon == null ? " " : car_series_tmp.sIcon)
					+ "*$" + (car_series_tmp.sName == null ? " " : car_series_tmp.sName)
					+ "*$" + (car_series_tmp.sPrice == null ? " " : car_series_tmp.sPrice);
			mEdit1.putString(String.valueOf(i), datas);
		}
		mEdit1.putInt(key_counts, LST_CARSERIES_HISTORY.size());
		mEdit1.commit();
	}

	private static void getHistorys(SharedPreferences share, int counts) {
		// Loading only into an empty list keeps repeated init calls from duplicating entries.
		if (LST_CARSERIES_HISTORY.size() == 0) {
			for (int i = 0; i < counts; i++) {
				String oneData = share.getString(String.valueOf(i), "");
				if (!"".equals(oneData)) {
					String[] datas = oneData.split("\\*\\$", -1);
					CarSeries mCarseries = new CarSeries();
					// A stored id that is not an integer makes parseInt throw
					// NumberFormatException.
					mCarseries.iId = Integer.parseInt(datas[0]);
					mCarseries.sIcon = datas[1];
					mCarseries.sName = datas[2];
					mCarseries.sPrice = datas[3];

					lst_carseries_id.add(mCarseries.iId);
					LST_CARSERIES_HISTORY.add(mCarseries);
				}
			}
		}
	}

	/** 清除历史记录 */
	public static void clearHistory(Context mContext) {
		LST_CARSERIES_HISTORY.clear();
		lst_carseries_id.clear();
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.carseries_history", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.clear();
		edit.commit();
	}
}
