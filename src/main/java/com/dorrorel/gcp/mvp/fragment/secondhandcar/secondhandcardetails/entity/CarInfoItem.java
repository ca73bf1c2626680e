/*
 * Same shape as BasicInfoItem: a name/value pair mapped by Gson from "name" and "value", kept as
 * its own Parcelable type for the car information list.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆信息
 */
public class CarInfoItem implements Parcelable {
	@SerializedName("name")
	private String name;
	@SerializedName("value")
	private String value;

	/**
	 * Must read name then value, matching writeToParcel; a mismatch silently swaps the two
	 * strings.
	 */
	protected CarInfoItem(Parcel in) {
		name = in.readString();
		value = in.readString();
	}

	public static final Creator<CarInfoItem> CREATOR = new Creator<CarInfoItem>() {
		@Override
		public CarInfoItem createFromParcel(Parcel in) {
			return new CarInfoItem(in);
		}

		@Override
		public CarInfoItem[] newArray(int size) {
			return new CarInfoItem[size];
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

	/**
	 * Returns 0 because only strings are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
