/*
 * Detail row describing the seller: company name, introduction, and on-sale and sold counts held
 * as SpannableString so they can carry text styling.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

import android.text.SpannableString;

public class DetailSellerDescData extends DetailBaseData {
	public int type;
	public String companyName;
	public SpannableString saleCarNum;
	public SpannableString soldCarNum;
	public String introduction;

	public DetailSellerDescData(int type, String title) {
		super(type, title);
	}
}
