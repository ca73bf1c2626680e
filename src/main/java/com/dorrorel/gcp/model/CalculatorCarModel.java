/*
 * Gson model for one car in the purchase calculator, carrying its name, id, price text and
 * drivetrain details. The sub-series id and name are not tagged with @SerializedName, and
 * CalculatorSubSeriesModel.Item fills them through the setters when its car list is first read.
 * The series id is set only through its setter.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * 购置计算器
 */

public class CalculatorCarModel extends BaseModel
{
    @SerializedName("carName")
    private String carName;

    @SerializedName("carId")
    private int carId;

    /**
     * Kept as the raw string from the response; no numeric parsing happens here.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("engine")
    private String engine;

    @SerializedName("transmission")
    private String transmission;

    @SerializedName("driver")
    private String driver;

    @SerializedName("chairCount")
    private int chairCount;

    private int seriesId;

    public int getChairCount()
    {
        return chairCount;
    }

    /**
     * Copied from the owning sub-series item by its getCarModels, not read from the car's own JSON
     * object.
     */
    private String subSeriesName;

    private int subSeriesId;

    public int getCarId()
    {
        return carId;
    }

    public String getCarName()
    {
        return carName;
    }

    public String getPrice()
    {
        return price;
    }

    public int getSeriesId()
    {
        return seriesId;
    }

    public void setSeriesId(int seriesId)
    {
        this.seriesId = seriesId;
    }

    public String getEngine()
    {
        return engine;
    }

    public String getTransmission()
    {
        return transmission;
    }

    public String getDriver()
    {
        return driver;
    }

    public void setCarId(int carId)
    {
        this.carId = carId;
    }

    public void setSubSeriesId(int subSeriesId)
    {
        this.subSeriesId = subSeriesId;
    }

    public void setSubSeriesName(String subSeriesName)
    {
        this.subSeriesName = subSeriesName;
    }

    public int getSubSeriesId()
    {
        return subSeriesId;
    }

    public String getSubSeriesName()
    {
        return subSeriesName;
    }
}
