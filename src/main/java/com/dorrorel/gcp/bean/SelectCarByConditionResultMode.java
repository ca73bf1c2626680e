/*
 * Holds the result of a car search by conditions: series and car counts as strings, and the list
 * of matching series.
 */
package com.dorrorel.gcp.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectCarByConditionResultMode {
	
	private String seriesNum = "0";
	private String carNum = "0";
	/**
	 * Starts as an empty list, so getData_list returns non-null unless setData_list is given null.
	 */
	private List<CarSeries> data_list = new ArrayList<CarSeries>();
	
	public String getSeriesNum() {
		return seriesNum;
	}
	
	public void setSeriesNum(String seriesNum) {
		this.seriesNum = seriesNum;
	}

	public String getCarNum() {
		return carNum;
	}
	
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	
	public List<CarSeries> getData_list() {
		return data_list;
	}
	
	public void setData_list(List<CarSeries> data_list) {
		this.data_list = data_list;
	}

}
