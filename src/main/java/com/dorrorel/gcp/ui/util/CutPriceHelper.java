/*
 * Orders and formats cut-price ranking entries. sort works on a copy and orders by parsed price,
 * by relative price drop, or by a distance field that calculateDistance must fill in first. The
 * price methods strip unit characters and parse the rest, falling back to 0 on any failure.
 * getDrop divides a price difference by the parsed second price. calculateDistance writes both a
 * numeric distance and a display string into each model, and buildSorts produces an option list
 * for a drawer menu.
 */
package com.dorrorel.gcp.ui.util;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CutPriceRakingModel;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.utils.DistanceUtil;
import com.dorrorel.gcp.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 降价排行
 * 
 */
public class CutPriceHelper {

	// 距离最小取值0.1公里
	private final static double DISTANCE_MIN = 0.1f;

	public final static int SORT_TYPE_DROP = 1;
	public final static int SORT_TYPE_PRICE = 2;
	public final static int SORT_TYPE_DISTANCE = 3;

	/**
	 * 排序
	 * 
	 * @param data
	 * @param type
	 * @return
	 */
	public static List<CutPriceRakingModel> sort(
			List<CutPriceRakingModel> data, int type) {
		// Copying leaves the caller's list in its order. Null or empty input yields an empty list,
		// and an unknown type returns the copy unsorted.
		List<CutPriceRakingModel> tmp = new ArrayList<CutPriceRakingModel>();

		if (data != null && data.size() > 0) {
			tmp.addAll(data);
		}

		if (type == SORT_TYPE_PRICE) {

			Collections.sort(tmp, new Comparator<CutPriceRakingModel>() {

				@Override
				public int compare(CutPriceRakingModel lhs,
						CutPriceRakingModel rhs) {
					// Prices that fail to parse read as 0, so they come first in this ascending
					// order.
					Float left = getPriceFloat(lhs.getCarPrice());
					Float right = getPriceFloat(rhs.getCarPrice());
					return left.compareTo(right);
				}
			});
		} else if (type == SORT_TYPE_DROP) {
			Collections.sort(tmp, new Comparator<CutPriceRakingModel>() {

				@Override
				public int compare(CutPriceRakingModel lhs,
						CutPriceRakingModel rhs) {
					// The comparator swaps its arguments, feeding rhs into left, so the order is
					// descending with the largest drop first. getDrop receives the car price as
					// originPrice and the guide price as salePrice. With car "18万" and guide
					// "20万", the drop is (20-18)/20 = 0.1.
					Float left = getDrop(rhs.getCarPrice(),
							rhs.getGuidePrice());
					Float right = getDrop(lhs.getCarPrice(),
							lhs.getGuidePrice());
					return left.compareTo(right);
				}
			});
		} else if (type == SORT_TYPE_DISTANCE) {
			Collections.sort(tmp, new Comparator<CutPriceRakingModel>() {

				@Override
				public int compare(CutPriceRakingModel lhs,
						CutPriceRakingModel rhs) {
					// Depends on every model already having a distance, as calculateDistance sets;
					// models without coordinates carry Float.MAX_VALUE and land last.
					return lhs.getDistance().compareTo(rhs.getDistance());
				}
			});
		}
		return tmp;

	}

	public static Float getPriceFloat(String price) {
		float temp = 0.0f;
		try {
			// Example: "12.5万起" is reduced to "12.5" and parses to 12.5. Null or non-numeric text
			// throws inside the try, which leaves 0.
			temp = Float.parseFloat(price
					.replaceAll("万", "")
					.replace("元", "")
					.replaceAll("起", "")
					.trim());
		} catch (Exception e) {
		}

		return temp;
	}

	public static Float gePriceReductionFloat(String originPrice, String salePrice) {
		float origin = 0.0f;
		float current = 0.0f;
		try {
			origin = Float.parseFloat(originPrice
					.replaceAll("万", "")
					.replace("元", "")
					.replaceAll("起", "")
					.trim());
			// If originPrice fails to parse, this line is never reached and the result is 0. If
			// only salePrice fails, the result is minus origin.
			current = Float.parseFloat(salePrice
					.replaceAll("万", "")
					.replace("元", "")
					.replaceAll("起", "")
					.trim());
		} catch (Exception e) {
		}
		// The result is salePrice minus originPrice, so it is positive when the second price is
		// the higher one.
		return NumberUtils.getRoundFloat(current - origin, 2);
	}

	public static String getPriceReductionString(String originPrice, String salePrice) {
		String result = String.valueOf(gePriceReductionFloat(originPrice, salePrice));
		// Removes a trailing zero and then a trailing dot: 2.0 becomes "2" and 10.0 becomes "10",
		// while 1.5 stays "1.5".
		if (result.lastIndexOf("0") == result.length() - 1) {
			result = result.substring(0, result.length() - 1);
		}
		
		if (result.lastIndexOf(".") == result.length() - 1) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * Divides by the sale price parsed as in getPriceFloat; a sale price that reads as 0 gives 0.
	 */
	public static Float getDrop(String originPrice, String salePrice) {
		float sale = getPriceFloat(salePrice);
		// Example: origin "18万" and sale "20万" give (20-18)/20 = 0.1.
		return sale == 0 ? 0f : NumberUtils.getRoundFloat(
				gePriceReductionFloat(originPrice, salePrice) / sale, 2);
	}

	/**
	 * 计算距离
	 * 
	 * @param data
	 * @param longitude
	 * @param latitude
	 */
	public static void calculateDistance(List<CutPriceRakingModel> data, double longitude, double latitude) {
		if (data != null) {
			for (CutPriceRakingModel model : data) {
				// A zero coordinate on either side counts as unknown. Float.MAX_VALUE keeps such
				// models at the end of an ascending distance sort.
				if (longitude == 0f || latitude == 0f || model.getLongitude() == 0f || model.getLatitude() == 0.0f) {
					model.setDistance(Float.MAX_VALUE);
				} else {
					double distanceKM = DistanceUtil.getDistance(
							model.getLongitude(), model
									.getLatitude(), longitude, latitude) / 1000;
					model.setDistance(
							NumberUtils.getRoundFloat(distanceKM, 1));

					// The check uses the unrounded value, so anything under 0.1 shows the
					// minimum-distance text.
					if (distanceKM < DISTANCE_MIN) {
						model.setDistanceStr(AppUtils.getContext()
								.getString(R.string.text_cut_price_distance_min));
					} else {
						Float distance = NumberUtils.getRoundFloat(distanceKM, 1);
						int disFmt = distance.intValue();
						// The int is compared with the unboxed rounded value, so a whole distance
						// such as 3.0 is formatted as "3", while 2.4 keeps its decimal.
						if (disFmt == distance) {
							model.setDistanceStr(
									AppUtils.getContext().getString(
											R.string.text_cut_price_distance,
											String.valueOf(disFmt)));
						} else {
							model.setDistanceStr(
									AppUtils.getContext().getString(
											R.string.text_cut_price_distance,
											String.valueOf(distance)));
						}

					}
				}
			}
		}
	}

	public static ArrayList<SimpleDrawerFragment.SimplePair> buildSorts(int order) {
		ArrayList<SimpleDrawerFragment.SimplePair> data = new ArrayList<SimpleDrawerFragment.SimplePair>();
		// Order 1 yields three entries with ids 1 to 3, and order 2 yields two entries with ids 1
		// and 2. Any other value gives an empty list. Labels come from string resources.
		switch (order) {
		case 1:
			data.add(new SimpleDrawerFragment.SimplePair(1,
					AppUtils.getContext().getString(R.string.text_cut_price_sort_attention_high)));
			data.add(new SimpleDrawerFragment.SimplePair(2,
					AppUtils.getContext().getString(R.string.text_cut_price_sort_price_low)));
			data.add(new SimpleDrawerFragment.SimplePair(3,
					AppUtils.getContext().getString(R.string.text_cut_price_sort_discount_high)));
			break;

		case 2:
			data.add(new SimpleDrawerFragment.SimplePair(1,
					AppUtils.getContext().getString(R.string.text_cut_price_sort_drop)));
			data.add(new SimpleDrawerFragment.SimplePair(2,
					AppUtils.getContext().getString(R.string.text_cut_price_sort_price)));
			break;
		}

		return data;
	}


}
