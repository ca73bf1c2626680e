/*
 * Keeps the main drawer's lock state in step with the visible fragment. On resume, and whenever
 * the fragment is shown or hidden, it unlocks the drawer for four top-level fragment types and
 * locks it closed for all others. Subclasses supply onReLoad and onLeave, which
 * BaseFragmentActivity calls when a fragment returns to view or is covered.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

public abstract class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateDrawView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// This runs for the fragment being hidden as well as the one being shown, so the final
		// lock mode is whatever the last callback set.
		updateDrawView();
	}

	private void updateDrawView() {
		// dlLayout is static and may be null, in which case the lock mode is left unchanged.
		if (MainActivity.dlLayout != null) {
			if (this instanceof GCP_Navigation || this instanceof Collection_Main
					|| this instanceof Contrast_ContentList || this instanceof Setting_Main) {
				MainActivity.dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			} else {
				MainActivity.dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		}
	}

	/**
	 * 相当于onLoad(),该Fragment被显示会调用该方法
	 * 
	 * @param intent
	 */
	public abstract void onReLoad(Intent intent);

	/**
	 * 相当于onLeave(),该Fragment消失（不可见）会调用该方法
	 */
	public abstract void onLeave();
}
