/*
 * Makes the same once-per-process activation decision as the A variant, but only on network type 1
 * and using the B flag of the persisted state.
 */
package com.autonavi.turnbyturn;

import android.content.Context;
import android.os.Looper;

import java.util.List;

public class SdkActivationCheckB extends SdkActivationCheck {

	private static boolean sFirstCheck = true;

	protected SdkActivationCheckB(int checkType) {
		super(checkType);
	}

	@Override
	protected boolean checkActivation(Context context) {
		int networkType = DeviceInfo.getNetworkType(context);
		// On any network type other than 1 this returns before clearing sFirstCheck, so a later
		// call on type 1 can still go ahead.
		if (networkType != 1 || sFirstCheck == false) {
			return false;
		}

		sFirstCheck = false;

		synchronized (Looper.getMainLooper()) {
			ActivationCache cache = new ActivationCache(
					context);
			ActivationState result = cache.load();
			if (result == null) {
				return true;
			}

			if (result.isCheckBDue()) {
				result.setCheckBDue(false);
				cache.save(result);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	protected String buildParams(List<SdkInfo> sdkList) {
		return null;
	}

}
