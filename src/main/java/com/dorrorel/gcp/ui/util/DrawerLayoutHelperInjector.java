package com.dorrorel.gcp.ui.util;

/**
 * DrawerLayoutHelper注入器
 * 
 */
public interface DrawerLayoutHelperInjector {
	
	/**
	 * Gives the implementer the helper it uses to open and close drawers.
	 */
	void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper);
	
}
