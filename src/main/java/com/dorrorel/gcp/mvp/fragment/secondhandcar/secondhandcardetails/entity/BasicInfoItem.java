/*
 * Holds one name/value pair of a car's basic information, filled by Gson from the "name" and
 * "value" JSON keys and passable between Android components as a Parcelable.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆基本信息
 */
public class BasicInfoItem implements Parcelable {
	@SerializedName("name")
	private String name;
	@SerializedName("value")
	private String value;

	/**
	 * Reads fields in the order writeToParcel wrote them; reordering either side swaps name and
	 * value.
	 */
	protected BasicInfoItem(Parcel in) {
		name = in.readString();
		value = in.readString();
	}

	public static final Creator<BasicInfoItem> CREATOR = new Creator<BasicInfoItem>() {
		@Override
		public BasicInfoItem createFromParcel(Parcel in) {
			return new BasicInfoItem(in);
		}

		@Override
		public BasicInfoItem[] newArray(int size) {
			return new BasicInfoItem[size];
		}
	};

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
