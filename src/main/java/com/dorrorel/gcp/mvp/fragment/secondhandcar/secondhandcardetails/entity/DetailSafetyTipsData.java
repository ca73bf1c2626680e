/*
 * Detail row that adds a tips text and a serviceQQ string to type and title.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

public class DetailSafetyTipsData extends DetailBaseData {
	public String tips;
	public String serviceQQ;

	public DetailSafetyTipsData(int type, String title) {
		super(type, title);
	}
}
