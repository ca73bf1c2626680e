/*
 * Read-only Gson-mapped record of a discounted offer: series, car, dealer and price fields come
 * from JSON and are exposed only through getters, so values change only by parsing. Prices and the
 * discount range stay strings exactly as sent, while the ids and dealer type are ints.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class TodayPreferentialModel extends BaseModel{
	
	@SerializedName("seriesId")
	private int seriesId;
	@SerializedName("seriesName")
	private String seriesName;
	@SerializedName("carId")
	private int carId;
	@SerializedName("carName")
	private String carName;
	@SerializedName("seriesImage")
	private String seriesImage;
	@SerializedName("cheapRange")
	private String cheapRange;
	@SerializedName("dealerId")
	private int dealerId;
	@SerializedName("dealerName")
	private String dealerName;
	@SerializedName("dealerType")
	private int dealerType;
	@SerializedName("guidePrice")
	private String guidePrice;
	@SerializedName("quotedPrice")
	private String quotedPrice;
	@SerializedName("dealerTel")
	private String dealerTel;
	/**
	 * Int flag from JSON; isExt turns it into a boolean, and a missing key leaves it 0.
	 */
	@SerializedName("ext")
	private int ext;
	@SerializedName("saleId")
	private int saleId;
	public int getSeriesId() {
		return seriesId;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public int getCarId() {
		return carId;
	}
	public String getCarName() {
		return carName;
	}
	public String getSeriesImage() {
		return seriesImage;
	}
	public String getCheapRange() {
		return cheapRange;
	}
	public int getDealerId() {
		return dealerId;
	}
	public String getDealerName() {
		return dealerName;
	}
	public int getDealerType() {
		return dealerType;
	}
	public String getGuidePrice() {
		return guidePrice;
	}
	public String getQuotedPrice() {
		return quotedPrice;
	}
	public String getDealerTel() {
		return dealerTel;
	}
	/**
	 * Zero gives false and any other value true, so both 1 and 2 read as true.
	 */
	public boolean isExt() {
		return ext != 0;
	}
	public int getSaleId() {
		return saleId;
	}
	
}
