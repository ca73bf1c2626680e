/*
 * Callback receiving upload progress as a percentage and a completion flag.
 */
package com.dorrorel.gcp.request.utils;

public interface ProgressRequestListener {
	void onProgress(int percentage,boolean complete);
}
