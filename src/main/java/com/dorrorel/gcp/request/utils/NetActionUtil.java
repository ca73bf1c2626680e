package com.dorrorel.gcp.request.utils;

import java.util.List;

/**
 * 网页类型判断类
 * 
 */
public class NetActionUtil {
	public static final String KEY_TYPE = "type";

	public static final String VALUE_MOVIE_URL = "movieURL";

	/**
	 * True when any parameter named "type" equals "movieURL", both compared ignoring case; a null
	 * list gives false.
	 */
	public static boolean isMovie(List<NameValuePair> args) {
		return isAction(args, VALUE_MOVIE_URL);
	}

	private static boolean isAction(List<NameValuePair> args, String action) {
		if (args != null) {
			for (NameValuePair vp : args) {
				// A parameter without a value has a null value, so compare from the action side.
				if (vp.getName().equalsIgnoreCase(KEY_TYPE)
						&& action.equalsIgnoreCase(vp.getValue()))
					return true;
			}
		}
		return false;
	}
}
