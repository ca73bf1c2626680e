/*
 * Seller summary mapped by Gson and passed between Android components as a Parcelable; unlike the
 * item classes it has setters, so its counts and name can be changed after parsing.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 销售商信息，包括在售、已售车辆数量和销售商名字
 */
public class SellerInfo implements Parcelable {
	@SerializedName("saleCarNum")
	private int saleCarNum;//在售车辆数量
	@SerializedName("soldCarNum")
	private int soldCarNum;//已售车辆数量
	@SerializedName("companyName")
	private String companyName;//车商名字

	/**
	 * Order is int, int, string, mirroring writeToParcel; both counts are ints, so swapping these
	 * two reads would exchange the on-sale and sold numbers without any error.
	 */
	protected SellerInfo(Parcel in) {
		saleCarNum = in.readInt();
		soldCarNum = in.readInt();
		companyName = in.readString();
	}

	public static final Creator<SellerInfo> CREATOR = new Creator<SellerInfo>() {
		@Override
		public SellerInfo createFromParcel(Parcel in) {
			return new SellerInfo(in);
		}

		@Override
		public SellerInfo[] newArray(int size) {
			return new SellerInfo[size];
		}
	};

	public int getSaleCarNum() {
		return saleCarNum;
	}

	public void setSaleCarNum(int saleCarNum) {
		this.saleCarNum = saleCarNum;
	}

	public int getSoldCarNum() {
		return soldCarNum;
	}

	public void setSoldCarNum(int soldCarNum) {
		this.soldCarNum = soldCarNum;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(saleCarNum);
		dest.writeInt(soldCarNum);
		dest.writeString(companyName);
	}

	/**
	 * Returns 0 because nothing written needs special handling such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
