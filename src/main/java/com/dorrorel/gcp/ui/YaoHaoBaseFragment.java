/*
 * Gives onReLoad and onLeave empty bodies for yaohao fragments.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;

public class YaoHaoBaseFragment extends BaseFragment{
	
	@Override
	public void onReLoad(Intent intentHandUp) {
	}
	
	@Override
	public void onLeave() {
	}
}
