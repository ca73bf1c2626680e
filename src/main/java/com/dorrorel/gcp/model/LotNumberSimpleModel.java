/*
 * Plain holder for a city name, a lottery number and an obtain date, with getters and setters. It
 * has no Gson annotations and does not extend BaseModel.
 */
package com.dorrorel.gcp.model;

public class LotNumberSimpleModel {
    private String cityName;
    private String lotteryNumber;
    /**
     * The date is a double, matching obtainDate in MyLottoryModel's roll entries.
     */
    private double obtainDate;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public double getObtainDate() {
        return obtainDate;
    }

    public void setObtainDate(double obtainDate) {
        this.obtainDate = obtainDate;
    }
}
