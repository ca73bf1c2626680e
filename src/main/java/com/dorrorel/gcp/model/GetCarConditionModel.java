/*
 * Holds one parsed response as a three-level tree of series, then each series' sub-series, then
 * each sub-series' cars, with Gson filling every field from the JSON key named in its
 * @SerializedName. Callers walk it from the top through getListSeries, getListSubSeries and
 * getListCar, and any of these lists is null when its key is absent. Counts and prices are kept
 * exactly as received. seriesNum and carNum are separate numbers that nothing here checks against
 * list sizes, and prices stay strings.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.utils.TextUtil;

import java.io.Serializable;
import java.util.List;

public class GetCarConditionModel extends BaseModel{

	@SerializedName("seriesNum")
	private int seriesNum;
	@SerializedName("seriesList")
	private List<CarSeriesModel> listSeries;

	public int getSeriesNum() {
		return seriesNum;
	}

	public List<CarSeriesModel> getListSeries() {
		return listSeries;
	}

	public class CarSeriesModel implements Serializable{
		@SerializedName("seriesImg")
		private String seriesImg;
		@SerializedName("seriesName")
		private String seriesName;
		@SerializedName("seriesId")
		private int seriesId;
		/**
		 * The low and high prices are kept as the server's strings, so any formatting or range
		 * text is left to callers.
		 */
		@SerializedName("seriesPriceLow")
		private String seriesPriceLow;
		@SerializedName("seriesPriceHigh")
		private String seriesPriceHigh;
		@SerializedName("carNum")
		private int carNum;
		@SerializedName("subBrandName")
		private String subBrandName;
		@SerializedName("subSeriesList")
		private List<SubSeriesModel> listSubSeries;
		@SerializedName("loansUrl")
		private String loansUrl;
	
		public String getSeriesImg() {
			return seriesImg;
		}
		public String getSeriesName() {
			return seriesName;
		}
		public int getSeriesId() {
			return seriesId;
		}
		public String getSeriesPriceLow() {
			return seriesPriceLow;
		}
		public String getSeriesPriceHigh() {
			return seriesPriceHigh;
		}
		public int getCarNum() {
			return carNum;
		}
		public String getSubBrandName() {
			return subBrandName;
		}
		public List<SubSeriesModel> getListSubSeries() {
			return listSubSeries;
		}
		public String getLoansUrl() {
			return loansUrl;
		}
	}

	public class SubSeriesModel implements Serializable{
		@SerializedName("subSeriesName")
		private String subSeriesName;
		@SerializedName("subSeriesId")
		private int subSeriesId;
		/**
		 * The key here is lower-case "typeyear", while CarModel reads "typeYear". Gson matches
		 * keys exactly, so each class only picks up its own spelling.
		 */
		@SerializedName("typeyear")
		private String typeYear;
		@SerializedName("seriesName")
		private String seriesName;
		@SerializedName("carList")
		private List<CarModel> listCar;
		
		/**
		 * Falls back to typeYear followed directly by seriesName when TextUtil reports
		 * subSeriesName empty. No separator is added, and Java concatenation turns a null part
		 * into the text "null".
		 */
		public String getSubSeriesName() {
			return TextUtil.isEmpty(subSeriesName) ? typeYear+seriesName : subSeriesName;
		}

		public int getSubSeriesId() {
			return subSeriesId;
		}

		public List<CarModel> getListCar() {
			return listCar;
		}
	}

	public class CarModel implements Serializable{
		@SerializedName("carId")
		private int carId;
		@SerializedName("carName")
		private String carName;
		@SerializedName("carPrice")
		private String carPrice;
		@SerializedName("typeYear")
		private String typeYear;
		@SerializedName("engine")
		private String engine;
		@SerializedName("transmission")
		private String transmission;
		
		public int getCarId() {
			return carId;
		}
		public String getCarName() {
			return carName;
		}
		public String getCarPrice() {
			return carPrice;
		}
		public String getEngine() {
			return engine;
		}
		public String getTransmission() {
			return transmission;
		}
		public String getTypeYear() {
			return typeYear;
		}
	}
}
