/*
 * Decides whether a one-time activation check should run, reading and updating a persisted
 * ActivationCache state, and signs data with a hash that also covers the current time.
 */
package com.autonavi.turnbyturn;

import android.content.Context;
import android.os.Looper;

import java.util.Date;
import java.util.List;

public class SdkActivationCheckA extends SdkActivationCheck {

	private static boolean sFirstCheck = true;

	protected SdkActivationCheckA(int checkType) {
		super(checkType);
	}

	@Override
	protected boolean checkActivation(Context context) {
		if (sFirstCheck == false) {
			return false;
		}

		// Cleared before the cache is read, so every later call in this process returns false,
		// whatever this call returns.
		sFirstCheck = false;

		synchronized (Looper.getMainLooper()) {
			ActivationCache cache = new ActivationCache(
					context);
			ActivationState result = cache.load();
			if (result == null) {
				return true;
			}

			if (result.isCheckADue()) {
				result.setCheckADue(false);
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

	@Override
	protected String buildSignature(String data) {
		return HashUtils.hash(data
				+ TimeUtils.format(new Date().getTime()));
	}
}
