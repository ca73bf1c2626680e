/*
 * Detail row carrying the sale address and the name/value car information list, both public fields
 * set after construction.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

import java.util.List;

public class DetailCarInfoData extends DetailBaseData {
	public String saleAddr;
	public List<CarInfoItem> carInfo;

	public DetailCarInfoData(int type, String title) {
		super(type, title);
	}
}
