/*
 * Computes and formats distances for home-screen dealer items and sorts the items by that
 * distance. sort reorders the caller's list in place and acts only for SORT_TYPE_DISTANCE.
 * calculateDistance should run first so every item has a distance to compare. Display strings come
 * from string resources, with separate texts for very short and very long distances.
 */
package com.dorrorel.gcp.ui.util;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.utils.DistanceUtil;
import com.dorrorel.gcp.utils.NumberUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 经销商 list
 * 
 */
public class HomeDealerHelper {

	public final static int SORT_TYPE_DISTANCE = 1;

	// 距离最小取值0.1公里
	private final static double DISTANCE_MIN = 0.1;
	// 距离最大取值999公里
	private final static double DISTANCE_MAX = 999f;

	public static void sort(List<DealerHomeListItemModel> data, int sortType) {
		// Null or empty lists, and any other sort type, leave the list unchanged.
		if (data != null && data.size() > 0) {
			if (sortType == SORT_TYPE_DISTANCE) {
				Collections.sort(data, new Comparator<DealerHomeListItemModel>() {

					@Override
					public int compare(DealerHomeListItemModel lhs,
									   DealerHomeListItemModel rhs) {
						return lhs.getDistance().compareTo(
								rhs.getDistance());
					}
				});
			}
		}
	}

	/**
	 * 计算距离
	 * 
	 * @param data
	 * @param longitude
	 * @param latitude
	 */
	public static void calculateDistance(List<DealerHomeListItemModel> data, double longitude, double latitude) {
		if (data != null) {
			for (DealerHomeListItemModel model : data) {
				if (longitude == 0f || latitude == 0f || model.getLongitude() == 0f || model.getLatitude() == 0.0f) {
					// Any zero coordinate marks the distance as unknown; Float.MAX_VALUE sorts
					// such items last.
					model.setDistance(Float.MAX_VALUE);
				} else {
					double distanceKM = DistanceUtil.getDistance(
							model.getLongitude(), model
									.getLatitude(), longitude, latitude) / 1000;
					model.setDistance(
							NumberUtils.getRoundFloat(distanceKM, 1));

					// Both thresholds are checked on the unrounded value: 0.05 gets the minimum
					// text and 1200 gets the maximum text.
					if (distanceKM < DISTANCE_MIN) {
						model.setDistanceStr(AppUtils.getContext()
								.getString(R.string.text_dealer_list_distance_min));
					} else if (distanceKM > DISTANCE_MAX) {
						model.setDistanceStr(AppUtils.getContext()
								.getString(R.string.text_dealer_list_distance_max));
					} else {
						Float distance = NumberUtils.getRoundFloat(distanceKM, 1);
						int disFmt = distance.intValue();
						// Whole rounded values such as 12.0 are shown as "12"; other values keep
						// their decimal.
						if (disFmt == distance) {
							model.setDistanceStr(
									AppUtils.getContext().getString(
											R.string.text_dealer_list_distance,
											String.valueOf(disFmt)));
						} else {
							model.setDistanceStr(
									AppUtils.getContext().getString(
											R.string.text_dealer_list_distance,
											String.valueOf(distance)));
						}

					}
				}
			}
		}
	}


}
