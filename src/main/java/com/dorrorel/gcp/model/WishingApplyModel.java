/*
 * Gson-mapped result with three recommendation lists read from the keys "sameStyle", "sameLevel"
 * and "sameBrand", each element a WishingRecommendModel. Each element also carries askStatus, a
 * per-item state that the JSON usually does not supply and that callers move between the ASK_
 * values through its setter.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WishingApplyModel extends BaseModel{
	
	@SerializedName("sameStyle")
	private List<WishingRecommendModel> listRecommendStyle;
	@SerializedName("sameLevel")
	private List<WishingRecommendModel> listRecommendLevel;
	@SerializedName("sameBrand")
	private List<WishingRecommendModel> listRecommendBrand;
	public List<WishingRecommendModel> getListRecommendBrand() {
		return listRecommendBrand;
	}
	public List<WishingRecommendModel> getListRecommendLevel() {
		return listRecommendLevel;
	}
	public List<WishingRecommendModel> getListRecommendStyle() {
		return listRecommendStyle;
	}
	/**
	 * One recommended car: ids, name, image URL, price and discount strings from JSON, plus the
	 * mutable askStatus.
	 */
	public class WishingRecommendModel implements Serializable {
		/**
		 * The four ASK_ constants are the values askStatus takes, 0 to 3 in the order its inline
		 * comment lists them.
		 */
		public static final int ASK_NONE = 0;
		public static final int ASK_ING = 1;
		public static final int ASK_SUCCESS = 2;
		public static final int ASK_FAILURE = 3;
		@SerializedName("desireId")
		private int desireId;
		@SerializedName("imageUrl")
		private String imageUrl;
		@SerializedName("carId")
		private int carId;
		@SerializedName("carName")
		private String carName;
		@SerializedName("preferential")
		private String preferential;
		@SerializedName("price")
		private String price;
		private int askStatus = 0;//0尚未点击  1已请求成功，显示文案等待回复  2有人已回应，显示“请留意消息”  3已请求失败，重新“立即问底价”
		public int getDesireId() {
			return desireId;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public int getCarId() {
			return carId;
		}
		public String getCarName() {
			return carName;
		}
		public String getPreferential() {
			return preferential;
		}
		public String getPrice() {
			return price;
		}
		public int getAskStatus() {
			return askStatus;
		}
		/**
		 * Stores any int without a range check, so callers must pass one of the ASK_ constants.
		 */
		public void setAskStatus(int askStatus) {
			this.askStatus = askStatus;
		}
		
	}
}
