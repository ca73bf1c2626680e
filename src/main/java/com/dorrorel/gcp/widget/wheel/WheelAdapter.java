/*
 * Declares a text wheel adapter: item count, item text, maximum length.
 */
package com.dorrorel.gcp.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    int getItemsCount();
	
	String getItem(int index);
	
	int getMaximumLength();
}
