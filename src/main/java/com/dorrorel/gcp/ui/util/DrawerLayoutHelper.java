package com.dorrorel.gcp.ui.util;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 负责抽屉布局的辅助类
 * 
 */
public interface DrawerLayoutHelper {

	/**
	 * Shows the fragment in the drawer that sits at the given gravity.
	 */
	void displayDrawerLayout(Fragment fragment, int gravity);
	void closeDrawerLayout(int gravity);
	
	View getDrawer();
	DrawerLayout getDrawerLayout();
	
}
