/*
 * Remembers the ten most recent sale ids, newest first, and persists them in a private
 * SharedPreferences file as one int per index key plus a count. initHistoryFromCache loads them
 * once, updata reorders them in memory, and updataDataToHistoryCache writes them back.
 */
package com.dorrorel.gcp.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedList;

public class TehuiPushData {

	public static final String TAG = "TehuiPushData";
	private static final int historyCounts = 10;
	private static final String key_counts = "counts";
	public static LinkedList<Integer> lst_sale_id = new LinkedList<>();

	@SuppressLint("WorldReadableFiles")
	public static void initHistoryFromCache(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.tehui.push.sale.id",
				Activity.MODE_PRIVATE);
		int historyCounts = share.getInt(key_counts, 0);
		getHistorys(share, historyCounts);
	}

	public static void updata(int saleid) {
		// A repeated id moves to the front, so each id appears at most once.
		if (lst_sale_id.contains(saleid)) { /** 添加的条目是否存在 */
			lst_sale_id.remove(lst_sale_id.indexOf(saleid));
			lst_sale_id.add(0, saleid);
		} else {
			if (lst_sale_id.size() < historyCounts) { // 记录
																	// 小于10 直接加入
				lst_sale_id.add(0, saleid);
			} else { // 移除最早的条目 并添加到列表第一个
				// At ten ids the oldest, at the tail, is dropped.
				lst_sale_id.removeLast();
				lst_sale_id.add(0, saleid);
			}
		}
	}

	public static void updataDataToHistoryCache(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences("com.dorrorel.gcp.tehui.push.sale.id", Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEdit1 = share.edit();
		mEdit1.clear();
		for (int i = 0; i < lst_sale_id.size(); i++) {
			mEdit1.putInt(String.valueOf(i), lst_sale_id.get(i));
		}
		mEdit1.putInt(key_counts, lst_sale_id.size());
		mEdit1.commit();
	}

	/**从本地缓存中恢复数据*/
	private static void getHistorys(SharedPreferences share, int counts) {
		if (lst_sale_id.size() == 0) {
			for (int i = 0; i < counts; i++) {
				// A missing index key reads as 0, and that 0 is still added to the list.
				int id = share.getInt(String.valueOf(i), 0) ;
				lst_sale_id.add(id );
			}
		}
	}

}
