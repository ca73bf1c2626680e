/*
 * Gson target for the second-hand car detail response. Each field is bound to a JSON key by
 * @SerializedName, and only getters are exposed, so values are set solely by deserialization. Keys
 * missing from the JSON leave object fields null and int fields 0, so callers should check lists
 * and strings before use. Prices are kept as strings exactly as received, not parsed into numbers.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 二手车详情页接口返回数据
 */
public class SecondHandCarDetailsResp {
	@SerializedName("seller")
	private SellerInfo seller;
	@SerializedName("image")
	private List<ImageItem> images;
	/**
	 * Numeric ids are read as int; a non-numeric value or one beyond int range makes
	 * deserialization fail.
	 */
	@SerializedName("carId")
	private int carId;
	@SerializedName("pbid")
	private int pbid;
	@SerializedName("brandName")
	private String brandName;
	@SerializedName("seriesId")
	private int seriesId;
	@SerializedName("type")
	private int type;
	@SerializedName("seriesName")
	private String seriesName;
	@SerializedName("price")
	private String price;
	/**
	 * The JSON key is spelled "evaluteprice"; changing the annotation string would stop it
	 * binding.
	 */
	@SerializedName("evaluteprice")
	private String evaluteprice;
	@SerializedName("newCarprice")
	private String newCarprice;
	@SerializedName("basicInfo")
	private List<BasicInfoItem> basicInfo;
	@SerializedName("introduction")
	private String introduction;
	@SerializedName("carInfo")
	private List<CarInfoItem> carInfo;
	@SerializedName("saleAddr")
	private String saleAddr;

	public SellerInfo getSeller() {
		return seller;
	}

	public List<ImageItem> getImages() {
		return images;
	}

	public int getCarId() {
		return carId;
	}

	public int getPbid() {
		return pbid;
	}

	public String getBrandName() {
		return brandName;
	}

	public int getSeriesId() {
		return seriesId;
	}

	public int getType() {
		return type;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public String getPrice() {
		return price;
	}

	public String getEvaluteprice() {
		return evaluteprice;
	}

	public String getNewCarprice() {
		return newCarprice;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getSaleAddr() {
		return saleAddr;
	}

	public List<CarInfoItem> getCarInfo() {
		return carInfo;
	}

	public List<BasicInfoItem> getBasicInfo() {
		return basicInfo;
	}
}
