/*
 * Gson-mapped list of popular wishes: the JSON array "desireList" becomes WishingHotModel entries,
 * and the boolean under "final" is exposed as isLast(). Neither class has setters, so every value
 * comes from parsing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WishingHotListModel extends BaseModel{

	/**
	 * "final" is a Java keyword and cannot be a field name, so the annotation maps it onto isLast;
	 * a missing key leaves it false.
	 */
	@SerializedName("final")
	private boolean isLast;
	@SerializedName("desireList")
	private List<WishingHotModel> listWishingHot;
	public boolean isLast() {
		return isLast;
	}

	public List<WishingHotModel> getListWishingHot() {
		return listWishingHot;
	}

	/**
	 * One entry: car id and name, drive, transmission and engine strings, guide price, image URL
	 * and the int desireCount.
	 */
	public class WishingHotModel implements Serializable {
		@SerializedName("desireId")
		private int desireId;
		@SerializedName("imageUrl")
		private String imageUrl;
		@SerializedName("carId")
		private int carId;
		@SerializedName("carName")
		private String carName;
		@SerializedName("driver")
		private String driver;
		@SerializedName("transmission")
		private String transmission;
		@SerializedName("engine")
		private String engine;
		@SerializedName("guidePrice")
		private String guidePrice;
		@SerializedName("desireCount")
		private int desireCount;
		
		public int getDesireId() {
			return desireId;
		}
		public int getCarId() {
			return carId;
		}
		public String getCarName() {
			return carName;
		}
		public String getDriver() {
			return driver;
		}
		public String getTransmission() {
			return transmission;
		}
		
		public String getEngine() {
			return engine;
		}
		public String getGuidePrice() {
			return guidePrice;
		}
		public int getDesireCount() {
			return desireCount;
		}
		public String getImageUrl() {
			return imageUrl;
		}
	}

}
