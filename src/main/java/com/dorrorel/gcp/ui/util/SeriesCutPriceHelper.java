/*
 * Sorts and formats series-level cut-price ranking entries. It uses the same parsing rules as
 * CutPriceHelper but reads the current price instead of the car price. sort works on a copy and
 * orders by parsed current price or by relative drop against the guide price. It has no distance
 * branch, so SORT_TYPE_DISTANCE returns the copy in input order. buildSorts builds the drawer
 * options and can add a distance entry.
 */
package com.dorrorel.gcp.ui.util;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.SeriesCutPriceRakingModel;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 降价排行
 * 
 */
public class SeriesCutPriceHelper {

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
	public static List<SeriesCutPriceRakingModel> sort(
			List<SeriesCutPriceRakingModel> data, int type) {
		// Null or empty input yields an empty list, and any other type returns the copy unsorted.
		List<SeriesCutPriceRakingModel> tmp = new ArrayList<SeriesCutPriceRakingModel>();

		if (data != null && data.size() > 0) {
			tmp.addAll(data);
		}

		if (type == SORT_TYPE_PRICE) {

			Collections.sort(tmp, new Comparator<SeriesCutPriceRakingModel>() {

				@Override
				public int compare(SeriesCutPriceRakingModel lhs,
								   SeriesCutPriceRakingModel rhs) {
					// Prices that fail to parse read as 0 and come first in this ascending order.
					Float left = getPriceFloat(lhs.getCurrentPrice());
					Float right = getPriceFloat(rhs.getCurrentPrice());
					return left.compareTo(right);
				}
			});
		} else if (type == SORT_TYPE_DROP) {
			Collections.sort(tmp, new Comparator<SeriesCutPriceRakingModel>() {

				@Override
				public int compare(SeriesCutPriceRakingModel lhs,
								   SeriesCutPriceRakingModel rhs) {
					// The swapped arguments give a descending drop order. With current price 9 and
					// guide price 10, getDrop yields (10-9)/10 = 0.1.
					Float left = getDrop(rhs.getCurrentPrice(),
							rhs.getGuidePrice());
					Float right = getDrop(lhs.getCurrentPrice(),
							lhs.getGuidePrice());
					return left.compareTo(right);
				}
			});
		}
		return tmp;

	}

	public static Float getPriceFloat(String price) {
		float temp = 0.0f;
		try {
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
			// If originPrice fails to parse, this line is skipped and the difference is 0.
			current = Float.parseFloat(salePrice
					.replaceAll("万", "")
					.replace("元", "")
					.replaceAll("起", "")
					.trim());
		} catch (Exception e) {
		}
		return NumberUtils.getRoundFloat(current - origin, 2);
	}

	public static String getPriceReductionString(String originPrice, String salePrice) {
		String result = String.valueOf(gePriceReductionFloat(originPrice, salePrice));
		// Trims "3.0" to "3" by removing a trailing zero and then a trailing dot.
		if (result.lastIndexOf("0") == result.length() - 1) {
			result = result.substring(0, result.length() - 1);
		}

		if (result.lastIndexOf(".") == result.length() - 1) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	public static Float getDrop(String originPrice, String salePrice) {
		// The difference from gePriceReductionFloat is divided by the parsed salePrice, which in
		// sort is the guide price.
		return NumberUtils.getRoundFloat(
				gePriceReductionFloat(originPrice, salePrice) / getPriceFloat(salePrice), 2);
	}


	public static ArrayList<SimpleDrawerFragment.SimplePair> buildSorts(int order, boolean hasDistance) {
		ArrayList<SimpleDrawerFragment.SimplePair> data = new ArrayList<SimpleDrawerFragment.SimplePair>();
		// Order 1 lists price, drop and, when hasDistance is true, distance; order 2 lists drop
		// and then price. Any other value gives an empty list. Entry ids are the SORT_TYPE
		// constants.
		switch (order) {
			case 1:
				data.add(new SimpleDrawerFragment.SimplePair(SORT_TYPE_PRICE,
						AppUtils.getContext().getString(R.string.text_cut_price_sort_price)));
				data.add(new SimpleDrawerFragment.SimplePair(SORT_TYPE_DROP,
						AppUtils.getContext().getString(R.string.text_cut_price_sort_drop)));
				if (hasDistance) {
					data.add(new SimpleDrawerFragment.SimplePair(SORT_TYPE_DISTANCE,
							AppUtils.getContext().getString(R.string.text_cut_price_sort_distance)));
				}
				break;

			case 2:
				data.add(new SimpleDrawerFragment.SimplePair(SORT_TYPE_DROP,
						AppUtils.getContext().getString(R.string.text_cut_price_sort_drop)));
				data.add(new SimpleDrawerFragment.SimplePair(SORT_TYPE_PRICE,
						AppUtils.getContext().getString(R.string.text_cut_price_sort_price)));
				break;
		}

		return data;
	}


}
