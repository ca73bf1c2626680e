/*
 * Callback that receives whether a pager page is selected.
 */
package com.dorrorel.gcp.ui.util;

public interface PagerSelectedListener {
	public void onSelected(boolean isSelected);
}
