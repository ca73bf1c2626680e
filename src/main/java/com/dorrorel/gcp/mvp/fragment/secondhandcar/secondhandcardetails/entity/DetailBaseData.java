/*
 * Common base for detail-page rows: an int type tag plus a title string.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

public class DetailBaseData {
	public int type;
	public String title;

	public DetailBaseData(int type, String title) {
		this.type = type;
		this.title = title;
	}
}
