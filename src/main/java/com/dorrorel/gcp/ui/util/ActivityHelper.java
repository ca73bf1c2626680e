/*
 * Builds Intents that open a host activity and carry the name of the fragment class it should
 * show, and reads that name back on the receiving side. Each create method ends in the
 * four-argument createIntent, which stores the name under CLASS_NAME and then merges any extra
 * Bundle. getClassName is the counterpart and fails with ActivityException when the name is
 * missing. A separate method applies the app's blue colour to a SwipeRefreshLayout.
 */
package com.dorrorel.gcp.ui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.exception.ActivityException;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.base.FragmentSinaWeiboActivity;

/**
 * 跳转Activity的辅助类
 * 
 */
public class ActivityHelper {

	/**
	 * Extra key shared by createIntent and getClassName; both sides must use it for the fragment
	 * name to round-trip.
	 */
	public static final String CLASS_NAME = "class_name";

	public static Intent createIntent(Context context, String targetFragmentClassName) {
		return createIntent(context, targetFragmentClassName, null);
	}

	public static Intent createIntent(Context context, String targetFragmentClassName, Bundle data) {
		return createIntent(context, FragmentContainerActivity.class, targetFragmentClassName, data);
	}
	
	public static Intent createSinaIntent(Context context, String targetFragmentClassName) {
		return createSinaIntent(context, targetFragmentClassName, null);
	}

	public static Intent createSinaIntent(Context context, String targetFragmentClassName, Bundle data) {
		return createIntent(context, FragmentSinaWeiboActivity.class, targetFragmentClassName, data);
	}

	public static Intent createIntent(Context context, Class c, String targetFragmentClassName, Bundle data) {
		Intent intent = new Intent(context, c);
		intent.putExtra(CLASS_NAME, targetFragmentClassName);
		if (data != null) {
			// putExtras runs after the class name is stored, so a Bundle entry under CLASS_NAME
			// would replace the fragment name.
			intent.putExtras(data);
		}
		return intent;
	}

	public static String getClassName(Intent intent) {
		if (intent == null) {
			throw new ActivityException("Intent不能为空!");
		}
		String name = intent.getStringExtra(CLASS_NAME);
		// isEmpty covers both an absent extra, which reads as null, and an empty string.
		if (TextUtils.isEmpty(name)) {
			throw new ActivityException("用于初始化Fragment的class name不能为空!");
		}
		return name;
	}
	
	public static void configSwipeRefreshLayoutSchemeColor(SwipeRefreshLayout swipeRefreshLayout) {
		// The colour is resolved through the application context from AppUtils, not through the
		// layout's own context.
		swipeRefreshLayout.setColorSchemeColors(AppUtils.getContext().getResources().getColor(R.color.bg_color_blue_normal));
	}
	
}
