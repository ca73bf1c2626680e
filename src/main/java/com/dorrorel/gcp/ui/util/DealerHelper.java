/*
 * Filters, sorts and formats dealer lists. sort first calls sift to keep only 4S dealers or only
 * comprehensive dealers; any other type keeps all dealers. It then orders the new list by parsed
 * price, or computes distances from the given coordinates and orders by distance; the hot type
 * keeps the sifted order. calculateDistance writes a numeric distance and a bare number string
 * into each model. buildDealers and buildSorts supply option lists whose ids are the type
 * constants.
 */
package com.dorrorel.gcp.ui.util;

import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.utils.DistanceUtil;
import com.dorrorel.gcp.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 经销商
 * 
 */
public class DealerHelper {

	public static final int TYPE_DEALER = 1;
	public static final int TYPE_SORT = 2;

	public static final int DATA_TYPE_SERIES = 1;
	public static final int DATA_TYPE_CAR = 2;

	public static final int DEALER_TYPE_4S = 1;
	public static final int DEALER_TYPE_COMPREHENSIVE = 2;

	public static final int SORT_TYPE_HOT = 0;
	public static final int SORT_TYPE_PRICE = 1;
	public static final int SORT_TYPE_DISTANCE = 2;

	// 最小距离
	private final static float MIN_DISTANCE = 0.1f;

	public static List<DealerModel> sort(
			List<DealerModel> data, int dealerType, int sortType, double longitude, double latitude) {

		List<DealerModel> tmp = sift(data, dealerType);

		if (sortType == SORT_TYPE_PRICE) {
			Collections.sort(tmp, new Comparator<DealerModel>() {

				@Override
				public int compare(DealerModel lhs, DealerModel rhs) {
					// Prices that fail to parse count as 0 and come first in this ascending order.
					Float left = getPriceFloat(lhs.getPrice());
					Float right = getPriceFloat(rhs.getPrice());
					return left.compareTo(right);
				}
			});
		} else if (sortType == SORT_TYPE_DISTANCE) {
			// Distances are computed here, on the filtered list, so callers don't need to call
			// calculateDistance first; the shared model objects are updated in place.
			calculateDistance(tmp, longitude, latitude);
			Collections.sort(tmp, new Comparator<DealerModel>() {

				@Override
				public int compare(DealerModel lhs, DealerModel rhs) {
					return lhs.getDistance().compareTo(rhs.getDistance());
				}
			});
		}

		return tmp;
	}

	public static List<DealerModel> sift(List<DealerModel> data, int dealerType) {
		List<DealerModel> tmp = null;
		if (dealerType == DEALER_TYPE_4S) {
			tmp = new ArrayList<DealerModel>();
			// Null data gives an empty list in both filtering branches.
			int size = data == null ? 0 : data.size();
			for (int i = 0; i < size; i++) {
				DealerModel model = data.get(i);
				if (model.getDealerType() == DEALER_TYPE_4S)
					tmp.add(model);
			}
		} else if (dealerType == DEALER_TYPE_COMPREHENSIVE) {
			tmp = new ArrayList<DealerModel>();
			int size = data == null ? 0 : data.size();
			for (int i = 0; i < size; i++) {
				DealerModel model = data.get(i);
				if (model.getDealerType() == DEALER_TYPE_COMPREHENSIVE)
					tmp.add(model);
			}
		} else {
			// Any other dealerType copies the list unfiltered; ArrayList's copy constructor needs
			// data to be non-null.
			tmp = new ArrayList<DealerModel>(data);
		}
		return tmp;
	}

	public static Float getPriceFloat(String price) {
		float temp = 0.0f;
		try {
			// Also strips 预售, on top of the characters the cut-price helpers remove. For example,
			// "预售15万" parses to 15; any failure gives 0.
			temp = Float.parseFloat(price
					.replaceAll("元", "")
					.replaceAll("起", "")
					.replaceAll("预售", "")
					.replace("万", "")
					.trim());
		} catch (Exception e) {
		}

		return temp;
	}

	public static void calculateDistance(List<DealerModel> data, double longitude, double latitude) {
		if (data != null) {
			for (DealerModel model : data) {
				if (longitude == 0f || latitude == 0f || model.getLongitude() == 0.0f || model.getLatitude() == 0.0f) {
					// Unknown coordinates get Integer.MAX_VALUE as a float, which sorts after any
					// real distance.
					model.setDistance((float) Integer.MAX_VALUE);
				} else {
					double distanceKM = DistanceUtil.getDistance(
							model.getLongitude(), model.getLatitude(), longitude, latitude) / 1000;
					Float distance = NumberUtils.getRoundFloat(distanceKM, 1);
					model.setDistance(distance);
					// The threshold is checked against the value already passed through
					// getRoundFloat, and the text is a bare number with no unit resource.
					if (distance < MIN_DISTANCE) {
						model.setDistanceStr("<" + MIN_DISTANCE);
					} else {
						int disFmt = distance.intValue();
						// A whole distance such as 3.0 is shown as "3". Other distances are
						// formatted from the unrounded value through getRoundString with one
						// place.
						if (disFmt == distance) {
							model.setDistanceStr(String.valueOf(disFmt));
						} else {
							model.setDistanceStr(NumberUtils.getRoundString(distanceKM, 1));
						}
					}
				}
			}
		}
	}

	public static ArrayList<SimpleDrawerFragment.SimplePair> buildDealers() {
		ArrayList<SimpleDrawerFragment.SimplePair> data = new ArrayList<SimpleDrawerFragment.SimplePair>();
		data.add(new SimpleDrawerFragment.SimplePair(DealerHelper.DEALER_TYPE_4S, "4S店"));
		data.add(new SimpleDrawerFragment.SimplePair(DealerHelper.DEALER_TYPE_COMPREHENSIVE, "综合店"));
		return data;
	}

	public static ArrayList<SimpleDrawerFragment.SimplePair> buildSorts(boolean hasDistance) {
		ArrayList<SimpleDrawerFragment.SimplePair> data = new ArrayList<SimpleDrawerFragment.SimplePair>();
		data.add(new SimpleDrawerFragment.SimplePair(DealerHelper.SORT_TYPE_HOT, "默认排序"));
		data.add(new SimpleDrawerFragment.SimplePair(DealerHelper.SORT_TYPE_PRICE, "按价格"));
		// The distance sort is offered only when the caller passes hasDistance = true.
		if (hasDistance) {
			data.add(new SimpleDrawerFragment.SimplePair(DealerHelper.SORT_TYPE_DISTANCE, "按距离"));
		}
		return data;
	}


}
