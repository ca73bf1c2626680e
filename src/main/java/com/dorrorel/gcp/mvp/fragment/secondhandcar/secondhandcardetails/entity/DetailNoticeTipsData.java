/*
 * Detail row that carries nothing beyond the inherited type and title.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

public class DetailNoticeTipsData extends DetailBaseData {
	public DetailNoticeTipsData(int type, String title) {
		super(type, title);
	}
}
